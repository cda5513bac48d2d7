/*
 * Controller whose setItems first calls ensureMutable, then appends the given items to the wrapped
 * message cast as ItemList.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListController extends ForwardingBase2 {
    public final void setItems(ArrayList items) {
        this.ensureMutable();
        ((ItemList) this.message).addAllItems(items);
    }

    public ItemListController(m33 item) {
        super(item);
    }
}
