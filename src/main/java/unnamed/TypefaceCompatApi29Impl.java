/*
 * Builds Typefaces with the android.graphics.fonts API from resource fonts, from fonts opened
 * through a ContentResolver and from ordered lists of such families. X turns iq0 entries into a
 * FontFamily, skipping entries that cannot be opened or read, and W picks the family member whose
 * weight and slant are closest to the requested style by Y's score. The overriding methods wrap
 * the family in Typeface.CustomFallbackBuilder with that member's style. Each of them returns null
 * when no font loads or when any exception is thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public final class TypefaceCompatApi29Impl extends l84 {

    /**
     * Weight difference in whole hundreds plus 2 for a slant mismatch; 700 upright against 400
     * italic scores 3 + 2 = 5, and 700 against 650 scores 0 through integer division.
     */
    public static int Y(FontStyle orig, FontStyle rhs) {
        return Math.abs(orig.getWeight() - rhs.getWeight()) / 100 +
                (orig.getSlant() == rhs.getSlant() ? 0 : 2);
    }

    /**
     * The family must hold at least one font, and on equal scores the earliest font wins because
     * only a strictly lower score replaces it; BOLD|ITALIC asks for weight 700, italic.
     */
    public static Font W(FontFamily fontFamily, int style) {
        FontStyle requestStyle = new FontStyle((style & Typeface.BOLD) != 0
                ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0
                        ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = fontFamily.getFont(0);
        int bestScore = Y(requestStyle, bestFont.getStyle());
        for (int i = 1; i < fontFamily.getSize(); i++) {
            Font candidate = fontFamily.getFont(i);
            int score = Y(requestStyle, candidate.getStyle());
            if (score < bestScore) {
                bestScore = score;
                bestFont = candidate;
            }
        }
        return bestFont;
    }

    /**
     * Returns null when no entry produced a font; the first loaded font starts the builder and
     * later ones are added in order.
     */
    public static FontFamily X(
            iq0[] families, ContentResolver resolver) {
        FontFamily.Builder b = null;
        for (iq0 h : families) {
            // h.a is opened read-only with no cancellation signal, and try-with-resources closes
            // the descriptor after the font has been built.
            try (ParcelFileDescriptor pfd =
                         resolver.openFileDescriptor(h.a, "r", null)) {
                // A null descriptor skips the entry, as does an IOException, which is only logged.
                if (pfd == null) continue;
                Font.Builder fb =
                        new Font.Builder(pfd)
                                .setWeight(h.c)
                                .setSlant(h.d ? FontStyle.FONT_SLANT_ITALIC
                                        : FontStyle.FONT_SLANT_UPRIGHT)
                                .setTtcIndex(h.b);
                Font font = fb.build();
                if (b == null) {
                    b = new FontFamily.Builder(font);
                } else {
                    b.addFont(font);
                }
            } catch (IOException e) {
                Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            }
        }
        if (b == null) return null;
        return b.build();
    }

    /**
     * Fonts are built from the resource ids in entry.a; one whose build throws IOException is
     * skipped, while any other exception makes the method return null.
     */
    @Override
    public final Typeface h(Context context,
                            fq0 entry, Resources resources, int style) {
        try {
            FontFamily.Builder fontFamily = null;
            for (gq0 requestFont : entry.a) {
                Font.Builder fb =
                        new Font.Builder(resources, requestFont.f)
                                .setWeight(requestFont.b)
                                .setSlant(requestFont.c ? FontStyle.FONT_SLANT_ITALIC
                                        : FontStyle.FONT_SLANT_UPRIGHT)
                                .setTtcIndex(requestFont.e)
                                .setFontVariationSettings(requestFont.d);
                Font font;
                try {
                    font = fb.build();
                } catch (IOException e) {
                    continue;
                }
                if (fontFamily == null) {
                    fontFamily = new FontFamily.Builder(font);
                } else {
                    fontFamily.addFont(font);
                }
            }
            if (fontFamily == null) return null;

            FontFamily family = fontFamily.build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(W(family, style).getStyle())
                    .build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }

    @Override
    public final Typeface i(Context context,
                            iq0[] families, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily family = X(families, resolver);
            if (family == null) return null;
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(W(family, style).getStyle())
                    .build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }

    /**
     * Only the first list element decides success: if it yields no font the result is null even
     * when later elements load, and the style is chosen from that primary family.
     */
    @Override
    public final Typeface j(Context context,
                            List families, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily primary =
                    X((iq0[]) families.get(0), resolver);
            if (primary == null) return null;
            Typeface.CustomFallbackBuilder builder =
                    new Typeface.CustomFallbackBuilder(primary);
            // Later elements that load become fallbacks in list order, and empty ones are left
            // out.
            for (int i = 1; i < families.size(); ++i) {
                FontFamily family =
                        X((iq0[]) families.get(i), resolver);
                if (family != null) {
                    builder.addCustomFallback(family);
                }
            }
            return builder
                    .setStyle(W(primary, style).getStyle())
                    .build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }

    /**
     * The style comes from the loaded font itself, and both style arguments and path are not read.
     */
    @Override
    public final Typeface k(
            Context context, Resources resources, int id, String path) {
        try {
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }
}
