/*
 * Runs one of two jobs chosen by kind. Kind 0 applies the item's state to its target view, but
 * only while the owner still lists the item as pending. Any other kind removes the item from both
 * the owner's pending and active collections.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class AccessibilityRunnable implements Runnable {
    public final AccessibilityItem item;
    public final int kind;
    public final AccessibilityHost owner;

    public AccessibilityRunnable(AccessibilityHost paramA, AccessibilityItem paramB, int paramInt) {
        this.kind = paramInt;
        this.owner = paramA;
        this.item = paramB;
    }

    @Override
    public final void run() {
        View bindingView;
        switch (this.kind) {
            case 0:
                // The pending check happens when the task runs, not when it is built, so an item
                // removed from pendingItems in between is not applied.
                if (this.owner.pendingItems.contains(this.item)) {
                    int passiveValue = this.item.state;
                    bindingView = this.item.target.Y;
                    Objects.requireNonNull(bindingView);
                    MathUtil.apply(bindingView, passiveValue);
                }
                return;
            default:
                this.owner.pendingItems.remove(this.item);
                this.owner.activeItems.remove(this.item);
                return;
        }
    }
}
