/*
 * Bundles many small callbacks into one class. A constructor fixes `kind` and fills the single
 * `value` field, and each interface method casts `value` to the type it needs before acting on it:
 * a response-overlay fragment, an oscilloscope, a ContentInfo builder, a breadcrumb handler, a
 * block of mixing state, a playlist fragment and others. The cast is only checked when a method
 * runs, so a holder must be built around the payload its methods expect, or a ClassCastException
 * follows. Besides `value`, the class keeps static state in the lazily created `instance` and two
 * default constants. Breadcrumbs reach the crash reporter only after `d` has stored a handler, and
 * ContentInfo setters must run before `build`.
 */
package unnamed;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.os.HandlerCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.SpannableString;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedHolder implements PopupMenu.OnMenuItemClickListener, AnalyticsEventReceiver, mn, mx, SeekBarValueListener, cq1, gl0, ValueChangeListener, CloseCallback, jy1, l72, mu6, AnalyticsHandlerTarget, SeriesPointSource, tk, PlotSeriesSource {
    /**
     * Process-wide holder created on first use by getInstance; it stays null until then.
     */
    public static TypedHolder instance;
    public static final o42 DEFAULT_OPTIONS = new o42(0, 0, 0, false, false);
    /**
     * Used as the second element of the spec array that the default constructor branch passes to
     * its composite value.
     */
    public static final rn6 DEFAULT_LIMIT = new rn6(17);
    /**
     * Fixed at construction. It picks what the int constructor stores (3, 8, 26 or any other
     * value) and which branch get() takes (7 or any other). The dedicated constructors set it to
     * 6, 14 or 25.
     */
    public final int kind;
    /**
     * The one payload every method reads through a cast. It is not final: d() replaces it with the
     * breadcrumb handler it receives.
     */
    public Object value;

    /**
     * Kind 3 stores a counter, 8 stores a main-looper handler and 26 stores a fresh object. Every
     * other kind, including 0, builds the composite in the default branch. getInstance avoids that
     * branch by calling the two-argument constructor.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                // The counter starts at zero. Callers that share this holder share the same
                // AtomicInteger.
                value = new AtomicInteger(0);
                return;
            case 8:
                {
                    // Asynchronous handler on the main looper; before API 28 the hidden constructor is used.
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = HandlerCompat.createAsync(mainLooper);
                    } else {
                        try {
                            Class<?>[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
                            // Looks up the three-argument Handler constructor by reflection and
                            // passes null as the callback and true as the last flag.
                            handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                    value = handler;
                    return;
                }
            case 26:
                value = new qw6();
                return;
            default:
                {
                    int version = dp6.a;
                    cs6[] specs = {mh6.E, TypedHolder.DEFAULT_LIMIT};
                    // The composite built from code 23 and the two-entry spec array becomes the
                    // holder's value. The locals read just before it do not feed into it.
                    nz3 composite = new nz3(23, specs);
                    Charset charset = TextCharset.a;
                    value = composite;
                    return;
                }
        }
    }

    /**
     * Synchronized on the class, so two threads cannot both see null and create separate
     * instances. The (kind, boolean) constructor leaves value null, while new TypedHolder(0) would
     * have built the default composite.
     */
    public static synchronized TypedHolder getInstance() {
        if (instance == null) {
            instance = new TypedHolder(0, false);
        }
        return instance;
    }

    /**
     * Copies every bundle entry into a nested "parameters" object, giving for example
     * {"name":"play","parameters":{"id":5}}. An empty bundle yields an empty parameters object. A
     * bundle value of null removes that key, because org.json's put drops the mapping for null.
     */
    public static String buildEventJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public void onValueChanged(SeekBar seekBar, double progress, boolean fromUser) {
        OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
        FrOverlayFragment fragment = (FrOverlayFragment) this.value;
        if (!fragment.seekUpdatesSuppressed) {
            int id = seekBar.getId();
            // The three reflection bars share one label and one redraw path, whichever of them
            // moved.
            if (id == fragment.reflectionDeltaLSeek.seekBar.getId()
                    || id == fragment.dbHeightSeek.seekBar.getId()
                    || id == fragment.dbTopSeek.seekBar.getId()) {
                TextView textView = (TextView) fragment.getView().findViewById(
                        IdRes.textViewFrOverlayReflectionDeltaLEtc);
                String title = fragment.getString(StringResourceIds.reflection);
                String popText = fragment.reflectionDeltaLSeek.displayText();
                Locale locale = Locale.ENGLISH;
                Object[] args = new Object[2];
                // Trace: with reflectionDeltaLSeek.value 0.686, the first figure is 686 / 343 =
                // 2.0 ms and the second is 343 / 0.686 = 500 Hz, so the label ends in " (2.0 ms,
                // 500 Hz)".
                double scaledDelta = fragment.reflectionDeltaLSeek.value * 1000.0;
                boolean firstLaunch = SetupPreferenceActivity.isFirstLaunch;
                // 343 m/s is the speed of sound
                args[0] = scaledDelta / 343.0;
                args[1] = 343.0 / fragment.reflectionDeltaLSeek.value;
                // Formats with Locale.ENGLISH, so the decimal separator is always a point whatever
                // the device locale.
                textView.setText(title + " " + popText + String.format(locale, " (%.1f ms, %.0f Hz)", args));
                // The reflection is drawn before plot.redraw so the refreshed plot already
                // contains the new reflection.
                fragment.drawReflection();
                fragment.plot.redraw();
                return;
            }
            if (id == fragment.phaseDelaySeek.seekBar.getId()) {
                // Rebuilds the frequency-response plot with the current phase delay. The string is
                // the caller tag passed along to refreshFrPlot.
                fragment.refreshFrPlot("sbtSeekBarFrOverlayPH", true);
                return;
            }
            if (id == fragment.targetLevelSeek.seekBar.getId()) {
                // Level changes pass true as the last argument. The cut and slope branch below
                // passes false.
                fragment.drawTargetCurve("sbtSeekBarFrOverlayTargetCurve", fromUser, true);
                return;
            }
            if (id == fragment.targetCutSeek.seekBar.getId()
                    || id == fragment.targetSlopeSeek.seekBar.getId()) {
                // In car setup the cut and slope go into the fragment's own target curve. In
                // RA-meter or CV-player mode they go into the active DRC folder's target curve. In
                // any other mode neither is written, yet the curve is still redrawn.
                TargetCurve targetCurve = FrOverlayFragment.isCarSetup
                        ? fragment.targetCurveSetup
                        : null;
                if (targetCurve != null) {
                    // The (int) cast truncates toward zero, so a seek value of 79.9 stores 79.
                    targetCurve.lowCutoffHzParam.value = (int) fragment.targetCutSeek.value;
                    fragment.targetCurveSetup.lowCutoffDbParam.value = (int) fragment.targetSlopeSeek.value;
                } else if (FrOverlayFragment.isRaMeter | FrOverlayFragment.isCvPlayer) {
                    OneDrcFolder drcFolder = drcFolders[DrcResponseFragment.activeDrcIndex];
                    drcFolder.targetCurve.lowCutoffHzParam.value = (int) fragment.targetCutSeek.value;
                    drcFolder.targetCurve.lowCutoffDbParam.value = (int) fragment.targetSlopeSeek.value;
                }
                fragment.drawTargetCurve("sbtSeekBarFrOverlayTargetCurveCutFHz", fromUser, false);
                return;
            }
            // Only the two window-to-frequency bars reach the boundary editing below.
            if (id != fragment.wndwToFreq1Seek.seekBar.getId() && id != fragment.wndwToFreq2Seek.seekBar.getId()) {
                return;
            }
            // first is 1 for bar 1 and 0 for bar 2, and offset = first ^ 1 flips it. With
            // fdwBandIndex 2, bar 1 edits segments[2] and bar 2 edits segments[3].
            int first = 1;
            if (id != fragment.wndwToFreq1Seek.seekBar.getId()) {
                first = 0;
            }
            int freq = (int) ((first != 0
                    ? fragment.wndwToFreq1Seek
                    : fragment.wndwToFreq2Seek).value);
            int offset = first ^ 1;
            OneDrcFolder drcFolder = drcFolders[DrcResponseFragment.activeDrcIndex];
            WindowFrequencyMethod ctioFreqsGenerator = drcFolder.fdwSettings;
            int index = fragment.fdwBandIndex + offset;
            int length = ctioFreqsGenerator.segments.length;
            String message;
            // A new boundary is accepted only when it lies strictly inside its neighbours with a 1
            // Hz margin on each side. With neighbours 100 and 200, the values 102 through 198
            // pass. There is no lower check for index 0. The upper check is skipped once index >=
            // length - 1, so the read at index + 1 only happens when it is in range.
            if (index > 0 && freq <= ctioFreqsGenerator.segments[index - 1] + 1) {
                message = "Frequency must be greater than " + (ctioFreqsGenerator.segments[index - 1] + 1) + " Hz";
            } else if (index >= length - 1 || freq < ctioFreqsGenerator.segments[index + 1] - 1) {
                // segments is changed in place on the active folder's fdwSettings, so the
                // FdwCalculator built below sees the new boundary.
                ctioFreqsGenerator.segments[index] = freq;
                // The outer boundaries are pinned to 0 and Integer.MAX_VALUE after every accepted
                // write. A value written to index 0 or to the last index is therefore overwritten
                // at once.
                ctioFreqsGenerator.segments[0] = 0;
                ctioFreqsGenerator.segments[ctioFreqsGenerator.segments.length - 1] = Integer.MAX_VALUE;
                message = null;
            } else {
                message = "Frequency must be lower than " + (ctioFreqsGenerator.segments[index + 1] - 1) + " Hz";
            }
            // A rejected value leaves segments untouched, shows the reason in wndwToFreqText and
            // skips all recalculation.
            if (message != null) {
                fragment.wndwToFreqText.setText(message);
                return;
            }
            // After an accepted change, the frequency display is refreshed first, then a
            // calculator is built from the updated boundaries.
            FrOverlayFragment.showWndwToFreq(fragment.activity);
            FdwCalculator calculator = new FdwCalculator(drcFolder.fdwSettings);
            // Curves are recomputed only while the static FdwCalculator.status equals 2. Otherwise
            // the stored boundaries change but nothing is redrawn.
            if (FdwCalculator.status == 2) {
                int measurementIndex = 0;
                // Prepares every measurement in list order with the current phase delay. When
                // frMode is null, each pass shows and logs an error for that measurement and skips
                // it, and the loop goes on to the next one.
                while (measurementIndex < fragment.measurements.size()) {
                    ResponseActivity activity = fragment.activity;
                    Measurement measurement = (Measurement) fragment.measurements.get(measurementIndex);
                    double phaseOffset = fragment.phaseDelaySeek.value;
                    String caller = MathUtil.appendIndex(measurementIndex, "Seekbar iM=");
                    FRSMOO frMode = calculator.frMode;
                    if (frMode == null) {
                        Notifier.show(activity, "ERROR: No smoothing for frequency response found");
                        ErrorLog.report(activity, "FDWCalculator", "76735 frMode=null _caller=".concat(caller), null);
                    } else {
                        calculator.prepareFdw(activity, measurement, frMode, calculator.mode,
                                calculator.startFreq, calculator.endFreq, phaseOffset, caller);
                    }
                    measurementIndex++;
                }
                // Only the measurement behind the spinner's selected item is drawn. A null tag
                // means nothing is drawn, even though all measurements were prepared.
                Measurement selected =
                        (Measurement)
                                ((LabeledItem)
                                                fragment.fdwMeasurementSpinner.getSelectedItem())
                                        .tag;
                if (selected != null) {
                    calculator.drawFdwCurves(
                            fragment.activity, selected, calculator.plot, calculator.xMin, calculator.xMax,
                            calculator.yMin, calculator.label, true, fragment.fdwBandIndex);
                }
            }
        }
    }

    @Override
    public void releaseLock(LockEvent event) {
        ClientSettings settings = (ClientSettings) this.value;
        synchronized (settings.lock) {
            settings.pendingResult = null;
            if ((ReleaseListener) settings.listener != null) {
                settings.listener = null;
            }
            settings.lock.notifyAll();
        }
    }

    @Override
    public File getFile() {
        return (File) this.value;
    }

    // Bit-sliced mixing step: updates the state words in place; the byte arrays are not read.
    @Override
    public void absorbBlock(byte[] input, byte[] output) {
        // Every old state word is read into a local or temporary before the field is overwritten.
        // Later lines reuse these locals, so a field read after its own write gets the new value,
        // and one read before gets the previous call's value. Reordering lines changes the result.
        gm3 state = (gm3) this.value;
        int wK1 = state.k1;
        int wN2 = state.n2;
        int wU2 = state.u2;
        // Java precedence applies throughout: unary ~ binds first, then &, then ^, then |. This
        // line is (k1 & n2) ^ u2.
        int t0 = wK1 & wN2 ^ wU2;
        int t1 = state.F2 ^ wN2;
        int t2 = state.B1;
        // Parses as ((~F0) & B1) ^ H0. The same parsing governs every ~x & y below.
        int t3 = ~state.F0 & t2 ^ state.H0;
        int t4 = ~t2;
        int wS = state.s;
        int t5 = wS & t4;
        int wU = state.u;
        int t6 = wU & t5;
        int t7 = state.U0 & t2 ^ state.Z1;
        int wA0 = state.a0;
        int t8 = t4 & wU;
        int t9 = ~state.G0 & t2;
        int t10 = state.k2 ^ t9 ^ ~t7 & wA0 ^ state.r;
        // r is replaced here. Later uses go through the local t10, not back through the field.
        state.r = t10;
        int wP2 = state.p2;
        int t11 = ~t10;
        // Nested assignment: U0 becomes p2 & ~t10 first, then G0 = ~U0 & p2 is computed from that
        // new U0.
        state.G0 = ~(state.U0 = wP2 & t11) & wP2;
        state.k2 = t10 ^ wP2;
        // l1 is stored as t10 & ~p2, and n becomes l1 | p2.
        state.n = (state.l1 = t10 & ~wP2) | wP2;
        int t12 = state.D ^ t8;
        int wE = state.e;
        int t13 = ~wE;
        int t14 = state.A1 ^ t12 & t13;
        int wM = state.m;
        int t15 = ~t14 & wM;
        int t16 = ~wS & t2;
        int t17 = wS ^ wU & t16;
        // S0 is read here from the previous call and only rewritten further down, where t41 is
        // stored.
        int t18 = state.S0;
        int t19 = ~(t18 ^ (wS ^ wU & t2 | wE)) & wM;
        int t20 = ~state.Y1 & t2;
        int t21 = ~(state.j0 ^ t20) & wA0 ^ t3 ^ state.f;
        state.f = t21;
        int wV = state.v;
        int t22 = state.I1;
        int t23 = t22 & (t21 ^ wV);
        int t24 = t22 & t21;
        int t25 = t2 & wS;
        int t26 = ~t25;
        int t27 = t18 ^ wU & t26 & t13;
        int t28 = t26 & t2;
        int t29 = ~t28 & wU;
        int t30 = t16 ^ t6;
        int t31 = t5 ^ t29 ^ t30 & t13 ^ t19;
        int t32 = state.K1;
        int t33 = t17 ^ ~t29 & wE ^ t15;
        int t34 = t28 ^ t8;
        int wF2 = state.f2;
        int t35 = t17 ^ (wE | t34) ^ wM & (t6 ^ (wE | t25));
        int t36 = t35 ^ ~t31 & t32 ^ wF2;
        state.f2 = t36;
        int t37 = t33 & t32;
        int wJ1 = state.j1;
        int t38 = t35 ^ t31 & ~t32 ^ wJ1;
        // z0 takes t38, which was built from the old j1 captured in wJ1. j1 itself is rewritten
        // near the end of the method.
        state.z0 = t38;
        int t39 = t27 ^ wM & (~t34 & wE ^ t30);
        int t40 = state.X;
        int t41 = t39 ^ (t33 | t32) ^ t40;
        state.S0 = t41;
        int wQ1 = state.q1;
        int wX0 = state.x0;
        int t42 = ~wQ1 & t41 ^ wX0;
        int wT0 = state.t0;
        int t43 = ~t41;
        int t44 = state.d2 ^ wT0 & t43;
        int t45 = state.P;
        int t46 = ~t45;
        int t47 = t45 | wT0 ^ (t41 | wN2);
        int wA1 = state.a1;
        int t48 = t1 ^ wA1 & t41;
        int t49 = t41 | state.W;
        int t50 = state.h ^ t49;
        int t51 = state.m0 ^ t50 & t46;
        int t52 = t1 ^ state.M0 & t43;
        int t53 = wU2 ^ (t41 | state.o0);
        int t54 = wN2 ^ t41 & ~state.W1 ^ state.m1;
        int t55 = t45 | state.E2 ^ wQ1 & t43;
        int t56 = wA1 ^ (t41 | state.A2);
        int t57 = t45 | wX0 ^ state.v1 & t43;
        int t58 = t0 ^ (t41 | state.x1);
        int t59 = t45 | state.e2 ^ (t41 | t1);
        int t60 = state.J ^ (t39 ^ t37);
        state.J = t60;
        int t61 = state.B;
        int t62 = t61 & t60;
        int t63 = t60 ^ t61;
        int t64 = t63 | wK1;
        int t65 = t60 | t61;
        int t66 = ~t62 & t61;
        int t67 = ~t61;
        state.x1 = t65 ^ (wK1 | t62);
        state.a1 = t62;
        int t68 = t61 & ~t60;
        int wY1 = state.y1;
        int t69 = wY1 ^ (t40 | wY1);
        int t70 = state.f0 & t69;
        int t71 = state.d1 ^ t70 ^ state.p0;
        int t72 = t69 ^ state.D0;
        int t73 = state.u0 & t72 ^ state.n1;
        // Captures the old H in t74 because H is overwritten further down with an expression that
        // ends in t74.
        int t74 = state.H;
        int t75 = t71 ^ ~t73 & t74 ^ state.o;
        int wI0 = state.i0;
        int t76 = t75 | wI0;
        int wW = state.w;
        int t77 = wW & t75;
        int t78 = t76 | wW;
        int t79 = state.X0;
        int t80 = ~state.z;
        int t81 = wJ1 & (state.g0 ^ t79 & t80);
        int t82 = state.R1 ^ t81 ^ state.I0;
        state.I0 = t82;
        int t83 = state.W0;
        int t84 = ~t82;
        int wB = state.b;
        int t85 = wB ^ t83 & t84;
        int wS0 = state.s0;
        int wY = state.y;
        int t86 = wS0 | t85;
        int t87 = wY & ~(t85 ^ wS0 & t85);
        int t88 = t82 | t83;
        int t89 = state.L0;
        int t90 = state.G;
        int t91 = wY & (t90 ^ (t89 ^ t88 | wS0));
        int t92 = wB ^ (t82 | t90);
        int t93 = wS0 & t92;
        int t94 = t90 & t84;
        int t95 = ~wS0;
        int t96 = state.N0;
        int t97 = t96 ^ t88 ^ (t92 | wS0);
        int wY2 = state.y2;
        int t98 = wY2 | t97 ^ wY & t97;
        int t99 = wY & (wB ^ t96 & t84 ^ t94 & t95);
        int t100 = state.e1 & t84;
        int t101 = wY & ~t100;
        int t102 = wY & ~(t100 ^ state.C1);
        int t103 = wY & (t90 ^ t94 ^ t86);
        int t104 = wB ^ t94;
        int t105 = t82 | state.Q;
        int t106 = wB ^ t105;
        int t107 = t90 ^ wB & t84 ^ wS0;
        int t108 = t90 ^ t105;
        int wT = state.t;
        int t109 = t65 & t67;
        int t110 = t85 ^ wS0 & ~t88 ^ wY & (t108 ^ wS0 & t88) ^ (t100 ^ t88 & t95 ^ t91 | wY2) ^ wT;
        state.t = t110;
        int t111 = t60 & t67;
        int t112 = ~t110;
        int t113 = t62 & t112;
        int t114 = ~wK1;
        int t115 = t110 | t109;
        state.d1 = t111 ^ t115 ^ (t62 ^ t113) & t114;
        int t116 = t104 & t95;
        int t117 = t60 ^ t115;
        int t118 = t61 ^ t63 & t112;
        int t119 = wK1 | t111 ^ (t110 | t62);
        int t120 = (t106 ^ t86 ^ t102) & ~wY2;
        state.f0 = t118 ^ (wK1 | t66 ^ t113);
        int t121 = t111 & t112;
        state.e2 = t118 ^ (t60 ^ t121) & t114;
        int t122 = t60 & t112;
        state.o1 = t60 ^ t122;
        int t123 = t110 | t60;
        int t124 = t65 ^ t123;
        state.d2 = t65 ^ wK1 & t124;
        state.z2 = (t65 ^ (t110 | t65)) & t114;
        int t125 = t68 ^ t121;
        state.o0 = t124 ^ (wK1 | t125);
        state.n2 = t117 ^ t125 & t114;
        state.W0 = t62 ^ wK1 & ~(t62 ^ t110);
        int t126 = t60 ^ (t110 | t61);
        state.X0 = t126 ^ wK1;
        state.Z1 = wK1 & t126;
        state.M0 = t109 ^ t123 ^ t64;
        state.N0 = t122 ^ t119;
        state.x0 = t61 ^ t122 ^ wK1;
        int t127 = t108 ^ t93 ^ t101 ^ t98 ^ state.p;
        state.p = t127;
        int t128 = state.N;
        // h is set to N ^ p using the p just stored above, and the same value is kept in t129 for
        // later terms.
        int t129 = state.h = t128 ^ t127;
        int t130 = ~t128;
        int t131 = t127 & t128;
        int wX = state.x;
        int t132 = t108 ^ t116 ^ t99 ^ t120 ^ state.L;
        state.L = t132;
        int t133 = t132 ^ t21;
        int t134 = ~wX;
        int t135 = t132 & t21;
        int t136 = ~t135 & t21;
        int t137 = t133 ^ (wV | t136) ^ t24;
        int t138 = ~wV;
        int t139 = t21 ^ (wV | t135);
        int t140 = ~t132;
        int t141 = t21 & t140 & t138;
        int t142 = t141 ^ t23;
        int t143 = t22 & (t132 ^ t141);
        int t144 = t22 & (t135 ^ (wV | t132));
        int t145 = t22 & ~(t133 ^ t141);
        int t146 = wV ^ t144;
        int t147 = t21 | t132;
        int t148 = ~t21;
        int t149 = t147 ^ (wV | t147 & t148) ^ t23;
        int t150 = t22 & ~(t136 ^ t132 & t148 & t138);
        int t151 = t107 ^ t87 ^ (wB ^ (t82 | t89) ^ state.O1 ^ t103 | wY2) ^ state.h2;
        state.h2 = t151;
        state.g0 = t151 & t10;
        state.R1 = t151 & t11;
        int t152 = (state.R & t80 ^ state.G2 | wJ1) ^ state.h1 ^ state.E;
        state.E = t152;
        int wK0 = state.k0;
        int t153 = wK0 | t152;
        int t154 = ~wK0;
        int t155 = state.M;
        int t156 = t152 & t154;
        int wC0 = state.c0;
        int t157 = t75 | t152;
        int t158 = wI0 & t152;
        int t159 = ~(t155 ^ t156) & wC0;
        int t160 = ~t75;
        int t161 = wI0 ^ t152;
        int t162 = wW & (t161 ^ t76);
        int t163 = t75 | t161;
        int t164 = t152 | t155;
        int t165 = wK0 | t164;
        state.T1 = wC0 & t156;
        int t166 = ~t152;
        int t167 = t155 & t166;
        state.s2 = t167 & t154;
        int t168 = wC0 & t167;
        // A2, i1 and o2 are assigned inside expressions, and each result also stays in its
        // temporary for reuse.
        int t169 = state.A2 = wC0 & (t167 ^ t156);
        int t170 = state.i1 = t152 ^ t155;
        int t171 = state.o2 = wK0 | t170;
        int t172 = state.U;
        state.a2 = t172 | t170 ^ t170 & t154;
        state.e0 = t171 & ~wC0 ^ wK0;
        int t173 = ~t172;
        int t174 = t170 ^ wK0;
        int t175 = t172 | t164 ^ ~t174 & wC0;
        int t176 = state.B0 ^ t174;
        int t177 = t155 ^ t171;
        int t178 = t152 ^ state.C;
        int t179 = t152 | wI0;
        int t180 = t179 ^ t75;
        int t181 = t75 | t179;
        int t182 = t152 & ~wI0;
        int t183 = t182 ^ t182 & t160 ^ t77;
        int t184 = wW & (t182 ^ t76);
        int t185 = wW & ~(t182 ^ t163);
        int t186 = t152 & ~t182;
        int t187 = t158 & t160 ^ wW & t186;
        int t188 = t155 | t187;
        int t189 = wW & ~t186;
        int t190 = ~t155;
        int t191 = t78 ^ t187 & t190;
        int wG = state.g;
        int t192 = t139 ^ t150;
        int t193 = t132 ^ t135 & t138 ^ t144;
        int t194 = t139 ^ t143;
        int t195 = t136 ^ t132 & t138 ^ t145;
        int t196 = t58 ^ t59;
        int t197 = t186 ^ t75;
        int t198 = wG & ~(t183 ^ (t161 ^ (t75 | t182) ^ wW & t197) & t190);
        int t199 = wI0 & t166;
        int t200 = wW & ~t199;
        int t201 = t160 & t199;
        int t202 = t161 ^ t201;
        // H gets its new value here. c1, t0, B1 and W below all depend on it through t203.
        int t203 = state.H = t202 ^ t162 ^ t188 ^ wG & t191 ^ t74;
        int t204 = t197 ^ t184;
        // c1 is XORed with its own old value, so the new word depends on the one from the previous
        // call.
        state.c1 = t42 ^ t44 & t46 ^ t203 & (t56 ^ t55) ^ state.c1;
        int wA = state.a;
        int t205 = t52 ^ t57 ^ t203 & ~(t53 ^ t48 & t46) ^ wA;
        state.t0 = t205;
        int t206 = t196 ^ t203 & t47 ^ t2;
        state.B1 = t206;
        int t207 = state.W = t54 ^ t203 & ~t51 ^ t75;
        int t208 = t199 ^ t76;
        int t209 = (t75 | t199) ^ t189;
        int t210 = wG & ~(t157 ^ (t155 | state.V ^ (t179 ^ t201))) ^ (t180 ^ t189 ^ (wI0 ^ t201 ^ t200) & t190) ^ state.g2;
        state.g2 = t210;
        // F0, Y1, m0 and A1 are written in this stretch. Each was read near the top of the method,
        // so those earlier reads used the previous call's values.
        int t211 = state.F0 = t192 ^ ~t142 & t210;
        int t212 = ~t36 & t210;
        int t213 = t36 | t212;
        int t214 = state.Y1 = t195 ^ ~t149 & t210;
        int t215 = t210 & t36;
        int t216 = t210 | t36;
        int t217 = ~t210 & t36;
        int t218 = t132 & ~t216;
        int t219 = ~t217;
        int t220 = t36 & t219;
        int t221 = t132 | t220;
        int t222 = t210 ^ t36;
        int t223 = state.m0 = t194 ^ ~t193 & t210;
        int t224 = state.A1 = t137 ^ ~t146 & t210;
        int t225 = wW | t199;
        int t226 = t152 | t199;
        int t227 = t204 ^ (t155 | t226 ^ t157 ^ t185) ^ t198 ^ state.d0;
        state.d0 = t227;
        int t228 = t132 & t219;
        int t229 = state.F;
        int t230 = ~t229 & t227;
        int wX2 = state.x2;
        int t231 = ~(t230 ^ t128) & wX2;
        int t232 = t128 | t230;
        int t233 = wX2 | t232;
        int t234 = ~(t229 ^ t230 & t130) & wX2 | t151;
        int t235 = t230 ^ state.J2;
        int t236 = t229 | t230;
        int t237 = ~wX2;
        int t238 = state.C2 ^ wX2 & t236;
        int t239 = t236 & t130;
        int t240 = t227 | t229;
        int t241 = t128 | t240;
        int t242 = ~t151;
        int wQ0 = state.q0;
        int t243 = (t182 ^ t181) & t190;
        int t244 = (t240 ^ wQ0) & wX2;
        int t245 = t151 | t232 ^ t244;
        int t246 = t229 & ~t227;
        int t247 = t128 | t246;
        int t248 = t246 & t130;
        int t249 = t227 ^ t248;
        int t250 = t249 ^ state.l2;
        int t251 = t248 ^ state.p1;
        int t252 = t240 ^ t232;
        int t253 = t246 ^ t247;
        int t254 = t229 ^ (t128 | t227 ^ t229);
        int t255 = ~t38;
        int t256 = t227 & t229;
        state.K1 = t250 ^ (t241 ^ ~(t256 ^ t247) & wX2) & t242 ^ (t38 | t246 ^ t239 ^ t244 ^ (t252 ^ t235 & t237) & t242)
                ^ t32;
        int t257 = state.I2 ^ t256;
        int t258 = t252 ^ t253 & t237 | t151;
        int t259 = t252 ^ ~t257 & wX2 ^ (t249 ^ ~(t128 | t227) & wX2 | t151)
                ^ (t38 | t253 ^ wX2 & (t246 ^ t128) ^ (t253 ^ (t240 ^ t128) & wX2) & t242) ^ wI0;
        state.i0 = t259;
        int t260 = ~t206;
        int t261 = t259 & t260;
        int t262 = t206 ^ t261;
        int t263 = t256 ^ t248;
        int t264 = state.i;
        int t265 = t202 ^ t225;
        int t266 = (t177 ^ t159) & t173;
        int t267 = t176 ^ t175;
        int t268 = t164 & t154;
        int t269 = t131 & t134;
        int t270 = t264 ^ (t257 ^ t233 ^ t234 ^ (t38 | t238 ^ (t263 ^ t231) & t242));
        state.i = t270;
        int t271 = ~t205;
        int t272 = t205 | t270;
        int t273 = t270 & t205;
        int t274 = ~t273 & t205;
        int t275 = t270 ^ t205;
        int t276 = ~t270 & t205;
        // P1 is only ever combined by XOR into itself in this method.
        state.P1 ^= t254 ^ wX2 & ~t263 ^ t258 ^ (t251 ^ t245) & t255;
        int t277 = t265 ^ t243 ^ wG & ~(t209 ^ (t208 ^ wW & t226) & t190) ^ state.Z;
        state.Z = t277;
        int t278 = ~t277;
        state.z1 = t60 & t278;
        state.Q = (t277 | t60) & t148;
        int t279 = t152 & t190;
        int t280 = t279 ^ t268;
        int t281 = wC0 & t280;
        int t282 = t279 ^ t165;
        int t283 = t267 ^ wA & (t282 ^ ~t280 & wC0 ^ t266) ^ state.R0;
        state.R0 = t283;
        int t284 = ~t283;
        int t285 = t210 & t284;
        int t286 = t36 ^ t285;
        int t287 = t132 & t286;
        int t288 = t286 ^ t221;
        int t289 = t222 & t284;
        int t290 = t132 & ~t286;
        int t291 = t216 ^ (t283 | t36);
        int t292 = state.H1;
        int t293 = t292 & (t291 ^ t218);
        int t294 = t127 & t284;
        int t295 = t283 ^ t294 ^ wX;
        int t296 = t215 & t284;
        int t297 = t128 | t283;
        int t298 = t132 & ~t289;
        int t299 = t297 ^ t127;
        int t300 = t292 & (t299 ^ t269);
        int t301 = t222 ^ t283;
        int t302 = t127 & ~t297;
        int t303 = t283 | t220;
        int t304 = t132 & (t213 ^ t285);
        int t305 = t128 & t284;
        int t306 = t127 & t305;
        int t307 = t292 & (t212 ^ t296 ^ t132 & ~t301);
        int t308 = t283 | t305;
        int t309 = t127 & ~t305;
        int t310 = wX & ~t308;
        int t311 = t128 ^ t127 & t308;
        int t312 = t229 & ~(t129 ^ t305 & t134 ^ t292 & t311);
        int t313 = t127 & (t128 & t283);
        int t314 = t292 & ~(t297 ^ t313 ^ t310);
        int t315 = (t295 ^ t292 & ~(t297 ^ t302 ^ t310)) & t229;
        int t316 = state.c = t299 ^ t305 & wX ^ t292 & (t283 ^ t313 ^ wX & t308);
        int t317 = t270 & t271;
        int t318 = t292 & ~(t132 & (t36 ^ t289));
        int t319 = state.h1 = t305 ^ t294;
        int t320 = t213 ^ (t283 | t210);
        int t321 = state.T;
        int t322 = ~t321;
        int t323 = t320 ^ t228 ^ t293 | t321;
        int t324 = t217 & t284;
        int t325 = t212 ^ t324;
        int t326 = t128 ^ t283 ^ wX;
        int t327 = t229 & ~(t283 ^ t309 ^ wX & (t283 ^ t127 & t130) ^ t314);
        int t328 = t321 | t292 & ~(t215 ^ (t283 | t222) ^ t304);
        int t329 = t217 ^ (t283 | t212) ^ t287 ^ t307 ^ (t283 ^ t290 ^ t292 & ~(t303 ^ t132 & ~t320)) & t322 ^ state.q;
        state.q = t329;
        int t330 = t272 ^ t329;
        int t331 = t272 ^ (t329 | t270);
        int t332 = t329 | t205;
        int t333 = ~t329;
        int t334 = t270 & t333;
        int t335 = t205 & t333;
        int t336 = t275 ^ t335;
        int t337 = t270 ^ (t329 | t272);
        int t338 = t273 ^ t332;
        int t339 = t275 ^ t334;
        int t340 = t275 ^ t329;
        int t341 = t329 | t275;
        int t342 = t275 & t333;
        int t343 = t270 ^ t342;
        int t344 = t274 ^ t335;
        int t345 = t273 ^ t335;
        int t346 = t275 ^ t342;
        int t347 = t292 & ~((t283 ^ t127 & t283) & t134);
        state.y2 = t325 ^ t132 & ~(t220 ^ t296) ^ t292 & ~((t210 ^ t285) & t140) ^ t328 ^ wY2;
        int t348 = t283 & t130;
        int t349 = state.G1 = t305 ^ t127 & t348;
        int t350 = t348 & wX;
        int t351 = t326 ^ t292 & ~(t311 ^ t350) ^ t312 ^ wS;
        state.s = t351;
        int t352 = t205 ^ t329;
        int t353 = t351 & t206;
        int t354 = t353 ^ t259;
        int t355 = t259 & t353;
        int t356 = t351 ^ t206;
        int t357 = t356 ^ t259;
        int t358 = ~t351;
        int t359 = t259 & t358;
        int t360 = t358 & t206;
        state.N1 = t360 ^ t259 & t360;
        int t361 = t317 ^ t341;
        int t362 = t317 ^ t332;
        int t363 = t360 ^ t261;
        int t364 = t259 & ~t360;
        int t365 = t351 & t260;
        int t366 = t206 | t365;
        int t367 = t259 & t366;
        int t368 = t206 ^ t367;
        int t369 = t259 & ~t365;
        int t370 = t365 ^ t261;
        int t371 = t259 & t351;
        state.b0 = t360;
        int t372 = t301 ^ t298;
        int t373 = t351 | t206;
        state.V0 = t373;
        int t374 = t259 & ~t373;
        int t375 = t206 & ~t353;
        int t376 = t283 & ~t348;
        // Chained writes: q1 is stored first, then u2 = q1 ^ t300, then b2 = u2 ^ t327 ^ c0. The
        // local wU2 still holds the old u2 used at the top.
        state.b2 = (state.u2 = (state.q1 = t129 ^ wX & ~(t376 ^ t306)) ^ t300) ^ t327 ^ wC0;
        // Y mixes in its old value by XOR. p1 is also assigned inside this expression.
        state.Y = t316 ^ t229 & ~(t292 & (t319 ^ wX & ~t376) ^ (state.p1 = t349 ^ t350)) ^ state.Y;
        // K is stored first, then G = K ^ t347 ^ t315 ^ t90, where t90 is the G read earlier.
        int t377 = (state.K = t129 ^ t283 & t134) ^ t347 ^ t315 ^ t90;
        state.G = t377;
        state.w1 = t331 ^ t345 & t377;
        state.v2 = t352 ^ t377 & t346;
        state.A = t340 ^ t377 & t272;
        state.v1 = t339 ^ ~t361 & t377;
        state.E0 = t343 ^ ~t344 & t377;
        state.L0 = t338 ^ t317 & t377;
        state.k = t276 ^ ~t336 & t377;
        state.X = t337 ^ ~t272 & t377;
        state.D0 = t331 ^ t377 & t336;
        state.u0 = t331 ^ t377 & t276;
        state.B2 = t334 & t377;
        state.V = t377 | t330;
        state.H0 = t273 ^ ~t362 & t377;
        state.V1 = t336 ^ ~t377 & t336;
        int t378 = (t171 ^ t168) & t173;
        int t379 = t164 ^ t156;
        int t380 = t210 ^ t324;
        int t381 = t372 ^ t318 ^ (t380 ^ t292 & (t380 ^ t132)) & t322 ^ wW;
        state.w = t381;
        int t382 = ~t381;
        state.y1 = t207 & t382;
        state.R = t207 ^ t381;
        int t383 = t288 ^ t292 & ~(t291 ^ t132 & ~(t216 ^ t212 & t284)) ^ t323 ^ wE;
        state.e = t383;
        int t384 = ~t383;
        state.z = t373 & t384;
        state.y0 = t351 ^ (t375 | t383);
        state.C1 = t356 ^ t351 & t384;
        state.I = t351 ^ t356 & t384;
        state.q0 = t356 ^ t206 & t384;
        state.p0 = t353 ^ (t383 | t353);
        state.o = t351 ^ (t383 | t206);
        state.F2 = t356 ^ t360 & t384;
        state.O1 = t383 | t356;
        state.l2 = t356 ^ (t383 | t373);
        state.J0 = t365 ^ t353 & t384;
        state.G2 = wA & ((t172 | t178 ^ (t279 ^ t156) & wC0) ^ (t152 ^ t279 & t154 ^ t281));
        int t385 = t152 & t155;
        state.n1 = t385;
        int t386 = t378 ^ (t379 ^ ~(t385 ^ t153) & wC0)
                ^ wA & ~((t172 | t282 ^ t169) ^ (t171 ^ (t170 ^ t385 & t154) & wC0)) ^ state.r2;
        state.r2 = t386;
        int t387 = (t386 ^ t62) & t278;
        int t388 = t277 | t386;
        int t389 = ~t386;
        int t390 = t60 & t389;
        int t391 = t61 & t390;
        int t392 = t60 & t386;
        int t393 = ~t392;
        int t394 = t61 & t393;
        int t395 = t61 & t392;
        int t396 = t393 & t386;
        int t397 = t277 | t396 ^ t394;
        int t398 = t392 ^ t61;
        state.r1 = t21 | t394 & t278 ^ t398;
        int t399 = t373 ^ t364;
        int t400 = t373 ^ t369;
        int t401 = t356 ^ t359;
        int t402 = t60 | t386;
        int t403 = t61 & ~t396;
        int t404 = t402 & t389;
        state.f1 = t277 | t404;
        state.H2 = t404 ^ t391 ^ t388;
        int t405 = t277 & ~(t386 ^ t61 & t402);
        int t406 = state.h0 = t402 ^ t62;
        int t407 = t61 & ~t404 ^ t390;
        int t408 = t353 ^ t367;
        int t409 = t366 ^ t359;
        int t410 = t365 ^ t359;
        int t411 = t360 ^ t355;
        int t412 = t360 ^ t364;
        state.C = (t406 ^ t397) & t148 ^ (t398 ^ (t277 | t60 ^ t394));
        state.e1 = t61 & t389;
        // s0 is updated from the old s0 captured in wS0, not from any value written earlier in
        // this call.
        state.s0 = t223 ^ t214 & t389 ^ wS0;
        int t413 = t224 ^ t211 & t386 ^ wA0;
        state.a0 = t413;
        state.Q1 = t370 ^ (t409 | t413);
        int t414 = ~t413;
        state.m1 = t363 ^ t401 & t414;
        state.I2 = t413 & t354;
        state.U1 = (t354 | t413) ^ t399;
        state.K0 = t259 & t414 ^ t409;
        state.q2 = t411 ^ t413;
        state.c2 = t413 & t408;
        state.E1 = t410 & t414 ^ t400;
        state.O = t357 ^ t413 & t412;
        state.C2 = (t262 | t413) ^ t374;
        state.t2 = t412 ^ (t368 | t413);
        state.A0 = t357 ^ t206 & t414;
        state.Y0 = t356 ^ t371 & t414;
        state.W1 = t386 ^ t68;
        state.X1 = t61 & t386;
        int t415 = t60 ^ t386;
        state.D = t415;
        int t416 = t277 | t61 & ~t415 ^ t415;
        int t417 = state.S1;
        state.B0 = t407 ^ (t21 | t395 ^ t416) | t417;
        // E2 is assigned inside this expression. The read near the top of the method saw its
        // previous value.
        int t418 = t405 ^ (state.E2 = t415 ^ t61) ^ (t21 | t402 ^ t416)
                ^ (t415 ^ t403 ^ t387 ^ (t415 & t277 ^ t407) & t148 | t417) ^ wG;
        state.g = t418;
        int t419 = state.T0 = t418 & t382;
        int t420 = t207 & ~(t207 & ~t418);
        state.j0 = t420;
        state.j1 = t420 ^ t381;
        state.g1 = t381 | t420;
        int t421 = t418 & t207;
        state.J2 = t421;
        state.M1 = t419 ^ t421;
        int t422 = t381 | t418;
        state.C0 = t418 ^ t422;
        state.u1 = t207 ^ t422;
        state.F1 = t421 ^ t422;
    }

    @Override
    public ContentInfoCompat build() {
        // The value must be the ContentInfo.Builder of a kind-6 holder. The platform object is
        // converted to the compat type by copying clip, source, flags, link URI and extras, so
        // setFlags, setLinkUri and setExtras must run before this call to be included.
        ContentInfo info = ((ContentInfo.Builder) this.value).build();
        return new ContentInfoCompat.Builder(info.getClip(), info.getSource()).setFlags(info.getFlags())
                .setLinkUri(info.getLinkUri()).setExtras(info.getExtras()).build();
    }

    @Override
    public Object createContextHolder() {
        // Unwraps the application held by the wrapper in value and scopes a new object to it on
        // each call.
        Application application = (Application) ((ApplicationHolder) this.value).application;
        return new ApplicationScope(application);
    }

    @Override
    public void d(BreadcrumbEventHandler handler) {
        // Stores the handler that j() later forwards to. From this point value is the handler,
        // whatever it held before.
        this.value = handler;
        // Level 3 is Log.DEBUG, so the confirmation is logged only when debug logging is enabled
        // for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public Double getXValue(int index, int series) {
        // Maps a sample index to time in divisions scaled by the current time base. Index 0 gives
        // -0.74, index 148 gives 0 and index 200 gives 0.26, each multiplied by
        // timeDivisions[domainIndex]. The series argument is ignored.
        return (index * 0.005 - 0.74) * Oscilloscope.timeDivisions[((Oscilloscope) this.value).domainIndex];
    }

    @Override
    public Number getSeriesValue(int index, int series) {
        Oscilloscope oscilloscope = (Oscilloscope) this.value;
        int[] yIndices = oscilloscope.yIndices;
        int[] xIndices = oscilloscope.xIndices;
        RealtimeOszHelper helper = oscilloscope.listener;
        if (series == 0) {
            return helper.minValues[index] * Oscilloscope.xScales[xIndices[index]] + Oscilloscope.yScales[yIndices[index]];
        }
        double[] maxValues = helper.maxValues;
        double maxValue = maxValues[index] * Oscilloscope.xScales[xIndices[index]] + Oscilloscope.yScales[yIndices[index]];
        helper.minValues[index] = 0.0;
        maxValues[index] = 0.0;
        return maxValue;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.value).setLinkUri(uri);
    }

    @Override
    public Object get() {
        // Kind 7 builds a MultiHolder from the wrapped context with option values 4 and 1 and the
        // count 8. Every other kind unwraps the item config and delegates to ConfigFactory.create.
        switch (this.kind) {
            case 7:
                {
                    Context context = (Context) ((CollectionItemWrapper) this.value).info;
                    IntOption firstOption = new IntOption(4);
                    IntOption secondOption = new IntOption(1);
                    return new MultiHolder(context, firstOption, secondOption, 8);
                }
            default:
                {
                    ItemConfig config = (ItemConfig) ((ItemWrapper) this.value).item;
                    ConfigFactory factory = ConfigFactory.INSTANCE;
                    return ConfigFactory.create(config);
                }
        }
    }

    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.value).setFlags(flags);
    }

    @Override
    public int getSampleCount() {
        return 2;
    }

    @Override
    public void j(String name, Bundle params) {
        BreadcrumbEventHandler handler = (BreadcrumbEventHandler) this.value;
        if (handler != null) {
            try {
                String breadcrumb = "$A$:" + buildEventJson(name, params);
                CrashReporterCore core = handler.a;
                long elapsed = System.currentTimeMillis() - core.d;
                ((CrashReporterWorker) core.o.t).b(new BreadcrumbWriteTask(core, elapsed, breadcrumb));
                return;
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
                return;
            }
        }
    }

    /** The channel equality of the series: summarize() under the name the report uses. */
    public ChannelGleichheit channelEquality() { return summarize(); }

    /**
     * The value must be a Vector of SpectrumComparison. An empty vector leaves min as NaN, so the
     * summary carries the mean instead. Otherwise min starts at 99999 and ends as the smallest
     * meanAbsDifference, capped at 99999: differences 3.2 and 1.5 give 1.5. A NaN difference turns
     * min into NaN, which selects the mean branch.
     */
    public Summary summarize() {
        Vector results = (Vector) this.value;
        boolean empty = results.isEmpty();
        double min = Double.NaN;
        double mean;
        if (!empty) {
            Iterator iterator = results.iterator();
            double sum = Double.NaN;
            min = 99999.0;
            while (iterator.hasNext()) {
                SpectrumComparison result = (SpectrumComparison) iterator.next();
                min = Math.min(min, result.meanAbsDifference);
                sum += result.meanAbsDifference;
            }
            mean = sum / results.size();
        } else {
            mean = Double.NaN;
        }
        if (Double.isNaN(min)) {
            return new Summary(mean, null, null, SettingKeys.SUMMARY_KEY);
        }
        return new Summary(min, null, null, SettingKeys.SUMMARY_KEY);
    }

    /**
     * 8 is View.GONE. Only views that have a parent are hidden, but the callback always receives
     * 0.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((HideCallback) this.value).onHidden(0);
    }

    /**
     * getInt throws JSONException when "settings_version" is missing or not numeric. Version 3
     * selects the matching transform. Any other version is logged as an error and parsed with the
     * default transform, so the caller still gets settings.
     */
    public CrashReportSettings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        CrashSettingsParser transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new mh6();
        } else {
            transform = new RoomRecommendations(24);
        }
        // The time provider stored in value is handed to the chosen transform together with the
        // whole JSON object.
        return transform.d((CurrentTimeProvider) this.value, json);
    }

    @Override
    public void onClose() {
        // The value must be the guided measurement activity. Closing only moves it on to its
        // connection test.
        GuidedMeasurementActivity activity = (GuidedMeasurementActivity) this.value;
        int step = GuidedMeasurementActivity.sampleRate;
        activity.showConnectionTest();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        PlaylistFragment holder = (PlaylistFragment) this.value;
        AllPlaylistsDialog dialog = holder.dialog;
        Playlist playlist = (Playlist) dialog.playlists.get(holder.position);
        AppCompatActivity activity = (AppCompatActivity) dialog.requireActivity();
        if (menuItem.getItemId() == ViewIds.menuPlaylistRename) {
            // Rename opens a NewPlaylistDialog prefilled with the current name over the activity's
            // content view. The callback is a DialogCallback bound to this holder.
            DialogCallback callback = new DialogCallback(15, this);
            String name = playlist.name;
            SpannableString text = new SpannableString(name);
            String hint = dialog.getString(StringResourceIds.name_of_new_playlist);
            int ok = StringResourceIds.ok;
            int cancel = StringResourceIds.cancel;
            NewPlaylistDialog newPlaylistDialog = new NewPlaylistDialog(activity, text, hint, "", ok, cancel, callback, null);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN. The edit-content branch uses it
            // as well.
            transaction.setTransition(4097);
            transaction.add(android.R.id.content, newPlaylistDialog, null);
            transaction.commit();
            return true;
        }
        if (menuItem.getItemId() == ViewIds.menuPlaylistDelete) {
            // The confirmation text comes in an English or a German variant, and the name is
            // inserted with Locale.ENGLISH formatting. The dialog cannot be cancelled with Back:
            // only YES, handled by the row fragment itself, or NO closes it.
            String format = AudioUtil2.pickLocalized("Really delete %s forever?", "%s Wirklich endg\u00fcltig l\u00f6schen?");
            String message = String.format(Locale.ENGLISH, format, playlist.name);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(StringResourceIds.YES, holder).setNegativeButton(StringResourceIds.NO, new DismissListener(0));
            builder.show();
            return true;
        }
        if (menuItem.getItemId() == ViewIds.menuPlaylistEditContent) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Playlist selected = (Playlist) dialog.playlists.get(holder.position);
            OnePlaylistFragment onePlaylistFragment = new OnePlaylistFragment(0);
            onePlaylistFragment.playlist = selected;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(4097);
            transaction.add(ViewIds.constraintLayoutCVPQ_queue, onePlaylistFragment, null);
            // The back-stack entry lets Back remove the single-playlist view again and return to
            // the list.
            transaction.addToBackStack("AllPlaylistsViewHolder->dialogCVPlayerOnePlaylist");
            transaction.commit();
            return true;
        }
        // Now, Next and Later each mark the playlist as chosen and then enqueue its songs with
        // modes 1, 2 and 3 respectively.
        if (menuItem.getItemId() == ViewIds.menuPlaylistQueueNow) {
            PlaylistFragment.onPlaylistChosen(holder, playlist);
            LoggerFactory.enqueueSongs(activity, 1, playlist.songs);
            return true;
        }
        if (menuItem.getItemId() == ViewIds.menuPlaylistQueueNext) {
            PlaylistFragment.onPlaylistChosen(holder, playlist);
            LoggerFactory.enqueueSongs(activity, 2, playlist.songs);
            return true;
        }
        if (menuItem.getItemId() == ViewIds.menuPlaylistQueueLater) {
            PlaylistFragment.onPlaylistChosen(holder, playlist);
            LoggerFactory.enqueueSongs(activity, 3, playlist.songs);
            return true;
        }
        // Replace clears the queue first, then uses mode 1 while playback is running and mode 2
        // otherwise.
        if (menuItem.getItemId() == ViewIds.menuPlaylistQueueReplace) {
            PlaylistFragment.onPlaylistChosen(holder, playlist);
            LoggerFactory.clearQueue2();
            boolean playing = LoggerFactory.isPlaying();
            ArrayList songs = playlist.songs;
            if (playing) {
                LoggerFactory.enqueueSongs(activity, 1, songs);
                return true;
            }
            LoggerFactory.enqueueSongs(activity, 2, songs);
            return true;
        }
        // Returns false for any other item, which under the PopupMenu contract leaves the item for
        // other handlers.
        return false;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Nothing happens when the native media view has no remote delegate or the scale type is
        // null. A RemoteException from the delegate is logged and not rethrown.
        RemoteMediaViewDelegate delegate = ((NativeAdMediaView) this.value).t;
        if (delegate != null && scaleType != null) {
            try {
                delegate.L0(new MediaViewScaleType(scaleType));
            } catch (RemoteException e) {
                AdsLogger.error("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.value).setExtras(bundle);
    }

    /**
     * Leaves value null and ignores the boolean. getInstance relies on this to skip the int
     * constructor's default branch.
     */
    public TypedHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * General form: any payload paired with any kind, so the caller must make the two match for
     * the methods it will call.
     */
    public TypedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 25 holds the file that getFile returns. The owner argument is not stored.
     */
    public TypedHolder(jh3 owner, File file) {
        kind = 25;
        this.value = file;
    }

    /**
     * Kind 14 keeps only the UUID as its value. The flags, data and key ids are not kept.
     */
    public TypedHolder(UUID uuid, int flags, byte[] data, UUID[] keyIds) {
        kind = 14;
        this.value = uuid;
    }

    /**
     * Kind 6 stores a ContentInfo.Builder for the clip and source.
     */
    public TypedHolder(ClipData clip, int source) {
        kind = 6;
        value = new ContentInfo.Builder(clip, source);
    }
}
