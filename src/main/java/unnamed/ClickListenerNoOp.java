package unnamed;

import android.view.View;

import com.calvirio.hifiapps.guihelper.ExpandableTextView;

/**
 * Takes the clicks on an overlay so they don't reach the views below it. Kind 1 belongs to an
 * ExpandableTextView and toggles it between the collapsed and the full text.
 */
public final class ClickListenerNoOp implements View.OnClickListener {
    public final int kind;

    public ClickListenerNoOp(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ExpandableTextView textView = (ExpandableTextView) view;
            if (textView.expanded) {
                textView.expanded = false;
                textView.setMaxLines(textView.maxLines);
                textView.postInvalidate();
            } else {
                textView.resetEllipsis();
            }
        }
    }
}
