// Stand-in for the WebView profile store boundary interface of androidx.webkit 1.9 and later (the
// build has webkit 1.4.0, which lacks it, and no newer one can be fetched): the profile store of the
// WebView provider, none of whose calls the app makes.
package org.chromium.support_lib_boundary;

public interface ProfileStoreBoundaryInterface {
}
