// Stand-in for the ads SDK flags these files read (not served): each keeps its declared value.
package unnamed;

public final class ConfigFlags {
    public static final ConfigFlag nativeImageOptionalInfo = new ConfigFlag("gads:native:image_optional_info", false);
    public static final ConfigFlag webViewSignalLogging = new ConfigFlag("gads:signals:webview_logging", false);
    public static final ConfigFlag webViewInitMaxRetries = new ConfigFlag("gads:signals:webview_init_max_retries", 3);

    private ConfigFlags() {
    }
}
