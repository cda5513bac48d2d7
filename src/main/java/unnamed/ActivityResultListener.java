package unnamed;

/** Told the result of an activity or permission request. */
public interface ActivityResultListener {
    void onActivityResult(Object result);
}
