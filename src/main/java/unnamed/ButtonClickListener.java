package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final PlotLegendDialog owner;

    public final int mode;

    public ButtonClickListener(PlotLegendDialog owner1, int mode0) {
        mode = mode0;
        owner = owner1;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 closes the dialog. Every other mode starts the export.
        switch (mode) {
            case 0:
                owner.dismiss(false, false);
                break;
            default:
                // Export
                Activity activity = owner.activity;
                try {
                    FileUtils.logSetting(activity, true, "DialogLegend", 1, "buttonExportDlgLegend");
                    // Asks for a folder with write permission. Launch failures are shown in a
                    // message box.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    owner.resultLauncher.launch(intent, null);
                } catch (Exception exx) {
                    GuiUtil.showMessageBoxOnUiThread(activity, "Error", "35649 ExportDlgLegend: " + exx.getMessage());
                }
                break;
        }
    }
}
