/*
 * Compound view for a scan screen that spins a scan image while an ImageRotateView animates a set
 * of drawables. initView inflates the layout holding the scan image, the rotate view and a
 * progress label, and only the two-argument (XML) constructor calls it. startAnitimation hands the
 * drawables to the rotate view and starts an endless rotation of the scan image. stopAnitimation
 * and onDetachedFromWindow cancel that rotation.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.batterydoctor.R;

import java.util.List;

public class BoostScanView extends RelativeLayout {

    private ImageView mImageViewScan;
    private ImageRotateView mBoostScanRoteView;
    private TextView mTextViewProgress;
    private ValueAnimator mInsideValueAnimator;

    public BoostScanView(Context context) {
        super(context);
    }

    public BoostScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public BoostScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setTextViewProgress(String countValue){
        mTextViewProgress.setText(countValue);
    }

    private void initView(Context context){
        View.inflate(context, R.layout.view_boost_scna,this);
        mImageViewScan = (ImageView) findViewById(R.id.iv_scan);
        mBoostScanRoteView = (ImageRotateView)findViewById(R.id.image_rotate_view);
        mTextViewProgress = (TextView)findViewById(R.id.tv_progress);

    }

    public void startAnitimation(List<Drawable> drawables){
        mBoostScanRoteView.setDrawables(drawables);
        mBoostScanRoteView.startAnim();

        startRotate();
    }

    public void stopAnitimation(){
        // This null check covers instances built without initView.
        if(mBoostScanRoteView != null){
            mBoostScanRoteView.stopAnim();
            mBoostScanRoteView.clearAnimation();
        }
        stopRotate();
    }

    /**
     * stopRotate runs first. A paused animator is then restarted with start(). When none is
     * running, a new one-second, endlessly repeating 0 to 360 degree rotation with
     * accelerate-decelerate easing is built.
     */
    public void startRotate() {
        stopRotate();
        if (mInsideValueAnimator != null && mInsideValueAnimator.isPaused()) {
            mInsideValueAnimator.start();
        } else if (!(mInsideValueAnimator != null && mInsideValueAnimator.isRunning())) {
            mInsideValueAnimator = ObjectAnimator.ofFloat(mImageViewScan, "rotation", 0.0F, 360f);
            mInsideValueAnimator.setDuration(1000);
            mInsideValueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mInsideValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mInsideValueAnimator.start();
        }
    }

    /**
     * 需要判空
     */
    public void stopRotate() {
        // The null and running checks let this be called before startRotate, or twice, without
        // effect.
        if (mInsideValueAnimator != null && mInsideValueAnimator.isRunning()) {
            mInsideValueAnimator.cancel();
            clearAnimation();
        }
    }

    /**
     * 需要判空
     */
    public void pauseRotate() {
        // Pausing keeps the animator object, so the paused branch of startRotate can reuse it.
        if (mInsideValueAnimator != null && mInsideValueAnimator.isRunning()) {
            mInsideValueAnimator.pause();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the infinite animator when the view leaves the window, since it would otherwise
        // keep repeating.
        stopRotate();
    }
}
