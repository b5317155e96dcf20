package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring in the given colour with an arc over it that shows a value out of 100 (larger values
 * draw the full ring), and a small circle at the arc's end unless it is hidden.
 */
public class HomeArcView extends View {
    private static final int DEFAULT_SIZE_DP = 160;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int value;
    private boolean goneSmallCircle;

    public HomeArcView(Context context, int color) {
        super(context);
        // 8 dp in pixels, e.g. 24 px at density 3.
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(color);
        // Alpha is capped at 0x60 (96 of 255) so the ring stays fainter than the arc; a lower
        // alpha in the colour is kept.
        ringPaint.setAlpha(Math.min(Color.alpha(color), 0x60));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // OR with 0xFF000000 makes the arc and dot fully opaque whatever alpha the colour has.
        arcPaint.setColor(color | 0xFF000000);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(color | 0xFF000000);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setGoneSamllCir(boolean gone) {
        this.goneSmallCircle = gone;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 160 dp is the wanted size; resolveSize lets an exact or at-most spec from the parent
        // override it.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the stroke width keeps the ring's stroke and the dot, whose radius is
        // strokeWidth, inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Value clamped to 0..100 at 3.6 degrees each: 25 gives 90 degrees, a negative value gives
        // no arc.
        float sweep = Math.max(0, Math.min(value, 100)) * 3.6f;
        // -90 starts the arc at twelve o'clock; a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        if (!goneSmallCircle) {
            // The same -90 offset as the arc, so the dot sits at the arc's end; at value 0 it sits
            // at the top.
            double angle = Math.toRadians(sweep - 90);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    strokeWidth, dotPaint);
        }
    }
}
