package unnamed;

import android.os.Bundle;

/** Hands a bundle to its receiver (MultiTask kind 4). */
public final class h20 {
    public interface Receiver {
        void onBundle(Bundle bundle);
    }

    public final Receiver receiver;

    public h20(Receiver receiver) {
        this.receiver = receiver;
    }
}
