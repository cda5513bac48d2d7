/*
 * Contract for a pluggable component that builds a view, panel or overlay as PendingResults,
 * receives input events and reports its spec, id and type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface ViewFactory {
	PendingResult createView(Context ctx, View parent, Activity activity);
	PendingResult createPanel(Context ctx);
	PendingResult createOverlay(Context activity, View myView, String packageName);
	void onInput(InputEvent event);
	Spec getSpec();
	String getId();
	int getType();
}
