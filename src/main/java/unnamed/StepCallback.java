/*
 * Reports on the UI thread whether the DRC overlay was written. The folder is named by its visible
 * name and its directory path.
 */
package unnamed;

/** Tells the user that the edited DRC version has been written (kind 5: export of the overlay). */
public final class StepCallback implements SetupListener {
    public final int kind;
    public final ClickHandler2 owner;

    public StepCallback(int kind, ClickHandler2 owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDrcReady(OneDrcFolder folder, PlaybackStep status) {
        FrOverlayFragment fragment = (FrOverlayFragment) owner.target;
        String where = folder == null ? "" : folder.visibleName + "\n" + folder.getDirPath(null);
        // Only STEP2_DID_WR_ODC counts as saved. Any other step follows "Not saved: " with the
        // step itself appended, so the message shows where writing stopped. A null folder leaves
        // the location empty.
        GuiUtil.showMessageBoxOnUiThread(fragment.activity, "",
                (status == PlaybackStep.STEP2_DID_WR_ODC ? AudioUtil2.pickLocalized("Saved: ", "Gespeichert: ")
                        : AudioUtil2.pickLocalized("Not saved: ", "Nicht gespeichert: ") + status + " ") + where);
    }
}
