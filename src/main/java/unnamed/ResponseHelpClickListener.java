/*
 * Opens an editing dialog for a setting when one of its rows is clicked. The kind chosen at
 * construction picks the dialog: 0 opens a grades dialog, and any other value opens a two-value
 * range dialog whose bounds, help text, help page and unit depend on the clicked view's id. Both
 * paths look up the TextView that shows the setting, hand it to the dialog, and add the dialog as
 * a retained fragment over the activity content with a back-stack entry. The responseActivity
 * field must be assigned before the first click, because the constructor leaves it null.
 */
package unnamed;
import androidx.fragment.app.FragmentTransaction;

import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvirio.hifiapps.ResponseActivity;

public final class ResponseHelpClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick: 0 opens the grades dialog and anything else opens the range
	 * dialog. It is fixed for the listener's lifetime.
	 */
	public final int kind;

	/**
	 * Public and left unset by the constructor, so the creator must assign it before any click,
	 * because both branches dereference it. Being transient, it is excluded from any serialized
	 * form of the listener.
	 */
	public transient ResponseActivity responseActivity;

	public ResponseHelpClickListener(final int kind1) {
		this.kind = kind1;
	}

	@Override
	public void onClick(final View v) {
		switch (this.kind) {
		case 0: {
			final ResponseActivity activ = this.responseActivity;
			final FragmentManager fragmentManager = activ.getSupportFragmentManager();
			final int id = v.getId();
			// Stays null when the clicked id matches none of the rows below; the dialog still
			// opens, only with no view to update.
			TextView affectedTv = null;
			// The first matching id wins, and each row maps to the TextView that displays its
			// value, looked up across the whole activity.
			if (id == ViewIds.llRACONF_RoomModeAvgDB) {
				affectedTv = (TextView) activ
						.findViewById(IdRes.textViewRACONF_RoomModeAvgDB);
			} else if (id == ViewIds.llRACONF_RoomModePeakDB) {
				affectedTv = (TextView) activ
						.findViewById(ViewIds.textViewRACONF_RoomModePeakDB);
			} else if (id == ViewIds.llRACONF_BassSeatToSeatAvgDB) {
				affectedTv = (TextView) activ
						.findViewById(IdRes.textViewRACONF_BassSeatToSeatAvgDB);
			} else if (id == ViewIds.llRACONF_BassRippleAvgDB) {
				affectedTv = (TextView) activ
						.findViewById(IdRes.textViewRACONF_BassRippleAvgDB);
			} else if (id == ViewIds.llRACONF_FloorBounceDB) {
				affectedTv = (TextView) activ
						.findViewById(IdRes.textViewRACONF_FloorBounceDB);
			} else if (id == ViewIds.llRACONF_WallReflectionDB) {
				affectedTv = (TextView) activ
						.findViewById(ViewIds.textViewRACONF_WallReflectionDB);
			} else if (id == ViewIds.llRACONF_frDeviationDB) {
				affectedTv = (TextView) activ
						.findViewById(ViewIds.textViewRACONF_frDeviationDB);
			} else if (id == ViewIds.llRACONF_channelEqDB) {
				affectedTv = (TextView) activ
						.findViewById(ViewIds.textViewRACONF_channelEqDB);
			} else if (id == ViewIds.llRACONF_IRSmoothnessDB) {
				affectedTv = (TextView) activ
						.findViewById(IdRes.textViewRACONF_IRSmoothnessDB);
			}
			// The grade-names field is handed to the dialog on every click, whichever row was
			// tapped.
			final EditText etGradeNames = (EditText) activ
					.findViewById(ViewIds.editTextRACONF_gradeNames);
			final GradesDialogFragment gridEd = new GradesDialogFragment();
			gridEd.infoView = affectedTv;
			gridEd.gradeNamesEditText = etGradeNames;
			gridEd.activity = activ;
			// Retained so the dialog fragment instance survives configuration changes such as
			// rotation instead of being recreated.
			gridEd.setRetainInstance(true);
			// The transaction is built directly as a FragmentTransaction, adding the dialog over
			// android.R.id.content.
			final FragmentTransaction ft = fragmentManager.beginTransaction();
			// fragment "open" transition
			ft.setTransition(4097);
			// 1 = add operation
			ft.add(android.R.id.content, gridEd, null);
			// Adding to the back stack lets Back remove the dialog; the name keeps this entry
			// apart from the range dialog's RAHtml_1.
			ft.addToBackStack("RAHtml_2");
			// Commit runs asynchronously, and this branch has no catch, so a commit after the
			// activity has saved its state throws out of onClick.
			ft.commit();
			break;
		}
		default: {
			final ResponseActivity activity = this.responseActivity;
			// Any exception from the lookups, string loading, fragment creation or transaction is
			// caught and logged below, so a failed click shows no dialog instead of crashing.
			try {
				Dialog2ValuesFragment msgFragment = null;
				TextView affectedTv = null;
				// Placeholder for an id that matches no row below: the dialog then opens with
				// these dummy numbers, an error text, an empty help page and unit, and a null
				// TextView.
				ValueRangeParams msgParams = new ValueRangeParams(1, 2, 3, 4, "Error 23423", "", "");
				final int id = v.getId();
				// Here the TextViews are found from the clicked view's root rather than through
				// the activity, so they must sit in the same view hierarchy as the row.
				final View activView = v.getRootView();
				// Each branch sets the TextView to update plus four numeric bounds, help text,
				// help-page anchor and unit. For example, the room-mode Hz defaults of 30 and 180
				// named in the text lie inside the first pair 10..200 and the second pair 20..400.
				if (id == ViewIds.llRACONF_minMaxRoomModeHz) {
					affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxRoomModeHz);
					msgParams = new ValueRangeParams(10, 200, 20, 400,
							"This is the considered frequency range for all ratings and improvement suggestions in the bass range, e.g. for room modes. "
									+ "The default values 30...180 Hz are intended for average living spaces. The values can be decreased for bigger spaces like halls or increased for smaller spaces like cars.",
							"background.htm#150Hz", "Hz");
				} else if (id == ViewIds.llRACONF_minMaxRoomModeMs) {
					affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxRoomModeMs);
					msgParams = new ValueRangeParams(10, 200, 20, 400,
							"This is the considered time range for all ratings and improvement suggestions in the bass range, e.g. for room modes. "
									+ "The default values 40...120 ms are intended for average living spaces. The values can be increased for bigger spaces like halls or decreased for smaller spaces like cars.",
							"background.htm#150Hz", "ms");
				} else if (id == ViewIds.llRACONF_minMaxFloorBounceHz) {
					affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxFloorBounceHz);
					// The texts splice in the label of StringResourceIds.details_open_webpage after "#",
					// so they follow that string resource.
					msgParams = new ValueRangeParams(10, 200, 20, 400,
							" Floor reflections occur at very different frequencies, depending on the position of the loudspeakers and listening positions. "
									+ "These can be calculated with a Floor Bounce Calculator: open the website with the button #"
									+ activity.getString(StringResourceIds.details_open_webpage)
									+ ". In this way, you can define the range in question and prevent other reflections from being interpreted as floor reflections."
									+ "The default values are 80...220 Hz.", "background.htm#direct_reflections",
							"Hz");
				} else if (id == ViewIds.llRACONF_minMaxFloorBounceMs) {
					affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxFloorBounceMs);
					// This row and the wall ms row below use 0..50 for both pairs, and the stated
					// defaults of 0 and 10 ms fit inside both.
					msgParams = new ValueRangeParams(0, 50, 0, 50,
							" Floor reflections occur at different time ranges, depending on the position of the loudspeakers and listening positions. "
									+ "These can be estimated from the distances between the floor, listening position and loudspeakers. "
									+ "For a Floor Bounce Calculator open the website with the button #"
									+ activity.getString(StringResourceIds.details_open_webpage)
									+ ". In this way, you can define the range in question and prevent other reflections from being interpreted as floor reflections."
									+ "The default values are 0...10 ms.", "background.htm#direct_reflections", "ms");
				} else if (id == ViewIds.llRACONF_minMaxWallReflectionHz) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxWallReflectionHz);
					msgParams = new ValueRangeParams(10, 200, 20, 400,
							" Wall reflections occur at very different frequencies, depending on the position of the loudspeakers and listening positions. "
									+ "These can be calculated with a Floor Bounce Calculator: open the website with the button #"
									+ activity.getString(StringResourceIds.details_open_webpage)
									+ " (Use the distance to the wall for the the distance to the floor value in the calcutaor). "
									+ "In this way, you can define the range in question and prevent other reflections from being interpreted as floor reflections."
									+ "The default values are 80...220 Hz.", "background.htm#direct_reflections",
							"Hz");
				} else if (id == ViewIds.llRACONF_minMaxWallReflectionMs) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxWallReflectionMs);
					msgParams = new ValueRangeParams(0, 50, 0, 50,
							" Wall reflections occur at different time ranges, depending on the position of the loudspeakers and listening positions. "
									+ "These can be estimated from the distances between the wall, listening position and loudspeakers. "
									+ "For a Floor Bounce Calculator open the website with the button #"
									+ activity.getString(StringResourceIds.details_open_webpage)
									+ " (Use the distance to the wall for the the distance to the floor value in the calcutaor). "
									+ "In this way, you can define the range in question and prevent other reflections from being interpreted as floor reflections."
									+ "The default values are 0...10 ms.", "background.htm#direct_reflections", "ms");
				} else if (id == ViewIds.llRACONF_minMaxChannelEqHz) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxChannelEqHz);
					// The stated defaults fit the bounds: 220 Hz lies in 100..2000 and 3000 Hz
					// lies in 100..8000.
					msgParams = new ValueRangeParams(100, 2000, 100, 8000,
							"Channel equality (right and left) \n" + "in a certain time and frequency range.\n"
									+ "The latter can be set here." + "The default values are 220...3000 Hz.",
							"background.htm#classification", "Hz");
				} else if (id == ViewIds.llRACONF_minMaxChannelEqMs) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxChannelEqMs);
					msgParams = new ValueRangeParams(0, 200, 0, 400, "Channel equality (right and left) \n"
							+ "in a certain time and frequency range.\n" + "The first can be set here."
							+ "The default values are 0...50 ms.", "background.htm#classification", "ms");
				} else
				if (id == ViewIds.llRACONF_minMaxPreferredReverberationMs) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxPreferredReverberationMs);
					msgParams = new ValueRangeParams(100, 2000, 200, 4000,
							"The recommended values for T60 are very different."
									+ "\n For a table with details open the website with the button #"
									+ activity.getString(StringResourceIds.details_open_webpage)
									+ "Here you can set the area that is to receive the highest score. "
									+ "The default values are 300...800 ms.", "background.htm#classification", "ms");
				} else if (id == ViewIds.llRACONF_t60startEndDB) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_t60startEndDB);
					// The bounds are negative because they are levels below the peak. The defaults
					// of -5 and -30 dB fall in -15..0 and -40..-5 respectively, and the EDT
					// defaults of -2 and -15 below fit the same pairs.
					msgParams = new ValueRangeParams(-15, 0, -40, -5, "To determine the reverberation time T_60, "
							+ "the decay behaviour of the impulse response is investigated. "
							+ "Here you can specify which range (dB below the maximum value) is to be used as a basis. "
							+ "The default values are -5...-30 dB.", "background.htm#t60_edt_fs", "dB");
				} else if (id == ViewIds.llRACONF_EDTstartEndDB) {
							affectedTv = (TextView) activView.findViewById(IdRes.textViewRACONF_EDTstartEndDB);
					msgParams = new ValueRangeParams(-15, 0, -40, -5, "To determine the EDT (early decay time) , "
							+ "the decay behaviour of the impulse response is investigated. "
							+ "Here you can specify which range (dB below the maximum value) is to be used as a basis. "
							+ "The default values are -2...-15 dB.", "background.htm#t60_edt_fs", "dB");
				} else if (id == ViewIds.llRACONF_DirectSoundStartEndMs) {
							affectedTv = (TextView) activView.findViewById(IdRes.textViewRACONF_DirectSoundStartEndMs);
					msgParams = new ValueRangeParams(0, 200, 0, 400, "The LEV is calculated using a quotient "
							+ "of early arriving (=direct) and late arriving (=indirect) sound. "
							+ "The time range for the direct sound should be selected so that "
							+ "   only a few reflections are detected in the examined room. "
							+ "The default values are 5...80 ms.", "background.htm#classification", "ms");
				} else if (id == ViewIds.llRACONF_InDirectSoundEndMs) {
							affectedTv = (TextView) activView.findViewById(IdRes.textViewRACONF_InDirectSoundEndMs);
					// Rows that set a single value (this one and the single-reflection and maximum
					// EQ dB rows) pass -1 for the last two numbers. Here the default of 1500 ms
					// lies in 500..2000.
					msgParams = new ValueRangeParams(500, 2000, -1, -1, "The LEV is calculated using a quotient "
							+ "of early arriving (=direct) and late arriving (=indirect) sound. "
							+ "The time range for the indirect sound can be selected here. It must be much long"
							+ "er than" + "the time range for the direcht sound " + "The default value is 1500 ms.",
							"background.htm#classification", "ms");
				} else if (id == ViewIds.llRACONF_SingleReflectionDB) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_SingleReflectionDB);
					// AudioUtil2.pickLocalized chooses the help page from the two file names, and
					// the two EQ rows below use the same pair.
					msgParams = new ValueRangeParams(5, 30, -1, -1, "TODO dB. ",
							AudioUtil2.pickLocalized("mic_calibration.en.htm", "mic_calibration.htm"), "dB");
				} else if (id == ViewIds.llRACONF_minMaxEQHz) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_minMaxEQHz);
					// The bounds 15..200 and 100..20000 hold the stated defaults of 50 and 4000
					// Hz.
					msgParams = new ValueRangeParams(15, 200, 100, 20000,
							"Here you can set the frequency range for the recommendation of the equalizer settings. "
									+ "Please keep in mind that the built-in microphones of Android devices can deliver inaccurate levels "
									+ "at higher frequencies and limit the drcChannels accordingly. " + "The default values are 50...4000 Hz. ",
							AudioUtil2.pickLocalized("mic_calibration.en.htm", "mic_calibration.htm"), "Hz");
				} else if (id == ViewIds.llRACONF_maxEQdB) {
							affectedTv = (TextView) activView.findViewById(ViewIds.textViewRACONF_maxEQdB);
					msgParams = new ValueRangeParams(5, 30, -1, -1,
							"Here you can set the control range "
									+ " for the recommendation of the equalizer settings. "
									+ " For example, 20 dB means +/- 20 dB, i.e. a total of 40 dB. " + "The default value is 20 dB. ",
							AudioUtil2.pickLocalized("mic_calibration.en.htm", "mic_calibration.htm"), "dB");
				}
				// Built from whichever params the chain chose; this.responseActivity is the same
				// activity held in the local above.
				msgFragment = Dialog2ValuesFragment.newInstance(
						this.responseActivity, affectedTv, msgParams.lowMin, msgParams.lowMax,
						msgParams.highMin, msgParams.highMax, msgParams.message,
						msgParams.helpPage, msgParams.unit);

				// Retained across configuration changes, the same as the grades dialog.
				msgFragment.setRetainInstance(true);
				final FragmentManager frMan = activity.getSupportFragmentManager();
				final FragmentTransaction ft2 = frMan.beginTransaction();
				// fragment "open" transition
				ft2.setTransition(4097);
				// 1 = add operation
				ft2.add(android.R.id.content, msgFragment, null);
				// The back-stack entry lets Back close the range dialog, and its name keeps it
				// apart from the grades dialog's RAHtml_2.
				ft2.addToBackStack("RAHtml_1");
				ft2.commit();
			} catch (final Exception e2) {
				// The logged message includes the clicked view's id, so a failure can be traced to
				// its row.
				FileUtils.logError(activity, "ResponseActivityHtml", "56748 _v=" + v.getId(), e2);
			}
			break;
		}
		}
	}
}
