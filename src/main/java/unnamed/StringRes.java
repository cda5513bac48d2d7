package unnamed;

/** The app's string ids under the short name some files use; the ids are those of StringResourceIds. */
public abstract class StringRes extends StringResourceIds {
}
