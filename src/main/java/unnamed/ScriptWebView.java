/*
 * WebView holding a Handler and a ScriptBridge; JavaScript calls are posted to the handler as
 * tagged runnables rather than evaluated directly.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

public final class ScriptWebView extends WebView {
    public final ScriptBridge bridge;
    public static final int DEFAULT_FLAG = 0;
    public final Handler handler;
    public boolean ready = false;

    public ScriptWebView(HostContext context, Handler handler2, ScriptBridge bridge2) {
        super(context);
        handler = handler2;
        bridge = bridge2;
    }

    // Posts "function(arguments);" for evaluation on the handler's thread.
    public void callJavaScript(String str,  String str2) {
        // For example, callJavaScript("f", "1,2") posts "f(1,2);"; str2 is inserted as given, with
        // no quoting.
        handler.post(new TaggedRunnable(this, 19, str + "(" + str2 + ");"));
    }
}
