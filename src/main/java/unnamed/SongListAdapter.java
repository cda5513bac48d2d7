/*
 * Fills a RecyclerView with album or folder entries, song rows and an optional title row, reading
 * all of its data and the current mode from the static state in SongLoader. getItemCount and
 * onBindViewHolder must agree on the row layout. In mode 1 an optional title row sits above
 * rootEntries; in other modes an optional title row comes first, then root or child entries, then
 * visibleSongs. bindTrackRow, bindSongRow and bindTitleRow fill the shared QueueController views
 * and attach click handlers. Exceptions during view creation and binding are logged, not rethrown.
 */
package unnamed;
import com.calvirio.ra_meter.R;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.CVPlayerActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;

public final class SongListAdapter extends RecyclerView.Adapter<QueueController> {
	public final CVPlayerActivity activity;
	public final int mode;
	public final OneDrcFolder collection;
	public final int listMode;
	public TextView headerText;
	public long lastClickTime = 0;

    /**
     * For any state other than VISIBLE the image is hidden and nothing is loaded; otherwise it
     * shows the bitmap, or the fallback resource when the bitmap is null.
     */
    public static void showCoverImage(QueueController holder, int visibleState, Bitmap coverArt, int fallbackCoverId) {
		ImageView coverView = holder.coverImage;
		coverView.setVisibility(visibleState);
        if (visibleState != View.VISIBLE)
        	return;
        
        if (coverArt != null)
        	coverView.setImageBitmap(coverArt);
        else
        	coverView.setImageResource(fallbackCoverId);
    }

	public SongListAdapter(CVPlayerActivity activity, OneDrcFolder collection, int mode, int inWhat) {
		this.mode = mode;
		this.listMode = inWhat;
		this.activity = activity;
		this.collection = collection;
		if (PluginDataManager.adsEnabled)
			GuiUtil.showMessageBoxOnUiThread(activity, "GLO_DEBUG_VERBOSE 57564", "");
		// Mode 1 shows the missing-files warning once, at construction, with an empty list.
		if (mode == 1)
			SongLoader.showMissingFilesWarning(activity, new ArrayList<>());
	}

	@Override
	public int getItemCount() {
		// Mode 1 has one row per root entry, plus a title row in folder mode; for example, 4
		// entries in OM_FOLDER give 5 rows.
		if (mode == 1)
			return SongLoader.rootEntries.size() + (SongLoader.opMode == OutlineMode.OM_FOLDER ? 1 : 0 );
		
		// The detail-only modes show one extra title row on top
		boolean showAllSongs = SongLoader.selectedMaster == null || SongLoader.selectedMaster.albumId == -1;
		// Root entries are listed only for the all-albums view in OM_DETAIL_ONLY_ALBUM, that is,
		// when no master is selected or the master's albumId is -1.
		boolean showFolder = SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_ALBUM && showAllSongs;
		boolean showSongs  = SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_FOLDER || SongLoader.opMode == OutlineMode.OM_FOLDER;
		int countSubItems = (showFolder ? SongLoader.rootEntries.size() : 0) + (showSongs ? SongLoader.childEntries.size() : 0);
		// For example, OM_DETAIL_ONLY_FOLDER with 3 child entries and 10 songs gives 10 + 3 + 1 =
		// 14 rows.
		return SongLoader.visibleSongs.size() + countSubItems + (EnumSet.of(OutlineMode.OM_DETAIL_ONLY_ALBUM, OutlineMode.OM_DETAIL_ONLY_FOLDER).contains(SongLoader.opMode) ? 1 : 0);
	}

	@Override
	public void onBindViewHolder(QueueController holder, int position) {
		try {
			if (mode == 1) {
				// In OM_FOLDER, row 0 is the title, so entry positions shift down by one; other
				// modes map positions to entries directly.
				if (SongLoader.opMode == OutlineMode.OM_FOLDER && position == 0)
					bindTitleRow((QueueController) holder, View.GONE);
				else
					bindTrackRow((QueueController) holder, SongLoader.opMode == OutlineMode.OM_FOLDER ? position - 1 : position, (CollectionItem) SongLoader.rootEntries.get(SongLoader.opMode == OutlineMode.OM_FOLDER ? position-1 : position));
				return;
			}
			
			// Check whether all visible songs belong to the same album
	    	boolean sameAlbum = true;
	    	// With zero or one visible song the flag stays true, which hides the per-row covers.
	    	for (int i = 1; i < SongLoader.visibleSongs.size(); i++)
	    		sameAlbum &= ((Song) SongLoader.visibleSongs.get(0)).albumId == ((Song) SongLoader.visibleSongs.get(i)).albumId;
	    	
	    	boolean hasTitle = EnumSet.of(OutlineMode.OM_DETAIL_ONLY_ALBUM, OutlineMode.OM_DETAIL_ONLY_FOLDER).contains(SongLoader.opMode);
	    	boolean isFolder = SongLoader.opMode == OutlineMode.OM_FOLDER;
	    	
	    	if (hasTitle && position == 0) {
	    		// The title's cover is shown always in OM_DETAIL_ONLY_FOLDER, and in
	    		// OM_DETAIL_ONLY_ALBUM only when all songs share one album.
	    		bindTitleRow((QueueController) holder, SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_ALBUM && sameAlbum || SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_FOLDER ? View.VISIBLE : View.GONE);
	    		return;
	    	}
	    	if (hasTitle) {
	    		// In the album view, rows after the title come from rootEntries only when no
	    		// specific album is selected.
	    		if (SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_ALBUM) {
	    			if (SongLoader.selectedMaster != null && SongLoader.selectedMaster.albumId != -1)
	    				bindSongRow((QueueController) holder, position - 1, sameAlbum ? View.GONE : View.VISIBLE);
	    			else if (position - 1 < SongLoader.rootEntries.size()) {
	    				bindTrackRow((QueueController) holder, position - 1, (CollectionItem) SongLoader.rootEntries.get(position - 1));
	    				return;
	    			} else
	    				FileUtils.logError(null, "", "36586 onBindViewHolder alscMaster[" + SongLoader.rootEntries.size() + "] _position=" + position, null);
	    			
	    		} else if (SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_FOLDER) {
	    			if (position - 1 < SongLoader.childEntries.size()) {
	    				bindTrackRow((QueueController) holder, position - 1, (CollectionItem) SongLoader.childEntries.get(position - 1));
	    				return;
	    			}
	    			// Removes the child-entry rows so the song index starts at 0; for example,
	    			// with 3 children, position 5 binds visibleSongs index 1.
	    			position -= SongLoader.childEntries.size();
				}
			    bindSongRow((QueueController) holder, position - 1, sameAlbum ? View.GONE : View.VISIBLE);
	    		return;
	    	}
	    	
			// Without a title row, OM_FOLDER lists child entries first and songs after them; for
			// example, with 2 children, position 4 binds song index 2.
			if (isFolder) {
				if (position < SongLoader.childEntries.size())
					bindTrackRow((QueueController) holder, position, (CollectionItem) SongLoader.childEntries.get(position));
				else
					bindSongRow((QueueController) holder, position - SongLoader.childEntries.size(), sameAlbum ? View.GONE : View.VISIBLE);
			}
			else
				bindSongRow((QueueController) holder, position, sameAlbum ? View.GONE : View.VISIBLE);
			
		} catch (Exception e) {
			FileUtils.logError(activity, "", "54768 ", e);
			return;
		}
	}

	/** Binds a row for an album or folder entry */
	public final void bindTrackRow(QueueController holder, int position, final CollectionItem item) {
		holder.rowView.setBackgroundResource(item.highlighted ? R.drawable.background_item_songcollection_highlighted : R.drawable.background_item_songcollection);
		holder.indexText.setText(String.valueOf(position + 1));
		holder.titleView.setText(item.album);
		String subtitle = item.artist;
		// When the artist is null, empty or "<unknown>", the subtitle falls back to the folder's
		// last path segment after trimming a trailing separator; with separator "/",
		// "/music/rock/" becomes "/rock", keeping the leading separator.
		boolean notEmpty = subtitle != null && !subtitle.isEmpty() && !"<unknown>".equals(subtitle);
		if (!notEmpty) {
			String p = item.folder;
			subtitle = p != null && p.endsWith(FileUtils.separator) ? p.substring(0, p.length() - 1) : p;
			if (subtitle != null && subtitle.contains(FileUtils.separator))
				subtitle = subtitle.substring(subtitle.lastIndexOf(FileUtils.separator));
		}
		holder.subtitleView.setText(subtitle);
		// Without a selected master, the cover lookup uses -1 instead of the item's album id.
		Bitmap coverArt = CoverArtUtils.loadCoverArt(activity, SongLoader.selectedMaster == null ? -1L : item.albumId);
		// The cover is hidden whenever no bitmap is found, so this row never shows the fallback
		// icon.
		showCoverImage(holder, coverArt != null ? View.VISIBLE : View.GONE, coverArt, R.drawable.ic_song_note_icon_white);
		
		final boolean isFolder = SongLoader.opMode == OutlineMode.OM_FOLDER;
		// The click handler learns whether the row is a folder from the mode in effect at bind
		// time.
		holder.rowView.setOnClickListener(new CollectionItemClickHandler(this, item, isFolder));
		holder.extraView.setVisibility(View.GONE);
		holder.actionView.setVisibility(View.GONE);
	}
	
	/**
	 * This is for the level when a track is in detail mode
	 *  
	 * @param visibility - visibility of the cover image
	 */
	public final void bindSongRow(QueueController holder, int position, final int visibility) {
		final CVPlayerActivity itemViewActivity = activity;
		try {
			View view = holder.rowView;
			view.setBackgroundResource(R.drawable.background_item_song_in_artist);
			// The position indexes visibleSongs directly, so callers must already have removed the
			// title and entry rows.
			final Song item = (Song) SongLoader.visibleSongs.get(position);
			final OneDrcFolder powerSoundItem = CVPlayerActivity.selectedSound;
			
			holder.indexText.setText(String.valueOf(position + 1));
			holder.titleView.setText(item.title);
			boolean notEmpty = item.album != null && !item.album.isEmpty() && !"<unknown>".equals(item.album);
			// The subtitle is the artist, followed by " * " and the album when the album is known.
			String str = item.artist + (notEmpty ? " * " + item.album : "");
			holder.subtitleView.setText(str);
			
            ArrayList<OneDrcFolder> allowedProfiles = new ArrayList<>();
            for (Object profile : itemViewActivity.soundItems)
            	allowedProfiles.add((OneDrcFolder) ((LabeledItem) profile).tag);
            
            long duration = item.duration; // in milliseconds
            // Splits the millisecond duration into h:mm:ss, or m:ss under one hour; 3725000 ms
            // gives 1:02:05 and 185000 ms gives 3:05. Hours wrap at 24.
            int hours = (int) (duration / 3600000) % 24;
            int minutes = (int) (duration / 60000) % 60;
            int seconds = (int) (duration / 1000) % 60;
            
            String durationText = hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
			holder.durationView.setText(durationText);
			
			showCoverImage(holder, visibility, CoverArtUtils.loadCoverArt(itemViewActivity, item.albumId), R.drawable.ic_song_note_icon_white);
			
			holder.actionView.setVisibility(View.GONE);
			
			// The handler captures this row's position and the sound selected at bind time.
			view.setOnClickListener(new ClickHandler(this, holder, position, powerSoundItem));
		} catch (Exception e) {
			FileUtils.logError(null, "", "43791 bindViewHolderToSong(_position=" + position + ")", e);
			return;
		}
	}

	// Updates the header text views (title and path)
	public final void bindTitleRow(QueueController holder, int visibility) {
		View view = holder.rowView;
		TextView subtitleView = holder.subtitleView;
		TextView titleView = holder.titleView;
	    view.setBackgroundResource(R.drawable.background_item_songcollection);
	    // Handler kinds 0, 1 and 2 are attached in folder mode, the detail folder view and the
	    // detail album view respectively.
	    View.OnClickListener clickHandler = new TitleRowClickHandler(this, 0), clickHandlerFolder = new TitleRowClickHandler(this, 1), clickHandlerAlbums = new TitleRowClickHandler(this, 2);
	    
	    // Only list modes 2 and 3 fill the title; any other mode reports a failed assertion and
	    // only clears the index text.
	    if (listMode == 2 || listMode == 3) {
	    	int actionVisibility;
	    	// Every branch assigns actionVisibility before it is applied to actionView.
	    	if (SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_ALL)
	    		actionVisibility = View.GONE;
	    	else if (SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_ALBUM) {
		    	view.setOnClickListener(clickHandlerAlbums);
		    	showCoverImage(holder, visibility, CoverArtUtils.loadCoverArt(activity, SongLoader.selectedMaster == null ? -1L : SongLoader.selectedMaster.albumId), R.drawable.ic_song_note_icon_white);
		    	boolean allAlbums = SongLoader.selectedMaster == null || SongLoader.selectedMaster.albumId == -1;
	    		actionVisibility = allAlbums ? View.GONE : View.VISIBLE;
	  			// Shows "All Albums" when no specific album is selected, and then hides the action
	  			// view.
	  			titleView.setText(allAlbums ? "All Albums" : "Selected Album");
	  			subtitleView.setText(SongLoader.selectedMaster == null ? "" : SongLoader.selectedMaster.album);
				
	    	} else if (SongLoader.opMode == OutlineMode.OM_DETAIL_ONLY_FOLDER) {
		    	view.setOnClickListener(clickHandlerFolder);
		    	AudioUtil2.checkAssertion("36537 selectedMaster is NULL in OM_DETAIL_ONLY_FOLDER", SongLoader.selectedMaster != null);
		    	// The action view appears only when the aliased folder path is longer than one
		    	// character.
		    	actionVisibility = SongLoader.applyDirectoryAlias(SongLoader.selectedMaster.folder, true).length() > 1 ? View.VISIBLE : View.GONE;
		    	showCoverImage(holder, visibility, CoverArtUtils.loadCoverArt(activity, SongLoader.selectedMaster != null ? SongLoader.selectedMaster.albumId : -1L), R.drawable.ic_folder_open_white_24dp);
    			titleView.setText("Selected Folder");
    			subtitleView.setText(SongLoader.selectedMaster == null ? "" : SongLoader.selectedMaster.folder);
    			
			} else if (SongLoader.opMode == OutlineMode.OM_ALBUM && mode == 1) {
				actionVisibility = View.GONE;
			} else if (SongLoader.opMode == OutlineMode.OM_ALBUM && mode == 2) {
    			view.setOnClickListener(null);
    			showCoverImage(holder, visibility, CoverArtUtils.loadCoverArt(activity, SongLoader.selectedMaster != null ? SongLoader.selectedMaster.albumId : -1L), R.drawable.ic_song_note_icon_white);
    			titleView.setText("Selected Album");
    			subtitleView.setText(SongLoader.selectedMaster == null ? "" : SongLoader.selectedMaster.album);
			    actionVisibility = View.GONE;
			} else if (SongLoader.opMode != OutlineMode.OM_FOLDER || mode != 1) {
			    actionVisibility = View.GONE;
			} else {
		    	view.setOnClickListener(clickHandler);
		    	// In folder mode, the action view needs an aliased path depth of at least 2, and
		    	// the subtitle shows the parent of the selected folder.
		    	actionVisibility = SongLoader.pathDepth(SongLoader.applyDirectoryAlias(SongLoader.selectedMaster.folder, true)) >= 2 ? View.VISIBLE : View.GONE;
				showCoverImage(holder, View.GONE, null, R.drawable.ic_song_note_icon_white);
    			titleView.setText("Selected Folder");
		  	    subtitleView.setText(SongLoader.selectedMaster == null ? "" : SongLoader.getSelectedMasterParent().folder);
	    	}
	    	holder.actionView.setVisibility(actionVisibility);
	    	// Builds the accessibility description from the title and subtitle set just above.
	    	view.setContentDescription("Listrow for " + titleView.getText() + " - " + subtitleView.getText());
	    	
	    } else
	    	AudioUtil2.checkAssertion("36754 TITLE && inWhat=" + DspOptionNames.playerModeName(listMode) + " should never. opMode=" + SongLoader.opMode, false);

		// Title rows never show an index number.
		holder.indexText.setText("");
	}

	@Override
	public QueueController onCreateViewHolder(ViewGroup parent, int different) {
		CVPlayerActivity activity = this.activity;
		try {
			// Every row uses the same song-row layout regardless of view type; on failure this
			// logs the error and returns null.
			View view = LayoutInflater.from(activity).inflate(LayoutResources.list_row_song, parent, false);
	    	return new QueueController(view, activity, activity, SongLoader.visibleSongs);
		} catch (Exception e) {
			FileUtils.logError(activity, "", "54758 ", e);
			return null;
		}
	}

}
