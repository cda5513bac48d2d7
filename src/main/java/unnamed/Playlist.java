package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A playlist kept as a text file in the folder "playlists": its file name is the playlist's name,
 * each line the path of one song. Loading looks the paths up in the MediaStore and keeps the file's
 * order; paths no longer known there are dropped.
 */
public final class Playlist {
    public static final String DIR = "playlists";

    public String name;
    public final ArrayList<Song> songs = new ArrayList<>();

    public Playlist(String name) {
        this.name = name;
    }

    public void load(Context context) {
        songs.clear();
        String text = FileUtils.readFile(context, DIR, name);
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        String[] paths = text.trim().split("\n");
        HashMap<String, Song> byPath = new HashMap<>();
        for (Object o : SongLoader.getSongsByPaths(context, paths)) {
            byPath.put(((Song) o).path, (Song) o);
        }
        for (String path : paths) {
            Song song = byPath.get(path.trim());
            if (song != null) {
                songs.add(song);
            }
        }
    }

    public void save(Context context) {
        StringBuilder text = new StringBuilder();
        for (Song song : songs) {
            text.append(song.path).append("\n");
        }
        FileUtils.ensureDir(context, DIR, "Playlist.save");
        FileUtils.writeTextFile(context, DIR, name, text.toString());
    }

    /** Renames the file; false when a playlist of that name exists already. */
    public boolean rename(Context context, String newName) {
        File from = FileUtils.getHifiFile(context, DIR, name);
        File to = FileUtils.getHifiFile(context, DIR, newName);
        if (to.exists() || !from.renameTo(to)) {
            return false;
        }
        name = newName;
        return true;
    }

    public void delete(Context context) {
        FileUtils.deleteFile(context, DIR, name);
    }

    @Override
    public String toString() {
        return name;
    }
}
