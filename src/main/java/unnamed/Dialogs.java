package unnamed;

/** The message boxes and toasts of GuiUtil under the name some files use. */
public abstract class Dialogs extends GuiUtil {
}
