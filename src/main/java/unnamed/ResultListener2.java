/*
 * Callback interface with one onResult method taking a file name, position, title and download
 * flag.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(String fileOnPhone, int position, String title, boolean doDownload);
}
