/*
 * Three constants, each keeping the string given to its constructor.
 */
package unnamed;

public enum ValueType2 {
    DB_VALUE(""),
    MS_VALUE(""),
    RULE("");

    public final String value;

    private ValueType2(String value) {
        this.value = value;
    }
}
