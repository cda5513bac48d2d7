package unnamed;

/**
 * Host of an HtmlDialogFragment; told when the dialog closes.
 */
public interface HelpCallback {
    /**
     * @param clickedTagOrNullForCancel the tag of the link that closed the dialog, "" for the
     *                                  close button, null for cancel
     */
    void onHtmlDialogClose(String clickedTagOrNullForCancel);
}
