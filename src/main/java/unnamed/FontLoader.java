/*
 * Loads a typeface for a list of font requests and keeps results in a shared static cache keyed by
 * a caller-supplied string, usually built by buildFontQueryKey. getFontSync checks that cache
 * first, then asks FontProvider.fetchFonts for font info. A failed fetch, or a bad result code for
 * one font, becomes a FontResult carrying a numeric code. Otherwise a Typeface is built through
 * TypefaceCompatHelper.impl. Only a successful build is cached before it is wrapped in a
 * FontResult. A static executor limited to one worker thread is also built here.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Shared by every getFontSync call; entries are added only after a non-null typeface is built.
     */
    public final static MemoryCache typefaceCache =
            new MemoryCache(16);

    public final static ThreadPoolExecutor fontExecutor;

    static {

        WorkerThreadFactory threadFactory =
                new WorkerThreadFactory(0);

        // Core size 0 with a maximum of 1 allows at most one worker thread, the unbounded deque
        // queues extra tasks instead of rejecting them, and an idle worker ends after 10000 ms.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0 /* corePoolSize */, 1 /* maxPoolSize */,
                10000 /* keepAliveTime */, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory);
        threadPool.allowCoreThreadTimeOut(true /* allowCoreThreadTimeout */);
        fontExecutor = threadPool;
    }

    /**
     * Joins each request's identifier and the style as identifier-style, separated by semicolons:
     * identifiers a and b with style 1 give a-1;b-1, and an empty list gives an empty string.
     * Every element must be a FontRequestInfo or the cast throws.
     */
    public static String buildFontQueryKey(List families, int style) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < families.size(); i++) {
            FontRequestInfo request = (FontRequestInfo) families.get(i);
            key.append(request.identifier);
            key.append("-");
            key.append(style);

            if (i < families.size() - 1) {
                key.append(";");
            }
        }

        return key.toString();
    }

    public final static Object lock = new Object();

    public final static RequestCallbackMap callbackHandler = new RequestCallbackMap(0);

    public static FontResult getFontSync(
            final String key, final Context context,
            final List requests, final int style) {


        final MemoryCache cache = typefaceCache;

        // Opens the outer trace section, which the final finally closes on every return path,
        // including the early ones; the inner sections below therefore close before it, so
        // sections nest.
        BundleParcelUtil.beginSection("getFontSync");
        try {

            Typeface _typeface =
                    (Typeface) cache.get(key);

            // A cache hit skips fetching entirely.
            if (_typeface != null) {

                return new FontResult(_typeface);
            }

            TypedHolder2 pair;
            try {
                pair = FontProvider.fetchFonts(context, requests);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package maps to code -1.
                return new FontResult(-1);
            }

            List _resultList = (List) pair.data;


            int flag = 0;

            // A non-zero fetch status means there is no font list to use: status 1 gives -2, and
            // any other non-zero status gives -3.
            if (pair.position != 0) {
                flag = -3;

                if (pair.position == 1) {
                    flag = -2;
                }

            } else {

                // Only the first array is checked for result codes; a null or empty one yields
                // code 1.
                FontResultInfo[] fontInfoArray = (FontResultInfo[]) _resultList.get(0);

                if (fontInfoArray == null || fontInfoArray.length == 0) {
                    flag = 1;
                } else {

                    flag = 0;

                    for (FontResultInfo fontInfo : fontInfoArray) {
                        final int resultCode =
                                fontInfo.resultCode;

                        // The first non-zero code stops the scan. A negative code returns -3 at
                        // once, and a positive one is passed on as the result, so codes 0, 2, -1
                        // give 2.
                        if (resultCode != 0) {

                            if (resultCode < 0) {
                                return new FontResult(-3);
                            } else {

                                flag = resultCode;
                            }

                            break;
                        }
                    }
                }
            }

            // Any non-zero flag, whether from the fetch status or from a per-font code, ends here
            // without building a typeface.
            if (flag != 0) {
                return new FontResult(flag);
            }

            Typeface fontTypeface;

            int sdkInt = Build.VERSION.SDK_INT;

            final boolean isQOrHigher = sdkInt >= 29;

            // With more than one font array on API 29 or later, all arrays go to the fallback
            // builder; otherwise only the first array is used.
            if (_resultList.size() > 1 && isQOrHigher) {

                TypefaceCompatImpl plc =
                        TypefaceCompatHelper.impl;

                String markerName = "TypefaceCompat.createFromFontInfoWithFallback";

                BundleParcelUtil.beginSection(markerName);

                try {

                    fontTypeface =
                            TypefaceCompatHelper.impl.createFromFontInfoWithFallback(context, _resultList, style);

                } finally {

                    // Closes the inner section before the outer one so trace sections stay nested.
                    Trace.endSection();
                }

            } else {

                final FontResultInfo[] fontInfoArray = (FontResultInfo[]) _resultList.get(0);

                TypefaceCompatImpl bzc =
                        TypefaceCompatHelper.impl;

                String markerName = "TypefaceCompat.createFromFontInfo";

                BundleParcelUtil.beginSection(markerName);

                try {
                    fontTypeface =
                            TypefaceCompatHelper.impl.createFromFontInfo(context,
                                    fontInfoArray, style);

                } finally {

                    Trace.endSection();
                }
            }

            // Only a non-null typeface is cached; a null build result gives -3 and leaves the
            // cache unchanged.
            if (fontTypeface != null) {

                cache.put(key, fontTypeface);

                return new FontResult(fontTypeface);
            }

            return new FontResult(-3);

        } finally {

            Trace.endSection();
        }

    }

}
