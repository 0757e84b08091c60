// Stand-in for DecoView (com.hookedonplay.decoviewlib), which no registry serves: draws each series as a
// ring from the top, filled to its position, and runs show and move events after their delay. A ring is
// square: a side that the layout leaves to it (wrap_content) takes the other side, or a default size.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final List<Float> positions = new ArrayList<>();
    private final List<Boolean> visible = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int addSeries(SeriesItem item) {
        series.add(item);
        positions.add(item.getInitialValue());
        visible.add(item.getInitialVisibility());
        invalidate();
        return series.size() - 1;
    }

    public void deleteAll() {
        series.clear();
        positions.clear();
        visible.clear();
        invalidate();
    }

    public void addEvent(final DecoEvent event) {
        if (event.getDelay() > 0) {
            postDelayed(() -> executeEvent(event), event.getDelay());
        } else {
            executeEvent(event);
        }
    }

    public void executeEvent(DecoEvent event) {
        for (int i = 0; i < series.size(); i++) {
            if (event.getIndex() >= 0 && event.getIndex() != i) continue;
            if (event.getEventType() == DecoEvent.EventType.EVENT_MOVE) {
                SeriesItem item = series.get(i);
                float position = Math.max(item.getMinValue(), Math.min(item.getMaxValue(), event.getEndPosition()));
                positions.set(i, position);
                for (SeriesItem.SeriesItemListener listener : item.getListeners()) {
                    listener.onSeriesItemAnimationProgress(1f, position);
                    listener.onSeriesItemDisplayProgress(1f);
                }
            } else {
                visible.set(i, event.getEventType() == DecoEvent.EventType.EVENT_SHOW && event.getShow());
            }
        }
        invalidate();
    }

    /** The side of a ring that the layout sizes neither way, as in the library's own samples. */
    private static final int DEFAULT_SIZE_DP = 96;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean exactWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int side = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = exactWidth ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(exactHeight ? MeasureSpec.getSize(heightMeasureSpec) : side, widthMeasureSpec);
        int height = exactHeight ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(exactWidth ? width : side, heightMeasureSpec);
        if (!exactWidth && !exactHeight) width = height = Math.min(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < series.size(); i++) {
            if (!visible.get(i)) continue;
            SeriesItem item = series.get(i);
            float inset = item.getLineWidth() / 2f;
            float width = getWidth() - getPaddingLeft() - getPaddingRight(), height = getHeight() - getPaddingTop() - getPaddingBottom();
            float side = Math.min(width, height) - 2 * inset;
            float left = getPaddingLeft() + (width - side) / 2f, top = getPaddingTop() + (height - side) / 2f;
            bounds.set(left, top, left + side, top + side);
            float range = item.getMaxValue() - item.getMinValue();
            float sweep = range <= 0 ? 0 : 360f * (positions.get(i) - item.getMinValue()) / range;
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            canvas.drawArc(bounds, -90f, sweep, false, paint);
        }
    }
}
