package unnamed;

import java.util.Iterator;

/** How a splitter (AudioChannelConfig kind 11) cuts a sequence into pieces. */
public interface SplitStrategy {
    Iterator iterator(TextSplitter splitter, CharSequence sequence);

    default Iterator<String> split(AudioChannelConfig splitter, CharSequence sequence) {
        return iterator(new TextSplitter(splitter.enabled, (CharPredicate) splitter.data), sequence);
    }
}
