package unnamed;

import android.view.View;

/** The top and bottom edges of a child including its decoration insets and margins. */
public interface ViewOffsetProvider {
    int getTopOffset(View view);

    int getBottomOffset(View view);
}
