/*
 * Accessibility delegate for RecyclerView item views. Each callback looks up a custom delegate
 * stored for that view in a weak map and passes the call to it, falling back to the platform or
 * base behaviour when there is none. Node-info setup and actions first need P() to be false and a
 * layout manager to exist. In that case the layout manager fills the node before the custom or
 * platform delegate runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerAccessibilityHelper adapter;
    /**
     * Weakly keyed by view, so an entry disappears once its view is otherwise unreachable.
     */
    public final WeakHashMap delegates = new WeakHashMap();

    public RecyclerAccessibilityDelegate(RecyclerAccessibilityHelper recyclerViewAccessibilityDelegate) {
        this.adapter = recyclerViewAccessibilityDelegate;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
        // Without a custom delegate, the platform delegate handles the event directly.
        return custom != null ? custom.dispatchPopulateAccessibilityEvent(view, accessibilityEvent) : platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final NodeProviderWrapper getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
        return custom != null ? custom.getAccessibilityNodeProvider(view) : super.getAccessibilityNodeProvider(view);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
        if (custom != null) {
            custom.onInitializeAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        RecyclerView recyclerView = this.adapter.recyclerView;
        View.AccessibilityDelegate platform = this.platformDelegate;
        // The layout manager's U fills the node first only when P() is false and a layout manager
        // exists; otherwise only the platform delegate fills it.
        if (!recyclerView.P() && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().U(view, nodeInfo);
            AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
            // A custom delegate replaces the platform fill on this path rather than adding to it.
            if (custom != null) {
                custom.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                return;
            } else {
                platform.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
            }
        }
        platform.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
        if (custom != null) {
            custom.onPopulateAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // Looked up by the parent group, not by the child that sent the event.
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(viewGroup);
        return custom != null ? custom.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) : platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        RecyclerAccessibilityHelper helper = this.adapter;
        RecyclerView recyclerView = helper.recyclerView;
        // Same gate as node info: the custom delegate or the base class handles the action and its
        // result is returned. When the gate fails, the base class handles it.
        if (!recyclerView.P() && recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
            if (!(custom != null ? custom.performAccessibilityAction(view, i, bundle) : super.performAccessibilityAction(view, i, bundle))) {
                ItemRecycler recycler = helper.recyclerView.getLayoutManager().b.u;
                return false;
            }
            return true;
        }
        return super.performAccessibilityAction(view, i, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        // Direct calls and the unchecked variant below use the same lookup and fallback.
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
        if (custom != null) {
            custom.sendAccessibilityEvent(view, i);
        } else {
            super.sendAccessibilityEvent(view, i);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase custom = (AccessibilityDelegateBase) this.delegates.get(view);
        if (custom != null) {
            custom.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        } else {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }
}
