package unnamed;

/** Told when a page that was asked for has loaded (ValueHolder: the validator page of an ad). */
public interface PageLoadCallback {
    void onResult(String message, int code, String detail, boolean flag);
}
