/*
 * Keeps a time-stamped history of dB spectra and renders it into an int color buffer for a
 * spectrogram, with frequency on a log axis across each row and time from row to row, newest in
 * the last row. addFFTData copies each incoming spectrum, stamps it with the system clock, puts it
 * at the front of fftDataMgr's vector and drops entries older than the visible time span.
 * getBitmap first lets displayHasChanged compare the formatter, bounds and axis ranges with the
 * values cached in usedForBmp, reallocating colors when any differ. It then picks a stored
 * spectrum for each row and has fillBmpRow turn it into colors. Both public entry points are
 * synchronized, since they share the vector, usedForBmp and colors.
 */
package com.androidplot.xy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;
import com.calvirio.hifiapps.guihelper.spectrogram.SpectrogramFormatter;

import java.util.Vector;

import unnamed.ColorMapper;

public class SpectrogramSeries implements XYSeries, XYPlotUtils.Tagged {

    protected String title;
    protected String seriesTag;
    protected String groupTitle;
    protected String hint;

    private final int sampleRate;
    private int nCorrection;
    /**
     * System time of the last spectrum that got an uncorrected timestamp; it starts at 0, so the
     * first addFFTData call always takes the uncorrected branch.
     */
    long tLastSystemTime;

    public FRSMOO frSmoothing = FRSMOO.OCT_24;

    /**
     * Row-major pixel buffer of width right - left and height |top - bottom|, replaced whenever
     * displayHasChanged reports a change.
     */
    private int[] colors;

    /**
     * Cache of the last drawing parameters plus derived values such as ms per row and smoothing
     * width, read by fillBmpRow and getBitmap.
     */
    public static class UsedForBmp{
        private UsedForBmp(){};
        HeatMapFormatter.COLOR_SCHEME cs;
        float top;
        float left;
        float btm;
        float right;
        int iRowLastFill;
        double zMin_dB = -120;
        double zMax_dB = 10;
        double xMin_Hz = 20;
        double xMax_Hz = 20000;
        double tMin_s = 0;
        double tMax_s = 5;
        double octPerPx;
        int canvasW2;
        int canvasH2;
        double bmpMsPerRow;
        FRSMOO frSmoothing;
        int fftLen;
        long tLastFill;
        long lastUsedFFTData_t;
        double smoothOctWidth;
    }
    UsedForBmp usedForBmp = new UsedForBmp();

    public static class FFTData{
        public FFTData(double[]spectrumDBcopy, long t, long correction) {
            this.t = t; this.correction = correction; this.spectrumDBcopy = spectrumDBcopy;
        }
        long t;
        long correction;
        double[] spectrumDBcopy;
        @Override
        public String toString(){
            if(spectrumDBcopy == null) return "";
            return "["+spectrumDBcopy.length+"] t="+t+" c="+correction;
        }
    }

    /**
     * Holds spectra newest first: index 0 is the latest addFFTData call and the last index is the
     * oldest kept.
     */
    public static class FFTDataMgr {
        private FFTDataMgr() {}
        Vector<FFTData> vSpectrumDBcopy = new Vector<>();
        long lastFFT_t = -1;
        long lastIRow = -1;
    }
    FFTDataMgr fftDataMgr = new FFTDataMgr();



    /**
     * @param title title / legend label
     * @param seriesTag tag of the series
     */
    public SpectrogramSeries(Context c, String title, String seriesTag) {

        this.title = title;
        this.seriesTag = seriesTag;
        this.sampleRate = SetupPreferenceActivity.getSampleRate(c);
    }

    /**
     * Each group of checks compares the new value with the cached one before overwriting it, so a
     * change is seen once and the following call with equal values returns false.
     */
    private boolean displayHasChanged(Canvas canvas, SpectrogramFormatter sf, RectF bmpRect, int top, int left, int bottom, int right, double minX_Hz, double maxX_Hz, double minY, double maxY) {
        UsedForBmp ufb = this.usedForBmp;
        HeatMapFormatter.COLOR_SCHEME cs = sf.colorScheme;
        FRSMOO frSmoothing = sf.smoothing;
        boolean brChngd = (cs != ufb.cs);
        ufb.cs = cs;
        brChngd = brChngd ||
                top != ufb.top ||
                left != ufb.left ||
                bottom != ufb.btm ||
                right != ufb.right;
        ufb.top = top;
        ufb.left = left;
        ufb.btm = bottom;
        ufb.right = right;
        double maxValue = sf.maxValue;
        double minValue = sf.minValue;
        brChngd = brChngd ||
                maxValue != ufb.zMax_dB ||
                minValue != ufb.zMin_dB;
        ufb.zMax_dB = maxValue;
        ufb.zMin_dB = minValue;
        brChngd = brChngd ||
            ufb.canvasH2 != canvas.getHeight() || ufb.canvasW2 != canvas.getWidth()
        ;
        ufb.canvasH2 = (int) canvas.getHeight();
        ufb.canvasW2 = (int) canvas.getWidth();
        brChngd = brChngd ||
                frSmoothing != ufb.frSmoothing
        ;
        ufb.frSmoothing = frSmoothing;
        brChngd = brChngd ||
                ufb.xMin_Hz != minX_Hz ||
                ufb.xMax_Hz != maxX_Hz ||
                ufb.tMin_s != minY ||
                ufb.tMax_s != maxY
        ;
        ufb.xMin_Hz = minX_Hz;
        ufb.xMax_Hz = maxX_Hz;
        ufb.tMin_s = minY;
        ufb.tMax_s = maxY;

        int wInPx = right - left;
        int hInPx = Math.abs(top - bottom);
        if (brChngd) {
            // Computed from the pixel coordinates of the left and right bounds, divided by the
            // width in pixels.
            ufb.octPerPx = (Math.log(right) - Math.log(left)) / Math.log(2) / wInPx;
            double euqalTemperedBins = 0;
            if (frSmoothing == FRSMOO.WITH_FLUCTUATION) {
                euqalTemperedBins = 0;
            } else if (frSmoothing == FRSMOO.OCT_24) {
                euqalTemperedBins = 1 / 24.0;
            } else if (frSmoothing == FRSMOO.OCT_8) {
                euqalTemperedBins = 1 / 8.0;
            } else if (frSmoothing == FRSMOO.OCT_3) {
                euqalTemperedBins = 1 / 3.0;
            } else if (frSmoothing == FRSMOO.OCT_1) {
                euqalTemperedBins = 1 / 1.0;
            }
            // Width of the averaging window in octaves; WITH_FLUCTUATION gives 0, so each pixel
            // then samples a single spectrum bin.
            ufb.smoothOctWidth = euqalTemperedBins;
            // Example: a 0 to 5 s range on a 500 px high canvas gives 5000 / 500 = 10 ms per row.
            ufb.bmpMsPerRow = (ufb.tMax_s - ufb.tMin_s) * 1000 / canvas.getHeight();

            colors = new int[wInPx * hInPx];
            // Resetting this makes sure the next fillBmpRow computes a row instead of copying from
            // a row of the discarded buffer.
            ufb.lastUsedFFTData_t = Long.MIN_VALUE;
        }
        return brChngd;
    }

    /**
     * Fills one row of colors from a spectrum, copying the previously filled row when the same
     * spectrum (same timestamp) is reused.
     */
    private void fillBmpRow(int bmpW, FFTData fftData, int samplerate, int iRow, FRSMOO frSmoothing, double xMin_Hz, double xMax_Hz) {
        if (usedForBmp.lastUsedFFTData_t == fftData.t) {
            // same spectrum as the last filled row: copy that row
            for (int x = 0; x < bmpW; x++) {
                colors[iRow * bmpW + x] = colors[usedForBmp.iRowLastFill * bmpW + x];
            }
        } else {
            usedForBmp.lastUsedFFTData_t = fftData.t;
            // Example: 48000 Hz and a 4097 entry spectrum give 48000 / 4096 ≈ 11.72 Hz per entry.
            double deltaFreq_Hz_spectrum = ((double) samplerate) / (fftData.spectrumDBcopy.length - 1);

            double minHz = xMin_Hz;
            double maxHz = xMax_Hz;
            double minXlog = Math.log10(minHz);
            double maxXlog = Math.log10(maxHz);

            double minY = usedForBmp.zMin_dB;
            double maxY = usedForBmp.zMax_dB;
            double deltaY = maxY - minY;

            usedForBmp.iRowLastFill = iRow;
            for (int x = 0; x < bmpW; x++) {
                int iBmpBuffer = iRow * bmpW + x;

                double dplace = (x + 0) / (double) bmpW;
                // Pixels are spaced evenly in log frequency: x = 0 maps to xMin_Hz, and halfway
                // across 20 to 20000 Hz maps to their geometric mean, about 632 Hz.
                double freq_Hz = Math.pow(10, dplace * maxXlog + (1 - dplace) * minXlog);
                // Example: with 1/24 octave at 1000 Hz the window is 1000 × (2^(1/24) − 1) ≈ 29.3
                // Hz wide.
                double freq_delta_Hz = freq_Hz * Math.pow(2, usedForBmp.smoothOctWidth) - freq_Hz;

                // Example: 1000 Hz at 11.72 Hz per entry rounds to 85, and doubling gives index
                // 170.
                int i = ((int) Math.round(freq_Hz / deltaFreq_Hz_spectrum)) * 2;
                int delta = ((int) Math.round(freq_delta_Hz / deltaFreq_Hz_spectrum)) * 2;

                double v = 0;
                int denominator = 0;
                for (int i0 = i - delta; i0 <= i + delta; i0++) {
                    // Indices outside 1..length-1 are skipped, so index 0 never contributes and
                    // the window is clipped at both ends.
                    if (i0 > 0 && i0 < fftData.spectrumDBcopy.length) {
                        v += fftData.spectrumDBcopy[i0];
                        denominator++;
                    }

                    // Brightness is the running mean mapped linearly from zMin_dB..zMax_dB to 0..1
                    // and clamped; the value written last, after the whole window, is the one the
                    // pixel keeps.
                    double brightness =
                            denominator == 0 ? 0 :
                                    Math.max(0d, Math.min(1d, (v / denominator - minY) / deltaY));
                    int color = ColorMapper.getColor(brightness, usedForBmp.cs);
                    colors[iBmpBuffer] = color;
                }
            }
        }
    }

    /**
     * Stores a copy of the spectrum, so the caller may reuse its array afterwards.
     */
    public synchronized void addFFTData(double[] spectrumDBcopy) {
        long currentTimeMillis = System.currentTimeMillis();
        usedForBmp.fftLen = spectrumDBcopy.length;

        long t = 0;
        long correction = 0;
        // Two spectra arriving in the same millisecond would share a timestamp, so later ones are
        // pushed forward by nCorrection spectrum durations.
        if(currentTimeMillis == tLastSystemTime){
            // same system time as the previous spectrum: shift the timestamp
            nCorrection++;
            // Nominal spectrum duration in integer ms, e.g. 1000 × 4096 / 48000 = 85.
            int duration = 1000 * usedForBmp.fftLen / sampleRate;

            int binCount = fftDataMgr.vSpectrumDBcopy.size();
            // Mean spacing over the stored spectra, newest minus oldest divided by their count;
            // this branch only runs after a previous call, so the vector is not empty.
            long avgDuration = (fftDataMgr.vSpectrumDBcopy.get(0).t-fftDataMgr.vSpectrumDBcopy.get(binCount - 1).t) / binCount;

            boolean useAvgDuration = false;
            if (avgDuration != 0 ) {
                // Integer arithmetic: the measured spacing is used while it stays below about
                // three times the nominal duration.
                useAvgDuration = ((avgDuration-duration)/duration < 2);
            }

            t = currentTimeMillis + nCorrection*(useAvgDuration ? avgDuration : duration);
            correction = nCorrection*(useAvgDuration ? avgDuration : duration);
        }else{
            tLastSystemTime = currentTimeMillis;
            t = currentTimeMillis;
            nCorrection = 0;
        }
        double[] copy = new double[usedForBmp.fftLen];
        System.arraycopy(spectrumDBcopy, 0, copy, 0, usedForBmp.fftLen);
        FFTData fftData = new FFTData(copy, t, correction);
        fftDataMgr.vSpectrumDBcopy.insertElementAt(fftData, 0);
        long maxDuration_ms = (long) (usedForBmp.tMax_s * 1000);
        long timeLimit = System.currentTimeMillis() - maxDuration_ms;
        // Walks from the oldest end and stops at the first entry inside the time span; index 0 is
        // never removed, so the newest spectrum is always kept.
        for (int i = fftDataMgr.vSpectrumDBcopy.size() - 1; i > 0 && fftDataMgr.vSpectrumDBcopy.get(i).t < timeLimit; i--) {
            fftDataMgr.vSpectrumDBcopy.remove(i);
        }
    }

    /**
     * Returns the shared colors buffer itself, not a copy; rows with no matching spectrum keep
     * their earlier contents.
     */
    public synchronized int[] getBitmap(Canvas canvas, SpectrogramFormatter sf, RectF bmpRect, int top, int left, int bottom, int right, double minX_Hz, double maxX_Hz, double minY, double maxY) {
        boolean brDspNew = displayHasChanged(canvas, sf, bmpRect, top, left, bottom, right, minX_Hz, maxX_Hz, minY, maxY);


        long t_now = System.currentTimeMillis();
        int fftCount = fftDataMgr.vSpectrumDBcopy.size();
        long totalTimeDiffSinceLastFill = t_now - this.usedForBmp.tLastFill + 99999999;
        int avgFFTDuration = 1000 * usedForBmp.fftLen / sampleRate;

        if (fftCount >= 2) {
            // Measured spacing between spectra, replacing the nominal duration once at least two
            // are stored.
            long avgFFTDuration_Old = (int) (fftDataMgr.vSpectrumDBcopy.get(0).t-fftDataMgr.vSpectrumDBcopy.get(fftCount - 1).t) / (fftCount - 1);
            avgFFTDuration = (int)avgFFTDuration_Old;
        }

        this.usedForBmp.tLastFill = t_now;

        int wInPx = right - left;
        int hInPx = Math.abs(top - bottom);

        // Without any spectrum yet there is no length to work from, so the buffer is returned
        // untouched.
        if (usedForBmp.fftLen == 0) return this.colors;
        if (!brDspNew && totalTimeDiffSinceLastFill < 2L * avgFFTDuration) {
            int n = Math.max((int) Math.round(totalTimeDiffSinceLastFill / usedForBmp.bmpMsPerRow), hInPx);
            if (n == 0) return this.colors;
            for (int y = 0; y < hInPx - n; y++) {
                for (int x = 0; x < wInPx; x++) {
                    colors[y * wInPx + x] =
                            colors[(y + n) * wInPx + x];
                }
            }

            int iFFT = fftCount - 1;
            // Every new row is filled from the entry at the last index, the oldest stored
            // spectrum.
            for (int iRow = hInPx - n; iRow < hInPx; iRow++) {
                fillBmpRow(wInPx, fftDataMgr.vSpectrumDBcopy.get(iFFT), this.sampleRate, iRow, frSmoothing, minX_Hz, maxX_Hz);
            }

        } else {

            // search for each row the spectrum closest in time, continuing from the previous row
            int iFFTStart = fftCount - 1;
            for (int iRow = 0; iRow < hInPx; iRow++) {

                // Target time for the row: the last row is t_now and each row above it is
                // bmpMsPerRow earlier.
                long time_at_iRow = (long) (t_now - (hInPx - iRow - 1) * (double) this.usedForBmp.bmpMsPerRow);
                long minDeltaTime = 99999;

                int iFFTLastUsed = iFFTStart;
                int iGoodFFT = -1;
                // Scans from older to newer, keeping the closest spectrum within two spacings of
                // the target and stopping once the distance grows again after a match.
                for (int iFFTr = iFFTStart; iFFTr >= 0; iFFTr--) {
                    FFTData fftData = fftDataMgr.vSpectrumDBcopy.get(iFFTr);
                    if (fftData.t < time_at_iRow) iFFTLastUsed = iFFTr;
                    long timeDiff = Math.abs(fftData.t - time_at_iRow);
                    if (timeDiff < 2 * avgFFTDuration && timeDiff < minDeltaTime) {
                        minDeltaTime = timeDiff;
                        iGoodFFT = iFFTr;
                    }
                    if (iGoodFFT != -1 && timeDiff > minDeltaTime) break;
                }
                if (iGoodFFT != -1) {
                    fillBmpRow(wInPx, fftDataMgr.vSpectrumDBcopy.get(iGoodFFT), this.sampleRate, iRow, frSmoothing, minX_Hz, maxX_Hz);
                }
                // The next row's target is later, so its scan resumes at the newest spectrum that
                // was still older than this row's target.
                iFFTStart = iFFTLastUsed;

            }
        }

        return this.colors;
    }


    @Override
    public String getGroupTitle() {
        return this.groupTitle;
    }

    @Override
    public String getHint() {
        return this.hint;
    }

    @Override
    public String getTag() {
        return this.seriesTag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Point accessors return a constant 0; this series holds its data in fftDataMgr and exposes it
     * through getBitmap.
     */
    @Override
    public Number getX(int index) {
        return 0;
    }

    @Override
    public Number getY(int index) {
        return 0;
    }

    public void setGroupTitle(String title) {
        this.groupTitle = title;
    }

    @Override
    public int size() {
        return -1234321;
    }

    /**
     * Only the title is included; the tag and group title are left out.
     */
    @Override
    public String toString() {
        return " title=\"" + title + "\"";
    }
}
