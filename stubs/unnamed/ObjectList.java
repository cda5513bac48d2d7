// List type of the billing stand-in's parameter lists (the billing library is not served).
package unnamed;

import java.util.ArrayList;

public final class ObjectList extends ArrayList {
}
