package unnamed;

import android.os.Bundle;

/** Logs an analytics event (the app exception event) with its parameters. */
public interface qd5 {
    void q(Bundle params);
}
