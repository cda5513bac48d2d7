/*
 * Records recent motion events and collects query, click and view signals from them. onInputEvent
 * adds each motion event to a shared MotionEventBuffer from eventHolder, and collectClickSignals
 * drains that buffer into the click's signal map. Each collect method fills an EventSource from
 * eventFactory with context, kind, timing and signals, builds it, and starts the resulting
 * SignalTask, returning that task's future. initialize submits a task to the executor held in TAG.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class ViewEventReporter implements SignalReporter {
   public final EventSourceFactory eventFactory;
   public final ExecutorService TAG;
   public final Factory clickRecorder;
   public final Factory motionRecorder;
   public final ViewSignalSource viewInfoProvider;
   public final Factory eventHolder;
   public final FeatureFlagSource featureFlags;

   public ViewEventReporter(ExecutorService executor, Factory clickRecorder, Factory motionRecorder, ViewSignalSource viewInfoProvider, Factory eventHolder, EventSourceFactory eventFactory, FeatureFlagSource featureFlags) {
      super();
      this.TAG = executor;
      this.clickRecorder = clickRecorder;
      this.motionRecorder = motionRecorder;
      this.viewInfoProvider = viewInfoProvider;
      this.eventHolder = eventHolder;
      this.eventFactory = eventFactory;
      this.featureFlags = featureFlags;
   }

   @Override
   public final int getType() {
      return 2;
   }

   @Override
   public final ListenableFuture collectQuerySignals(Context context) {
      // A query sets only the context, the query signals, the timing and the kind; view, activity
      // and click token are not assigned here.
      EventSource source = (EventSource)this.eventFactory.get();
      source.context = context;
      source.signals = this.viewInfoProvider.querySignals();
      TimingInfoBuilder timing = TimingInfo.newBuilder();
      // The getClass() calls act as null checks: a null timing builder or context throws
      // NullPointerException here.
      timing.getClass();
      source.timing = timing;
      source.kind = EventKind.QUERY;
      return ((SignalTask)((Holder)source.build().collector).get()).start();
   }

   @Override
   public final ListenableFuture collectClickSignals(Context context, View view, String clickToken) {
      Factory holderFactory = this.eventHolder;
      HashMap signals = this.viewInfoProvider.clickSignals();
      MotionEventBuffer buffer = (MotionEventBuffer)holderFactory.get();
      // Locks the same buffer as onInputEvent, so taking the snapshot and resetting it happen
      // together without new input arriving in between. After the copy, the stats are renewed, the
      // queue is cleared and the stored up event is recycled, so the next click sees only later
      // events.
      synchronized (buffer) {
         MotionEvent lastUp = buffer.lastUpEvent;
         if (lastUp != null) {
            signals.put("", MotionEvent.obtain(lastUp));
         }

         signals.put("", buffer.stats);
         ArrayDeque recent = buffer.recentEvents;
         signals.put("", recent.toArray(new MotionSample[recent.size()]));
         buffer.stats = new MotionStats();
         recent.clear();
         MotionEvent pending = buffer.lastUpEvent;
         if (pending != null) {
            // The stored up event can be recycled here because MotionEvent.obtain above put a
            // separate copy into the signals.
            pending.recycle();
            buffer.lastUpEvent = null;
         }
      }

      EventSource source = (EventSource)this.eventFactory.get();
      context.getClass();
      source.context = context;
      source.view = view;
      source.activity = null;
      source.clickToken = clickToken;
      source.signals = signals;
      source.kind = EventKind.CLICK;
      TimingInfoBuilder timing = TimingInfo.newBuilder();
      timing.getClass();
      source.timing = timing;
      return ((SignalTask)((Holder)source.build().collector).get()).start();
   }

   @Override
   public final String getId() {
      return "";
   }

   @Override
   public final void onInputEvent(InputEvent event) {
      if (event instanceof MotionEvent) {
         Factory holderFactory = this.eventHolder;
         MotionEventBuffer buffer = (MotionEventBuffer)holderFactory.get();
         MotionEvent motionEvent = (MotionEvent)event;
         synchronized (buffer) {
            // Action 1 is MotionEvent.ACTION_UP; a copy is kept because the framework may reuse
            // the original event after dispatch.
            if (motionEvent.getAction() == 1) {
               buffer.lastUpEvent = MotionEvent.obtain(motionEvent);
            }

            buffer.stats.add(motionEvent);
            ArrayDeque recent = buffer.recentEvents;
            // keep only the most recent samples
            if (recent.size() >= 6) {
               recent.remove();
            }

            recent.add(new MotionSample(motionEvent));
         }
      }
   }

   @Override
   public final ListenableFuture initialize() {
      return SharedUtils.submitCallable(new CallableTask(7, this), this.TAG);
   }

   @Override
   public final ListenableFuture collectViewSignals(Context context, View view, Activity activity) {
      EventSource source = (EventSource)this.eventFactory.get();
      context.getClass();
      source.context = context;
      source.view = view;
      source.activity = activity;
      String token;
      // While the feature flag is set, the view event gets no click token; otherwise a non-null
      // token is set.
      if (this.featureFlags.isFlagSet()) {
         token = null;
      } else {
         token = "";
      }

      source.clickToken = token;
      source.signals = this.viewInfoProvider.viewSignals(context, view);
      TimingInfoBuilder timing = TimingInfo.newBuilder();
      timing.getClass();
      source.timing = timing;
      source.kind = EventKind.VIEW;
      return ((SignalTask)((Holder)source.build().collector).get()).start();
   }
}
