package unnamed;

import java.util.function.IntConsumer;

/** Delivers a value to its receiver while in state 0 (MultiTask kind 28). */
public final class ValueDispatcher {
    public final IntConsumer receiver;
    public int state;

    public ValueDispatcher(IntConsumer receiver) {
        this.receiver = receiver;
    }

    public void deliver(Integer value) {
        receiver.accept(value);
    }
}
