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
    public final ResponseActivity.ExportFragment owner;
    public final boolean pluginInstalled;
    public final View view;
    public final ResponseActivity activity;

    public ExportButtonListener(ResponseActivity.ExportFragment owner, boolean pluginInstalled, View view, ResponseActivity activity, int kind) {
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
        ResponseActivity.ExportFragment owner = this.owner;
        File appCacheDir;
        FileOutputStream file;
        File destFile;
        switch (kind) {
            case 0:
                String[] exportPermissions = ResponseActivity.ExportFragment.EXPORT_PERMISSIONS;
                FileUtils.logSetting(owner.B(), true, "", 1, ".buttonTXTexport.onClick");
                if (!pluginInstalled) {
                    GuiUtil.showThrottledShopDialog(owner.B(), owner.F(StringResourceIds.need_ra_meter_export) + " - Addon: Export and Mail", "RA_EXPT_1");
                }
                if (owner.r0()) {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    intent.addFlags(2);
                    activity.startActivityForResult(intent, 44);
                }
                return;
            default:
                String[] mailPermissions = ResponseActivity.ExportFragment.EXPORT_PERMISSIONS;
                try {
                    FileUtils.logSetting(owner.B(), true, "", 1, ".buttonTXTmail.onClick Plugin vorhanden=" + pluginInstalled);
                    if (!pluginInstalled) {
                        GuiUtil.showThrottledShopDialog(owner.B(), owner.F(StringResourceIds.need_ra_meter_export) + " - Addon: Export and Mail", "RA_EXPT_2");
                    }
                    if (owner.r0()) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("plain/text");
                        PluginDataManager pluginData = ApplicationHifiApps.apsManager;
                        intent.putExtra("android.intent.extra.SUBJECT", "Examplesoft measurement " + pluginData.settings.measurementName);
                        intent.putExtra("android.intent.extra.TEXT", "See attachment for measurement " + pluginData.settings.measurementName);
                        String filename = pluginData.settings.measurementName + ".html";
                        appCacheDir = owner.B().getCacheDir();
                        if (appCacheDir != null) {
                            destFile = new File(appCacheDir, filename);
                        } else {
                            File exportDir = new File(SetupPreferenceActivity.getStorageDir(owner.B()), "export");
                            if (!exportDir.exists()) {
                                exportDir.mkdir();
                            }
                            destFile = new File(exportDir, filename);
                            Toast.makeText(owner.B(), "Saved in: " + destFile.getPath(), 1).show();
                        }
                        file = new FileOutputStream(destFile);
                        ResponseActivity.ExportFragment.writeHtmlReport(activity, file);
                        file.close();
                        FileUtils.logInfo(owner.z(), "", "fileToSend =" + destFile);
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.d(owner.B(), destFile));
                        intent.addFlags(1);
                        intent.setType("message/rfc822");
                        owner.q0(Intent.createChooser(intent, "Email "));
                    }
                } catch (Exception e) {
                    FileUtils.logError(owner.B(), "", "75475 ", e);
                }
                return;
        }
    }
}
