package unnamed;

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
        HostActivity player = fragment.host;
        ChannelHelperDialog.channelHelper.speakerIndex = index - 1;
        ChannelHelperDialog.channelHelper.savePreferences(fragment.requireContext());
        fragment.updateSystemStatus();
        for (int id : viewIds) {
            Button w = rootView.findViewById(id);
            w.setText(
                    fragment.requireResources().getText(StringResourceIds.play));
        }
        fragment.sink.stopRequested = true;
        if (showCoordinator) {
            // Show the overlay fragment in the coordinator layout.
            FragmentRegistry registry = player.getFragmentRegistry();
            OverlayFragment overlay = new OverlayFragment(0);
            overlay.host = player;
            FragmentTransactionRecord transaction = StringUtil.newTransaction(registry, registry);
            transaction.transition = 4097;
            transaction.addOperation(ViewIds.coordinatorlayoutGM, overlay, null, 1);
            transaction.commit(false);
        }
        else {
            GuiUtil.showToastLong(fragment.requireContext(), "Tap [Play] to test");
        }
    }
}
