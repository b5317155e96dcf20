package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a tick drawn in by check(). The end listener is called once, when the tick is
 * complete, so it may be set right after check().
 */
public class CheckView extends View {
    private static final int DEFAULT_SIZE_DP = 120;
    private static final long DURATION_MS = 800;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path drawnPath = new Path();
    private float progress;
    private ValueAnimator animator;
    private OnEndListener endListener;

    public interface OnEndListener {
        void onEnd();
    }

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        // 6 dp stroke, e.g. 18 px at density 3.
        tickPaint.setStrokeWidth(6 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public void setEndListener(OnEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Draws the circle growing in, then the tick, and calls the end listener after the last frame.
     */
    public void check() {
        // Cancelling the earlier run sets its own cancelled flag, so only the new run calls the
        // end listener.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per run; cancel() calls onAnimationCancel and then onAnimationEnd, so
            // without it a cancelled run would also call the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // A run cancelled here never calls the end listener.
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The first 40 % grows the circle, the rest draws the tick.
        float circleProgress = Math.min(progress / 0.4f, 1f);
        canvas.drawCircle(cx, cy, size / 2f * circleProgress, circlePaint);
        if (progress <= 0.4f) {
            return;
        }
        tickPath.reset();
        // Tick points are fractions of the size, so the tick scales with the view; with size 300
        // it starts 66 px left of centre.
        tickPath.moveTo(cx - size * 0.22f, cy);
        tickPath.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        tickPath.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        // Measured on each frame because the path depends on the current size.
        PathMeasure measure = new PathMeasure(tickPath, false);
        float length = measure.getLength();
        drawnPath.reset();
        // Maps progress 0.4..1 onto the tick's length: 0.7 draws half of it. Starting with a move
        // keeps the segment from joining earlier drawing.
        measure.getSegment(0, length * (progress - 0.4f) / 0.6f, drawnPath, true);
        canvas.drawPath(drawnPath, tickPaint);
    }
}
