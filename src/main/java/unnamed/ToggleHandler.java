/*
 * Sets or clears the w flag on the owner's b object when called, depending on the kind chosen at
 * construction; both arguments are ignored.
 */
package unnamed;

import java.util.Map;

public final class ToggleHandler implements nx3 {
    public final int kind;
    public final no4 owner;

    public ToggleHandler(no4 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void b(Object obj, Map map) {
        int kind = this.kind;
        no4 owner = this.owner;
        switch (kind) {
            // Kind 0 sets the flag and then calls a() on the same object; any other kind only
            // clears it and does not call a().
            case 0:
                ee4 state = owner.b;
                state.w = true;
                state.a();
                return;
            default:
                owner.b.w = false;
                return;
        }
    }
}
