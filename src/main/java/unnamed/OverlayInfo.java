/*
 * Describes a view used as an overlay: it wraps the view, keeps its canonical class name and
 * listener, and uses a fixed label.
 */
package unnamed;

import android.view.View;

public final class OverlayInfo {
    public final String viewClassName;
    public final String label;
    public final ViewWrapper viewWrapper;
    public final OverlayListener listener;

    public OverlayInfo(View cc, OverlayListener d) {
        this.viewWrapper=new ViewWrapper(cc);
        this.viewClassName= cc.getClass().getCanonicalName();
        this.listener=d;
        this.label="Ad overlay";
    }}
