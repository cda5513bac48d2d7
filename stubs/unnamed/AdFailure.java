package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): why an ad failed to load: error code, message and domain; toParcelable() is the form handed to a mediation listener. */
public final class AdFailure {
    public final int code;
    public final Object message;
    public final Object domain;

    public AdFailure(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public AdFailure toParcelable() {
        return this;
    }
}
