/*
 * Relays MediaCodec frame-rendered callbacks to a FrameRenderedHandler. Below API 30 the timestamp
 * is posted to the front of the handler's queue, and from API 30 it is handled directly. Both
 * switch branches do the same work.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class RendererFrameListener implements MediaCodec.OnFrameRenderedListener
{
	public final int type;
	public final FrameRenderedHandler renderer;

	public RendererFrameListener(final CodecAdapter codec, final FrameRenderedHandler delegate, final int delay) {
		this.type=  delay;
		this.renderer = delegate;
	}

	@Override
	public final void onFrameRendered(final MediaCodec mediaCodec, final long timestamp, final long nanoTime)
	{
		switch (type) {
			case 0:
				final FrameRenderedHandler dr = this.renderer;
				final Handler s = dr.handler;
				// A Message carries only int arguments, so the 64-bit timestamp is split into its
				// high 32 bits as arg1 and its low 32 bits as arg2, which the receiver has to join
				// again.
				final int k = (int) (timestamp >> 32);
				final int kd = (int) timestamp;

				if (Build.VERSION.SDK_INT < 30) {
					s.sendMessageAtFrontOfQueue(Message.obtain(s, 0, k, kd));
				} else {
					dr.handleFrameRendered(timestamp);
				}
				break;

			default:
				final FrameRenderedHandler m = this.renderer;
				final Handler vc = m.handler;
				final int ik = (int) (timestamp >> 32);
				final int ikd= (int) timestamp;

				if (Build.VERSION.SDK_INT < 30) {
					vc.sendMessageAtFrontOfQueue(Message.obtain(vc, 0, ik, ikd));
				} else {
					m.handleFrameRendered(timestamp);
				}
				break;
		}
	}
}
