package unnamed;

import com.calvirio.hifiapps.ResponseActivity;

import java.io.Serializable;

/**
 * Told when a result overlay of the response screen closes. Fragments keep it in their saved
 * state, so implementations are Serializable.
 */
public interface CloseListener extends Serializable {
    void onClose(ResponseActivity activity);
}
