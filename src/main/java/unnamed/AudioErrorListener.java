package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class AudioErrorListener implements PlayerEventListener2 {
	public final MultiPlayer multiPlayer;

	public AudioErrorListener(MultiPlayer multiPlayer) {
		this.multiPlayer=multiPlayer;
	}

	@Override
	public final void onDecoderError(Exception e) {
		GuiUtil.showDebugToast((Context) ((WeakReference) multiPlayer.sink).get(),"onAudioSinkError Pos "+((PlaybackPosition)multiPlayer.delegate).getPosition() + "" + ((PlaybackPosition)multiPlayer.delegate).getDuration() + "");
	}

	@Override
	public final void onSinkError(Exception e) {
		GuiUtil.showDebugToast((Context) ((WeakReference) multiPlayer.sink).get(),"onAudioCodecError Pos "+((PlaybackPosition)multiPlayer.delegate).getPosition() + "" + ((PlaybackPosition)multiPlayer.delegate).getDuration() + "");
	}

	@Override
	public final void onBufferUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
		GuiUtil.showDebugToast((Context) ((WeakReference) multiPlayer.sink).get(),"onAudioUnderrun Pos "+((PlaybackPosition)multiPlayer.delegate).getPosition() + "" + ((PlaybackPosition)multiPlayer.delegate).getDuration() + "");
	}
}
