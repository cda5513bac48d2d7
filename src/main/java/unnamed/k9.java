package unnamed;

import androidx.core.content.res.ResourcesCompat;

/** Told when a font requested from a resource was loaded or failed. */
public abstract class k9 extends ResourcesCompat.FontCallback {
}
