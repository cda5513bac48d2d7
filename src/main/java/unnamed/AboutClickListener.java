/*
 * Handles a tap on one of the about-screen entries. It first records the tap in the settings log,
 * then opens a simple message box whose title is picked in English or German by
 * AudioUtil2.pickLocalized.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The two information entries of the about screen: kind 0 shows the licences of the libraries
 * the app is built from, kind 1 the data-protection statement.
 */
public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceFragmentCompat fragment;
    public final AppCompatActivity activity;
    public final int kind;

    public AboutClickListener(PreferenceFragmentCompat fragment, AppCompatActivity activity, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The log entry is "About." plus the kind, for example About.1, so a log export shows
        // which of the two entries was opened.
        FileUtils.logSetting(activity, true, "SetupPreferenceAct.", 1, "About." + kind);
        // Only kind 0 shows the licences; every other kind value falls through to the
        // data-protection text.
        if (kind == 0) {
            // Only the title is localized here; the licence list is one fixed English text. The
            // last argument, about.0, tags this message box.
            GuiUtil.showSimpleMessageBox(activity, AudioUtil2.pickLocalized("Licences", "Lizenzen"),
                    "AndroidX (AppCompat, Fragment, Preference, RecyclerView, ViewPager2, ConstraintLayout, WorkManager): Apache License 2.0\n"
                            + "Material Components for Android: Apache License 2.0\n"
                            + "AndroidPlot: Apache License 2.0\n"
                            + "Guava: Apache License 2.0\n"
                            + "Firebase Analytics: Android Software Development Kit License", "about.0");
        } else {
            // Both the title and the body are picked by language here. The box is tagged about.1.
            GuiUtil.showSimpleMessageBox(activity, AudioUtil2.pickLocalized("Data protection", "Datenschutz"),
                    AudioUtil2.pickLocalized(
                            "Recordings, measurements, filters and settings stay in the app's folder on this device. They leave it only when you export or share them yourself. The app counts its first start with Firebase Analytics.",
                            "Aufnahmen, Messungen, Filter und Einstellungen bleiben im Ordner der App auf diesem Gerät. Sie verlassen ihn nur, wenn Sie sie selbst exportieren oder teilen. Die App zählt ihren ersten Start mit Firebase Analytics."),
                    "about.1");
        }
        // Returning true tells the Preference framework the click is handled, so the preference
        // does not run its own click action as well.
        return true;
    }
}
