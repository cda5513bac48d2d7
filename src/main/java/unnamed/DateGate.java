/*
 * Records when a component most recently became active and, when notifyEnabled is set, copies that
 * time into each registered view's hierarchy state. The full constructor also starts an
 * asynchronous fetch, runs its result through a Mapper, and sends any Exception to a
 * FallbackHandler on the same executor, keeping the final future. The default instance holds a
 * foreground tracker in that field instead. lastDate starts as the config object, so setActive
 * treats it as a Date only after one has been stored.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class DateGate implements ActiveListener {
    public static final DateGate DEFAULT;
    public Object lastDate;

    public boolean notifyEnabled = false;
    public Object future;
    public boolean active = false;

    static {
        // Default instance backed by a foreground tracker
        ForegroundTracker foregroundTracker = new ForegroundTracker();
        DateGate instance = new DateGate();
        instance.future = foregroundTracker;
        DEFAULT = instance;
    }

    public DateGate(Owner owner, Source source, Config config) {
        this.lastDate = config;

        RequestKey key = config.key;
        Kind kind = config.kind;
        ListenableFuture componentFuture = ((ComponentBWrapper) source.component).fetch(key, kind, null);

        // Build complete processing pipeline
        Mapper mapper = new Mapper(this, source, owner, config, 6);
        Executor executor = config.executor;
        ListenableFuture processedFuture = SharedUtils.transformWithFunction(componentFuture, mapper, executor);
        this.future = SharedUtils.catchingAsyncFuture(processedFuture, Exception.class, new FallbackHandler(this, source), executor);
    }

    @Override
    public void setActive(boolean active) {
        // Only a false-to-true transition records a time, and only when the clock has moved past
        // the stored date; other calls change just the flag.
        if (!this.active && active) {
            Date date = new Date();
            Date date2 = this.lastDate instanceof Date ? (Date) this.lastDate : null;
            if (date2 == null || date.after(date2)) {
                this.lastDate = date;
                if (this.notifyEnabled) {
                    Iterator it = Collections.unmodifiableCollection(ViewRegistry.instance.entries).iterator();
                    while (it.hasNext()) {
                        ViewNode viewNode = (ViewNode) it.next();
                        ViewHierarchyState viewHierarchyState = viewNode.state;
                        Date date3 = (Date) this.lastDate;
                        // Each view state gets its own clone, because Date is mutable and a shared
                        // instance would carry later changes.
                        viewHierarchyState.setLastDate(date3 != null ? (Date) date3.clone() : null);
                    }
                }
            }
        }
        this.active = active;
    }

    public DateGate() {
    }
}
