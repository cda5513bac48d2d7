/*
 * Audio sink listener that turns sink events into debug toasts showing the MultiPlayer's current
 * and buffered playback positions. The context comes from a weak reference held by the player, and
 * the positions are read from its delegate Player. Underruns are also written to the error log
 * with the buffer figures before the toast.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.ApplicationHifiApps;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.audio.AudioSink;

import java.lang.ref.WeakReference;

public final class PlayerEventListener implements AudioSink.Listener
{
    public final MultiPlayer state;

    public PlayerEventListener(final MultiPlayer state) {
        this.state = state;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(final boolean b) {
        final MultiPlayer state = this.state;
        // sink holds a WeakReference to a Context, so get() returns null once the context has been
        // collected, and that null is passed on to the toast helper.
        final Context context = (Context)((WeakReference)state.sink).get();
        final Player engine = (Player)state.delegate;
        // The two positions are joined with an empty string, so they appear back to back; for
        // example, 1200 and 5000 show as "Pos 12005000".
        GuiUtil.showDebugToast(context, "onSkipSilenceEnabledChanged Pos " + engine.getCurrentPosition() + "" + engine.getBufferedPosition() + "");
    }

    @Override
    public final void onAudioSinkError(final Exception ex) {
        final MultiPlayer state = this.state;
        final Context context = (Context)((WeakReference)state.sink).get();
        final Player engine = (Player)state.delegate;
        GuiUtil.showDebugToast(context, "onAudioSinkError Pos " + engine.getCurrentPosition() + "" + engine.getBufferedPosition() + "");
    }

    @Override
    public final void onSilenceSkipped() {
        final MultiPlayer state = this.state;
        final Context context = (Context)((WeakReference)state.sink).get();
        final Player engine = (Player)state.delegate;
        GuiUtil.showDebugToast(context, "onSilenceSkipped Pos " + engine.getCurrentPosition() + "" + engine.getBufferedPosition() + "");
    }

    @Override
    public final void onUnderrun(final int n, final long n2, final long n3) {
        // The message carries the buffer size, the buffer length in milliseconds and the time
        // since the sink was last fed, under the code 90901.
        final StringBuilder sb = new StringBuilder("90901 _bufferSize=");
        sb.append(n);
        sb.append(" _bufferSizeMs=");
        sb.append(n2);
        sb.append(" _elapsedSinceLastFeedMs=");
        sb.append(n3);
        // The log goes through the limited logger under tag MultiPlayer and key 90901, using the
        // application-wide context rather than the weak one.
        FileUtils.logErrorLimited(ApplicationHifiApps.apsManager.appContext, "MultiPlayer", sb.toString(), null, "90901", 6);
        final MultiPlayer state = this.state;
        final Context context = (Context)((WeakReference)state.sink).get();
        final Player engine = (Player)state.delegate;
        GuiUtil.showDebugToast(context, "onUnderrun Pos " + engine.getCurrentPosition() + "" + engine.getBufferedPosition() + "");
    }

    @Override
    public final void onPositionDiscontinuity() {
        final MultiPlayer state = this.state;
        final Context context = (Context)((WeakReference)state.sink).get();
        final Player engine = (Player)state.delegate;
        GuiUtil.showDebugToast(context, "onPositionDiscontinuity Pos " + engine.getCurrentPosition() + "" + engine.getBufferedPosition() + "");
    }
}
