package unnamed;

/** The user comments of a Vorbis comment header ("KEY=value" each), as AudioUtil.readVorbisComments reads them. */
public final class tm3 {
    public final String[] a;

    public tm3(String[] comments) {
        this.a = comments;
    }
}
