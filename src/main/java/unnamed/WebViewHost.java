/*
 * Contract for a component that hosts a WebView and its surrounding UI. It combines six parent
 * interfaces with methods for loading content, navigation history, JavaScript handler and plugin
 * registration, sessions and tabs, styling, toolbars, dialogs, and lifecycle calls such as
 * onAttach, onDetach, onPause, onResume and destroy. It also exposes the platform objects behind
 * it, including View, WebView, Context, Activity, layout params and parent, so callers can reach
 * them directly. The interface itself has no behavior, and each implementation defines what these
 * calls do.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public interface WebViewHost extends Scrollable, LevelHandler, Navigable, Configurable, ValueAcceptor, Renderable {
    void setMode(int navigationMode);

    /**
     * attachPlugin and findPlugin both take a plugin name, so a plugin attached under a name is
     * looked up with that same string.
     */
    void attachPlugin(String name, WebPlugin plugin);

    void evaluateScript(String actionId, String data);

    void setHandler(WindowHolder holder);

    void openPage(PageRequest request, boolean isLoading, boolean wasLoading, String browser);

    void resetState();

    void finish();

    void setNavigator(PairHolder tabNavigator);

    int getCount();

    ImpulseResponse getCookieManager();

    void setProgress(int loadProgress);

    TabInfo getTabInfo();

    boolean isReady();

    void setListener(PageState state);

    void showPage(int page, String title, boolean animate, boolean data, boolean isFinal);

    PageState getPageInfo();

    Session getSession();

    HistoryList getHistory();

    void bindSession(TabInfo session, SessionConfig config);

    /**
     * Raw ArrayList, so callers receive elements as Object and must cast them.
     */
    ArrayList getChildViews();

    void onPositionChanged(int id);

    void setAction(LayoutMode action);

    void setStyle(Style style);

    String getName();

    void setInteractive(boolean isEnabled);

    void clearCache();

    boolean isLoading();

    /**
     * Paired with unregisterHandler, which takes the same commandId and JsHandler arguments.
     */
    void registerHandler(String commandId, JsHandler handler);

    void onDetach();

    boolean isSecure();

    /**
     * Raw Guava ListenableFuture; this interface does not fix its result type.
     */
    ListenableFuture getFuture();

    ToolbarHolder getToolbar();

    void setTheme(Style style);

    void setVerbose(boolean verboseLogging);

    void setItemState(int index, boolean isDangerous);

    void onAttach();

    Style getStyle();

    void clearBackStack();

    int getPosition();

    boolean canGoBack();

    void destroy();

    PairHolder getState();

    void setRefreshing(boolean isRefreshing);

    View getView();

    WindowHolder getWindow();

    SessionConfig getConfig();

    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    int getWidth();

    void goBack();

    Activity getActivity();

    void refresh();

    void unregisterHandler(String commandId, JsHandler handler);

    void cancelPending();

    void setTitle(String title, String data);

    boolean isBusy();

    boolean isAttachedToWindow();

    WebSettingsHolder getSettingsHolder();

    void addListener(String name, TypedDelegate handler);

    void setPageEnabled(boolean isEnabled);

    SerializedKey getLoader();

    void attachContext(Context source);

    boolean isLoadFinished();

    String getRequestId();

    /**
     * Argument order matches android.webkit.WebView.loadData: data, MIME type, encoding.
     */
    void loadData(String data, String mimeType, String encoding);

    /**
     * Argument order matches android.webkit.WebView.loadDataWithBaseURL: base URL, data, MIME
     * type, encoding, history URL.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    Style getMenu();

    Layout getLayout();

    Context getAppContext();

    String getPageUrl();

    DialogHolder getDialog();

    void onPause();

    void onResume();

    void setRenderer(Renderer renderer);

    int getLevel();

    Renderer getRenderer();

    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    /**
     * Same signature as View.setOnTouchListener, so a listener such as TouchHandler fits here.
     */
    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    boolean isLeftToRight();

    WebView getWebView();

    void setOptions(int flags, boolean isEnabled, boolean isVisible);

    SettingsHolder2 getBrowser();

    void setDisplayMode(int displayMode);

    void setCallback(Controller controller);

    WebPlugin findPlugin(String name);

    void setFocusAllowed(boolean canFocus);

    void showDialog(boolean isFinishing, int extras, String title, String body, boolean isSettingsScreen);

    void setToolbar(ToolbarHolder value);

    LayoutMode getAction();

    void setDelay(long delayMs, boolean highPriority);

    /** The view of this host, its web client (whose loadListener hears page loads) and its session listener (MultiTask). */
    android.view.View asView();

    /**
     * Returns the concrete AdWebViewClientImpl type rather than WebViewClient, so callers can
     * reach that class's own members.
     */
    AdWebViewClientImpl webClient();

    /**
     * Takes an untyped Object, so any listener type compiles against this method.
     */
    void attachListener(Object listener);
}
