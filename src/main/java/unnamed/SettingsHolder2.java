package unnamed;

/** Result of a background job: the DRC folder and step reached, or a pair of objects. */
public final class SettingsHolder2 {
    /** How many results the job expects. */
    public final int expected;
    public final boolean done;
    public OneDrcFolder folder;
    public PlaybackStep status;
    public Object primary;
    public Object secondary;

    /** Root view and dialog of an optimize-dialog seek bar bound by the constructor below. */
    public Object rootView;
    public Object dialog;

    public SettingsHolder2(int expected, boolean done) {
        this.expected = expected;
        this.done = done;
    }

    /**
     * Binds a seek bar of the optimize dialog: moving it shows the hint hintResId and updates the
     * bar's value text; labelId is the bar's label.
     */
    public SettingsHolder2(DrcOptimizeDialog dialog, android.widget.SeekBar bar, int labelId, int hintResId, android.view.View rootView) {
        this(1, false);
        this.dialog = dialog;
        this.rootView = rootView;
        this.primary = bar;
        this.secondary = labelId;
        bar.setOnSeekBarChangeListener(new SettingsSeekListener(this, hintResId, bar));
    }
}
