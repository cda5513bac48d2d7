package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the rename dialog: every typed character that may not stand in a file name
 * becomes "_" (FileUtils.sanitizeFileName), so the new name can be used as a folder name.
 */
public final class NameInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return FileUtils.sanitizeFileName(source.toString(), start, end);
    }
}
