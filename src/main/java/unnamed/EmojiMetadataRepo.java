package unnamed;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** The emoji font and the metadata read from its file (TaskRunnable4 case 21). */
public final class EmojiMetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
