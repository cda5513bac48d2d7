/*
 * Builds a save-name dialog in code: a title, a name field filled with defaultName, a message, a
 * red problem line, and save and cancel buttons. Save passes the trimmed name to saveHandler.save.
 * A returned reason is shown and the dialog stays open; null closes it and then calls
 * saveHandler.next. Cancel closes it and calls cancelHandler.next. The texts and button ids
 * survive recreation through the saved-state bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Asks for the name under which a DRC version is saved; shows why a name can't be used. */
public class SaveCorrectionDlgFr extends Fragment {
    /**
     * The transient fields are never written to the bundle, so they hold values only for an
     * instance built with the full constructor.
     */
    public transient Activity activity;
    public CharSequence defaultName;
    public String title;
    public String message;
    public int saveTextId;
    public int cancelTextId;
    public transient SaveVersionHandler saveHandler;
    public transient SaveVersionHandler cancelHandler;

    /**
     * Used when the framework recreates the fragment. The texts then come back in onCreate, but
     * activity and both handlers stay null.
     */
    public SaveCorrectionDlgFr() {
    }

    public SaveCorrectionDlgFr(Activity activity, SpannableString defaultName, String title, String message, int saveTextId,
                               int cancelTextId, SaveVersionHandler saveHandler, SaveVersionHandler cancelHandler) {
        this.activity = activity;
        this.defaultName = defaultName;
        this.title = title;
        this.message = message;
        this.saveTextId = saveTextId;
        this.cancelTextId = cancelTextId;
        this.saveHandler = saveHandler;
        this.cancelHandler = cancelHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the constructor's values stay. The keys must
        // match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            defaultName = savedInstanceState.getCharSequence("defaultName");
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            saveTextId = savedInstanceState.getInt("saveTextId");
            cancelTextId = savedInstanceState.getInt("cancelTextId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("defaultName", defaultName);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putInt("saveTextId", saveTextId);
        outState.putInt("cancelTextId", cancelTextId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setClickable(true);
        root.setBackgroundColor(0xFFFFFFFF);
        GuiUtil.applyDarkBackground(getContext(), root);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(18);
        final EditText name = new EditText(getContext());
        name.setText(defaultName);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        final TextView problem = new TextView(getContext());
        problem.setTextColor(0xFFFF4040);
        LinearLayout buttons = new LinearLayout(getContext());
        Button save = new Button(getContext());
        // saveTextId and cancelTextId are string resource ids, resolved by setText(int).
        save.setText(saveTextId);
        Button cancel = new Button(getContext());
        cancel.setText(cancelTextId);
        buttons.addView(save);
        buttons.addView(cancel);
        root.addView(titleView);
        root.addView(name);
        root.addView(messageView);
        root.addView(problem);
        root.addView(buttons);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler, for example after recreation, save only closes the dialog.
                if (saveHandler == null) {
                    close();
                    return;
                }
                // The name is trimmed first, so "  a " is validated and saved as "a".
                String reason = saveHandler.save(name.getText().toString().trim());
                // With a reason, the dialog stays open, so the name can be edited and saved again.
                if (reason != null) {
                    problem.setText(reason);
                } else {
                    // The dialog is closed before next runs, because next may offer another
                    // version's save dialog or open the manager.
                    close();
                    saveHandler.next();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (cancelHandler != null) {
                    cancelHandler.next();
                }
            }
        });
        return root;
    }

    /**
     * Pops the back stack entry named "DLG_SAVE_DRC" and every entry above it. The dialog must
     * have been added under that name.
     */
    private void close() {
        getParentFragmentManager().popBackStack("DLG_SAVE_DRC", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
