/*
 * Click handler shared by two export buttons, chosen by kind. Kind 0 opens a folder picker whose
 * result comes back under request code 44. Any other kind writes an HTML export to a file and
 * offers it through an email chooser. Both paths log the click and show the shop dialog when the
 * plugin is missing. Both go on only if canExport() agrees, since the dialog itself does not stop
 * the flow.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ExportButtonListener implements View.OnClickListener {
    public final int kind;
    public final ResponseActivity.ExportHtmlFragment owner;
    public final boolean pluginInstalled;
    public final View view;
    public final ResponseActivity activity;

    public ExportButtonListener(ResponseActivity.ExportHtmlFragment owner, boolean pluginInstalled, View view, ResponseActivity activity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.pluginInstalled = pluginInstalled;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        ResponseActivity activity = this.activity;
        boolean pluginInstalled = this.pluginInstalled;
        ResponseActivity.ExportHtmlFragment owner = this.owner;
        File appCacheDir;
        FileOutputStream file;
        File destFile;
        switch (kind) {
            case 0:
                FileUtils.logSetting(owner.requireContext(), true, "", 1, ".buttonTXTexport.onClick");
                // The dialog does not return early; whether the export goes ahead depends only on
                // canExport().
                if (!pluginInstalled) {
                    GuiUtil.showThrottledShopDialog(owner.requireContext(), owner.getString(StringResourceIds.need_ra_meter_export) + " - Addon: Export and Mail", "RA_EXPT_1");
                }
                if (owner.canExport()) {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    // Flag 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION. The chosen tree is
                    // delivered to the activity's onActivityResult with request code 44.
                    intent.addFlags(2);
                    activity.startActivityForResult(intent, 44);
                }
                return;
            default:
                // Any exception on this path, file I/O included, is logged and swallowed, so a
                // failure ends without a chooser.
                try {
                    FileUtils.logSetting(owner.requireContext(), true, "", 1, ".buttonTXTmail.onClick Plugin vorhanden=" + pluginInstalled);
                    if (!pluginInstalled) {
                        GuiUtil.showThrottledShopDialog(owner.requireContext(), owner.getString(StringResourceIds.need_ra_meter_export) + " - Addon: Export and Mail", "RA_EXPT_2");
                    }
                    if (owner.canExport()) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("plain/text");
                        PluginDataManager pluginData = ApplicationHifiApps.apsManager;
                        intent.putExtra("android.intent.extra.SUBJECT", "Examplesoft measurement " + pluginData.settings.measurementName);
                        intent.putExtra("android.intent.extra.TEXT", "See attachment for measurement " + pluginData.settings.measurementName);
                        // The file name comes from the measurement name: "Room1" gives
                        // "Room1.html". The same name also appears in the subject and body.
                        String filename = pluginData.settings.measurementName + ".html";
                        appCacheDir = owner.requireContext().getCacheDir();
                        // The app cache dir is used first. Only if getCacheDir returns null does
                        // the file go into an "export" folder under the storage dir, and only then
                        // does a toast show its path.
                        if (appCacheDir != null) {
                            destFile = new File(appCacheDir, filename);
                        } else {
                            File exportDir = new File(SetupPreferenceActivity.getStorageDir(owner.requireContext()), "export");
                            if (!exportDir.exists()) {
                                exportDir.mkdir();
                            }
                            destFile = new File(exportDir, filename);
                            Toast.makeText(owner.requireContext(), "Saved in: " + destFile.getPath(), 1).show();
                        }
                        file = new FileOutputStream(destFile);
                        boolean written = ResponseActivity.ExportHtmlFragment.writeHtmlExport(activity, file);
                        file.close();
                        // When writeHtmlExport reports false, nothing is shared and no chooser
                        // opens.
                        if (!written) {
                            return;
                        }
                        FileUtils.logInfo(owner.getActivity(), "", "fileToSend =" + destFile);
                        // The file is shared as a content URI through the app's FileProvider
                        // authority, and flag 1 (FLAG_GRANT_READ_URI_PERMISSION) lets the receiver
                        // read it. The type is then changed from plain/text to message/rfc822 so
                        // the chooser offers mail apps.
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(owner.requireContext(), "com.calvirio.ra_meter.fileprovider", destFile));
                        intent.addFlags(1);
                        intent.setType("message/rfc822");
                        owner.startActivity(Intent.createChooser(intent, "Email "));
                    }
                } catch (Exception e) {
                    FileUtils.logError(owner.requireContext(), "", "75475 ", e);
                }
                return;
        }
    }
}
