/*
 * Records lifecycle events into a growing event log and sends the log as one report when the final
 * event arrives. Each onEventTypeN callback calls report(N), which appends, under the lock, an
 * EventRecord holding the type and the current wall-clock time. Events are kept only while started
 * is true and finished is false. Event type 10 triggers reportPclma, which serializes the whole
 * log, and then sets finished so that later events are dropped. onIdle, onStatus and onReset
 * record nothing.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.ScheduledExecutorService;

public final class EventReporter implements LifecycleListener {
   public final Clock clock;
   public final ReportFactory reporter;
   public final ScheduledExecutorService scheduler;
   public final SessionInfo session;
   public final DeviceInfo deviceInfo;
   /**
    * Guards builder, started and finished; report and reportPclma both hold it.
    */
   public final Object lock = new Object();
   public final EventLogBuilder builder;
   public boolean started = false;
   public boolean finished = false;

   public EventReporter(SessionInfo session, DeviceInfo deviceInfo, Clock clock, ReportFactory reporter, ScheduledExecutorService scheduler) {
      this.builder = EventLog.newBuilder();
      this.session = session;
      this.deviceInfo = deviceInfo;
      this.clock = clock;
      this.reporter = reporter;
      this.scheduler = scheduler;
   }

   @Override
   public final void onEventType8() {
       report(8);
   }

   @Override
   public final void onEventType9() {
       report(9);
   }

   @Override
   public final void onEventType5() {
       report(5);
   }

   @Override
   public final void onIdle() {
   }

   @Override
   public final void onEventType7() {
       report(7);
   }

   @Override
   public final void onStatus(int status) {
   }

   @Override
   public final void onReset() {
   }

   @Override
   public final void onEventType6() {
       report(6);
   }

   @Override
   public final void onEventType4() {
       report(4);
   }

   @Override
   public final void onEventType10() {
       report(10);
   }

    public final void reportPclma() {
       synchronized(this.lock) {
          ReportFactory reporter = this.reporter;
          // The user id and the encoded log are computed before the flag check, so any failure in
          // reading them surfaces even when reporting is off.
          String userId = ((UserInfo)this.session.user.value).userId;
          // Flag 1 is Base64.NO_PADDING, so the encoded text has no trailing '=' padding.
          String rawData = Base64.encodeToString(((EventLog)this.builder.build()).toBytes(), 1);
          // The report is built and sent only when this flag is on in the current settings.
          if((Boolean)SettingsHolder.current.flags.get(FlagKeys.pclmaReporting)) {
             Report report = reporter.newReport();
             report.put("action", "pclma");
             report.put("", rawData);
             report.put("", userId);
             report.send();
          }
       }
    }

   public final void report(int eventType) {
       synchronized(this.lock) {
          if (this.finished || !this.started) {
             return;
          }

          MessageBuilder logBuilder = this.builder;
          MessageBuilder eventBuilder = EventRecord.newBuilder();
          // Every mutation of a message builder is preceded by ensureMutable on that builder.
          eventBuilder.ensureMutable();
          ((EventRecord)eventBuilder.instance).setType(eventType);
          // Evaluating clock here only forces a null check; the timestamp itself comes from
          // System.currentTimeMillis.
          this.clock.getClass();
          long millis = System.currentTimeMillis();
          eventBuilder.ensureMutable();
          ((EventRecord)eventBuilder.instance).setTimestampMs(millis);
          EventRecord event = (EventRecord)eventBuilder.build();
          logBuilder.ensureMutable();
          ((EventLog)logBuilder.instance).addEvent(event);

          // The closing event is appended before the log is sent, so the sent log ends with type
          // 10. reportPclma runs while this lock is still held, which works because Java monitors
          // are reentrant.
          if (eventType == 10) {
              reportPclma();
              finished = true;
          }
       }
   }

   @Override
   public final void onEventType3() {
       report(3);
   }
}
