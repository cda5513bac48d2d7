package com.calvirio.hifiapps.guihelper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import unnamed.ClickListenerNoOp;
import unnamed.FileUtils;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that collapses its text to a limited number of lines and marks
 * the cut with an ellipsis and a down arrow.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int DEFAULT_VALUE = 0;

    public CharSequence fullText;
    public Integer maxLines;
    public Boolean expanded;


    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs before setMaxLines so the layout's original line limit is captured into maxLines
        // before it is overwritten.
        resetEllipsis();

        expanded = false;
        setMaxLines(maxLines);  // collapse to this line
        postInvalidate();       // force the TextView to redraw

        // super is used because this class's own setOnClickListener ignores every listener.
        super.setOnClickListener(new ClickListenerNoOp(1));
    }

    /*
     * Set ellipsis to nothing and render the full text.
     */
    public final void resetEllipsis() {
        expanded = true;

        if (maxLines == null) {
            // the collapsed line count is read from the mMaximum field of TextView
            try {
                // Two getSuperclass() steps from the runtime class, so the field is looked up in
                // the class two levels above this one; a subclass of ExpandableTextView shifts
                // that target by one level.
                Field f = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaximum");
                f.setAccessible(true);
                maxLines = f.getInt(this);
                f.setAccessible(false);
            } catch (Exception e) {
                // mMaximum not readable, the public getter supplies the line limit
                maxLines = getMaxLines();
            }
        }

        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
        if (fullText != null) {
            setText(fullText);
        }

        postInvalidate();
    }


    /**
     * Set the TextView text and enable expanding.
     */
    public final void setExpandableText(CharSequence text) {
        super.setText(text, TextView.BufferType.NORMAL);
        fullText = text;

        resetEllipsis();

        expanded = false;
        setMaxLines(maxLines);  // collapse to this line

        postInvalidate();       // force the TextView to redraw
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!expanded && fullText != null) {
            // Width of one line, minus the width of the ellipsis and arrow, so the appended suffix
            // still fits.
            float availableTextViewWidth = (getRight() - getLeft() - getCompoundPaddingLeft() - getCompoundPaddingRight());
            availableTextViewWidth -= getPaint().measureText("\u2026" + "\u25BC");
            int visibleLines = maxLines;

            // Line breaks and tabs become spaces so the text can be measured as one long line
            // spread over visibleLines lines.
            String text = fullText.toString()
                    .replace('\n', ' ')
                    .replace('\t', ' ');

            // The budget is one line's width times the line count, e.g. 300 px width and 3 lines
            // give 900 px.
            String ellipsized = TextUtils.ellipsize(text, getPaint(), availableTextViewWidth * visibleLines, TextUtils.TruncateAt.END).toString();
            if (ellipsized.length() > 2 && !ellipsized.equals(text)) {
                String trimmed = ellipsized.trim();
                // Drops the last two characters of the ellipsized string, e.g. "abc def…" (8
                // chars) keeps "abc de". The min() guards against trim() having shortened the
                // string.
                SpannableStringBuilder sb = new SpannableStringBuilder(trimmed, 0,
                        Math.min(trimmed.length(), ellipsized.length() - 2));
                sb.append("\u2026" + "\u25BC");

                String ss = sb.toString();
                setText(ss);
            }
        }
    }


    /**
     * Click listeners are not allowed here, the call only logs an error.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        FileUtils.logError(null, "ExpandableTextView",
                "35654 setOnClickListener nicht erlaubt bei ExpandableTextView", null);
    }
}
