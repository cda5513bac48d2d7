/*
 * Renderer whose frame callback dispatches on an index fixed at construction. Index 0 goes to the
 * dropped-frame handler and index 1 to the rendered-frame handler, both with empty bodies. DEFAULT
 * is the shared index-0 instance.
 */
package unnamed;

import android.media.MediaFormat;

public final class NullVideoRenderer implements VideoRenderer, MessageHandler {

    public static final NullVideoRenderer DEFAULT = new NullVideoRenderer(0);

    public final int index;

    public NullVideoRenderer(int index) {
        this.index = index;
    }

    @Override
    public final void onFrameAvailable(long sampleTimeUs, long frameTimeUs, FrameInfo frameOutput, MediaFormat outputMimeTypes) {
        // Any index other than 0 or 1 matches no case, so the frame is ignored.
        switch (index) {
            case 0:
                onFrameDropped(sampleTimeUs, frameTimeUs, frameOutput, outputMimeTypes);
                return;
            case 1:
                onFrameRendered(sampleTimeUs, frameTimeUs, frameOutput, outputMimeTypes);
                return;
        }
    }

    private void onFrameDropped(long sampleTimeUs, long frameTimeUs, FrameInfo frameOutput, MediaFormat outputMimeTypes) {
    }

    private void onFrameRendered(long sampleTimeUs, long frameTimeUs, FrameInfo frameOutput, MediaFormat outputMimeTypes) {
    }

    @Override
    public void handleMessage(int code, Object payload) {
        throw null;
    }
}
