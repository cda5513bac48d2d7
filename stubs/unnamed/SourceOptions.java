// Stand-in for the options of a bound remote source of the ads SDK (not served).
package unnamed;

public final class SourceOptions {
    public final android.os.Bundle extras = new android.os.Bundle();
}
