/*
 * Tracks the player's audio focus, requesting or abandoning it from the playback state and mapping
 * each focus state to a volume of 0.2 or 1.0. Volume changes are reported to the listener as event
 * 34. There are two parallel sets of methods. The plain set uses AudioFocusRequestWrapper,
 * Supplier2 and DelegatingPlayer. The Compat set uses FocusRequestHolder, LazyValue and
 * PlayerCallback. Each constructor takes the listener type of one set, and the casts inside each
 * set require that set to be used with an instance built by the matching constructor.
 * setAudioAttributes must give non-null attributes before any focus request can happen.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioFocusController {

    /**
     * Memoized supplier of the AudioManager; the plain methods cast it to Supplier2 and the Compat
     * methods to LazyValue before calling get().
     */
    public final Object audioManagerSupplier;
    /**
     * Built on the first focus request made while playWhenReady is true, then reused. reset uses
     * its concrete type to choose which abandon path to take.
     */
    public Object focusRequest;
    public Handler.Callback listener;
    public final Handler handler;
    /**
     * Values used here are 0 after abandoning, 1 after a refused request and 2 after a granted
     * one. In addition, 4 lowers the volume to 0.2, and 3 makes a non-playing update return 0.
     */
    public int focusState;
    public float volume = 1.0f;
    /**
     * Set to 1 when attributes are non-null and 0 otherwise. Only 1 lets the update methods
     * request focus, and the plain path also uses it as the focus gain of a new request.
     */
    public int focusType;
    public Object attributes;

    public AudioFocusController(Context context, Looper looper, PlayerCallback listener) {
        audioManagerSupplier =
                LazyFactory.memoize( new ContextSupplierImpl( context, 0, false ) );
        this.listener = listener;
        handler = new Handler( looper );
        focusState = 0;
    }

    public AudioFocusController(Context context, Looper looper, DelegatingPlayer listener) {
        audioManagerSupplier =
                SupplierUtil.memoize( new AudioManagerLoader( 0, context ) );
        this.listener = listener;
        handler = new Handler( looper );
        focusState = 0;
    }

    /** Call to release resources. */
    public void reset() {
        // The listener is cleared first, so the state change below sends no volume event.
        listener = null;
        // A null request fails instanceof and goes to abandonFocusCompat, which returns at once
        // when no request exists.
        if( focusRequest instanceof AudioFocusRequestWrapper ) abandonFocus();
        else abandonFocusCompat();
        setPlayerStateCompat( 0 );
    }

    /** Requests or abandons audio focus for the given playback state; returns 1, 0 or -1. */
    public int updateAudioFocus( int playbackState, boolean playWhenReady) {
        // Playback state 1 or missing attributes (focusType 0) skip the requesting logic and go
        // straight to abandoning focus and returning 1 at the end.
        if( playbackState != 1 && focusType == 1 )
        {
            int focusState = this.focusState;
            if( playWhenReady )
            {
                // A request is made only when focus is not already granted (state 2); with state 2
                // the method falls through and returns 1.
                if( focusState != 2 )
                {
                    AudioFocusRequestWrapper request = (AudioFocusRequestWrapper) this.focusRequest;
                    if( request == null )
                    {
                        final AudioFocusRequestBuilder localRequest3;
                        if( request == null )
                        {
                            // The builder starts from the default attributes and uses focusType as
                            // the gain; the attributes are then replaced by the current ones just
                            // below.
                            localRequest3 = new AudioFocusRequestBuilder();
                            localRequest3.audioAttributes = LegacyAudioAttributes.DEFAULT;
                            localRequest3.focusGain = focusType;
                        }
                        else
                        {
                            localRequest3 = new AudioFocusRequestBuilder();
                            localRequest3.focusGain = request.focusGain;
                            localRequest3.audioAttributes = request.audioAttributes;
                            localRequest3.pauseOnDuck = request.pauseOnDuck;
                        }
                        final LegacyAudioAttributes localData3 = (LegacyAudioAttributes) this.attributes;
                        // pauseOnDuck is true only when the current attributes have contentType 1.
                        // The attributes are non-null here whenever focusType was set by
                        // setAudioAttributes.
                        boolean localBool3 = localData3 != null && localData3.contentType == 1;
                        Objects.requireNonNull( localData3 );
                        localRequest3.audioAttributes = localData3;
                        localRequest3.pauseOnDuck = localBool3;
                        localRequest3.acceptsDelayedFocus = true;
                        // The listener gets this controller and the handler on the constructor's
                        // looper, so focus changes are delivered on that looper.
                        final FocusChangeListener localRequest1 = new FocusChangeListener( this );
                        final Handler localHandler = this.handler;
                        Objects.requireNonNull( localHandler );
                        this.focusRequest = new AudioFocusRequestWrapper( localRequest3.focusGain,
                            localRequest1, localHandler, (LegacyAudioAttributes) localRequest3.audioAttributes,
                            localRequest3.pauseOnDuck, localRequest3.acceptsDelayedFocus );
                    }
                    final AudioManager localManager = (AudioManager) ((Supplier2) this.audioManagerSupplier).get();
                    final AudioFocusRequest localRequest5 = ((AudioFocusRequestWrapper) this.focusRequest).request;
                    Objects.requireNonNull( localRequest5 );
                    final int localInt = localManager.requestAudioFocus( localRequest5 );
                    // AudioManager returns 1 for granted and 2 for delayed, and both count as
                    // success. Any other result, such as 0 for failed, sets state 1 and returns
                    // -1.
                    if( localInt != 1 && localInt != 2 )
                    {
                        setPlayerState( 1 );
                        return -1;
                    }
                    setPlayerState( 2 );
                    return 1;
                }
            }
            else
            {
                // When not playing, state 1 gives -1 and state 3 gives 0; every other state
                // reaches the return of 1 below.
                if( focusState == 1 )
                {
                    return -1;
                }
                if( focusState == 3 )
                {
                    return 0;
                }
            }
            return 1;
        }
        abandonFocus();
        setPlayerState( 0 );
        return 1;
    }

    public void setAudioAttributes( Object attributes) {
        // Equal attributes, including null replacing null, change nothing. A change does not
        // rebuild an existing focusRequest, which keeps the attributes it was built with.
        if( !Objects.equals( this.attributes, attributes ) )
        {
            this.attributes = attributes;
            focusType = attributes == null ? 0 : 1;
        }
    }

    /** Abandons audio focus. */
    public void abandonFocus() {
        // There is nothing to abandon in states 0 and 1 or before any request was built. The state
        // itself is not changed here; callers follow with setPlayerState(0).
        if( focusState == 1
                || focusState == 0
                || (AudioFocusRequestWrapper) focusRequest == null
        ) return;

        final AudioManager localManager = ( (AudioManager) ((Supplier2) this.audioManagerSupplier).get( ) );
        final AudioFocusRequest localRequest21 = ((AudioFocusRequestWrapper) this.focusRequest).request;
        Objects.requireNonNull( localRequest21 );
        localManager.abandonAudioFocusRequest( localRequest21 );
    }

    public void setPlayerState( int focusState )
    {
        // An unchanged state returns early. A state change that keeps the same volume, such as 1
        // to 2 (both 1.0), updates the state but sends no event.
        if( this.focusState == focusState ) return;

        this.focusState = focusState;

        float volume = focusState == 4
                ? 0.2f
                : 1.0f;
        if( this.volume == volume ) return;

        this.volume = volume;
        final DelegatingPlayer localPlayer = ( (DelegatingPlayer) this.listener );
        if( localPlayer != null )
        {
            // Event 34 is sent only when the volume really changes, for example 2 to 4 (1.0 to
            // 0.2) or 4 to 0 (0.2 to 1.0).
            localPlayer.eventHandler.sendEvent( 34 );
        }
    }

    /**
     * Uses the same decisions and return values as updateAudioFocus, but builds a
     * FocusRequestHolder and reports through setPlayerStateCompat.
     */
    public int updateAudioFocusCompat( int playbackState, boolean playWhenReady ) {
        if( playbackState != 1 && this.focusType == 1 )
        {
            int focusState = this.focusState;
            if( playWhenReady )
            {
                if( focusState != 2 )
                {
                    if( (FocusRequestHolder) focusRequest == null )
                    {
                        AudioAttributesData defaults = AudioAttributesData.DEFAULT;
                        AudioAttributesData attributes = (AudioAttributesData) this.attributes;
                        Objects.requireNonNull( attributes );
                        FocusChangeCallback callback = new FocusChangeCallback( 1, this );
                        // The request is built once from the current attributes and the handler,
                        // then reused by later requests and by abandonFocusCompat.
                        focusRequest = new FocusRequestHolder( callback, Objects.requireNonNull( handler ), attributes );
                    }
                    final AudioManager localManager = (AudioManager) ((LazyValue) this.audioManagerSupplier).get();
                    final AudioFocusRequest localRequest = ((FocusRequestHolder) focusRequest).request;
                    Objects.requireNonNull( localRequest );
                    final int localInt = localManager.requestAudioFocus( localRequest );
                    // As in the plain path, results 1 and 2 count as success; anything else
                    // records state 1 and returns -1.
                    if( localInt != 1 && localInt != 2 )
                    {
                        setPlayerStateCompat( 1 );
                        return -1;
                    }
                    setPlayerStateCompat( 2 );
                    return 1;
                }
            }
            else
            {
                if( focusState == 1 )
                {
                    return -1;
                }
                if( focusState == 3 )
                {
                    return 0;
                }
            }
            return 1;
        }
        abandonFocusCompat();
        setPlayerStateCompat( 0 );
        return 1;
    }

    public void abandonFocusCompat() {
        if( focusState == 1
                || focusState == 0
                || (FocusRequestHolder) focusRequest == null
        ) return;

        // Mirrors abandonFocus, but for the FocusRequestHolder built by updateAudioFocusCompat.
        final AudioManager localManager = ( (AudioManager) ((LazyValue) this.audioManagerSupplier).get( ) );
        final AudioFocusRequest localRequest = ((FocusRequestHolder) this.focusRequest).request;
        Objects.requireNonNull( localRequest );
        localManager.abandonAudioFocusRequest( localRequest );
    }

    public void setPlayerStateCompat( int focusState )
    {
        if( this.focusState == focusState ) return;

        this.focusState = focusState;

        float volume = focusState == 4
                ? 0.2f
                : 1.0f;
        if( this.volume == volume ) return;

        this.volume = volume;
        // Like setPlayerState, but the listener is cast to PlayerCallback, so it requires the
        // listener given to the PlayerCallback constructor.
        final PlayerCallback localCallback = ( (PlayerCallback) this.listener );
        if( localCallback != null )
        {
            localCallback.eventHandler.dispatchEvent( 34 );
        }
    }

}
