package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): holds the mediation adapter of an ad request. */
public final class AdapterHolder {
    public final MediationAdapter adapter;

    public AdapterHolder(MediationAdapter adapter) {
        this.adapter = adapter;
    }
}
