/*
 * Builds a TimedTask for one of six variants chosen by kind. Each supply call draws a source task,
 * a PageSource, an id list and a ScheduledExecutorService from the four providers. If the list
 * contains the variant's id string, the PageSource is wrapped; otherwise the source task is. The
 * timeout comes from the matching SettingsHolder flag. Kinds 0 to 4 use ids "10", "54", "13", "60"
 * and "35" with the like-numbered timeout flags, and any other kind uses "39".
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerFactory implements ExtendedCallback {
    public final int kind;
    /**
     * supply casts this to a type that depends on kind, so a provider of the wrong type for its
     * kind fails with ClassCastException.
     */
    public final ValueSupplier3 sourceProvider;
    public final ValueSupplier3 pageProvider;
    /**
     * It must supply a List, and its contains check uses equals, so the id must be present as the
     * exact String.
     */
    public final ValueSupplier3 idList;
    public final ValueSupplier3 executorProvider;

    public SchedulerFactory(ExtendedCallback sourceProvider, ValueSupplier pageProvider,
                            ValueSupplier idList, ValueSupplier executorProvider, int kind) {
        this.kind = kind;
        this.sourceProvider = sourceProvider;
        this.pageProvider = pageProvider;
        this.idList = idList;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object supply() {
        switch (kind) {
            case 0:
                // All four providers are called on every supply, even though only one of the two
                // tasks ends up used.
                SignalTask signalTask = ((ScheduleSource) sourceProvider).supply();
                PageSource pageSource = (PageSource) pageProvider.supply();
                List paramList = (List) idList.supply();
                ScheduledExecutorService executor = (ScheduledExecutorService) executorProvider.supply();
                if (paramList.contains("10")) {
                    // The flag value is unboxed from Integer, so a missing flag throws
                    // NullPointerException. It is widened to long for the timeout.
                    return new TimedTask(pageSource, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout10)).intValue(), executor);
                } else {
                    return new TimedTask(signalTask, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout10)).intValue(), executor);
                }
            case 1:
                // Same pattern as case 0, with id "54" and timeout54.
                SignalTask signalTask2 = ((StateSource) sourceProvider).supply();
                PageSource pageSource2 = (PageSource) pageProvider.supply();
                List paramList2 = (List) idList.supply();
                ScheduledExecutorService executor2 = (ScheduledExecutorService) executorProvider.supply();
                if (paramList2.contains("54")) {
                    return new TimedTask(pageSource2, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout54)).intValue(), executor2);
                } else {
                    return new TimedTask(signalTask2, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout54)).intValue(), executor2);
                }
            case 2:
                // Same pattern, with an EventTask source, id "13" and timeout13.
                EventTask eventTask = ((EventBinding) sourceProvider).supply();
                PageSource pageSource3 = (PageSource) pageProvider.supply();
                List paramList3 = (List) idList.supply();
                ScheduledExecutorService executor3 = (ScheduledExecutorService) executorProvider.supply();
                if (paramList3.contains("13")) {
                    return new TimedTask(pageSource3, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout13)).intValue(), executor3);
                } else {
                    return new TimedTask(eventTask, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout13)).intValue(), executor3);
                }
            case 3:
                // Same pattern, with id "60" and timeout60.
                SignalTask signalTask3 = ((TaskSource) sourceProvider).supply();
                PageSource pageSource4 = (PageSource) pageProvider.supply();
                List paramList4 = (List) idList.supply();
                ScheduledExecutorService executor4 = (ScheduledExecutorService) executorProvider.supply();
                if (paramList4.contains("60")) {
                    return new TimedTask(pageSource4, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout60)).intValue(), executor4);
                } else {
                    return new TimedTask(signalTask3, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout60)).intValue(), executor4);
                }
            case 4:
                // Same pattern, with a TimerTask source, id "35" and timeout35.
                TimerTask timerTask = ((TimerSource) sourceProvider).supply();
                PageSource pageSource5 = (PageSource) pageProvider.supply();
                List paramList5 = (List) idList.supply();
                ScheduledExecutorService executor5 = (ScheduledExecutorService) executorProvider.supply();
                if (paramList5.contains("35")) {
                    return new TimedTask(pageSource5, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout35)).intValue(), executor5);
                } else {
                    return new TimedTask(timerTask, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout35)).intValue(), executor5);
                }
            default:
                // Any kind other than 0 to 4, negatives included, lands here with id "39" and
                // timeout39.
                EventTask eventTask2 = ((ContextScopedProvider) sourceProvider).supply();
                PageSource pageSource6 = (PageSource) pageProvider.supply();
                List paramList6 = (List) idList.supply();
                ScheduledExecutorService executor6 = (ScheduledExecutorService) executorProvider.supply();
                if (paramList6.contains("39")) {
                    return new TimedTask(pageSource6, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout39)).intValue(), executor6);
                } else {
                    return new TimedTask(eventTask2, (long) ((Integer) SettingsHolder.instance.flags.get(FlagKeys.timeout39)).intValue(), executor6);
                }
        }
    }
}
