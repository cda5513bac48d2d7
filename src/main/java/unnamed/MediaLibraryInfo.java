/*
 * Process-wide registry of module names. HashSet.add refuses duplicates, so each name is appended
 * once to a comma-separated string that starts with "media3.common". The synchronized method keeps
 * the set and string in step.
 */
package unnamed;

import java.util.HashSet;

public abstract class MediaLibraryInfo {
    public static final HashSet registeredModules = new HashSet();
    public static String registeredModulesString = "media3.common";

    public static synchronized void registerModule(String moduleName) {
        if (registeredModules.add(moduleName)) {
            registeredModulesString += ", " + moduleName;
        }
    }
}
