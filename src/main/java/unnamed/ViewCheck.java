/*
 * Single-method check that accepts or rejects a given Android View.
 */
package unnamed;

import android.view.View;

public interface ViewCheck
{
    boolean accept(View view);
}
