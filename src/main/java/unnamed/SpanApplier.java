/*
 * Callback contract that applies spans to a SpannableString, using a Hashtable of data and a
 * boolean flag.
 */
package unnamed;

import android.text.SpannableString;

import java.util.Hashtable;

public interface SpanApplier {

    public abstract void applySpans(Hashtable table, SpannableString ss, boolean z);
}
