package unnamed;

import android.os.Bundle;

/** Options that go with a context: extras for the request made with it. */
public final class ContextOptions {
    public final Bundle extras = new Bundle();
}
