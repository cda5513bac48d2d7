package unnamed;

import java.util.Observable;

/** Tells its observers (the oscilloscope plot) that new points are ready. */
public final class PlotObservable extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
