/*
 * Runnable that performs one of six small actions on a DrcMixDialog, chosen by kind. It either
 * clears the dialog's viewCreated flag, unchecks one of four buttons, or redraws the cursor.
 */
package unnamed;

public final class DrcMixRunnable implements Runnable
{
    public final int kind;
    public final DrcMixDialog owner;

    public DrcMixRunnable(final DrcMixDialog owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.owner.viewCreated = false;
                return;
            }
            case 1: {
                GuiUtil.setButtonChecked(this.owner.handlePlotGroup, ViewIds.buttonDrcMixPlotToCursor, false);
                return;
            }
            case 2: {
                GuiUtil.setButtonChecked(this.owner.playRepeatGroup, ViewIds.buttonDrcMixGoClearSelect, false);
                return;
            }
            case 3: {
                GuiUtil.setButtonChecked(this.owner.playRepeatGroup, ViewIds.buttonDrcMixGotoStart, false);
                return;
            }
            case 4: {
                this.owner.drawCursor(true, true);
                return;
            }
            default: {
                // Every kind other than 0 to 4 unchecks the play/pause button.
                GuiUtil.setButtonChecked(this.owner.playRepeatGroup, ViewIds.buttonDrcMixPlayPause, false);
                return;
            }
        }
    }
}
