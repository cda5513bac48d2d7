// Stand-in for the ads SDK's background load task (the ads SDK is not served): runs the stand-in
// AdLoader on the executor it is given to.
package unnamed;

import android.content.Context;

public final class LoadAdTask implements Runnable {
    public final Context context;
    public final AdRequest request;
    public final AdCallback callback;

    public LoadAdTask(Context context, AdRequest request, AdCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new AdLoader(context, 0, request.adUnitId).load(callback);
    }
}
