package unnamed;

import com.calvirio.hifiapps.ResponseActivity;

/**
 * The measurement list being renamed: the screen that shows it and its path.
 */
public final class NameChangeState {
    public final ResponseActivity activity;
    public String path;

    public NameChangeState(ResponseActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
