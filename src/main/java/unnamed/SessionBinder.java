package unnamed;

import android.os.Binder;

/** The binder of a custom tabs session that the browser calls back on. */
public class SessionBinder extends Binder {
}
