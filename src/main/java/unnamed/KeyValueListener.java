package unnamed;

/** Told a key and its value (ValueHolder.accept hands its two strings on). */
public interface KeyValueListener {
    void onKeyValue(String key, String value);
}
