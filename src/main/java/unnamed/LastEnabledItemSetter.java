/*
 * Function object over a back dispatcher that searches its callbacks from newest to oldest for the
 * first enabled one. With mode 0 the found callback, or null when none is enabled, becomes the
 * dispatcher's active callback. Every call returns the same un2.a value whatever the argument.
 */
package unnamed;

import java.util.ListIterator;

public final class LastEnabledItemSetter extends BaseLambda implements UnaryFunction {

    public final int mode;

	public final BackDispatcher state;

	public LastEnabledItemSetter(final BackDispatcher state, final int mode) {
	    super(1);
	    this.mode = mode;
		this.state = state;
	}

	@Override
	public final Object invoke(final Object object) {
        final int mode = this.mode;
        final un2 result = un2.a;

        final BackDispatcher dispatcher = this.state;
        Object found = null;

        switch (mode) {
            case 0: {
                final ElementDeque callbacks = dispatcher.callbacks;
                // Starting the iterator at count puts it after the last element, so previous()
                // yields the newest callback first.
                final ListIterator iterator = callbacks.listIterator(callbacks.count);

                // walk from the most recently added callback to the first one
                while(true) {
                    if(!iterator.hasPrevious()) {
                        found = null;
                        break;
                    }

                   final Object candidate = iterator.previous();
                   final BackCallback callback = (BackCallback) candidate;

                    // Example: for callbacks [A enabled, B disabled], B is seen first and skipped,
                    // so A is chosen.
                    if(callback.enabled) {
                        found = candidate;
                        break;
                    }
                }

                // Set even when nothing is found, so a dispatcher with no enabled callback ends up
                // with a null active callback.
                dispatcher.activeCallback = (BackCallback) found;
            } break;
            default: {
                // Any mode other than 0 runs the same search.
                final ElementDeque callbacks = dispatcher.callbacks;
                final ListIterator iterator = callbacks.listIterator(callbacks.count);

                while(true) {
                    if(!iterator.hasPrevious()) {
                        found = null;
                        break;
                    }

                   final Object candidate = iterator.previous();
                   final BackCallback callback = (BackCallback) candidate;

                    if(callback.enabled) {
                        found = candidate;
                        break;
                    }
                }

                final BackCallback lastEnabled = (BackCallback) found;
            } break;
        }

        return result;
    }
}
