/*
 * Callback contract of three notifications, each handed an Android Context.
 */
package unnamed;

import android.content.Context;

public interface CurveListener {
	
	void onTrigger(Context token);
	
	void onLoad(Context token);
	
	void onWrite(Context token);

}
