/*
 * Bundles the arguments of an audio-focus request and builds the matching AudioFocusRequest once,
 * in the constructor. equals and hashCode compare the stored gain, pause-when-ducked flag,
 * listener, handler and attributes. The built focusRequest and the delayed-focus flag take no part
 * in either. Two holders can therefore be equal when only one of them accepts delayed focus gain.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusHolder {

    /** The focus gain requested. */
    public final int streamType;

    /** The handler upon which the listener gets called. */
    public final Handler handler;

    /** The audio attributes of the request. */
    public final AudioAttributesHolder attributes;

    /** Whether the AudioFocusRequest will pause when ducked. */
    public final boolean willPauseWhenDucked;

    /** The listener for the dispatch of the focus change events. */
    public final AudioManager.OnAudioFocusChangeListener listener;

    /** The request used to request audio focus. */
    public final AudioFocusRequest focusRequest;

    /**
     * AudioFocusRequest.Builder takes the first argument as the focus gain. attributes must be
     * non-null because getAudioAttributes is called on it. The listener is delivered on the given
     * handler.
     */
    public AudioFocusHolder(int streamType, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioAttributesHolder attributes, boolean willPauseWhenDucked, boolean acceptsDelayedFocus) {
        this.streamType = streamType;
        this.handler = handler;
        this.attributes = attributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        this.listener = listener;
        this.focusRequest = new AudioFocusRequest.Builder(streamType)
                .setAudioAttributes(attributes.getAudioAttributes())
                .setWillPauseWhenDucked(willPauseWhenDucked)
                .setOnAudioFocusChangeListener(
                        listener, handler)
                .setAcceptsDelayedFocusGain(acceptsDelayedFocus)
                .build();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AudioFocusHolder)) {
            return false;
        }
        AudioFocusHolder that = (AudioFocusHolder) object;
        if (this.streamType != that.streamType) {
            return false;
        }

        if (this.willPauseWhenDucked != that.willPauseWhenDucked) {
            return false;
        }
        //noinspection EqualsReplaceableByObjectsCall
        if (this.listener != that.listener) {
            return false;
        }
        if (!Objects.equals(this.handler, that.handler)) {
            return false;
        }
        return Objects.equals(this.attributes, that.attributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(
                streamType,
                listener,
                handler,
                attributes,
                willPauseWhenDucked);
    }
}
