package unnamed;

/**
 * The choice in the DRC versions dialog: 0 shows the optimisation results, 1 copies the active
 * version into the selected slot, 2 and more load the test series entry selection - 2.
 */
public final class DrcItemData {
    public int selection;

    public DrcItemData(int selection) {
        this.selection = selection;
    }
}
