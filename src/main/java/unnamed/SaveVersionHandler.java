package unnamed;

import java.util.Hashtable;

/**
 * Save and cancel of the "save VERSION n as" dialog. Save checks the name (DrcImportHandler.validate),
 * copies the version's calculated files from its temporary folder into a folder of its series and
 * writes the description and the target curve there. Either way the other version is offered next (when the first was
 * offered), and then the manager opens.
 */
public final class SaveVersionHandler {
    public final DrcResponseFragment fragment;
    public final int version;
    public final int recursion;
    public final String changes1;
    public final String changes2;
    /** Keeps the name of an existing folder that a second click may overwrite. */
    public final Hashtable params = new Hashtable();

    public SaveVersionHandler(DrcResponseFragment fragment, int version, int recursion, String changes1, String changes2) {
        this.fragment = fragment;
        this.version = version;
        this.recursion = recursion;
        this.changes1 = changes1;
        this.changes2 = changes2;
    }

    /** Returns the reason when the name can't be used, else saves and returns null. */
    public String save(String name) {
        String problem = new DrcImportHandler(fragment).validate(params, name);
        if (problem != null) {
            return problem;
        }
        OneDrcFolder working = PluginDataManager.drcFolders[version];
        OneDrcFolder existing = null;
        for (Object o : PluginDataManager.getDrcFolders2(fragment.responseActivity, false, null)) {
            if (name.equals(((OneDrcFolder) o).visibleName)) {
                existing = (OneDrcFolder) o;
            }
        }
        String base = existing != null ? existing.baseDirName : seriesDir(working);
        // the version number keeps the two versions apart when both are saved within a second
        String dir = existing != null ? existing.drcDirName : "DRC_" + AudioUtil2.currentFileTimestamp() + "_" + (version + 1);
        FileUtils.copyTreeRecursive(fragment.responseActivity,
                OneDrcFolder.TEMP_MEASUREMENT_DIR + FileUtils.separator + "DRC_" + version, base + FileUtils.separator + dir);
        OneDrcFolder saved = new OneDrcFolder(fragment.responseActivity, working, base, dir, name, "SaveVersionHandler");
        saved.writeDescription(fragment.responseActivity);
        // the working set's target curve, also when it was edited in its stored folder rather than in the temporary one
        working.targetCurve.exportToFile(fragment.responseActivity, saved.getDirPath(null), "targetcurve.txt");
        // the filters of the saved settings, as edited since the temporary folder was calculated
        saved.drcCalc.loadDrcResult(fragment.responseActivity, null, TestStep.STEP2_WR_ODC, null, "SaveVersionHandler");
        FileUtils.logSetting(fragment.responseActivity, true, "RAF", 1, "saved VERSION " + (version + 1) + " as " + base + "/" + dir);
        return null;
    }

    /** A version built in the temporary folder (from measurements ticked on the results page) goes into its series. */
    public static String seriesDir(OneDrcFolder working) {
        return working.baseDirName.indexOf(OneDrcFolder.TMP_DIR_KEY) < 0 ? working.baseDirName
                : "measurements" + FileUtils.separator + working.channels.get(0).measurements.get(0).getSeriesName(true);
    }

    /** Offers the other version or opens the manager; called once the dialog is closed. */
    public void next() {
        if (recursion == 0 && version == 0 && !changes2.isEmpty()) {
            fragment.showSaveDialogIfChangedAndClose(1);
        } else {
            DrcResponseFragment.openDrcManager(fragment.responseActivity);
        }
    }
}
