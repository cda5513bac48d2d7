/*
 * Serves two buttons of the measurement list, chosen by kind. Kind 0 shows a localized help text.
 * Kind 1 logs the tap and starts a folder-tree picker with read permission through the fragment's
 * importLauncher, whose callback receives the chosen tree. An exception while starting the picker
 * is shown in an error box. Any other kind is only logged as an error.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Buttons of the measurement list: kind 0 explains the list, kind 1 asks for a folder tree to
 * import measurement series from.
 */
public final class ResponseClickListener implements View.OnClickListener {
    public final ResponseFragment fragment;
    public final int kind;

    public ResponseClickListener(ResponseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The help text is chosen in English or German by AudioUtil2.pickLocalized.
                GuiUtil.showMessageBoxOnUiThread(fragment.getActivity(), "Help", AudioUtil2.pickLocalized(
                        "Tap a measurement series (LIST_...) to open it, Back returns to the list of series.\n"
                                + "Tick the measurements to show in the results. The pencil edits memo, description and line colour.\n"
                                + "IMPORT copies measurement series from a folder you pick.",
                        "Messreihe (LIST_...) antippen zum \u00d6ffnen, Zur\u00fcck f\u00fchrt zur Liste der Messreihen.\n"
                                + "Die Messungen ankreuzen, die in den Ergebnissen erscheinen sollen. Der Stift \u00e4ndert Memo, Beschreibung und Linienfarbe.\n"
                                + "IMPORT kopiert Messreihen aus einem gew\u00e4hlten Ordner."));
                return;
            case 1:
                try {
                    FileUtils.logSetting(fragment.getActivity(), true, "AAFragment", 1, "buttonImportZipAA");
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The picker's result goes to the launcher's registered callback, not to this
                    // listener.
                    fragment.importLauncher.launch(intent);
                } catch (Exception e) {
                    // The exception's message is shown to the user, and the screen stays open.
                    GuiUtil.showMessageBoxOnUiThread(fragment.getActivity(), "Error", "Import: " + e.getMessage());
                }
                return;
            default:
                // An unexpected kind does nothing except write this log entry.
                FileUtils.logError(fragment.getActivity(), "AAFragment", "unknown kind " + kind, null);
        }
    }
}
