/*
 * Contract for a consumer of recorded audio that is configured from a Bundle and receives buffers
 * and timed markers.
 */
package unnamed;

import android.os.Bundle;

public interface AudioSink {

    void setParams(Bundle bnd);

    void flush();

    public void writeBuffer(int length, EncryptionParams p, long timestamp, int bufferContentSz);

    void writeMarker(int key1, int key2, int gap, long timestamp);

    void shutdown();

    void start();

    void release();
}
