package unnamed;

import java.io.File;
import java.util.Hashtable;

/**
 * Name check and result of the "new playlist" dialog of AllPlaylistsDialog: a name must be
 * non-empty, a plain file name and not taken; an accepted name becomes a new, empty playlist file.
 */
public final class PlaylistNameCheck implements NameValidator, NameCallback {
    public final AllPlaylistsDialog dialog;

    public PlaylistNameCheck(AllPlaylistsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String validate(Hashtable params, String name) {
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return AudioUtil2.pickLocalized("Please enter a name.", "Bitte einen Namen eingeben.");
        }
        if (trimmed.contains(File.separator) || trimmed.startsWith(".")) {
            return AudioUtil2.pickLocalized("The name must not contain \"/\" or start with \".\".",
                    "Der Name darf kein \"/\" enthalten und nicht mit \".\" beginnen.");
        }
        if (FileUtils.getHifiFile(dialog.requireContext(), Playlist.DIR, trimmed).exists()) {
            return AudioUtil2.pickLocalized("A playlist of this name exists already.", "Eine Playlist dieses Namens gibt es schon.");
        }
        return null;
    }

    @Override
    public void onNameChosen(Hashtable names, CharSequence name, boolean cancelled) {
        if (cancelled) {
            return;
        }
        new Playlist(name.toString().trim()).save(dialog.requireContext());
        dialog.playlists = AllPlaylistsDialog.loadAllPlaylists(dialog.requireContext());
        dialog.playlistAdapter.notifyDataSetChanged();
    }
}
