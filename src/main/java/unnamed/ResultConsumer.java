package unnamed;

import com.google.firebase.components.ComponentContainer;

/** Makes a component from the components of a container. */
public interface ResultConsumer {
    Object resolve(ComponentContainer container);
}
