/*
 * On click, stores the chosen speaker in the shared device selection and saves it, refreshes the
 * fragment's status, and resets the listed buttons' labels to the play text. It then turns on
 * logging in the fragment's sink and shows either an HtmlDialogFragment in the coordinator layout
 * or a long toast.
 */
package unnamed;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.widget.Button;

/**
 * callback to change the main Play button back to Play
 */
public final class PlayHintClickListener implements View.OnClickListener {
    public final ChannelHelperDialog fragment;
    public final int index;
    public final int[] viewIds;
    public final View rootView;
    public final boolean showCoordinator;

    public PlayHintClickListener(
            ChannelHelperDialog fragment,
            int index,
            int[] viewIds,
            View rootView,
            boolean showCoordinator) {
        this.fragment = fragment;
        this.index = index;
        this.viewIds = viewIds;
        this.rootView = rootView;
        this.showCoordinator = showCoordinator;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity player = fragment.host;
        // The listener's index is one-based while speakerIndex is zero-based, so index 2 stores 1.
        // The selection is static on ChannelHelperDialog, so every dialog instance shares it.
        ChannelHelperDialog.deviceSelection.speakerIndex = index - 1;
        ChannelHelperDialog.deviceSelection.savePreferences(fragment.requireContext());
        fragment.updateSystemStatus();
        // Each id in viewIds must name a Button under rootView; otherwise the lookup gives null
        // and setText throws.
        for (int id : viewIds) {
            Button w = rootView.findViewById(id);
            w.setText(
                    fragment.getResources().getText(StringResourceIds.play));
        }
        fragment.sink.loggingFlag = true;
        if (showCoordinator) {
            // Show the overlay fragment in the coordinator layout.
            FragmentManager registry = player.getSupportFragmentManager();
            HtmlDialogFragment overlay = new HtmlDialogFragment(0);
            // The overlay takes its HTML source from the host activity and is added to the
            // coordinator layout without a tag.
            overlay.htmlSource = player;
            FragmentTransaction transaction = registry.beginTransaction();
            transaction.setTransition(4097);
            transaction.add(ViewIds.coordinatorlayoutGM, overlay, null);
            transaction.commit();
        }
        else {
            GuiUtil.showToastLong(fragment.requireContext(), "Tap [Play] to test");
        }
    }
}
