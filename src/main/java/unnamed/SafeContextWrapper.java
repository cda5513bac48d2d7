/*
 * Context wrapper whose base is the application context, while system services come from the
 * original context and activity starts go through the original Activity when there is one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

final public class SafeContextWrapper extends MutableContextWrapper {
	public Context appContext;
	public Context baseContext;
	public Activity activity;

	public final void launchIntent(Intent intent) {
		// With an Activity, the result returns to it under request code 236; otherwise the intent
		// starts from the application context with its flags replaced, and no result comes back.
		if (this.activity != null) {
			String valueOf = String.valueOf(intent.getData());
			AdsLogger.log(new StringBuilder(valueOf.length() + 63).append("Starting activity for result with intent: ").append(valueOf).append(" and requestCode: 236").toString());
			this.activity.startActivityForResult(intent, 236);
			return;
		}
		intent.setFlags(268435456);
		this.appContext.startActivity(intent);
	}

	@Override // android.content.ContextWrapper, android.content.Context
	public final Object getSystemService(String str) {
		return this.baseContext.getSystemService(str);
	}

	@Override // android.content.ContextWrapper
	public final void setBaseContext(Context baseContext) {
		this.appContext = baseContext.getApplicationContext();
		this.activity = baseContext instanceof Activity ? (Activity) baseContext : null;
		this.baseContext = baseContext;
		super.setBaseContext(this.appContext);
	}

	@Override // android.content.ContextWrapper, android.content.Context
	public final void startActivity(Intent intent) {
		Activity activity = this.activity;
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			intent.setFlags(268435456);
			this.appContext.startActivity(intent);
		}
	}

	public SafeContextWrapper(Context context) {
		super(context);
		// The explicit call fills the three fields and swaps the base to the application context.
		setBaseContext(context);
	}
}
