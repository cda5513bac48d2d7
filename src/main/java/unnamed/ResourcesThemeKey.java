/*
 * Value key pairing Resources with a Theme; two keys are equal when both parts match, and hashCode
 * follows the same fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof.
        if (obj == null || ResourcesThemeKey.class != obj.getClass()) {
            return false;
        }
        ResourcesThemeKey cacheKey = (ResourcesThemeKey) obj;
        // theme may be null: Objects.equals treats two null themes as equal.
        return resources.equals(cacheKey.resources) && Objects.equals(theme, cacheKey.theme);
    }

    public int hashCode() {
        return Objects.hash(resources, theme);
    }

    public ResourcesThemeKey(Resources resources2, Resources.Theme theme2) {
        resources = resources2;
        theme = theme2;
    }
}
