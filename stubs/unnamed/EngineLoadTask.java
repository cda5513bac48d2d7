// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the outcome of loading an engine; a failure is logged.
package unnamed;

public final class EngineLoadTask {
    public boolean failed;

    public void fail() {
        failed = true;
    }

    public void failWith(String where, Throwable error) {
        failed = true;
        AdsLogger.error(where, error);
    }
}
