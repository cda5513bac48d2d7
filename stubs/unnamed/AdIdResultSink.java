// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): receives the advertising id or the error.
package unnamed;

public final class AdIdResultSink {
    public Object value;
    public Throwable error;

    public void set(Object value) {
        this.value = value;
    }

    public void setException(Throwable error) {
        this.error = error;
    }
}
