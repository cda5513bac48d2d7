/*
 * Carries a smoothing setting, a min/max value range and a heat-map color scheme for one
 * spectrogram series. Through the two overrides, the plot library learns to draw such a series
 * with a SpectrogramRenderer.
 */
package com.calvirio.hifiapps.guihelper.spectrogram;

import com.androidplot.Plot;
import com.androidplot.ui.SeriesRenderer;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeriesFormatter;
import unnamed.Measurement.FRSMOO;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;

import unnamed.SpectrogramRenderer;

/**
 * Formatter of a spectrogram series, drawn by the SpectrogramRenderer.
 */

public final class SpectrogramFormatter extends XYSeriesFormatter {
    public FRSMOO smoothing;
    public double minValue;
    public double maxValue;
    public HeatMapFormatter.COLOR_SCHEME colorScheme;

    @Override
    public final SeriesRenderer doGetRendererInstance(Plot plot) {
        // The cast means this formatter works only on an XYPlot; any other Plot type throws
        // ClassCastException here.
        return new SpectrogramRenderer((XYPlot)plot);
    }

    @Override
    public final Class<? extends SeriesRenderer> getRendererClass() {
        return SpectrogramRenderer.class;
    }
}
