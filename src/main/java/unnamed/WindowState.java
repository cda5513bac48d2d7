/*
 * Holds the mutable state of one timeline window with full value equality and hashing. The static
 * block builds a shared placeholder tag, UNSET_TIMELINE_TAG, and new objects and setState both
 * default the tag and manifest to the shared placeholders. setState resets all positions and
 * durations to the same sentinel and the period indexes and placeholder flag to their zero values.
 * equals and hashCode cover all twelve instance fields.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class WindowState {
    public static final Object UNSET_OBJECT = new Object();
    public static final db3 UNSET_TIMELINE_TAG;
    public boolean isDynamic;
    public v43 mediaItemRef;
    public db3 mediaTag = WindowState.UNSET_TIMELINE_TAG;
    public Object manifest = WindowState.UNSET_OBJECT;
    public boolean isPlaceholder;
    public long presentationStartTimeMs;
    public boolean isSeekable;
    public long defaultPositionUs;
    public long durationUs;
    public long positionInFirstPeriodUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;

    static {
        nm5 listDefault = pm5.t;
        ln5 mapDefault = ln5.w;
        List list = Collections.EMPTY_LIST;
        ln5 mapDefault2 = ln5.w;
        q83 configDefault = q83.a;
        Uri uri = Uri.EMPTY;
        // Uri.EMPTY is a non-null constant, so this check always picks the z53 branch.
        z53 localConfiguration = uri != null ? new z53(uri, mapDefault2) : null;
        UNSET_TIMELINE_TAG = new db3("androidx.media3.common.Timeline", new r13(), localConfiguration, new v43(), ed3.B);
        String sharedString = n55.a;
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
        Integer.toString(8, 36);
        Integer.toString(9, 36);
        Integer.toString(10, 36);
        Integer.toString(11, 36);
        Integer.toString(12, 36);
        Integer.toString(13, 36);
    }

    public final boolean hasMediaItem() {
        // True exactly when a media item reference has been set.
        if (this.mediaItemRef != null) {
            return true;
        }
        return false;
    }

    public final void setState(db3 mediaTag, boolean isSeekable, boolean isDynamic, v43 mediaItemRef, long presentationStartTimeMs) {
        db3 resolvedTag;
        // The manifest is always reset to the shared placeholder, and a null tag is replaced by
        // UNSET_TIMELINE_TAG, so both fields stay non-null after the call.
        this.manifest = UNSET_OBJECT;
        if (mediaTag == null) {
            resolvedTag = UNSET_TIMELINE_TAG;
        } else {
            resolvedTag = mediaTag;
        }
        this.mediaTag = resolvedTag;
        // All three timing fields get -9223372036854775807, one above Long.MIN_VALUE.
        this.defaultPositionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.positionInFirstPeriodUs = -9223372036854775807L;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.mediaItemRef = mediaItemRef;
        this.presentationStartTimeMs = presentationStartTimeMs;
        // Period indexes go back to 0 and the placeholder flag to false, so state from the
        // previous call does not remain.
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.isPlaceholder = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match: a subclass instance is never equal to a WindowState.
        if (obj == null || !WindowState.class.equals(obj.getClass())) {
            return false;
        }
        WindowState windowState = (WindowState) obj;
        // Object fields use Objects.equals and so allow null; every primitive field must match
        // exactly.
        if (!Objects.equals(this.manifest, windowState.manifest) || !Objects.equals(this.mediaTag, windowState.mediaTag) || !Objects.equals(this.mediaItemRef, windowState.mediaItemRef) || this.defaultPositionUs != windowState.defaultPositionUs || this.durationUs != windowState.durationUs || this.positionInFirstPeriodUs != windowState.positionInFirstPeriodUs || this.isSeekable != windowState.isSeekable || this.isDynamic != windowState.isDynamic || this.isPlaceholder != windowState.isPlaceholder || this.presentationStartTimeMs != windowState.presentationStartTimeMs || this.firstPeriodIndex != windowState.firstPeriodIndex || this.lastPeriodIndex != windowState.lastPeriodIndex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // manifest and mediaTag are dereferenced without a null check; they stay non-null as long
        // as only the initializers and setState assign them.
        int hashCode = (this.manifest.hashCode() + 217) * 31 + this.mediaTag.hashCode();
        v43 mediaItemRef = this.mediaItemRef;
        // A null media item contributes 0 here, matching the null-tolerant equals.
        int combined = HashHelper.combine(hashCode, 961, mediaItemRef == null ? 0 : mediaItemRef.hashCode(), 31);
        long j = this.defaultPositionUs;
        long j2 = this.durationUs;
        long j3 = this.positionInFirstPeriodUs;
        // Each long is folded as (int)(j ^ (j >>> 32)), e.g. the sentinel -9223372036854775807
        // folds to -2147483647, and each boolean adds 1 or 0 between multiplications by 31.
        int partial = ((((((((((combined + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + ((int) (j3 ^ (j3 >>> 32)))) * 31) + (this.isSeekable ? 1 : 0)) * 31) + (this.isDynamic ? 1 : 0)) * 31) + (this.isPlaceholder ? 1 : 0);
        long j4 = this.presentationStartTimeMs;
        return (((partial * 961 + (int) (j4 ^ (j4 >>> 32))) * 31 + this.firstPeriodIndex) * 31 + this.lastPeriodIndex) * 31;
    }
}
