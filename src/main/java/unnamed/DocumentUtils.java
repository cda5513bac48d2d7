package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads single columns of a document of the storage access framework (SafDocument). */
public final class DocumentUtils {

    /** The column of the document as text, or null when the provider has no such document or column. */
    public static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } catch (Exception e) {
            FileUtils.logError(context, "DocumentUtils", "query " + uri + " " + column, e);
            return null;
        }
    }
}
