// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): a line chart drawn as polylines (smoothed when a
// bezier mode is set) in each data set's colour, with the axes' labels from their formatters, grid
// lines, zero line, limit lines and an optional fill drawable.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean drawGridBackground, drawBorders, dragEnabled = true, doubleTapToZoomEnabled = true,
            scaleXEnabled = true, scaleYEnabled = true, highlightPerDragEnabled = true;
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.##");
    private final RectF area = new RectF();
    private float minX, maxX, minY, maxY; // of the data, set at each draw

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /**
     * Like the other drag, zoom and highlight flags here, this one is only stored; the stub
     * handles no touch, while the library pans, zooms and highlights.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // Ranges: the axis' own minimum/maximum where set, else the data's. Lines use the left axis.
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).entries) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float d = density;
        area.set(getPaddingLeft() + (axisLeft.enabled ? 36 : 8) * d, getPaddingTop() + 16 * d,
                getWidth() - getPaddingRight() - (axisRight.enabled ? 36 : 8) * d, getHeight() - getPaddingBottom() - 16 * d);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(area, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(density);
            canvas.drawRect(area, paint);
        }
        // y axes: labels, grid lines, axis line, zero line
        YAxis[] yAxes = {axisLeft, axisRight};
        for (int a = 0; a < 2; a++) {
            YAxis axis = yAxes[a];
            if (!axis.enabled) continue;
            // The range runs exactly from the data's lowest to highest value; the library's y axis
            // adds 10 percent spacing above and below by default.
            float edge = a == 0 ? area.left : area.right, lo = min(axis, minY), hi = max(axis, minY, maxY);
            // Labels sit at even fractions of the range, so a count of 6 over 0 to 100 gives 0,
            // 20, 40, 60, 80 and 100; the library rounds its steps to readable intervals instead.
            for (int k = 0; k < axis.labelCount; k++) {
                float share = axis.labelCount > 1 ? k / (float) (axis.labelCount - 1) : 0;
                float y = area.bottom - share * area.height();
                if (axis.drawGridLines) line(canvas, axis, area.left, y, area.right, y, Color.LTGRAY, 1f);
                label(canvas, axis, axis.valueFormatter.getAxisLabel(lo + (hi - lo) * share, axis),
                        a == 0 ? edge - 4 * d : edge + 4 * d, y, a == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
            if (axis.drawAxisLine) line(canvas, null, edge, area.top, edge, area.bottom, axis.axisLineColor, axis.axisLineWidth);
            if (axis.drawZeroLine && lo <= 0 && hi >= 0) {
                float y = area.bottom + lo / (hi - lo) * area.height();
                line(canvas, null, area.left, y, area.right, y, axis.zeroLineColor, axis.zeroLineWidth);
            }
        }
        // x axis at the bottom or top
        if (xAxis.enabled) {
            boolean bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
            float edge = bottom ? area.bottom : area.top, textY = bottom ? edge + (xAxis.textSize + 2) * d : edge - 4 * d;
            for (int k = 0; k < xAxis.labelCount; k++) {
                float v = min(xAxis, minX) + (max(xAxis, minX, maxX) - min(xAxis, minX)) * (xAxis.labelCount > 1 ? k / (float) (xAxis.labelCount - 1) : 0);
                if (xAxis.drawGridLines) line(canvas, xAxis, px(v), area.top, px(v), area.bottom, Color.LTGRAY, 1f);
                label(canvas, xAxis, xAxis.valueFormatter.getAxisLabel(v, xAxis), px(v), textY, Paint.Align.CENTER);
            }
            if (xAxis.drawAxisLine) line(canvas, null, area.left, edge, area.right, edge, xAxis.axisLineColor, xAxis.axisLineWidth);
        }
        // limit lines of both y axes, with their labels
        for (YAxis axis : yAxes) {
            for (LimitLine limit : axis.limitLines) {
                line(canvas, null, area.left, py(limit.limit), area.right, py(limit.limit), limit.lineColor, limit.lineWidth);
                if (limit.label != null) {
                    label(canvas, limit.textColor, limit.textSize, limit.label, area.right, py(limit.limit) - 3 * d, Paint.Align.RIGHT);
                }
            }
        }
        // the lines: the first phaseX share of their points, y scaled by phaseY
        canvas.save();
        canvas.clipRect(area);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            int count = (int) Math.ceil(set.entries.size() * phaseX);
            if (count == 0) continue;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int k = 0; k < count; k++) {
                Entry e = set.entries.get(k);
                float x = px(e.getX()), y = py(e.getY() * phaseY);
                if (k == 0) path.moveTo(x, y);
                else if (set.mode != null) path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            if (set.drawFilled && set.fillDrawable != null) {
                Path fill = new Path(path);
                // The fill always closes at the plot's bottom edge; the library's default fill
                // stops at zero when a set's values cross it.
                fill.lineTo(prevX, area.bottom);
                fill.lineTo(px(set.entries.get(0).getX()), area.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.fillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                set.fillDrawable.draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * d);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int k = 0; k < count; k++) {
                Entry e = set.entries.get(k);
                float x = px(e.getX()), y = py(e.getY() * phaseY);
                if (set.drawCircles) {
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(x, y, set.circleRadius * d, paint);
                    if (set.drawCircleHole) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.circleRadius * d / 2, paint);
                    }
                }
                if (set.drawValues) {
                    label(canvas, set.valueTextColor, set.valueTextSize, VALUE_FORMAT.format(e.getY()), x, y - 5 * d, Paint.Align.CENTER);
                }
            }
        }
        canvas.restore();
    }

    private float px(float x) {
        return area.left + (x - min(xAxis, minX)) / (max(xAxis, minX, maxX) - min(xAxis, minX)) * area.width();
    }

    private float py(float y) {
        return area.bottom - (y - min(axisLeft, minY)) / (max(axisLeft, minY, maxY) - min(axisLeft, minY)) * area.height();
    }

    private static float min(AxisBase axis, float dataMin) {
        return Float.isNaN(axis.axisMinimum) ? dataMin : axis.axisMinimum;
    }

    /** The axis maximum (else the data's), kept above the minimum. */
    private static float max(AxisBase axis, float dataMin, float dataMax) {
        float max = Float.isNaN(axis.axisMaximum) ? dataMax : axis.axisMaximum, min = min(axis, dataMin);
        return max > min ? max : min + 1;
    }

    /** A line; dashed when the axis has a grid dash effect. */
    private void line(Canvas canvas, AxisBase dashOf, float x0, float y0, float x1, float y1, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width * density);
        paint.setPathEffect(dashOf != null ? dashOf.gridDashEffect : null);
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setPathEffect(null);
        paint.setStrokeWidth(0);
    }

    private void label(Canvas canvas, AxisBase axis, String text, float x, float y, Paint.Align align) {
        label(canvas, axis.textColor, axis.textSize, text, x, y, align);
    }

    private void label(Canvas canvas, int color, float sizeDp, String text, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(sizeDp * density);
        paint.setTextAlign(align);
        canvas.drawText(text == null ? "" : text, x, y, paint);
    }
}
