/*
 * Supplies a value chosen by kind, built from the object in holder.value, which each branch casts
 * to the type it needs. Kinds 0 to 3 wrap a component, the first three together with a fixed
 * number; kind 4 returns an app directory from a Context; kinds 5 and 6 adapt an ExecutorService;
 * any other kind returns the Context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements ExtendedCallback {
    /**
     * Fixed at construction; holder.value must match the type the chosen branch casts to, or
     * supply throws ClassCastException.
     */
    public final int kind;
    public final ProviderHolder2 source;

    public ServiceProvider(ProviderHolder2 holder, int kind) {
        this.kind = kind;
        this.source = holder;
    }

    @Override
    public final Object supply() {
        int kind = this.kind;
        ProviderHolder2 holder = this.source;
        switch (kind) {
            case 0:
                Object instance = holder.value;
                ComponentA component = (ComponentA) instance;
                return new ComponentAWrapper(7, component);
            case 1:
                ComponentC componentC = (ComponentC) holder.value;
                return new ComponentCWrapper(9, componentC);
            case 2:
                Object componentB = holder.value;
                ComponentB b = (ComponentB) componentB;
                return new ComponentBWrapper(3, b);
            case 3:
                Object componentD = holder.value;
                ComponentD d = (ComponentD) componentD;
                return new ComponentDWrapper(d);
            case 4:
                // Mode 0 is Context.MODE_PRIVATE; the directory is checked by requireProvided
                // before it is returned.
                File dir = ((Context) holder.value).getDir("", 0);
                ProvisionChecks.requireProvided(dir);
                return dir;
            case 5:
                // Reuse an existing wrapper, keep scheduling support where the executor has it
                ExecutorService executorService = (ExecutorService) holder.value;
                // The SerialExecutor test comes first, so an executor that is both a
                // SerialExecutor and scheduled is returned unchanged; only a plain ExecutorService
                // gets wrapped in a new SerialExecutor.
                return executorService instanceof SerialExecutor ? (SerialExecutor) executorService : executorService instanceof ScheduledExecutorService ? new ScheduledExecutorAdapter((ScheduledExecutorService) executorService) : new SerialExecutor(executorService);
            case 6:
                Object executor = holder.value;
                ExecutorService executorService2 = (ExecutorService) executor;
                return new ExecutorWrapper(executorService2);
            default:
                // Reached for kind 7 and for every other value outside 0 to 6, negatives included.
                DisplayMetrics displayMetrics = ((Context) holder.value).getResources().getDisplayMetrics();
                ProvisionChecks.requireProvided(displayMetrics);
                return displayMetrics;
        }
    }
}
