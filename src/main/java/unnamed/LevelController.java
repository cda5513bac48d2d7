/*
 * setLevel ensures the builder exists before casting it to OpusHeader and setting its codec.
 */
package unnamed;

final public class LevelController extends ForwardingBase2 {
	public final void setLevel(int level) {
		ensureBuilder();
		OpusHeader opusHeader = (OpusHeader) this.builder;
		opusHeader.setCodec(level);
	}

	public LevelController(MessageBase constructor) {
		super(constructor);
	}
}
