/*
 * Holds a start time, a last position and two untyped references, session and source, which the
 * interface methods reuse in different roles. create fills them from an xm input, and
 * recordEngagement measures elapsed time from the two times. Other methods build readers over
 * session at startTimeMs, snap lastPositionMs to a time taken from source's long array, or return
 * lastPositionMs once as a negative code. Each method casts session or source to the type it
 * needs, so those references must match the methods being called.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Optional;

public final class EngagementTracker implements jm1, hd3 {
  public Object session;
  public Object source;
  public long startTimeMs;
  public long lastPositionMs;

  /**
   * lastPositionMs starts 65536 above the start; for example, 1000 gives 66536.
   */
  public EngagementTracker(long positionUs) {
    Preconditions2.H(((y03) session) == null);
    startTimeMs = positionUs;
    lastPositionMs = positionUs + 65536L;
  }

  public static EngagementTracker create(
      xm extractorInput, byte[] seiBuffer, boolean useSmtaNalUuid)
      throws wh3, zh3 {
    extractorInput.k();
    ((yi3) extractorInput.t).c.u = hi3.e(seiBuffer);

    // The list needs at least three entries, or get throws. Entry 0 is passed back to n, entry 1
    // becomes startTimeMs and entry 2 becomes lastPositionMs.
    List<Long> rangedUuid = (List<Long>) extractorInput.m(Optional.empty());
    long sampleTimeUs = rangedUuid.get(0);
    long seiTimeUs = rangedUuid.get(1);
    long sourceId = rangedUuid.get(2);
    extractorInput.n(sampleTimeUs, Optional.empty());

    byte[] fullSeiBuffer = SharedUtils.buildHeaderBytes();

    String fullSerialHex = eo5.d.g(fullSeiBuffer.length, fullSeiBuffer);
    int length = fullSerialHex.length();
    String suffix = useSmtaNalUuid ? "-s" : "";
    length += 12;
    // source becomes a string joining a fixed prefix, eo5.d.g of the header bytes and "-s" when
    // useSmtaNalUuid is set.
    String versionString = l11.i("3.893135394.", fullSerialHex, suffix, new StringBuilder(suffix.length() + length));
    EngagementTracker spacePrepare =
            new EngagementTracker();
    spacePrepare.session = extractorInput;
    spacePrepare.startTimeMs = seiTimeUs;
    spacePrepare.lastPositionMs = sourceId;
    spacePrepare.source = versionString;
    return spacePrepare;
  }

  /**
   * One-shot: the first call returns -(lastPositionMs + 2) and sets it to -1, so later calls
   * return -1. For example, 40 yields -42 and then -1. c behaves the same way.
   */
  @Override
  public long b(e63 clock) {
    long lastLocalOffsetUs = lastPositionMs;
    if (lastLocalOffsetUs < 0) {
      return -1;
    }
    lastPositionMs = -1;
    return -(lastLocalOffsetUs + 2);
  }

  @Override
  public long c(zk0 input) {
    long lastLocalOffsetUs = lastPositionMs;
    if (lastLocalOffsetUs < 0) {
      return -1;
    }
    lastPositionMs = -1;
    return -(lastLocalOffsetUs + 2);
  }

  /**
   * Logs a user engagement event for the time elapsed since the last one.
   *
   * @param timestampUs The time of the event, in milliseconds.
   * @param includeDuration Whether to send the event even if less than 1000 ms have elapsed.
   * @param isAutoEvent Whether the engagement event was triggered automatically; if not, the
   *     automatic "_e" event is also logged.
   * @return Whether the engagement was sent.
   */
  public boolean recordEngagement(
      long timestampUs, boolean includeDuration, boolean isAutoEvent) {
    qn6 host = (qn6)source;
    host.e();
    host.T1();
    q56 material3Config = (q56)host.s;
    boolean debugLojCollection = material3Config.a();
    cl5 logger = material3Config.x;
    if (debugLojCollection) {
      bt5 appMeasurementSdk = material3Config.w;
      q56.e(appMeasurementSdk);
      oe2 timer = appMeasurementSdk.I;
      material3Config.C.getClass();
      timer.g(System.currentTimeMillis());
    }

    // Example: startTimeMs 5000 and timestampUs 5600 give 600, so unless includeDuration is set
    // the event is dropped and false is returned.
    long sincePreviousEventMillis = timestampUs - startTimeMs;
    if (!includeDuration && sincePreviousEventMillis < 1000) {
      q56.g(logger);
      logger.G.f(sincePreviousEventMillis, "Screen exposed for less than 1000 ms. Event not sent. time");
      return false;
    }
    // Manual events measure from lastPositionMs instead and move it forward; automatic ones leave
    // it unchanged.
    if (!isAutoEvent) {
      sincePreviousEventMillis = timestampUs - lastPositionMs;
      lastPositionMs = timestampUs;
    }
    q56.g(logger);
    logger.G.f(sincePreviousEventMillis,"Recording user engagement, ms");

    Bundle bundle = new Bundle();
    bundle.putLong("_et", sincePreviousEventMillis);
    boolean screenFlag = !material3Config.v.i2();
    uj6 screenTracker = material3Config.D;
    q56.f(screenTracker);
    qp6.P2(screenTracker.X1(screenFlag), bundle, true);
    if (!isAutoEvent) {
      ei6 eventLogger = material3Config.E;
      q56.f(eventLogger);
      eventLogger.a2("auto", bundle, "_e");
    }
    // Resetting the start makes the next call measure from this event; afterwards session, cast to
    // in6, gets c and then b.
    startTimeMs = timestampUs;
    tk3 task =  (in6)session;
    task.c();
    task.b((Long)ya5.p0.a(null));
    return true;
  }

  @Override
  public l73 f_2() {
    // f_2 and m both require startTimeMs other than -1 and build a reader over session from that
    // time.
    Preconditions2.H(startTimeMs != -1);
    return new o63((ko0) session, startTimeMs, 0);
  }

  @Override
  public void j(long timeUs) {
    // lastPositionMs becomes the entry of source's array a at the index n55.s returns for timeUs;
    // o does the same using AudioUtil3.d.
    long[] fastSeekTimesUs = ((jo0)source).a;
    long chunkTimeUs = fastSeekTimesUs[n55.s(fastSeekTimesUs, timeUs, true)];
    lastPositionMs = chunkTimeUs;
  }

  @Override
  public e72 m() {
    Check.u(startTimeMs != -1);
    return new rj((ko0) session, startTimeMs, 1);
  }

  @Override
  public void o(long position) {
    long[] fastSeekTimesUs = ((jo0)source).a;
    long chunkTimeUs = fastSeekTimesUs[AudioUtil3.d(fastSeekTimesUs, position, true)];
    lastPositionMs = chunkTimeUs;
  }

  /**
   * lastPositionMs is offset above n2; for example, offset 10 and n2 500 give 510.
   */
  public EngagementTracker(int offset, long n2) {
        Check.u(((i6) this.session) == null);
        this.startTimeMs = n2;
        this.lastPositionMs = n2 + offset;
    }

  public EngagementTracker() {
    }
}
