package unnamed;

/** An error event of a load: its code, message, domain and optional cause and response. */
public final class BannerPayload {
    public final int code;
    public final String message;
    public final String domain;
    public final BannerPayload cause;
    public final Object response;

    public BannerPayload(int code, String message, String domain, BannerPayload cause, Object response) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.response = response;
    }
}
