package unnamed;

import com.google.common.collect.ForwardingSet;

import java.util.Set;

/** A set that hands every call on to the set it wraps (Guava's ForwardingSet). */
public class SetWrapper extends ForwardingSet {
    public final Set set;

    public SetWrapper(Set set) {
        this.set = set;
    }

    @Override
    protected Set delegate() {
        return set;
    }
}
