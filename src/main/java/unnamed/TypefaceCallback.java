/*
 * Receives the outcome of a typeface request and installs a typeface on the TypefaceTarget behind
 * the holder's delegate, unless this callback has been cancelled. Success installs the retrieved
 * typeface, while failure falls back to the typeface given at construction.
 */
package unnamed;

import android.graphics.Typeface;

/** Applies the retrieved typeface to the target of the given holder unless cancelled. */
public final class TypefaceCallback extends UriUtils {
    public final Typeface typeface;
    public final DelegatingListener holder;
    public boolean cancelled;

    public TypefaceCallback(DelegatingListener holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onTypefaceFailed(int reason) {
        if (!this.cancelled) {
            TypefaceTarget v = (TypefaceTarget)holder.delegate;

            if (v.pendingCallback != null) {
                v.pendingCallback.cancelled = true;
            }
            // Assigning and reapplying only when the typeface differs skips applyTypeface when
            // nothing would change.
            if (v.typeface != typeface) {
                v.typeface = typeface;
                v.applyTypeface();
            }
        }
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface, boolean urgent) {
        if (!cancelled) {
            TypefaceTarget v = (TypefaceTarget)holder.delegate;

            if (v.pendingCallback != null) {
                v.pendingCallback.cancelled = true;
            }
            // The parameter hides the field, so here the retrieved typeface, not the fallback, is
            // compared and applied.
            if (v.typeface != typeface) {
                v.typeface = typeface;
                v.applyTypeface();
            }
        }
    }
}
