/*
 * Immutable sample record copied from an InfoBuilder, with the payload cast to MediaPayload. EMPTY
 * is the record built from InfoBuilder(2).
 */
package unnamed;

public final class MediaSampleInfo {
	public static final MediaSampleInfo EMPTY = new InfoBuilder(2).build();

	public final MediaPayload payload;
	public final long timeUs;
	public final Object metadata;

	public MediaSampleInfo(InfoBuilder response) {
		this.timeUs = response.timeUs;
		this.payload = (MediaPayload)response.payload;
		this.metadata = response.metadata;
	}
}
