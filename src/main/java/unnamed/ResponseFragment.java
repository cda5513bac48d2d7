/*
 * Runs a dialog fragment for ResponseActivity that shows a list backed by a ResponseAdapter and
 * copies measurement series from a document tree the user picks into the app's measurement
 * folders. onCreateView sets up the list, a help button and an import button, and stores the list
 * and its adapter on the host activity. onImportIntent turns the returned tree URI into a
 * SafDocument and hands it to importSeries. importSeries walks the tree recursively, copies each
 * series it finds and appends to one shared report StringBuilder. The report is then shown in a
 * message box, the shared apsManager's refreshState is set to 4, and a redraw is posted half a
 * second later on the main looper.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.ArrayList;

public class ResponseFragment extends DialogFragment
{
  /**
   * Static, so it is shared by every instance in the process: the first-resume log step fires once
   * per process, not once per fragment.
   */
  public static boolean firstResume = true;
  public transient ResponseActivity activity;
  public ActivityResultLauncher<Intent> importLauncher;


  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // -1 is Activity.RESULT_OK; other request codes and a cancelled pick are ignored.
    if(resultCode == -1 && requestCode == 43)
      onImportIntent(data);
  }


  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(LayoutResources.fragment_response_aa, container, false);
    // Keeps an activity already assigned to the field, otherwise takes the host; the list and
    // adapter below are stored on that activity.
    activity = this.activity != null ? this.activity : (ResponseActivity) getActivity();
    View constraintLayout = rootView.findViewById(ViewIds.constraintLayoutRespAA);
    GuiUtil.applyDarkBackground(activity, constraintLayout);
    activity.listRespAA = (ListView) rootView.findViewById(ViewIds.listRespAA);
    activity.lazyAdapterAA = new ResponseAdapter(activity);
    activity.listRespAA.setAdapter(activity.lazyAdapterAA);
    activity.logStep("AA.onCreateView");


    Button buttHelp = (Button) rootView.findViewById(IdRes.buttonHelpAA);
    buttHelp.setOnClickListener(new ResponseClickListener(this, 0));


    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
    importLauncher = registerForActivityResult(contract, new FragmentCallback(3, this));
    rootView.findViewById(IdRes.buttonImportZipAA).setOnClickListener(new ResponseClickListener(this, 1));


    return rootView;
  }


  @Override public final void onStart()
  {
    super.onStart();
  }


  @Override public final void onResume()
  {
    super.onResume();
    FileUtils.logSetting(getContext(), true, "AAFragment", 1, "onResume erstaufruf=" + firstResume);
    final ResponseActivity activity = (ResponseActivity) getActivity();
    // Only the first resume in the process records the log step; later resumes only write the
    // settings log line above.
    if(firstResume)
    {
      firstResume = false;
      activity.logStep("AA.onResume");
    }
  }


  @Override public final void onPause()
  {
    super.onPause();
  }


  @Override public final void onStop()
  {
    super.onStop();
  }


  public final void onImportIntent(final Intent returnIntent)
  {
    // pickLocalized chooses the English or the German heading for the report.
    StringBuilder OUTmsg = new StringBuilder(AudioUtil2.pickLocalized("Processed files/directories\n"
                                                               , "Verarbeitete Dateien/Verzeichnisse:\n"));
    try
    {
      Uri uriDirTree = returnIntent.getData();
      // The tree URI is converted to the document URI of its root, so that SafDocument starts at
      // the picked directory itself.
      final String dirId = DocumentsContract.getTreeDocumentId(uriDirTree);
      Uri uriDir = DocumentsContract.buildDocumentUriUsingTree(returnIntent.getData(),
          dirId);

      SafDocument root = SafDocument.fromTreeUri(activity, uriDir);
      activity.getContentResolver();
      // The report is shown only if nothing throws; any exception, for example from an intent
      // without data, skips the message box, the refresh state and the redraw, and is only logged
      // with code 43565.
      importSeries(root, OUTmsg);
      GuiUtil.showMessageBoxOnUiThread(getActivity(), "Import", OUTmsg.toString());
      ApplicationHifiApps.apsManager.refreshState = 4;
      activity.logStep("AA.finishImportIntent");
      // The redraw runs 500 ms later on the main looper, after the message box has been posted.
      new Handler(Looper.getMainLooper()).postDelayed(new DelayedRedraw(4, this), 500L);

    }
    catch(Exception ex)
    {
      FileUtils.logError(getActivity(), "RAF", "43565 ", ex);
    }
  }


  /**
   * Recursion stops at files, which return at once, and at series directories, which are imported
   * but not searched any further.
   */
  public final void importSeries(SafDocument drIn, StringBuilder OUTmsg)
  {
    // If drIn is a series directory (one of its subdirectories holds all.xml), import it.
    // Otherwise call recursively for all entries of drIn.
    if(drIn.isDirectory() == false)
      return;

    final Context context = getActivity();
    ArrayList seriesList = MeasurementSeries.seriesCache;
    boolean hasOneOfTheSecondLevelTheFileAllXml = false;
    try
    {
      SafDocument[] allEntries = drIn.listFiles();
      hasOneOfTheSecondLevelTheFileAllXml = false;
      for(SafDocument entry : allEntries)
      {
        if(entry.isDirectory())
        {
          for(SafDocument subEntry : entry.listFiles())
          {
            // Either test marks drIn as a series, but only one level below its subdirectories:
            // drIn/M1/all.xml marks drIn, while drIn/all.xml alone does not.
            hasOneOfTheSecondLevelTheFileAllXml |= subEntry.getUri().getPath().endsWith("all.xml");
            hasOneOfTheSecondLevelTheFileAllXml |= subEntry.getName().equals("all.xml");
          }
        }
        else
        {
          entry.isFile();
        }
      }
    }
    catch(Exception ex)
    {
      // If listing fails, the error is logged and the flag stays false, so drIn is then treated as
      // a plain folder and recursed into.
      FileUtils.logError(context, "MeasurementSeries", "47466 ", ex);
    }
    // null when drIn is a series directory
    String OUTwarn = hasOneOfTheSecondLevelTheFileAllXml ? null : "has */all.xml=" + hasOneOfTheSecondLevelTheFileAllXml;

    if(OUTwarn == null)
    {
      try
      {
        final ContentResolver contentResolver = activity.getContentResolver();
        SafDocument allDrSub[] = drIn.listFiles();
        final String dirNameSub = drIn.getName();
        OUTmsg.append(dirNameSub + ": ");
        // The target folder gets the LIST_ prefix only once: "Living" becomes "LIST_Living", while
        // "LIST_Living" stays as it is.
        String dirNameSubAA = dirNameSub.startsWith("LIST_") ? dirNameSub : "LIST_" + dirNameSub;
        // messages from importing single measurements
        StringBuffer OUTmsgSeriesMeasured = new StringBuffer();
        FileUtils.ensureMeasurementDir(getActivity(), dirNameSubAA, "importOneMeasurementSeries.1");

        for(SafDocument drSub : allDrSub)
        {
          if(drSub.isDirectory())
          {
            // Each measurement subdirectory is mirrored under the series folder, and its own files
            // are copied there and checked for all.xml and mic.wav.
            final String dirNameSM1 = dirNameSubAA + FileUtils.separator + drSub.getName();
            OUTmsg.append(drSub.getName() + " ");
            FileUtils.ensureMeasurementDir(getActivity(), dirNameSM1, "importOneMeasurementSeries.2");
            SafDocument[] allDrSubSub = drSub.listFiles();
            // These three flags are reset for each measurement subdirectory, so the warnings below
            // refer to that subdirectory alone.
            boolean hasAllXml = false;
            boolean hasAtLeastOneInverseFirWav = false;
            boolean hasMicWav = false;
            for(SafDocument drSubSub : allDrSubSub)
            {
              if(drSubSub.isDirectory())
              {
                // At the third level, files are copied into a matching nested folder; only here
                // are files starting with "inverse_fir" counted, and directories at this depth are
                // reported rather than copied.
                final String dirNameSM1SM = dirNameSM1 + FileUtils.separator + drSubSub.getName();
                FileUtils.ensureMeasurementDir(getActivity(), dirNameSM1SM, "importOneMeasurementSeries.3");
                SafDocument[] SubSubm = drSubSub.listFiles();
                for(SafDocument drSubSubm : SubSubm)
                {
                  if(drSubSubm.isDirectory() == false)
                  {
                    Uri iuriZip = drSubSubm.getUri();
                    final String OUTmsg2 = FileUtils.copyExternalFile(contentResolver, activity, iuriZip, dirNameSM1SM, "ims_1 dirNameSub=" + dirNameSM1SM);
                    // A null message from copyExternalFile adds nothing to the collected per-file
                    // messages.
                    OUTmsgSeriesMeasured.append(OUTmsg2 != null ? OUTmsg2 : "");
                    hasAtLeastOneInverseFirWav |= drSubSubm.getName().indexOf("inverse_fir") == 0;
                  }
                  else
                  {
                    OUTmsg.append(" " + drSubSubm.getName() + " is a directory, but a file was expected here.");
                  }
                }
              }
              else
              {
                hasAllXml |= "all.xml".equals(drSubSub.getName());
                hasMicWav |= "mic.wav".equals(drSubSub.getName());
                Uri iuri = drSubSub.getUri();
                final String OUTmsg2 = FileUtils.copyExternalFile(contentResolver, activity, iuri, dirNameSM1, "ims_2");
                OUTmsgSeriesMeasured.append(OUTmsg2 != null ? OUTmsg2 : "");
              }
            }
            // DRC_ folders need at least one inverse_fir file, and other folders need both all.xml
            // and mic.wav; either way only a note is added, because the files have already been
            // copied.
            if(drSub.getName().startsWith("DRC_"))
              OUTmsg.append(hasAtLeastOneInverseFirWav ? "" : "(warning: contains no inverse_fir*.wav file)");
            else
              OUTmsg.append(hasAllXml && hasMicWav ? "" : "(contains no measuerement: "
                  + (hasAllXml ? "" : " all.xml missing") + (hasMicWav ? "" : " mic.wav missing") + ") ");
          }
          else if(drSub.isFile())
          {
            // Each loose file at series level has its own try, so one failed copy does not stop
            // the others.
            try
            {
              Uri iuri = drSub.getUri();
              final String OUTmsg2 = FileUtils.copyExternalFile(contentResolver, activity, iuri, dirNameSubAA, "ims_3");
              OUTmsgSeriesMeasured.append(OUTmsg2 != null ? OUTmsg2 : "");
            }
            catch(Exception ex)
            {
              FileUtils.logError(getActivity(), "RAF", "67895 ", ex);
            }
          }
        }
        OUTmsg.append(" \n");
        // The per-file messages follow after a blank line, and only when there are any.
        OUTmsg.append(OUTmsgSeriesMeasured.length() == 0 ? "" : "\n" + OUTmsgSeriesMeasured);
      }
      catch (Exception ex)
      {
        // If the series import fails, the error is logged together with the report so far;
        // whatever was already appended stays in OUTmsg for the caller's message box.
        FileUtils.logErrorLimited(getActivity(), "RAF", "57456 _OUTmsg=" + OUTmsg, ex, "57456", 8);
      }
    }
    else
    {
      // For a non-series directory, each entry is recursed into; exceptions thrown here are not
      // caught in this method and reach the catch in onImportIntent.
      SafDocument[] allDrSub = drIn.listFiles();
      for(SafDocument drSub : allDrSub)
      {
        importSeries(drSub, OUTmsg);
      }
    }

  }


}
