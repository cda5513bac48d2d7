// Stand-in for the clearcut logging client (the ads signal library is not served): it collects the
// event's fields and, on send, writes them to the log instead of a Google service.
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public final class LogClient {
    public byte[] payload;
    public int speakerSelection;
    public int micSelection;
    private boolean prepared;

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setSpeakerSelection(int selection) {
        this.speakerSelection = selection;
    }

    public void setMicSelection(int selection) {
        this.micSelection = selection;
    }

    public void prepare() {
        prepared = true;
    }

    public void send() throws RemoteException {
        if (!prepared) {
            throw new RemoteException("log event not prepared");
        }
        Log.d("GASS", "log event not sent: " + (payload == null ? 0 : payload.length) + " bytes");
        prepared = false;
    }
}
