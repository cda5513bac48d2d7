/*
 * Three static int resource ids that are used as view tags on views handled by fragments.
 */
package unnamed;

public abstract class FragmentViewTags {
    public static int special_effects_controller_view_tag = 2131363536;
    public static int visible_removing_fragment_view_tag = 2131364281;
    public static int fragment_container_view_tag = 2131362869;
}
