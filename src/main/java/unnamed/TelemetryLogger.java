/*
 * Builds telemetry events and chains their delivery onto a task that create starts on the
 * executor. create submits one of two startup runnables, chosen by configFlag, that share one
 * CompletionSource. The logger keeps that source's task and uses the same flag as enabled. Every
 * public logging method funnels into logInternal. When enabled, logInternal fills a TelemetryEvent
 * builder with the package name, timestamp, session id and any exception or text. It then adds a
 * continuation carrying the builder and eventId.
 */
package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;

public class TelemetryLogger {

    public final Context context;
    public final Executor executor;
    public final TaskBuilder task;
    public final boolean enabled;

    /** Copied into every event as its session id. */
    public static volatile int sessionId = 1;

    public TelemetryLogger(Context context, Executor executor, TaskBuilder task, boolean enabled) {
        this.context = context;
        this.executor = executor;
        this.task = task;
        this.enabled = enabled;
    }

    public static TelemetryLogger create(Context context, Executor executor,
                                         boolean configFlag) {
        CompletionSource source = new CompletionSource();
        if (configFlag) {
            executor.execute(new ContextRunnable(context, 9, source));
        } else {
            executor.execute(new IdRunnable(18, source));
        }
        return new TelemetryLogger(context, executor, source.task, configFlag);
    }

    public void log(int eventId, long timestamp) {
        logInternal(eventId, timestamp, null, null, null);
    }

    public void logError(int eventId, long timestamp, Exception e) {
        logInternal(eventId, timestamp, e, null, null);
    }

    /**
     * Sends timestamp 0 and passes text as the last argument, which becomes the event's tag; the
     * message slot stays null.
     */
    public void logMessage(int eventId, String text) {
        logInternal(eventId, 0, null, null, text);
    }

    /** Builds an event and hands it to the task once that is ready. */
    public final TaskBuilder logInternal(int eventId, long timestamp, Exception e, String j,
                                         String text) {
        // When disabled no event is built. A continuation is still added, so every call returns a
        // chained task.
        if (!enabled) {
            return task.continueWith(executor, KmsKeyDispatcher.kind16);
        }
        BufferCodecBase builder = TelemetryEvent.newBuilder();
        // Every setter below is preceded by ensureMutable on the builder; keep that order for any
        // field added here.
        builder.ensureMutable();
        ((TelemetryEvent) builder.value).setPackageName(context.getPackageName());
        builder.ensureMutable();
        ((TelemetryEvent) builder.value).setTimestamp(timestamp);
        // The volatile field is read once, so the event carries a single snapshot of it.
        int currentSessionId = sessionId;
        builder.ensureMutable();
        ((TelemetryEvent) builder.value).setSessionId(currentSessionId);
        if (e != null) {
            // The stack trace is rendered to text through a StringWriter and stored together with
            // the exception's class name.
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            builder.ensureMutable();
            ((TelemetryEvent) builder.value).setStackTrace(stackTrace);
            builder.ensureMutable();
            ((TelemetryEvent) builder.value).setExceptionClass(e.getClass().getName());
        }
        if (j != null) {
            builder.ensureMutable();
            ((TelemetryEvent) builder.value).setMessage(j);
        }
        if (text != null) {
            builder.ensureMutable();
            ((TelemetryEvent) builder.value).setTag(text);
        }
        return task.continueWith(executor, new TypedHolder2(builder, eventId, 20));
    }
}
