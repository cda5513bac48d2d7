/*
 * Keeps a list of overlay records, each wrapping a view and its listener, and adds at most one
 * record per view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ObstructionRegistry {
    public static final Pattern PATTERN = Pattern.compile("");
    public final ArrayList overlays = new ArrayList();

    public final void addObstruction(View view, OverlayListener listener) {
        if (view == null) {
            // A null view, or a failed pattern check, logs an error and adds nothing.
            Log2.error("FriendlyObstruction is null");
        } else if (!PATTERN.matcher("Ad overlay").matches()) {
            Log2.error("FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space");
        } else {
            OverlayInfo found = null;
            Iterator iterator = this.overlays.iterator();
            while(iterator.hasNext()){
                OverlayInfo info = (OverlayInfo) iterator.next();
                // Views are compared by identity against each wrapper's current referent. The
                // first registration for a view wins, and later listeners for the same view are
                // dropped.
                if(info.viewWrapper.get() == view){
                    found = info;
                    break;
                }
            }
            if(found == null){
                this.overlays.add(new OverlayInfo(view, listener));
            }
        }
    }
}
