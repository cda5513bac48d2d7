// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): the names of its
// tasks.
package unnamed;

public enum ComponentKey {
    SIGNALS,
    REQUEST_PARCEL
}
