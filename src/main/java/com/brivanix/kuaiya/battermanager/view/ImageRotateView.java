package com.brivanix.kuaiya.battermanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * App icons placed evenly on a circle that turns while the animation runs.
 */
public class ImageRotateView extends View {
    /**
     * At most eight icons are kept; the rest of the list is dropped.
     */
    private static final int MAX_ICONS = 8;
    private static final long TURN_MS = 3000;

    private final List<Drawable> drawables = new ArrayList<>();
    private ValueAnimator animator;
    private float angle;

    public ImageRotateView(Context context) {
        super(context);
    }

    public ImageRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the first icons of the list; null entries are skipped.
     */
    public void setDrawables(List<Drawable> list) {
        drawables.clear();
        if (list != null) {
            for (Drawable drawable : list) {
                // The cap counts only kept icons, so nulls do not use up places.
                if (drawable != null && drawables.size() < MAX_ICONS) {
                    drawables.add(drawable);
                }
            }
        }
        invalidate();
    }

    public void startAnim() {
        // Stopping first keeps two animators from driving the angle at once.
        stopAnim();
        // One full turn every 3000 ms at constant speed, repeated until stopAnim or detach.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(TURN_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the animator from invalidating a view that is no longer
        // shown.
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = drawables.size();
        if (count == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // Icon half-size is a tenth of the smaller side and the circle is inset by it: 400 px
        // gives 80 px icons on a 160 px radius, reaching exactly the edge.
        int half = (int) (size / 10);
        float radius = size / 2f - half;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Icons are spaced evenly: with four, at 0, 90, 180 and 270 degrees past the current
            // angle.
            double a = Math.toRadians(angle + 360f * i / count);
            int x = (int) (cx + radius * Math.cos(a));
            int y = (int) (cy + radius * Math.sin(a));
            Drawable drawable = drawables.get(i);
            // The icons are shared with other views, so their own bounds are put back.
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(x - half, y - half, x + half, y + half);
            drawable.draw(canvas);
            drawable.setBounds(bounds);
        }
    }
}
