/*
 * Holds named int constants, one per attribute name, for other code to read; every field is public
 * static and not final, so any code can reassign a value and later readers see the new one.
 */
package unnamed;

public abstract class AttrRes {
    /**
     * Values are fixed literals here; nothing in this class computes or checks them.
     */
    public static int alpha = 2130968633;
    public static int font = 2130969042;
    public static int fontProviderAuthority = 2130969044;
    public static int fontProviderCerts = 2130969045;
    public static int fontProviderFallbackQuery = 2130969046;
    public static int fontProviderFetchStrategy = 2130969047;
    public static int fontProviderFetchTimeout = 2130969048;
    public static int fontProviderPackage = 2130969049;
    public static int fontProviderQuery = 2130969050;
    public static int fontProviderSystemFontFamily = 2130969051;
    public static int fontStyle = 2130969052;
    public static int fontVariationSettings = 2130969053;
    public static int fontWeight = 2130969054;
    public static int lStar = 2130969189;
    public static int nestedScrollViewStyle = 2130969431;
    public static int queryPatterns = 2130969528;
    public static int shortcutMatchRequired = 2130969607;
    public static int ttcIndex = 2130969847;
}
