/*
 * Passes its fixed gain to onVolumeChanged of each object it is applied to, which must be a
 * PlayerEvents.
 */
package unnamed;

public final class GainSetter implements Consumer {
	public final float gain;

	public GainSetter(float gain) {
		this.gain=gain;
	}

	@Override
	public final void apply(Object obj) {
		float f = this.gain;
		((PlayerEvents)obj).onVolumeChanged(f);
	}
}
