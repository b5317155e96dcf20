package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts its text up from 0 to the given number. Whole numbers show as integers,
 * floats with two decimals. The end listener runs once the count reaches the number.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {
    private float number;
    private boolean isFloat;
    /**
     * Milliseconds, used when setDuration is not called.
     */
    private long duration = 1000;
    private EndListener endListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        // The last withNumber call decides whether integers or two decimals are shown.
        this.number = number;
        isFloat = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        isFloat = true;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void start() {
        // "0" shows whole numbers, "0.00" two decimals; DecimalFormat rounds half-even by default.
        final DecimalFormat format = new DecimalFormat(isFloat ? "0.00" : "0");
        // Counts from 0, so a negative number counts down.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a Float, which DecimalFormat accepts as a Number.
                setText(format.format(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read only at the end, so one set after start() still runs.
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnEnd(EndListener callback) {
        endListener = callback;
    }

    public interface EndListener {
        void onEndFinish();
    }
}
