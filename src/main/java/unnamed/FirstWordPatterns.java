/*
 * Holds a regex whose first group captures an input's leading word characters.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class FirstWordPatterns {
    public static final Pattern FIRST_WORD_PATTERN = Pattern.compile("(\\w+).*");
}
