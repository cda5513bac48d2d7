package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): told when an ad failed to load. */
public interface AdFailureListener {
    void onFailure(AdFailure failure);
}
