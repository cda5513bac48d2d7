package unnamed;

import android.view.View;

public interface WindowInsetsListener {
	WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
