/*
 * Dialog that offers actions either on the song at songIdx of a song list or on a range of songs
 * starting there. Which buttons it shows depends on m_mode (2, 1 or 3). onCreateView builds the
 * range spinner, the buttons and, in modes 2 and 1, the playlist section through
 * setupAddPlaylistSection, which fills the position spinner through fillPositionSpinner. onClick
 * reads the selected tab and spinner items to choose the target songs and the insertion point,
 * acts on the clicked view, and always dismisses the dialog afterwards.
 */
package unnamed;

import com.calvirio.ra_meter.R;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class SongMenuDialog extends DialogFragment implements View.OnClickListener
{
	public ProgressListener callback;
	/**
	 * Choices for the end of the song range; each rank is an index into songList, from songIdx up
	 * to the last song.
	 */
	public final ArrayList<LabeledItem> songItems = new ArrayList<>();
	public final ArrayList<LabeledItem> playlistItems = new ArrayList<>();
	/**
	 * Insertion points for the selected playlist; rank 0 means the start and rank n means after
	 * the n-th song, so onClick can pass the rank straight to add(index, …).
	 */
	public final ArrayList<LabeledItem> positionItems = new ArrayList<>();
	public ArrayList<Song> songList;

	/**
	 * Sentinel for songIdx set only by the no-arg constructor; onCreateView checks it to tell that
	 * case apart.
	 */
	final static int NOCVIDX = 13579;
	public final int songIdx;
	public QueueController queueController;

	public static final ReentrantLock lock = new ReentrantLock();
	/**
	 * Time of the last accepted click in ms, used by onClick to drop clicks that follow too soon.
	 */
	public long lastClickTime = 0;
	/**
	 * Selects the button set and the click handling: 2, 1 and 3 are handled, and any other value
	 * shows an error in onCreateView.
	 */
	public int m_mode;
	public TextView link;
	public Button b_detail, b_expand, b_addToPlayList, b_convolve, b_playNow, b_playLater, b_playNext;
	public Button b_set, b_useForTest, b_delete;
	public CheckBox cb;
	public Spinner spinner_wholeList, m_spinnerPlaylistNames, m_spinnerPositionInPlayList;
	public TabLayout m_tabs;

	public SongMenuDialog(ArrayList songList, int songIdx, ProgressListener callback, QueueController queueController, int mode)
	{
		super();
		this.songList = songList;
		this.songIdx = songIdx;
		this.callback = callback;
		this.queueController = queueController;
		m_mode = mode;
	}

	public SongMenuDialog()
	{
		super();
		this.songIdx = NOCVIDX;
	}

	/**
	 * Wraps the song's describe() output in a minimal HTML document so GuiUtil can show it as an
	 * HTML dialog.
	 */
	public static void showSongDetail(AppCompatActivity hostActivity, Song song)
	{
		GuiUtil.showHtmlDialog(hostActivity, "<!doctype html>\n<html lang=\"de\">\n<body>" + song.describe() + "</body></html>", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(1, R.style.AppTheme_AppCompat_Dialog_Alert_HifiAppsNoFloating);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.dialog_song_menu, container, false);

		// A fragment that Android re-creates uses the no-arg constructor, so songList and the
		// callbacks are unset; the dialog closes itself instead of indexing into a null list.
		if (songIdx == NOCVIDX)
		{
			// created through the default constructor: nothing to show, dismiss
			FileUtils.logSetting(getContext(), true, "DlgSongMenu", 1, "USED_DEFAULT_CONSTRUCTOR => dismiss");
			dismiss();
			return root;
		}

		// Guards songList.get(songIdx) below; a null list or an index past the end goes to the
		// logging branch at the end.
		if (songList != null && songList.size() > songIdx)
		{
			// headline etc.
			m_tabs = root.findViewById(IdRes.tabLayoutDlgSM_OneAll);
			int cnt = songList.size();
			// The single/range tabs are shown only in mode 2 and only when the list holds more
			// than one song.
			m_tabs.setVisibility(cnt > 1 && m_mode == 2 ? View.VISIBLE : View.GONE);
			m_tabs.addOnTabSelectedListener(new ListVisibilityListener(this, root));
			// Labels are 1-based: songIdx 0 gives "From 1. <title>".
			int initialPrep = songIdx + 1;
			((TextView) root.findViewById(IdRes.textViewDlgSM_wholeListFrom)).setText("From " + initialPrep + ". " + songList.get(songIdx).title);
			spinner_wholeList = root.findViewById(ViewIds.spinnerDlgSM_wholeListTo);
			for (int i = songIdx; i < songList.size(); i++)
			{
				initialPrep = i + 1;
				String desc = initialPrep + ". " + songList.get(i).title;
				Song projPart = songList.get(i);
				songItems.add(new LabeledItem(i, projPart, desc));
			}
			ArrayAdapter toAdapter = new ArrayAdapter<LabeledItem>(getContext(), R.layout.spinner_item_white, songItems);
			spinner_wholeList.setAdapter(toAdapter);
			// Defaults the range end to the last song. For example, songIdx 2 in a list of 5 gives
			// ranks 2, 3 and 4, and rank 4 is preselected.
			spinner_wholeList.setSelection(songItems.size() - 1);

			link = root.findViewById(IdRes.textViewDlgSM_play);
			b_expand = root.findViewById(ViewIds.buttonDlgSMExpand1);

			ViewSwitcher viewSwitcherDlgSM1 = root.findViewById(ViewIds.viewSwitcherDlgSM1);
			viewSwitcherDlgSM1.setDisplayedChild(1);
			b_expand.setOnClickListener(new ClickActionHandler(this, 8, viewSwitcherDlgSM1));

			getContext().getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
			Vector<View> buttons = new Vector<>();
			b_convolve = root.findViewById(ViewIds.buttonDlgSMconvolve_offline_and_export);
			b_playNow = root.findViewById(ViewIds.buttonDlgSMplay_now);
			b_playNext = root.findViewById(ViewIds.buttonDlgSMplay_next);
			b_playLater = root.findViewById(ViewIds.buttonDlgSMplay_later);
			b_delete = root.findViewById(ViewIds.buttonDlgSMdelete_from_queue);
			b_useForTest = root.findViewById(ViewIds.buttonDlgSMuse_for_test);
			b_detail = root.findViewById(ViewIds.buttonDlgSMdetail);
			b_set = root.findViewById(ViewIds.buttonDlgSMSet);
			cb = root.findViewById(IdRes.checkBoxDlgSMhide);
			// the box shows whether the song is listed: a click on it hides or shows the song
			cb.setChecked(!songList.get(songIdx).hidden);
			buttons.add(b_convolve);
			buttons.add(b_playNow);
			buttons.add(b_playNext);
			buttons.add(b_playLater);
			buttons.add(b_delete);
			buttons.add(b_useForTest);
			buttons.add(b_detail);
			buttons.add(b_set);
			// Every action button is first hidden and routed to onClick; the mode branches below
			// then make visible only their own buttons, while detail stays visible in all modes.
			for (View b : buttons)
			{
				((Button) b).setOnClickListener(this);
				b.setVisibility(View.GONE);
			}
			b_detail.setVisibility(View.VISIBLE);
			cb.setOnClickListener(this);
			if (m_mode == 2)
			{
				b_playNow.setVisibility(View.VISIBLE);
				b_playNext.setVisibility(View.VISIBLE);
				b_playLater.setVisibility(View.VISIBLE);
				b_convolve.setVisibility(View.VISIBLE);
				cb.setVisibility(View.VISIBLE);
				setupAddPlaylistSection(root);
			} else if (m_mode == 1)
			{
				Song firstSong = songList.get(songIdx);
				b_playNow.setVisibility(View.VISIBLE);
				b_delete.setVisibility(View.VISIBLE);
				b_convolve.setVisibility(View.VISIBLE);
				setupAddPlaylistSection(root);
			} else if (m_mode == 3)
			{
				link.setVisibility(View.GONE);
				b_useForTest.setVisibility(View.VISIBLE);
				b_expand.setVisibility(View.GONE);
				root.findViewById(ViewIds.constraintLayoutDlgSM_ToPlaylist).setVisibility(View.GONE);
			} else
			{
				// An unknown mode leaves only the detail button visible, but the view is still
				// returned.
				GuiUtil.showMessageForType(getActivity(), null, "Error 45395", null, 3);
			}
		} else
		{
			// Logs the index and the list size (or NULL) so the failed guard can be traced.
			FileUtils.logError(getContext(), "DlgSongMenu", "79587 positionInAls=" + songIdx + " als" + (songList == null ? "=NULL" : "[" + songList.size() + "]"), null);
			GuiUtil.showToastLong(getContext(), "Error 79587 " + (songList != null ? "[" + songList.size() + "]" : "=NULL"));
		}
		return root;
	}

	@Override
	public final void onClick(View v)
	{
		Playlist tgtPlayList = null;
		long now = System.currentTimeMillis();
		// ignore repeated clicks within 500 ms
		if (now - lastClickTime < 500)
		{
			return;
		}
		// The timestamp moves only on accepted clicks: clicks at 0, 300 and 600 ms run the first
		// and the third.
		lastClickTime = now;
		// step 1 - setup
		AppCompatActivity hostact = (AppCompatActivity) getActivity();
		// The sound selection is read when the click happens, not when the dialog was built.
		OneDrcFolder convolutionSettings = CVPlayerActivity.selectedSound;
		// indexOf returns -1 when the key is absent, and -1 + 1 == 0, so convolve_it is true only
		// when baseDirName exists and does not contain NO_CONVOLUTION_KEY.
		boolean convolve_it = null != convolutionSettings && null != convolutionSettings.baseDirName && 0 == convolutionSettings.baseDirName.indexOf(OneDrcFolder.NO_CONVOLUTION_KEY)+1;
		Song _songFound_ = null;
		FileUtils.logSetting(getContext(), true, "DlgSongMenu", 1, "DSM.onClick "
				+ DspOptionNames.playerModeName(m_mode) + " "
				+ v.getClass().getSimpleName() + " " +
				(v.getClass().equals(Button.class) ? ((Button) v).getText() :
				(v.getClass().equals(MaterialButton.class) ? (v == b_detail ? "Btn (i) " : ("MB.getText:" + ((MaterialButton) v).getText())) : "_view:" + v)) + " conv=" + convolve_it
				);

		// Tab position 1 means the range from songIdx to the spinner's choice; any other position
		// acts on the song at songIdx only, so _songFound_ stays null in range mode.
		boolean allSongs = m_tabs.getSelectedTabPosition() == 1;
		if (!allSongs)
		{
			_songFound_ = songList.get(songIdx);
		}
		if (_songFound_ != null && convolve_it)
		{
			_songFound_.convolution = new ConvolutionSettings(convolutionSettings, ConvolutionMode2.V_FR_TD_FOR_DRC, hostact);
		}
		// set when the song was taken for the DRC test: the host activity is closed afterwards
		boolean finishHost = false;
		try
		{
			// step 2 - act
			if (m_mode == 2)
			{
				if (allSongs)
				{
					StringBuffer lg = new StringBuffer();
					int idxStart = songIdx;
					// The range end is the rank of the chosen spinner item, so the range is
					// songIdx..rank with both ends included.
					int idxEnd = ((LabeledItem) spinner_wholeList.getSelectedItem()).rank;
					if (null == songList || songList.isEmpty())
					{
						GuiUtil.showMessageBoxOnUiThread(hostact, "Error", AudioUtil2.pickLocalized("This songlist is empty.", "Diese Songliste ist leer."));
						return;
					}
					ArrayList<Song> songlist = new ArrayList<>();
					for (int i = idxStart; i <= idxEnd; i++)
					{
						Song pick = songList.get(i);
						if (convolutionSettings != null)
						{
							pick.convolution = new ConvolutionSettings(convolutionSettings, ConvolutionMode2.V_FR_TD_FOR_DRC, hostact);
						}
						songlist.add(pick);
					}
					// The codes 1, 2 and 3 for now, next and later match the ones passed by the
					// single-song play calls below.
					if (v == b_playNow)
					{
						LoggerFactory.enqueueSongs(hostact, 1, songlist);
					} else if (v == b_playNext)
					{
						LoggerFactory.enqueueSongs(hostact, 2, songlist);
					} else if (v == b_playLater)
					{
						LoggerFactory.enqueueSongs(hostact, 3, songlist);
					} else if (v == b_convolve)
					{
						// Offline convolution needs either a build whose AppMode is not ra_meter
						// or an owned "ra_meter.export"; otherwise the shop dialog is shown
						// instead.
						if ((AppMode) SetupPreferenceActivity.getBuildConfig().data != AppMode.ra_meter || ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(hostact, "ra_meter.export"))
						{
							if (convolve_it)
							{
								OfflineConvolutionTask task_offline =
										new OfflineConvolutionTask(this, convolutionSettings, songlist, hostact, lg);
								// The task runs on its own thread, so this handler goes on and
								// dismisses the dialog without waiting for the convolution.
								new Thread(task_offline,
										"offlineconvolutionThread_n"
								).start();
							} else
							{
								GuiUtil.showToastLong(getContext(), "Error - no room correction selected");
							}
						} else
						{
							GuiUtil.showThrottledShopDialog(hostact, getString(R.string.need_ra_meter_export) + " - Addon: Export and Mail", "EX_2");
						}
					}
					else if (v == b_addToPlayList)
					{
						// Playlist spinner items carry their Playlist in tag; their rank is always
						// 0 and is not used.
						tgtPlayList = ((Playlist) (((LabeledItem) m_spinnerPlaylistNames.getSelectedItem()).tag));
						LabeledItem pos = (LabeledItem) m_spinnerPositionInPlayList.getSelectedItem();
						// A rank equal to the playlist size means "after the last song" and is
						// handled by the append branch.
						if (pos.rank < tgtPlayList.songs.size())
						{
							// Inserting from the last song back to the first at the same index
							// keeps the original order: A and B inserted at rank 1 give A at 1 and
							// B at 2.
							for (int i = songlist.size() - 1; i >= 0; --i)
							{
								tgtPlayList.songs.add(pos.rank, songlist.get(i));
							}
						} else
						{
							tgtPlayList.songs.addAll(songlist);
						}
						tgtPlayList.save(getContext());
					}
				} else
				{ // single song
					if (v == b_playNow)
					{
						LoggerFactory.play(hostact, 1, _songFound_);
					} else if (v == b_playNext)
					{
						LoggerFactory.play(hostact, 2, _songFound_);
					} else if (v == b_playLater)
					{
						LoggerFactory.play(hostact, 3, _songFound_);
					} else if (v == b_convolve)
					{
						if ((AppMode) SetupPreferenceActivity.getBuildConfig().data != AppMode.ra_meter || ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(hostact, "ra_meter.export"))
						{
							if (convolve_it)
							{
								OfflineConvolutionTask task_offline =
										new OfflineConvolutionTask(this, hostact, _songFound_, convolutionSettings, 2
										);
								new Thread(task_offline,
										"offlineconvolutionThread_" + 1
								).start();
							} else
							{
								GuiUtil.showToastLong(getContext(), "Error - no room correction selected");
							}
						} else
						{
							GuiUtil.showThrottledShopDialog(hostact, getString(R.string.need_ra_meter_export) + " - Addon: Export and Mail", "EX_2");
						}
					} else if (v == b_detail)
					{
						showSongDetail(hostact, _songFound_);
					} else if (v == cb)
					{
						BlacklistDatabase cbdb = BlacklistDatabase.getInstance(hostact);
						// The box has already toggled when the click arrives; unchecked now means
						// the user wants the song hidden.
						if (!cb.isChecked())
						{
							_songFound_.hidden = true;
							cbdb.insertEntry(_songFound_);
							if (hostact.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE)
									.getBoolean("cvplayer_show_hidden_also", false) == false)
							{
								// Unless hidden songs are set to stay visible, the song also
								// leaves this list and the queue view.
								ArrayList<Song> quilt = songList;
								// The queue position is read before the list changes, so the same
								// row is then removed from the queue controller.
								int qPositionToRemoveFromGui = queueController.selectedPosition();
								quilt.remove(_songFound_);
								queueController.removeAt(qPositionToRemoveFromGui);
							}
						} else
						{
							_songFound_.hidden = false;
							cbdb.deleteEntry(_songFound_);
						}
						GuiUtil.showToastLong(hostact, "Use main menue \"" + hostact.getString(R.string.show_hidden_too) + "\" to recover \"" + _songFound_.title + "\"");
					} else if (v == b_addToPlayList)
					{
						tgtPlayList = ((Playlist) ((LabeledItem) m_spinnerPlaylistNames.getSelectedItem()).tag);
						// A single song can be added to a playlist only once it has a convolved
						// file.
						if (_songFound_.convolvedFile == null)
						{
							GuiUtil.showMessageBoxOnUiThread(hostact, "ERROR",
									 "\"" + _songFound_.title + "\" not yet convolved. Please use 'convolve offline' before adding do playlist.");
						} else
						{
							LabeledItem pos = (LabeledItem) m_spinnerPositionInPlayList.getSelectedItem();
							if (pos.rank < tgtPlayList.songs.size())
							{
								tgtPlayList.songs.add(pos.rank, _songFound_);
							} else
							{
								tgtPlayList.songs.add(_songFound_);
							}
							tgtPlayList.save(hostact);
							// The toast reports the playlist size after the insert.
							GuiUtil.showToastLong(hostact, String.format(Locale.ENGLISH, hostact.getString(R.string.playlist_has_n_entries), tgtPlayList.songs.size()));
						}
					} else if (v == b_set)
					{
						GuiUtil.showDebugToast(hostact, "SET todo 34234   doppeltap tap filterkriterien y/n/unknown");
					}
				}
			}
			else if (m_mode == 1)
			{
				if (v == b_playNow)
				{
					// Mode 1 uses songIdx directly as the position in the playing queue; the queue
					// view is refreshed even when no service is running.
					int queuePosition = songIdx;
					MusicService service = LoggerFactory.musicService;
					if (service != null)
					{
						service.playSongAt2(queuePosition, "MPR by DSM.buttonDlgSMplay_now");
					}
					queueController.refresh();
				} else if (v == b_delete)
				{
					// Deletion uses the queue controller's selected position, not songIdx, for
					// both the service-side removal and the view.
					int queuePosition = queueController.selectedPosition();
					LoggerFactory.removeSong(queuePosition);
					queueController.removeAt(queuePosition);
				} else if (v == b_detail)
				{
					showSongDetail(hostact, _songFound_);
				} else if (v == b_set)
				{
					GuiUtil.showToastLong(hostact, "SET todo 34224 doppeltap tap filterkriterien y/n/unknown");
				}
			} else if (m_mode == 3)
			{
				if (v == b_detail)
				{
					showSongDetail(hostact, _songFound_);
				} else if (v == b_useForTest)
				{
					if (_songFound_ != null)
					{
						// The chosen song is set on the first two DRC folder entries; the host
						// activity is closed once the dialog is dismissed.
						for (int i = 0; i < 2; ++i)
						{
							PluginDataManager.drcFolders[i].song = _songFound_;
						}
						finishHost = true;
					} else
					{
						GuiUtil.showMessageBoxOnUiThread(hostact, "", AudioUtil2.pickLocalized(
								"For this song the original (unconvolved) version is missing"
								, "Zu diesem Song fehlt die original (ungefaltete) Version"
						));
					}
				}
			}
		} catch (Exception e)
		{
			// Any failure in the action is logged with the target song and swallowed, so the
			// dialog still closes.
			FileUtils.logError(hostact, "DlgSongMenu", "95453 songFound=" + _songFound_, e);
		}
		finally
		{
			// Runs on every path, including the early return for an empty song list and the
			// exception path.
			dismiss();
		}
		// Reached only when no exception occurred, because finishHost is set as the last step of
		// its branch.
		if (finishHost)
		{
			getActivity().finish();
		}
	}

	public final void setupAddPlaylistSection(View root)
	{
		ArrayList<Playlist> playLists = AllPlaylistsDialog.loadAllPlaylists(getContext());
		// Without saved playlists the whole add-to-playlist section stays hidden, and
		// b_addToPlayList stays null, so no clicked view matches it in onClick.
		if (playLists.isEmpty())
		{
			root.findViewById(ViewIds.constraintLayoutDlgSM_ToPlaylist).setVisibility(View.GONE);
		} else
		{
			root.findViewById(ViewIds.constraintLayoutDlgSM_ToPlaylist).setVisibility(View.VISIBLE);
			b_addToPlayList = root.findViewById(ViewIds.buttonDlgSM_addToPlayList);
			b_addToPlayList.setOnClickListener(this);
			final List<LabeledItem> items = playlistItems;
			m_spinnerPlaylistNames = root.findViewById(ViewIds.spinnerDlgSM_playLists);
			m_spinnerPositionInPlayList = root.findViewById(ViewIds.spinnerDlgSM_positionInPlayList);
			for (Playlist pl : playLists)
			{
				items.add(new LabeledItem(0, pl, pl.name));
			}
			ArrayAdapter<LabeledItem> playListAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_white, items);
			m_spinnerPlaylistNames.setAdapter(playListAdapter);
			m_spinnerPlaylistNames.setOnItemSelectedListener(new SelectionListener( 5, this));
			// Selects the first playlist and fills the position spinner for it right away, so both
			// spinners agree before the user picks anything.
			m_spinnerPlaylistNames.setSelection(0);
			fillPositionSpinner();
		}
	}

	public final void fillPositionSpinner()
	{
		try
		{
			List<LabeledItem> poslist = positionItems;
			final List<LabeledItem> items = poslist;
			// The shared list is cleared first because this method is called again for each newly
			// selected playlist; otherwise positions would pile up.
			items.clear();
			LabeledItem selItem = ((LabeledItem) m_spinnerPlaylistNames.getSelectedItem());
			// With no playlist selected, the position spinner is left unchanged.
			if (selItem != null)
			{
				String desc = AudioUtil2.pickLocalized("At the beginning", "Am Anfang");
				// The first entry, rank 0, inserts at the start; its Song is only a placeholder.
				items.add(new LabeledItem(0, new Song(), desc));
				for (int i = 0; i < ((Playlist) selItem.tag).songs.size(); i++)
				{
					desc = AudioUtil2.pickLocalized("after ", "nach ") + (i + 1) + ". " + ((Playlist) selItem.tag).songs.get(i).title;
					Song projPart = ((Playlist) selItem.tag).songs.get(i);
					items.add(new LabeledItem(i + 1, projPart, desc));
				}
				ArrayAdapter<LabeledItem> posInPlayListAdapter = new ArrayAdapter<LabeledItem>(getContext(), R.layout.spinner_item_white, items);
				m_spinnerPositionInPlayList.setAdapter(posInPlayListAdapter);
				// Preselects the last entry. For a 2-song playlist the ranks are 0, 1 and 2, rank
				// 2 is selected and equals the size, so onClick appends.
				m_spinnerPositionInPlayList.setSelection(items.size() - 1);
			}
		} catch (Exception e)
		{
			// Errors while filling the spinner are logged and not passed on.
			FileUtils.logError(getContext(), "DlgSongMenu", "47689 fillSpinnerDlgSM_positionInPlayList", e);
		}
	}
}
