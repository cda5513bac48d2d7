/*
 * Reads audio entries from the Android MediaStore, drops unwanted ones and keeps the result in
 * shared static lists that the rest of the app reads. refreshSongLists is the main path:
 * loadOpMode picks the outline mode, queryMediaCursor and readSongs produce allSongs, and then
 * albums, folders or a flat list are built into rootEntries, childEntries and visibleSongs. While
 * it reads, readSongs rebuilds rootDirectories through readFromFile, and applyDirectoryAlias and
 * getSelectedMasterParent later use that map to move up and down the folder tree. selectedMaster
 * is loaded from SharedPreferences on first use and written back by saveSelectedMaster. When
 * nothing is found, showDiagnostics posts an HTML report to the UI thread, and
 * showMissingFilesWarning does the same for entries whose files are gone.
 */
package unnamed;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Holds only static state and static methods, so every screen shares the same lists, and the
 * synchronized methods share the class lock.
 */
public abstract class SongLoader {

    /// Entries from root folder or album
    public static final ArrayList rootEntries = new ArrayList<CollectionItem>();

    /// Entries under root folder
    public static final ArrayList childEntries = new ArrayList<CollectionItem>();

    /// Entries on song screen
    public static final ArrayList visibleSongs = new ArrayList<Song>();

    /// Search and sort result
    public static ArrayList allSongs = new ArrayList<Song>();

    /** Root directory per first path segment, e.g.
     *  /storage/emulated/0/Music/
     */
    public static final LinkedHashMap rootDirectories = new LinkedHashMap<String, String>();

    /**
     * Cache key of the last fresh read. It starts as "", which never equals a built key because
     * built keys begin with " search=", so the first refresh always queries.
     */
    public static String lastSortKey = "";

    /**
     * Stays null until loadOpMode reads it from preferences, and after that it is never read again
     * from preferences.
     */
    public static OutlineMode opMode;
    /**
     * The selected album or folder. In album mode its albumId chooses the visible songs, and in
     * folder mode its folder is the current position in the tree.
     */
    public static CollectionItem selectedMaster = null;

    /**
     * Marks the parent of a top-level folder. pathDepth returns -1 for it, and refreshSongLists
     * treats it as having no usable folder.
     */
    private static final String PARENT_RELATIVE_FOLDER = "*there is no parent root*";

    /**
     * The synchronized modifier covers only starting the thread. The worker then takes the class
     * lock again inside refreshSongLists, so refreshes from several threads still run one at a
     * time.
     */
    public static synchronized void refreshSongListsInThread(final AppCompatActivity mainHostActivity, final OneDrcFolder oneDrcFolder, final StringBuffer stringBuffer, final CallBack callBack) {
        ProgressListener2 progressListener2_Songloader2thread = ProgressListener2.show(mainHostActivity, null, "refreshSongListsInAThread");
        (new Thread(() -> {
            // Passes a null search, so the cache key has an empty search part and a later
            // unchanged call reuses allSongs.
            refreshSongLists(mainHostActivity, null, oneDrcFolder, progressListener2_Songloader2thread, stringBuffer);
            // Runs on the worker after the refresh returns, so the callback only fires once the
            // lists are filled.
            dismissLoading(callBack, mainHostActivity, progressListener2_Songloader2thread);
        }, "songlist Thread")).start();
    } // void refreshSongListsInThread


    /**
     * The order of these columns is fixed: readSongs reads them by index 0 to 10 straight into the
     * Song constructor, so adding or moving a column shifts every field.
     */
    public static final String[] songProjection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST
    }; // final String[] songProjection


    /**
     * Only fills selectedMaster when it is null, so a selection set in memory always wins over the
     * stored one. With no stored values it yields album id -1 and a null folder, which callers
     * take as "nothing selected".
     */
    public static void loadSelectedMaster(AppCompatActivity hostActivity) {
        if (selectedMaster == null) {
            SharedPreferences config;
            config = hostActivity.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
            long albumId = config.getLong("key_selected_master_albumId", -1L);
            String folder = config.getString("key_selected_master_folder", null);
            selectedMaster = new CollectionItem(-1, albumId, null, null, folder, true);
        } // if (selectedMaster == null) {
    } // public void loadSelectedMaster(AppCompatActivity hostActivity)


    /** Reads the songs from the content manager and fills the lists for the current outline mode.
     */
    public static synchronized void refreshSongLists(AppCompatActivity hostActivity, final String searchStringOrNull, OneDrcFolder oneDrcFolderOrNull, ProgressListener2 progressListener2, StringBuffer stringBuffer)
    {
        // Any exception is logged with the mode and search. The lists may then be left partly
        // rebuilt, because each branch clears them before filling.
        try
        {
            // Must come first: the sort name and every branch below depend on opMode not being
            // null.
            loadOpMode(hostActivity);
            // Only filled on a fresh read, so reusing cached data never shows the missing-file
            // warning again.
            ArrayList<Song> missingFiles = new ArrayList();
            String searchStrOrEmpty = searchStringOrNull == null ? "" : searchStringOrNull;
            // Folder modes need songs ordered by path so that folders group together, while every
            // other mode keeps the MediaStore title order.
            String sortName = (opMode != OutlineMode.OM_FOLDER && opMode != OutlineMode.OM_DETAIL_ONLY_FOLDER) ? "SORT_DEFAULT" : "SORT_BY_FOLDER";
            // For example, a search for "love" in folder mode gives " search=love
            // sort=SORT_BY_FOLDER".
            String sortKey = " search=" + searchStrOrEmpty + " sort=" + sortName;

            // When the search and sort are unchanged, allSongs is reused without querying, so new
            // files only appear after the key changes.
            if (allSongs != null && sortKey.equals(lastSortKey)) // Use existing data
            {
                if (hostActivity != null && progressListener2 != null) progressListener2.update(90, "Skip reading, use existing data", false, true, true);
            } // if (allSongs != null && sortKey.equals(lastSortKey)) // Use existing data
            else
            {
                // The key is recorded before reading, so it stays set even if the query below
                // yields nothing.
                lastSortKey = sortKey;
                scanMedia(hostActivity);
                // With a search, the selection becomes TITLE LIKE ? bound to "%love%", a substring
                // match. An empty search adds no clause.
                Cursor cursor = queryMediaCursor(hostActivity, searchStrOrEmpty.isEmpty() ? null : MediaStore.Audio.Media.TITLE + " LIKE ?", searchStrOrEmpty.isEmpty() ? null : new String[] { "%" + searchStringOrNull + "%" });

                // Also rebuilds rootDirectories from the songs read.
                allSongs = SongLoader.readSongs(hostActivity, cursor, missingFiles, progressListener2, stringBuffer, "refreshSongLists");

                // Reports why the MediaStore gave nothing: permissions, volume counts and any
                // system message.
                if (allSongs.isEmpty()) SongLoader.showDiagnostics(hostActivity);

                if ("SORT_BY_FOLDER".equals(sortName)) allSongs.sort(new SongSorterByFullfilename(18));
            } // else
            // Read on every call, cached or not, so toggling the hidden setting takes effect
            // without a new query.
            SharedPreferences config = hostActivity.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);

            boolean cvplayer_show_hidden_also = config.getBoolean("cvplayer_show_hidden_also", false);

            final ArrayList allRowsT2 = new ArrayList<Song>();

            // Hidden songs are those that readSongs matched against the ban list. allSongs keeps
            // them, and only this filtered copy drops them.
            if (cvplayer_show_hidden_also) allRowsT2.addAll(allSongs);
            else for (Object obj : allSongs) if (!((Song) obj).hidden) allRowsT2.add(obj);


            // Test sounds are added only when a folder object is passed. The refresh started by
            // refreshSongListsInThread always passes one.
            if (oneDrcFolderOrNull != null) // Add test sounds
            {
                ArrayList testSounds = createTestSounds(hostActivity);
                // Registers the test sound's directory in rootDirectories so that folder mode can
                // navigate to it.
                for (Object obj : testSounds) readFromFile(hostActivity, ((Song) obj).path);
                // Inserted at index 0 so the test sounds come before every real song.
                allRowsT2.addAll(0, testSounds);
            } // if (oneDrcFolderOrNull != null)

            // Album mode: one root entry per distinct artist and album pair, and the songs of the
            // selected album.
            if (opMode == OutlineMode.OM_ALBUM || opMode == OutlineMode.OM_DETAIL_ONLY_ALBUM)
            {
                childEntries.clear();
                rootEntries.clear();
                // Each song is compared with every entry already added, so this costs songs times
                // albums. First-seen order is kept, and that follows the title order of allRowsT2.
                next_song_filter: for (Object obj : allRowsT2)
                {
                    Song song = (Song) obj;
                    for (Object objT : rootEntries)
                        if ( ((CollectionItem) objT).artistId == song.artistId &&
                             ((CollectionItem) objT).albumId == song.albumId)
                            {
                                // This pair already has an entry, so the labelled continue skips
                                // to the next song instead of adding a duplicate.
                                continue next_song_filter;
                            } // for (Object objT : rootEntries) if (equals)
                    // The folder of the album item is the parent of the first song seen for that
                    // pair.
                    rootEntries.add(new CollectionItem(song.artistId, song.albumId, song.artist, song.album, FileUtils.parentPath(song.path), false));
                } // for (Object obj : allRowsT2)

                visibleSongs.clear();
                // With no selected master, or one whose album id is -1, visibleSongs stays empty
                // and only the album list is shown.
                if (selectedMaster != null && selectedMaster.albumId != -1)
                {
                    loadSelectedMaster(hostActivity);
                    long albumIdLookedUp = -1;
                    if (selectedMaster != null) albumIdLookedUp = selectedMaster.albumId;
                    else if (!rootEntries.isEmpty()) albumIdLookedUp = ((CollectionItem) rootEntries.get(0)).albumId;
                    // Songs are matched by album id alone, so two artists sharing an album id
                    // would both appear.
                    for (Object obj : allRowsT2) if (((Song) obj).albumId == albumIdLookedUp) visibleSongs.add((Song) obj);
                } // if (selectedMaster != null && selectedMaster.albumId != -1)

            } // Loop albums

            else if (opMode == OutlineMode.OM_FOLDER || opMode == OutlineMode.OM_DETAIL_ONLY_FOLDER)
            {
                childEntries.clear();
                rootEntries.clear();
                // Guarantees selectedMaster is not null before its folder is read just below.
                loadSelectedMaster(hostActivity);
                visibleSongs.clear();
                LinkedHashMap<String, String> rootFolderMap = new LinkedHashMap();
                LinkedHashMap<String, String> childFolderMap = new LinkedHashMap();
                String lastCheckedParentFolder = selectedMaster.folder;

                // With no stored folder, it falls back to the folder of the first song, or to the
                // separator when there are no songs.
                if (lastCheckedParentFolder == null) lastCheckedParentFolder = (allRowsT2.isEmpty()) ? FileUtils.separator : FileUtils.parentPath(((Song) allRowsT2.get(0)).path);

                // The fallback is kept only in memory; saveSelectedMaster is the call that
                // persists it.
                selectedMaster.folder = lastCheckedParentFolder;


                // Covers the parent marker, the bare separator (shorter than 2 characters) and
                // relative paths. In these cases the view goes to the top level and no songs are
                // shown.
                if (selectedMaster.folder == null || PARENT_RELATIVE_FOLDER.equals(selectedMaster.folder) || selectedMaster.folder.length() < 2 || !selectedMaster.folder.startsWith(FileUtils.separator) )
                {
                    rootFolderMap.put(FileUtils.separator, "");
                    // At the top level, each known root directory is offered as a child folder, in
                    // the order readFromFile first saw them.
                    for (String key : (Set<String>) rootDirectories.keySet()) childFolderMap.put((String) rootDirectories.get(key), ""); // Initial content
                    selectedMaster.folder = FileUtils.separator;
                } // if (no usable selected folder)
                else
                {
                    int depthOfMasterFolder = pathDepth(applyDirectoryAlias(selectedMaster.folder, true));
                    // For a folder that is itself a root directory, the parent is the parent
                    // marker. Since its depth is 1, the sibling block below is skipped for it.
                    CollectionItem selectedMasterParent = getSelectedMasterParent();
                    lastCheckedParentFolder = selectedMasterParent.folder;

                    for (Object obj : allRowsT2)
                    {
                        Song song = (Song) obj;
                        String parentFolderAbsolute = FileUtils.parentPath(song.path);

                        // The first test only narrows the match, because equal paths always have
                        // equal depth.
                        if (
                                pathDepth(parentFolderAbsolute) == pathDepth(selectedMaster.folder)
                                && parentFolderAbsolute.equals(selectedMaster.folder))
                        { // Song is directly on selected folder:
                            visibleSongs.add(song);
                        } // (Song is directly on selected folder)
                        else
                            if (
                                pathDepth(parentFolderAbsolute) > pathDepth(selectedMaster.folder)
                                && (parentFolderAbsolute.startsWith(selectedMaster.folder))
                            )
                            { // Song is in child folder: keep only the name of the first child folder
                                // Cuts the selected folder off the front. For example, folder
                                // "/a/b" and song folder "/a/b/c/d" leave "/c/d", and the next two
                                // steps reduce this to "c".
                                String lasti = parentFolderAbsolute.substring(selectedMaster.folder.replace(PARENT_RELATIVE_FOLDER, "").length());

                                if (lasti.startsWith(FileUtils.separator)) lasti = lasti.substring(1);

                                if (lasti.indexOf(FileUtils.separator) != -1) lasti = lasti.substring(0, lasti.indexOf(FileUtils.separator));
                                // Builds "/a/b/c" from that example, adding a separator only when
                                // the folder lacks a trailing one. The map keeps each child once,
                                // in first-seen order.
                                childFolderMap.put(selectedMaster.folder + ((selectedMaster.folder.endsWith(FileUtils.separator)) ? "" : FileUtils.separator ) + lasti, "");

                            } // if (song is in child folder)
                        // Collects the siblings of the selected folder (the folders under its
                        // parent) for the root list. This only applies when the selected folder is
                        // at least two levels below its root directory.
                        if (pathDepth(parentFolderAbsolute) >= pathDepth(selectedMaster.folder)
                                && depthOfMasterFolder >= 2 && parentFolderAbsolute.startsWith(lastCheckedParentFolder) )
                        {
                            String prefixLast = selectedMasterParent.folder + ((selectedMasterParent.folder.endsWith(FileUtils.separator)) ? "" : FileUtils.separator );
                            // Removes the parent prefix. For example, parent "/a/b" and song
                            // folder "/a/b/c/d" leave "c/d", and the next step keeps "c".
                            String lasti2 = parentFolderAbsolute.replace(prefixLast, "");
                            if (lasti2.indexOf(FileUtils.separator) != -1) lasti2 = lasti2.substring(0, lasti2.indexOf(FileUtils.separator));
                            // Always joins with a separator, so for the example this gives
                            // "/a/b/c". The selected folder therefore appears among its own
                            // siblings.
                            rootFolderMap.put(selectedMasterParent.folder + FileUtils.separator + lasti2, "");
                        } // if (depth>=depth)
                    } // for (Object obj : allRowsT2)
                    // A folder directly at a root directory has no parent folder to list, so the
                    // root list shows all root directories instead.
                    if (depthOfMasterFolder == 1)
                    {
                        for (String key : (Set<String>) rootDirectories.keySet()) rootFolderMap.put((String) rootDirectories.get(key), ""); // Return from child to root: initial content
                    } // if (depthOfMasterFolder == 1)
                } // else
                // Only the entry equal to the selected folder gets the true flag.
                for (String key : rootFolderMap.keySet()) rootEntries.add(new CollectionItem(-1, -1, null, null, key, key.equals(selectedMaster.folder)));
                for (String key : childFolderMap.keySet()) childEntries.add(new CollectionItem(-1, -1, null, null, key, false));
            } // folder loop
            else if (opMode == OutlineMode.OM_DETAIL_ONLY_ALL) {
                // Flat mode: no folder or album lists, and every song that passed the hidden
                // filter is shown. Any other mode leaves all three lists as they were.
                childEntries.clear();
                rootEntries.clear();
                visibleSongs.clear();
                visibleSongs.addAll(allRowsT2);
            } // detail_only
            // Returns at once when the list is empty, which is always the case after a cached
            // read.
            showMissingFilesWarning(hostActivity, missingFiles);
        }
        catch (Exception exception) { FileUtils.logError(hostActivity, "SongLoader", "43879 opMode=" + opMode + " _searchStringOrNull=" + searchStringOrNull, exception); }
    } // public static void refreshSongLists()


    /** Number of path segments; -1 for an empty path or the parent root, 0 for the separator itself.
     */
    public static int pathDepth(String path) {
        // Examples: "/" gives 0, "/a" gives 1, and "/storage/emulated/0/" gives 3, because the
        // trailing separator is excluded from the count.
        if (path == null || path.isEmpty()) return(-1);
        if (PARENT_RELATIVE_FOLDER.equals(path)) return(-1);
        if (FileUtils.separator.equals(path)) return(0);
        // The leading separator is dropped, so depth counts segments: it starts at 1 and adds 1
        // for each inner separator.
        if (path.startsWith(FileUtils.separator)) path = path.substring(1);
        int depth = 1;

        for (int i=0; i < path.length() - (path.endsWith(FileUtils.separator) ? 1 : 0); i++) {
            if (path.charAt(i) == FileUtils.separator.charAt(0)) depth += 1;
        } // for
        return (depth);
    } // private int pathDepth(String path)


    /**
     * The first call reads the stored value and matches it against each mode's value string. An
     * unknown string falls back to the flat mode, and later preference changes are ignored while
     * opMode is set.
     */
    public static OutlineMode loadOpMode(Context context) {
        if (opMode == null)
        {
            String defaultValues = "detail_only_all";
            String value = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE).getString("key_vc_opmode", defaultValues);

            OutlineMode pendingOpMode = null;
            for (OutlineMode omode: OutlineMode.values()) {
                if (omode.value.equals(value)) { pendingOpMode = omode; break; } // for
            } // for
            opMode = (pendingOpMode != null ) ? pendingOpMode : OutlineMode.OM_DETAIL_ONLY_ALL;
        } // if
        return opMode;
    } // opMode


    /**
     * The selection always keeps only music entries with a non-empty title. Extra clauses are
     * joined with AND and their ? placeholders are bound from the array, and results are sorted by
     * the title key.
     */
    public static Cursor queryMediaCursor(Context context, String stringQueryQC, String[] arrayQuestionmarks)
    {
        Cursor cursor = null;
        String musicQuery = "is_music=1" + " AND " + MediaStore.Audio.Media.TITLE + " != ''";
        musicQuery += (stringQueryQC == null || stringQueryQC.trim().equals("")) ? "" : " AND " + stringQueryQC;
        String sort = MediaStore.Audio.Media.TITLE_KEY;
        String separator = FileUtils.separator;

        try { // java.lang.SecurityException
            Uri uri;

            // From Android 10 on, the URI is built for the external volume name; older releases
            // use the fixed external URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);

            else uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // Returns null when permission is missing, and readSongs treats a null cursor as an
            // empty list.
            cursor = context.getContentResolver().query(uri, SongLoader.songProjection, musicQuery, arrayQuestionmarks, sort);
        } // try
        catch (SecurityException securityException) { return(null); }
        return(cursor);
    } // public Cursor queryMediaCursor


    /**
     * Looks up MediaStore rows by exact file path, for example three paths give "_data IN
     * (?,?,?)". An empty array returns an empty list without querying.
     */
    public static synchronized ArrayList getSongsByPaths(Context context, String[] pathArray) {
        if (pathArray.length == 0) return(new ArrayList<Song>());

        String inFilter = MediaStore.Audio.Media.DATA + " IN (";

        for (int i = 0; i < pathArray.length; i++)  inFilter += "?,";

        // Drops the trailing comma left by the loop before closing the parenthesis.
        inFilter = inFilter.substring(0, inFilter.length() - 1) + ")";

        // readSongs clears and rebuilds rootDirectories from only the matched songs, so the full
        // map is copied here and restored afterwards to keep folder navigation intact.
        LinkedHashMap savedRootDirectories = new LinkedHashMap<String, String>(rootDirectories);
        ArrayList songs = readSongs(context, queryMediaCursor(context, inFilter, pathArray), null, null, new StringBuffer(), "getSongsWithDATA(" + String.join(", ", pathArray) + ", " + inFilter + ")");
        rootDirectories.clear();
        rootDirectories.putAll(savedRootDirectories);
        return songs;
    } // public synchronized ArrayList getSongsByPaths(String[] query)


    /**
     * Hands an empty path array to the scanner with a listener; the call does not wait for the
     * listener.
     */
    public static void scanMedia(AppCompatActivity uiActivity) {
        String[] emptyStringArray = {};

        MediaScannerConnection.scanFile(uiActivity, emptyStringArray, null, new MediaScanListener());

    } // public void scanMedia()


    /**
     * Turns cursor rows into Song objects. It skips rows whose path contains a listed part, rows
     * shorter than 8000 ms, and rows whose file is missing; missing ones go to the caller's list
     * when one is given. Every row is traced into _OUTDebug.
     */
    public static ArrayList readSongs(Context mainStaticActivity, Cursor cursor, ArrayList<Song> moreMissingFiles, ProgressListener2 progressListener2, StringBuffer _OUTDebug, String callerName) {
        ArrayList result = new ArrayList();
        try
        {
            String[] badPaths = {"/new_match_", "/inverse_fir", "logsweeps/", "/impulse_response.wav", "/mic.wav", "/convolved with ", OneDrcFolder.FOLDER_PATH_PART};
            // Every read rebuilds the root directories from only the songs it sees.
            // getSongsByPaths restores the previous map afterwards.
            rootDirectories.clear();
            // An empty or null cursor leaves the result empty and notes the reason in the debug
            // buffer.
            if (cursor == null || ! cursor.moveToFirst())
            { // List will be empty
                _OUTDebug.append( "Error: " + ((cursor == null) ? "cursor == null" : "!cursor.moveToFirst()") );
                if (mainStaticActivity instanceof AppCompatActivity && progressListener2 != null) progressListener2.update(90, "Skip reading, use existing data", false, false, true);
            } // if (!cursor.moveToFirst())
            else
            {
                // Songs whose id and non-empty path both match a ban entry are kept but marked
                // hidden. They are not dropped.
                ArrayList<Song> bans = BlacklistDatabase.getInstance(mainStaticActivity).loadEntries(mainStaticActivity);
                int total = cursor.getCount();

                // The condition increments before the body, so outCounter is 1 on the first row.
                // The loop ends only through the moveToNext check at the bottom.
                for (int outCounter = 0 ; outCounter++ >= 0; ) // Endless or read all
                {
                    // Reports progress about ten times. For example, with 250 rows it reports
                    // every 25 rows, and row 25 shows 90*25/250 = 9 percent. The max(1, ...)
                    // guards against total being 0 or under 10.
                    if (outCounter % Math.max(1, (total / 10)) == 0)
                    {
                        int percent = 90 * outCounter / Math.max(1, total);
                        String text = " Found " + outCounter + " songs";
                        if (mainStaticActivity instanceof AppCompatActivity && progressListener2 != null) progressListener2.update(percent, text, false, false, true);
                    } // if (outCounter % Math.max(1, (total / 10)) == 0)
                    _OUTDebug.append("\n" + outCounter + ")" );
                    Song s = new Song(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getLong(4), cursor.getString(5), cursor.getLong(6), cursor.getLong(7), cursor.getString(8), cursor.getLong(9), cursor.getString(10));
                    _OUTDebug.append(" " + s.id);

                    boolean blacklistOk = true;
                    for (String badPath : badPaths)
                        if (s.path != null && s.path.indexOf(badPath) > 0) { _OUTDebug.append("#blk:" + badPath + " "); blacklistOk = false; break; }

                    if (blacklistOk)
                    {
                        if (s.duration < 8000) _OUTDebug.append("#d:" + s.duration + " ");
                        else if (new File(s.path).exists())
                        {
                            // Adds the song's root directory to rootDirectories, which was cleared
                            // above.
                            readFromFile(mainStaticActivity, s.path);
                            s.hidden = false;
                            for (Song ban : bans) if (ban.id == s.id && ban.path != null && !ban.path.isEmpty() && ban.path.equals(s.path)) { s.hidden = true; break; }
                            result.add(s);
                            _OUTDebug.append(" OK ");
                        } // if file exists
                        else { if (moreMissingFiles != null) moreMissingFiles.add(s); _OUTDebug.append("!f "); }
                    } // if (blacklistOk)

                    // Advances to the next row, and stops when the cursor has no further row.
                    if (!cursor.moveToNext()) break;
                } // for songs
            } // else if cursor.moveToFirst()
            // The cursor is closed here on the normal path and in the catch on failure. Songs read
            // before an exception are still returned.
            if (cursor != null) cursor.close();
        }
        catch (Exception exception)
        {
            FileUtils.logError(mainStaticActivity, "SongLoader", "36775 getSongs(" + callerName + ") _OUTDebug=" + _OUTDebug, exception);
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return(result);
    } // readSongs



    /**
     * Posts the callback with code 13 to the UI thread under the LoadLock class lock, then sets
     * progress to 100 with "DISMISS". Any exception, such as a null activity, is ignored.
     */
    public static void dismissLoading(CallBack callBack, AppCompatActivity hostActivity, ProgressListener2 progressListener2) {
        try {
            synchronized (LoadLock.class) {

                hostActivity.runOnUiThread(new TypedRunnable(callBack, 13, progressListener2)); // Dismiss

                progressListener2.update(100, "DISMISS", false, false, false);
            } // sync
        } catch (Exception unused) {
        } // catch
    } // public void dismissLoading()


    /** Replaces a known root directory by its alias "/name*" (toAlias) or an alias by its root directory.
     */
    public static String applyDirectoryAlias(String path, boolean toAlias) {
        LinkedHashMap directories = rootDirectories;
        for (String key : (Set<String>) directories.keySet()) {
            String directory = (String) directories.get(key);
            if (toAlias) {
                if (path.startsWith(directory)) {
                    return path.replace(directory, FileUtils.separator + key + "*");
                }
                continue;
            }
            String alias = FileUtils.separator + key + "*";
            if (path.startsWith(alias)) {
                path = path.replace(alias, directory);
                break;
            }
        } // for
        return path;
    } // public String applyDirectoryAlias(String path, boolean toAlias)


    /**
     * Finds the folder one level up from the selected folder. A folder whose alias has no inner
     * separator, such as "/storage*", gets the parent marker. Returns null and logs when there is
     * no selected folder.
     */
    public static CollectionItem getSelectedMasterParent(){
        String pendingParent;
        if (selectedMaster != null && selectedMaster.folder != null) {

            String key = applyDirectoryAlias(selectedMaster.folder, true);

            // Skips the leading separator, so only a separator after the first segment counts.
            if (key.substring(1).indexOf(FileUtils.separator) == -1) pendingParent = PARENT_RELATIVE_FOLDER;

            else pendingParent = FileUtils.parentPath(selectedMaster.folder);
            // Turns an aliased parent back into a real path. The marker and plain paths pass
            // through unchanged.
            pendingParent = applyDirectoryAlias(pendingParent, false);
        } // if
        else {
            FileUtils.logErrorLimited(null, "SongLoader", "37477 selectedMaster=" + selectedMaster, null, "selectedMasterParent", 3);
            pendingParent = null;
        } // else
        return (pendingParent == null) ? null : new CollectionItem(-1, -1, null, null, pendingParent, true);
    } // public CollectionItem getSelectedMasterParent()


    /**
     * Always replaces the in-memory selection, but stores it only when it is not null. Clearing it
     * therefore leaves the old values in preferences for loadSelectedMaster to read later.
     */
    public static void saveSelectedMaster(CollectionItem pendingSelectedMaster, Context context){
        selectedMaster = pendingSelectedMaster;
        if (selectedMaster != null) {
            SharedPreferences config = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = config.edit();

            editor.putLong("key_selected_master_albumId", selectedMaster.albumId);
            editor.putString("key_selected_master_folder", selectedMaster.folder);
            // Writes in the background without waiting for the result.
            editor.apply();

        } // if
    } // public void saveSelectedMaster(CollectionItem pendingSelectedMaster, Context context)


    /**
     * Builds an HTML page from a fixed remedy text, a hint about private folders from Android 10
     * on, a media permission check from Android 13 on, and entry counts from several MediaStore
     * queries. The page is posted to the UI thread with code 12.
     */
    public static void showDiagnostics(AppCompatActivity mainHostActivity)
    {
        final String csn = "<br/><b>", cfn = "</b> <br/>";
        final String musicQuery = "is_music=1" + " AND " + MediaStore.Audio.Media.TITLE + " != ''";
        final String sort = MediaStore.Audio.Media.TITLE_KEY;
        final String reason = AudioUtil2.pickLocalized("<b>Remedy:" + cfn + "-Device setup, Apps, Tonewerk Music Player with Convolver, Permissions, \"Music and audio\".<br/>" +
                                                        "-Go to \"Play Music\" App, Choose Account<br/>-Cold boot android device"
                                                , "<b>Abhilfe:" + cfn + "-Setup des Ger\u00e4tes, Apps, Tonewerk Music Player with Convolver, Permissions, \"Music and audio\" <br/>" +
                                                        "-App \"Play Music\" \u00f6ffnen, Choose Account<br/>-Cold boot (\"kompletter\" Neustart)");


        // Empty before Android 10, so the hint appears only where the hint text applies.
        final String private_folder_hint = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) ? "" : "<br/>" + csn + AudioUtil2.pickLocalized("Hint:" + cfn + " Due to new Google policies, files in private folders are not visible to the app. Move the songs to the MUSIC folder if necessary."
                , "Hinweis:" + cfn + " Wegen neuer Google Richtlinien sind Dateien in privaten Ordnern f\u00fcr die App nicht sichtbar. Verschieben Sie die Songs ggf. in den Ordner MUSIC.");

        final String diagnostics = AudioUtil2.pickLocalized("<br/>" + csn + "Diagnostics:</b> ", "<br/>" + csn + "Diagnose:</b> ");
        StringBuilder x = new StringBuilder(diagnostics);
        final ArrayList<Cursor> openedCursors = new ArrayList<>();

        try
        {
            final boolean androidApiLevel13orLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

            if (androidApiLevel13orLater)
            {
                final boolean ok = ContextCompat.checkSelfPermission(mainHostActivity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                String s = ok ? "OK" : AudioUtil2.pickLocalized("FAILED", "FEHLT");
                x.append("<br/>" + AudioUtil2.pickLocalized("- Android version is 13 or later. Permission to read media: ", "- Android Version ist 13 oder sp\u00e4ter. Erlaubnis Medien zu lesen: ") + s + "\n");
            }
            else x.append("<br/>" + AudioUtil2.pickLocalized("- Android version is before 13: permission to read media not required\n", "- Android Version ist vor 13: Erlaubnis Medien zu lesen nicht erforlich\n"));

            // The first queries fetch only the id column, so a count can succeed even when the
            // full column set would fail.
            final String[] projection = {MediaStore.Audio.Media._ID};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                Uri uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                // Each cursor goes through keepOpened so that the finally block can close it if a
                // later query or count throws.
                Cursor cursorAll = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, projection, null, null, sort));
                Cursor cursorAllSongs = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, projection, musicQuery, null, sort));
                String s = androidApiLevel13orLater ? "" : "<br/>" + AudioUtil2.pickLocalized("- Android version is 10 or later.", "- Android Version ist 10 oder sp\u00e4ter. ");
                x.append(s);
                x.append("<br/>" + AudioUtil2.pickLocalized("VOLUME_EXTERNAL Media (ringtones etc.): " + cursorAll.getCount() + " Thereof Music: " + cursorAllSongs.getCount(), "VOLUME_EXTERNAL Medien (Klingelt\u00f6ne usw.): " + cursorAll.getCount() + " Davon Musik: " + cursorAllSongs.getCount()) + "\n");
                Uri uriEXTERNAL_CONTENT_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Cursor cursorAllEXTERNAL_CONTENT_URI = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uriEXTERNAL_CONTENT_URI, projection, null, null, sort));
                Cursor cursorAllSongsEXTERNAL_CONTENT_URI = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uriEXTERNAL_CONTENT_URI, projection, musicQuery, null, sort));
                x.append("<br/>" + AudioUtil2.pickLocalized("EXTERNAL_CONTENT_URI Media (ringtones etc.): " + cursorAllEXTERNAL_CONTENT_URI.getCount() + " Thereof Music: " + cursorAllSongsEXTERNAL_CONTENT_URI.getCount(), "EXTERNAL_CONTENT_URI Medien (Klingelt\u00f6ne usw.): " + cursorAllEXTERNAL_CONTENT_URI.getCount() + " Davon Musik: " + cursorAllSongsEXTERNAL_CONTENT_URI.getCount()) + "\n");

                // Repeats the counts with the full song column set only when the id-only queries
                // found entries. This shows whether the column list itself changes the result.
                if (cursorAll.getCount() + cursorAllSongs.getCount() != 0)
                {
                    Cursor cursorAllXX = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, songProjection, null, null, sort));
                    Cursor cursorAllSongsXX = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, songProjection, musicQuery, null, sort));
                    x.append("<br/>" + AudioUtil2.pickLocalized("VOLUME_EXTERNAL BASE_PROJECTION Media (ringtones etc.): " + cursorAllXX.getCount() + " Thereof Music: " + cursorAllSongsXX.getCount(), "VOLUME_EXTERNAL BASE_PROJECTION Medien (Klingelt\u00f6ne usw.): " + cursorAllXX.getCount() + " Davon Musik: " + cursorAllSongsXX.getCount()) + "\n");
                    cursorAllXX.close();
                    cursorAllSongsXX.close();
                } // if (cursorAll.getCount() + cursorAllSongs.getCount() != 0)

                // The same check for the fixed external URI, which is also queried from Android 10
                // on so that the two sources can be compared.
                if (cursorAllEXTERNAL_CONTENT_URI.getCount() + cursorAllSongsEXTERNAL_CONTENT_URI.getCount() != 0)
                {
                    Cursor cursorAllXX = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uriEXTERNAL_CONTENT_URI, songProjection, null, null, sort));
                    Cursor cursorAllSongsXX = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uriEXTERNAL_CONTENT_URI, songProjection, musicQuery, null, sort));
                    x.append("<br/>" + AudioUtil2.pickLocalized("EXTERNAL_CONTENT_URI BASE_PROJECTION Media (ringtones etc.): " + cursorAllXX.getCount() + " Thereof Music: " + cursorAllSongsXX.getCount(), "EXTERNAL_CONTENT_URI BASE_PROJECTION Medien (Klingelt\u00f6ne usw.): " + cursorAllXX.getCount() + " Davon Musik: " + cursorAllSongsXX.getCount()) + "\n");
                    cursorAllXX.close();
                    cursorAllSongsXX.close();
                } // if (cursorAllEXTERNAL_CONTENT_URI.getCount() + cursorAllSongsEXTERNAL_CONTENT_URI.getCount() != 0)

                cursorAll.close();
                cursorAllSongs.close();
                cursorAllEXTERNAL_CONTENT_URI.close();
                cursorAllSongsEXTERNAL_CONTENT_URI.close();
            } // if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            else {  // before API level 29 (10)
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Cursor cursorAll = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, projection, null, null, sort));
                Cursor cursorAllSongs = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, projection, musicQuery, null, sort));
                x.append("<br/>" + AudioUtil2.pickLocalized("- Android version is is before 10.", "- Android Version ist vor 10. "));
                x.append("<br/>" + AudioUtil2.pickLocalized("- Media (ringtones etc.): " + cursorAll.getCount() + " Thereof Music: " + cursorAllSongs.getCount(), "- Medien (Klingelt\u00f6ne usw.): " + cursorAll.getCount() + " Davon Musik: " + cursorAllSongs.getCount()) + "\n");
                if (cursorAll.getCount() + cursorAllSongs.getCount() != 0)
                {
                    Cursor cursorAllXX = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, songProjection, null, null, sort));
                    Cursor cursorAllSongsXX = keepOpened(openedCursors, mainHostActivity.getContentResolver().query(uri, songProjection, musicQuery, null, sort));
                    x.append("<br/>" + AudioUtil2.pickLocalized("- BASE_PROJECTION Media (ringtones etc.): " + cursorAllXX.getCount() + " Thereof Music: " + cursorAllSongsXX.getCount(), "- BASE_PROJECTION Medien (Klingelt\u00f6ne usw.): " + cursorAllXX.getCount() + " Davon Musik: " + cursorAllSongsXX.getCount()) + "\n");
                    cursorAllXX.close();
                    cursorAllSongsXX.close();
                } // if (cursorAll.getCount() + cursorAllSongs.getCount() != 0)
                cursorAll.close();
                cursorAllSongs.close();
            } // before API level 29 (10)
        }
        catch (Exception exception1)
        {
            // The exception message is shown to the user as part of the report, as well as being
            // logged.
            x.append("<br/>" + AudioUtil2.pickLocalized("- System message: ", "- Systemmeldung: ") + exception1.getMessage());
            FileUtils.logError(mainHostActivity, "SongLoader", "38953 Das IST schon fuer eine Fehlermeldung an den User. Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT, exception1);
        }
        finally
        {
            // Closes only cursors still open after an exception; those already closed above are
            // skipped.
            for (Cursor openedCursor : openedCursors) if (!openedCursor.isClosed()) openedCursor.close();
        }
        final StringBuilder html = new StringBuilder("<!doctype html>\n" +
                "<html lang=\"de\">\n" +
                "    <body>").append(reason + private_folder_hint + x.toString()).append("</body></html>");
        mainHostActivity.runOnUiThread(new TypedRunnable(mainHostActivity, 12, html));
    } // public void showDiagnostics(AppCompatActivity mainHostActivity)


    /**
     * Records a cursor that is not null for later cleanup and returns it unchanged, so it can wrap
     * a query inline.
     */
    private static Cursor keepOpened(ArrayList<Cursor> openedCursors, Cursor cursor)
    {
        if (cursor != null) openedCursors.add(cursor);
        return cursor;
    } // private static Cursor keepOpened(ArrayList<Cursor> openedCursors, Cursor cursor)


    /**
     * Tells the user that MediaStore lists files that do not exist. It names at most five titles
     * and only the first path, for example 7 entries give five titles followed by "...". Nothing
     * is shown for an empty list.
     */
    public static void showMissingFilesWarning(AppCompatActivity _mainHostActivity, ArrayList<Song> _delayingSongs)
    {
        if (_delayingSongs.isEmpty()) return;

        String titles = "";

        if (_delayingSongs.size() > 1)
        {
            for (int i = 0; i < _delayingSongs.size(); i++)
            {
                // Stops after five titles to keep the dialog short.
                if (i == 5)
                {
                    titles += "... ";
                    break;
                }
                titles += _delayingSongs.get(i).title + " ";
            }

            titles = AudioUtil2.pickLocalized(
                    "The Content Manager of the device has  " + _delayingSongs.size() + " entries \"" + titles + "\" with associated file \n\n" + _delayingSongs.get(0).path + "\n...\n\n But this file does not exist."
                    , "Der Content Manager des Ger\u00e4tes hat  " + _delayingSongs.size() + " Eintr\u00e4ge \"" + titles + "\" mit zugeh\u00f6riger Datei \n\n" + _delayingSongs.get(0).path + "\n...\n\n Diese Datei existiert aber nicht.");
        } // if (_delayingSongs.size() > 1)
        else
        {
            titles = AudioUtil2.pickLocalized(
                    "The Content Manager of the device has an entry \"" + _delayingSongs.get(0).title + "\" with associated file \n\n" + _delayingSongs.get(0).path + "\n\n But this file does not exist."
                    , "Der Content Manager des Ger\u00e4tes hat einen Eintrag \"" + _delayingSongs.get(0).title + "\" mit zugeh\u00f6riger Datei \n\n" + _delayingSongs.get(0).path + "\n\n Diese Datei existiert aber nicht.");
        }
        final String workarounds = AudioUtil2.pickLocalized(
                "\n\nWorkaround: \n- Android Setup / Apps / Menue:Show System / Media Storage / Storage+Cache / Clear, then restart the device.\n" +
                        "- Web search \"Refresh MediaStore\" for more"
                , "\n\nAbhilfe: \n- Android Setup / Apps / Menue:Show System / Media Storage / Storage+Cache / Clear, dann Neustart des Ger\u00e4tes" +
                        "\n- Web-Suche \"Refresh MediaStore\" f\u00fcr mehr");
        // Posted to the UI thread, because refreshSongLists may run on a worker thread.
        _mainHostActivity.runOnUiThread(new TaskRunnable3(_mainHostActivity, titles, workarounds, 14));
    } // public void showMissingFilesWarning(AppCompatActivity _mainHostActivity, ArrayList<Song> _delayingSongs)


    /**
     * Records the root directory of a file path in rootDirectories under the first segment of its
     * parent path. The first path seen for a segment stores its whole parent folder; a later path
     * that does not start with it shrinks the stored root to the last separator of their shared
     * prefix.
     */
    public static void readFromFile(Context mainStaticActivity, String _x) {
        LinkedHashMap<String, String> knownRootPaths = rootDirectories;

        try
        {
            String parentDirPathToCheck = FileUtils.parentPath(_x);
            String rootDirNameToCheck = (parentDirPathToCheck.startsWith(FileUtils.separator)) ? parentDirPathToCheck.substring(1) : parentDirPathToCheck;
            // A parent with a single segment, such as "/a", has no second separator, so substring
            // throws. Only the log entry below is written, and the map is not changed.
            rootDirNameToCheck = rootDirNameToCheck.substring(0, rootDirNameToCheck.indexOf(FileUtils.separator));
            String known = knownRootPaths.get(rootDirNameToCheck);

            if (known == null) knownRootPaths.put(rootDirNameToCheck, parentDirPathToCheck);

            else if (!parentDirPathToCheck.startsWith(known))
            {
                for (int i = 0; i < Math.min(parentDirPathToCheck.length(), known.length()); i++)
                    if (parentDirPathToCheck.charAt(i) != known.charAt(i))
                    {
                        // For example, stored "/x/Music/Rock" and new "/x/Music/Roll" first differ
                        // after "/x/Music/Ro".
                        String candidateRoot = parentDirPathToCheck.substring(0, i);
                        // Cuts back to the last separator: "/x/Music/Ro" becomes "/x/Music/", and
                        // a prefix that already ends at a separator is kept.
                        candidateRoot = (candidateRoot.endsWith(FileUtils.separator) || candidateRoot.indexOf(FileUtils.separator) == -1) ? candidateRoot : candidateRoot.substring(0, candidateRoot.lastIndexOf(FileUtils.separator) + 1);
                        // Drops that trailing separator, so the example stores "/x/Music".
                        candidateRoot = parentDirPathToCheck.substring(0, candidateRoot.lastIndexOf(FileUtils.separator));
                        knownRootPaths.put(rootDirNameToCheck, candidateRoot);

                        break;

                    }
            } // else if

        } // try outer
        catch (Exception exception)
        {
            FileUtils.logError(mainStaticActivity, "SongLoader", "47689 updateHtRootDirectories(" + _x + ")", exception);
        }
    } // public void readFromFile(Context mainStaticActivity, String _x)


    /**
     * Builds the single built-in test sound. Its id is -2, its path comes from TestSound, and its
     * modified time is now in seconds.
     */
    public static ArrayList createTestSounds(AppCompatActivity hostActivity) {
        ArrayList<Song> pendingTestSounds = new ArrayList();
        String x = TestSound.getTestSoundPath(hostActivity);
        long now = (new Date().getTime()) / 1000;
        TestSound testSound0 = new TestSound(-2, "Drumbeats L, R, Both", 0, 2023, 4242L, x, now, 20240717L, "Tonewerk Test Sounds", 2024071700L, "Tonewerk.example");
        pendingTestSounds.add(testSound0);
        return pendingTestSounds;
    } // public static ArrayList createTestSounds(AppCompatActivity hostActivity)
}
