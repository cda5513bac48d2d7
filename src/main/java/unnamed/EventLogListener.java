package unnamed;

import android.os.Bundle;

/** Told an event that was logged, with its parameters. */
public interface EventLogListener {
    void onEventLogged(Bundle params);
}
