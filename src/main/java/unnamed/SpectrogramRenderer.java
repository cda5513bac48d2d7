/*
 * Androidplot renderer for a SpectrogramSeries. onRender asks the series for a pixel array
 * covering the plot area and the plot's current X and Y bounds, wraps it in an ARGB_8888 bitmap
 * and draws it at the area's top-left corner. doDrawLegendIcon draws a five-colour strip from the
 * yellow colour scheme, labelled with values spread evenly from the formatter's minValue to its
 * maxValue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.androidplot.Plot;
import com.androidplot.Series;
import com.androidplot.ui.Formatter;
import com.androidplot.ui.RenderStack;
import com.androidplot.util.FontUtils;
import com.androidplot.xy.SpectrogramSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeriesRenderer;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;
import com.calvirio.hifiapps.guihelper.spectrogram.SpectrogramFormatter;

import java.util.Locale;

public final class SpectrogramRenderer extends XYSeriesRenderer
{

    @Override
    public final void onRender(Canvas canvas,
                         RectF plotArea,
                         Series series, Formatter formatter,
                         RenderStack stack)
    {
        SpectrogramSeries _series = (SpectrogramSeries) series;
        SpectrogramFormatter _formatter = (SpectrogramFormatter) formatter;

        // Exceptions from the series or from bitmap creation end this render call without drawing
        // anything; they are not passed on to the plot.
        try {
            int top = (int)plotArea.top;
            int left = (int)plotArea.left;
            int bottom = (int)plotArea.bottom;
            int right = (int)plotArea.right;

            // Width and height in whole pixels after truncating the area's edges; createBitmap
            // needs pixArray to hold at least w*h entries.
            int w = right - left;
            int h = Math.abs(top - bottom);

            int[] pixArray = _series.getBitmap(canvas, _formatter, plotArea,top,left,bottom,right,((XYPlot) getPlot()).getBounds().getMinX().doubleValue(),
                ((XYPlot) getPlot()).getBounds().getMaxX().doubleValue(),
                    ((XYPlot) getPlot()).getBounds().getMinY().doubleValue(), ((XYPlot) getPlot()).getBounds().getMaxY().doubleValue());

            int c = canvas.getWidth();

            Bitmap b = Bitmap.createBitmap(pixArray,w , h, Bitmap.Config.ARGB_8888 );

            Paint f2Paint = new Paint();
            f2Paint.setAntiAlias(true);
            f2Paint.setColor(Color.BLUE);
        
            canvas.drawBitmap(b, plotArea.left,plotArea.top,f2Paint);

        }catch (Exception ex){}


    }

    public SpectrogramRenderer(XYPlot plot) {
        super(plot);
    }


    @Override
    public final void doDrawLegendIcon(Canvas canvas, RectF rect, Formatter formatter)
    {
        SpectrogramFormatter _formatter = (SpectrogramFormatter) formatter;

        // The icon is split into five equal-width segments, one per colour step.
        float seg = (rect.right - rect.left) / 5f;
        for(int i = 0; i < 5; i++)
        {

                Paint c = new Paint();
                c.setAntiAlias(true);
                // Colour positions 0, 0.25, 0.5, 0.75 and 1 along the colour scale.
                double value = (double)i*(double)(.25);
                int color = ColorMapper.getColor(value,
                        HeatMapFormatter.COLOR_SCHEME.CS_YELLOW);
                c.setColor(color);

                Paint p = new Paint();
                p.setAntiAlias(true);
                double colorval = ColorUtil.luminance(color);
                // Text is white on cells whose luminance is below 0.5 and black otherwise.
                p.setColor(colorval < 0.5 ? Color.WHITE : Color.BLACK);
                p.setTextSize(30);

                canvas.drawRect( rect.left+(seg*(float)i), rect.top, rect.left+(seg*(float)(i+1)), rect.bottom, c);
                float y = (rect.top + rect.bottom) / 2;
                // The label for segment i is minValue + (maxValue - minValue) * i / 4 with no
                // decimals. For a minimum of 0 and a maximum of 100 the labels read 0, 25, 50, 75
                // and 100.
                String str = String.format(Locale.ENGLISH, "%.0f", _formatter.minValue +  ((_formatter.maxValue-_formatter.minValue)*(double)i/4.0));
                // Labels longer than four characters, such as -1000 or 12345, are left out, but
                // the colour cell is still drawn.
                if (str.length() <= 4)
                {
                    FontUtils.drawTextVerticallyCentered(canvas, str,
                            rect.left + (seg * ((float) i + 0.1F)),
                            y, p);
                }
        }

    }

}
