/*
 * Connects the player screens to the bound music service. On connection, kind 0 registers the
 * player screen's song and settings receivers and refreshes now-playing. Kind 1 registers the
 * queue dialog's update and status receivers and then feeds a play-state intent to the status
 * receiver. On disconnection, only kind 0 does anything. The registered flags on each owner keep a
 * reconnect from registering a receiver twice, and kind 15 handles the rename of a playlist.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvirio.hifiapps.CVPlayerActivity;

import java.util.Hashtable;

/**
 * Callback of the player screens. Kinds 0 (player screen) and 1 (queue dialog) are told when the
 * music service is bound and register their receivers of its broadcasts; kind 15 takes the new
 * name of a renamed playlist.
 */
public final class DialogCallback implements ServiceConnection, NameCallback {
    public final int kind;
    public final Object owner;

    public DialogCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (kind == 0) {
            CVPlayerActivity activity = (CVPlayerActivity) owner;
            // The flag is set only after registering, so a later connection keeps the receiver
            // that is already registered.
            if (!activity.receiver1Registered) {
                activity.songReceiver = new QueueReceiver(activity, 0);
                IntentFilter filter = new IntentFilter("com.calvirio.hifiapps.playstatechanged");
                filter.addAction("com.calvirio.hifiapps.metachanged");
                filter.addAction("com.calvirio.hifiapps.queuechanged");
                IntCheck.registerReceiver(activity, activity.songReceiver, filter, null, 4);
                activity.receiver1Registered = true;
            }
            if (!activity.receiver2Registered) {
                activity.settingsReceiver = new QueueReceiver(activity, 1);
                IntCheck.registerReceiver(activity, activity.settingsReceiver,
                        new IntentFilter("com.calvirio.hifiapps.mediastorechanged"), null, 4);
                activity.receiver2Registered = true;
            }
            // Now-playing is refreshed on every connection, whether or not any receiver was
            // registered just now.
            activity.updateNowPlaying();
        } else if (kind == 1) {
            CVPQueueDialogFragment dialog = (CVPQueueDialogFragment) owner;
            Context context = dialog.getContext();
            // A dialog that is no longer attached has no context, so nothing is registered for it.
            if (context == null) {
                return;
            }
            if (!dialog.isUpdateReceiverRegistered) {
                dialog.updateReceiver = new QueueReceiver(dialog, 2);
                IntentFilter filter = new IntentFilter("com.calvirio.hifiapps.queuechanged");
                filter.addAction("com.calvirio.hifiapps.metachanged");
                IntCheck.registerReceiver(context, dialog.updateReceiver, filter, null, 4);
                dialog.isUpdateReceiverRegistered = true;
            }
            if (!dialog.isStatusReceiverRegistered) {
                dialog.statusReceiver = new QueueReceiver(dialog, 5);
                IntCheck.registerReceiver(context, dialog.statusReceiver,
                        new IntentFilter("com.calvirio.hifiapps.playstatechanged"), null, 4);
                dialog.isStatusReceiverRegistered = true;
            }
            // Handing a made-up play-state intent straight to the status receiver brings the
            // dialog up to date at once, without waiting for the service's next broadcast.
            dialog.statusReceiver.onReceive(context, new android.content.Intent("com.calvirio.hifiapps.playstatechanged"));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the player screen reacts to a lost service; the queue dialog's receivers stay
        // registered.
        if (kind == 0) {
            ((CVPlayerActivity) owner).updateNowPlaying();
        }
    }

    /** Kind 15: the rename dialog's result; a cancelled dialog changes nothing. */
    @Override
    public void onNameChosen(Hashtable names, CharSequence name, boolean cancelled) {
        // A null name is treated like a cancel, so the playlist keeps its old name.
        if (cancelled || name == null) {
            return;
        }
        // owner is a TypedHolder whose value is the PlaylistFragment, and its position picks the
        // entry in the dialog's playlists.
        PlaylistFragment holder = (PlaylistFragment) ((TypedHolder) owner).value;
        Playlist playlist = (Playlist) holder.dialog.playlists.get(holder.position);
        // A false result from rename shows a long toast, in English or German, saying that the
        // name is taken. The list is refreshed either way.
        if (!playlist.rename(holder.dialog.requireContext(), name.toString())) {
            GuiUtil.showToastLong(holder.dialog.requireContext(),
                    AudioUtil2.pickLocalized("A playlist of this name exists already.", "Eine Playlist dieses Namens gibt es schon."));
        }
        holder.dialog.playlistAdapter.notifyDataSetChanged();
    }
}
