/*
 * Copies three generated menu resource ids into plain constants that the player code uses to
 * inflate its menus.
 */
package unnamed;

import com.calvirio.ra_meter.R;

/** Menu resources the player's code names. */
public final class MenuResources {
    public static final int menu_cvplayer = R.menu.menu_cvplayer;
    public static final int menu_playlist = R.menu.menu_playlist;
    public static final int menu_song_in_playlist = R.menu.menu_song_in_playlist;

    private MenuResources() {
    }
}
