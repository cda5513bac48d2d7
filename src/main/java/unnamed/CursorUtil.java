package unnamed;

import android.widget.TextView;

/** Text of the RTA's frequency cursor: its frequency and note. */
public final class CursorUtil {
    public static void updateView(TextView view, double frequency) {
        StringBuilder sb = new StringBuilder("Cursor ");
        DrcUtils.appendFixedDouble(sb, frequency, 5, 1);
        sb.append(" Hz (");
        NoteFormatter.appendNote(sb, frequency);
        view.setText(sb.append(")"));
    }
}
