/*
 * Handles clicks for many dialogs, fragments and activities with one listener class, choosing the
 * action by the type code given at construction. Each code casts target to the type it expects,
 * then dismisses it, opens a link, folder picker or billing screen, shows a popup or message, or
 * applies dialog input. The grade dialog code parses its text fields into a list or a range for an
 * info view. The DRC overlay code checks unlocking, shows the overlay panel, may offer to hide
 * captions and settles the target curve before drawing it.
 */
package unnamed;
import androidx.fragment.app.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.androidplot.xy.XYSeriesRegistry;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;
import com.calvirio.hifiapps.DefaultTargetCurveActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;

import java.util.Vector;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Picks the case in onClick; target must be the type that case casts to, or the cast throws
     * ClassCastException.
     */
    public final int type;
    public final Object target;

    public MultiClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0: {
                DefaultTargetCurveActivity txc = (DefaultTargetCurveActivity) target;
                txc.finish();
                break;
            }
            case 1: {
                final Dialog2ValuesFragment d = (Dialog2ValuesFragment) target;

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Parsing the label as a URI or starting the viewer may throw; the exception
                    // is caught and ignored, so the click then does nothing.
                    intent.setData(Uri.parse(d.secondaryLabel));
                    d.startActivity(intent);
                } catch (Exception e) {
                }

                break;
            }
            case 2: {
                ((Refreshable) target).refresh(view);

                break;
            }
            case 3: {
                PlaylistFragment plf = (PlaylistFragment) target;
                Context context = plf.dialog.requireContext();
                PopupMenu popup = new PopupMenu(context, view);
                // Menu item clicks go to a TypedHolder built with code 9 and the playlist
                // fragment.
                popup.setOnMenuItemClickListener(new TypedHolder(9, plf));

                popup.getMenuInflater().inflate(MenuResources.menu_playlist, popup.getMenu());
                popup.show();

                break;
            }
            case 4: {
                DrcFileReaderFragment fragment = (DrcFileReaderFragment) target;

                fragment.dismiss();
                break;
            }
            case 5: {
                GradesDialogFragment ds = (GradesDialogFragment) target;
                ResponseActivity txc = ds.activity;
                TextView info = ds.infoView;
                String res = "";

                try {

                    // Text that does not parse as an int leaves -1 here and in the other fields.
                    String t0 = ((EditText) ds.gradeFields.get(0)).getText().toString();
                    int grades1 = -1; try { grades1 = Integer.parseInt(t0); } catch (Exception e) {;}

                    String t9 = ((EditText) ds.gradeFields.get(ds.gradeFields.size() - 1)).getText().toString();
                    int grades2 = -1; try { grades2 = Integer.parseInt(t9); } catch (Exception e) {;}

                    boolean isList = false, isRange = false;
                    // A valid input needs a first value of at least 1 and a last value above the
                    // first; otherwise neither flag is set and the default "10...40" is shown.
                    if (grades1 < 1 || grades2 <= grades1) {
                        ;
                    } else {
                        isList = true;
                        int older = grades1;
                        // the list is valid only while the values do not decrease
                        for (int j = 1; j < ds.gradeFields.size(); j++) {
                            String t3 = ((EditText) ds.gradeFields.get(j)).getText().toString();
                            int grades3 = -1;
                            try { grades3 = Integer.parseInt(t3); } catch (Exception e) {;}
                            // Each value is appended before it is checked, but res is only shown
                            // when the whole list holds.
                            res += "," + grades3;
                            // Example: 20, 25, 30 stays a list and shows "20,25,30"; 20, 15, 30
                            // stops at 15 and falls back to the range "20...30".
                            if (grades3 < older) {
                                isList = false;
                                break;
                            }
                            older = grades3;
                        }

                        if (!isList) {
                            isList = false;
                            isRange = true;
                        }
                    }
                    if (isList) {
                        res = grades1 + res;
                        info.setText(res);
                    } else if (isRange) {
                        String s = grades1 + "..." + grades2;
                        info.setText(s);
                    } else {
                        info.setText("10" + "..." + "40");

                    }
                    // The dialog is dismissed first, then the activity handles the done button
                    // against the info view's root view.
                    ds.dismiss();

                    String id = "buttonDlg_gradesDone";
                    SettingKeys.handleButton(txc, info.getRootView(), id);
                } catch (Exception e) {
                    // Exceptions from the field casts, parsing or button handling are logged with
                    // this code instead of reaching the click handler.
                    FileUtils.logError(txc, "DialogGrades", "45654 ", e);
                }
                break;
            }
            case 6: {
                SongPlayingDialog spd = (SongPlayingDialog) target;
                AudioUtil2.skipFrames(-1, spd.getParentFragmentManager());
                spd.dismiss();
                break;
            }
            case 7: {
                DocumentTreeFragment dlg = (DocumentTreeFragment) target;

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                // Opens the system folder picker with read permission requested for the chosen
                // tree.
                dlg.folderLauncher.launch(intent, null);

                break;
            }
            case 8: {
                Fragment base = (RoomPosDialogFragment) target;

                // Title and message each come as an English and a German text, and pickLocalized
                // chooses between them.
                String h = AudioUtil2.pickLocalized("Floor and Vertical Projection", "Grundriss (horizontal), Aufriss (vertikal)");
                String msg = "Move the microphone and speaker symbols: At the top according to their position in the room, at the bottom according to their height.\n\n"
                        + "The values are used for:\n"
                        + "- A diagram with all measuring positions\n"
                        + "- The test for sound distortion due to sound reflection by the floor. (Only useful with a plane floor)";
                msg = AudioUtil2.pickLocalized(msg, "Verschieben Sie die Mikrofon- und Lautsprechersymbole: Oben gemäß ihrer Position im Raum, unten gemäß ihrer Höhe.\n\nDie Werte werden verwendet für:\n"
                        + "- Eine Grafik mit allen Messpositionen\n"
                        + "- Die Prüfung auf Klangverfälschung durch Schallreflexion am Fußboden. (Nur sinnvoll bei flachem Fußboden)"
                );

                GuiUtil.showMessageBoxOnUiThread(base.getContext(), h, msg);
                break;
            }
            case 9: {
                HtmlDialogFragment dfHtml = (HtmlDialogFragment) target;

                dfHtml.dismiss();

                HelpCallback cb = dfHtml.listener;
                // The listener is told of the close with an empty string after dismissal; a null
                // listener is skipped.
                if (cb != null) cb.onHtmlDialogClose("");

                break;
            }
            case 10: {
                PreferenceListDialog dfPref = (PreferenceListDialog) target;

                dfPref.dismiss();
                break;
            }

            case 11: {
                Context context = (ResponseActivity) target;
                try {
                    // A failed start of the billing screen is logged, not thrown.
                    context.startActivity(new Intent(context, BillingActivity2023.class));
                } catch (Exception e) {
                    FileUtils.logError(context, "RAF", "46709 ", e);
                }
                break;
            }


            case 12: { // set drc overlay, show panel
                // The key carries both the owning overlay fragment and the panel view that was
                // clicked.
                SerializedKey mi = (SerializedKey) target;
                FrOverlayFragment fred = (FrOverlayFragment) mi.owner;
                View panel = (View) mi.view;

                PermissionHelper.request(fred.activity, 4);

                // Without the unlock the user sees the shop message and the spinner is moved to
                // curve 3; the overlay is still shown below.
                if (!ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(fred.activity, true, AppMode.ra_meter, "ra_meter.eq_t60")) {
                    String msg = fred.getString(StringResourceIds.need_ra_meter_drc_eq_t60);
                    msg += fred.getString(StringResourceIds.only_neutral_tc);
                    GuiUtil.showThrottledShopDialog(fred.activity, msg, "TC_2");
                    GuiUtil.selectSpinnerById(fred.targetCurveSpinner, 3);
                }

                // The legend dialog is dismissed only while it is added to its host.
                if (fred.legendDialog != null && fred.legendDialog.isAdded()) {
                    fred.legendDialog.dismiss();
                }
                fred.drcOverlayLayout.setVisibility(View.VISIBLE);

                TargetCurve.setPanelState(panel, 2);

                ((XYSeriesRegistry) fred.plot.getRegistry()).getSeriesList();

                Vector captions = fred.getCurveFormatters(false, true);
                // When curve formatters come back, the user is asked whether to hide captions:
                // hide passes the key, code 2 and the formatters on, leave just dismisses.
                if (captions.isEmpty() == false) {
                    // ask for hiding captions
                    AlertDialog.Builder builder = new AlertDialog.Builder(fred.activity);
                    builder.setTitle(AudioUtil2.pickLocalized("Many Curves", "Viele Kurven"));
                    builder.setMessage(builder.getContext().getText(StringResourceIds.many_curves));
                    builder.setCancelable(true);

                    int hide = StringResourceIds.hide;
                    int leave = StringResourceIds.leave;

                    builder.setPositiveButton(hide, new DialogButtonListener(mi, 2, captions))
                            .setNegativeButton(leave, new DismissListener(0));

                    builder.create().show();
                }

                // The curve id comes from the active DRC folder and is copied into the static
                // setting shared by overlay fragments.
                int i = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].targetCurve.curveIdParam.value;
                FrOverlayFragment.targetCurveSetting.value = i;

                // fall back to curve 3 when no curve is set or a built-in one cannot be loaded
                if (i == -1 || i <= 2 && new TargetCurve(i).getCurve(fred.activity, false) == null) {
                    FrOverlayFragment.targetCurveSetting.value = 3;
                    GuiUtil.selectSpinnerById(fred.targetCurveSpinner, 3);
                }

                String name = "showDRCOverlay";
                // Drawn last so it uses the curve setting as settled above.
                fred.drawTargetCurve(name, true, false);

                break;
            }
            // Every other code treats target as an AlertDialog and dismisses it.
            default:
                ((AlertDialog) target).dismiss();
        }
    }
}
