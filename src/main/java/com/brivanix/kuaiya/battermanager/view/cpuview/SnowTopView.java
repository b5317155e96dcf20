/*
 * Draws two bitmaps stacked at the centre of the view, a snow icon and a ring, each turned by its
 * own progress value. startAnimRoateSnow starts two endless one-second animators that feed those
 * values and invalidate, onDraw maps them to angles, and stopAnim cancels them. onMeasure forces
 * the height from the width, and onLayout stores the final size that onDraw uses to find the
 * centre. startAnimRoateProgress separately animates progres from 0 to 360 over a given time.
 */
package com.brivanix.kuaiya.battermanager.view.cpuview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.tools.batterydoctor.R;

import app.ads.ViewUtils;

public class SnowTopView extends View{
    private Context context;
    private Bitmap mBitmap;
    private float midCirWidth;
    private Bitmap mRoundMap;
    private int width;
    private int height;
    private Paint paint;
    /**
     * progres runs 0 to 360; progresSnowRun covers one ring turn per 0 to 100 and starts at 100, a
     * full turn that draws the same as 0; progressCenterSnow covers one snow turn per 0 to 200.
     */
    private float progres= 0;
    private float progresSnowRun = 100;
    private ValueAnimator valueAnimatorCircle;
    private ValueAnimator valueAnimatorSnow;
    private float progressCenterSnow= 0;
    private Rect mSnowRect;
    private Rect mRoundRect;
    /**
     * Scale, in tenths, for the half-size of both drawing rects.
     */
    private int persent = 7;
    public SnowTopView(@NonNull Context context) {
        this(context, null);
    }

    public SnowTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private float wh_ratio;
    private static final String TAG = "SnowTopView";
    private void initView(AttributeSet attrs) {
        this.context = getContext();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.color_gray_btn_disenable_e3e3e3));
        paint.setStrokeWidth(ViewUtils.dpToPx(context, 5.0F));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Both drawables must be BitmapDrawable, or the cast fails while the view is being built.
        mBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.icon_cpu_snow)).getBitmap();
        mRoundMap = ((BitmapDrawable)getResources().getDrawable(R.drawable.icon_cpu_round_xh)).getBitmap();
        // The rects are centred on the origin with half-sizes of 7/10 of the bitmap, so each is
        // drawn at 1.4 times its pixel size; e.g. a 100 px bitmap fills -70..70.
        mRoundRect = new Rect(-mRoundMap.getWidth() * persent /10,
                -mRoundMap.getHeight() * persent/10,
                mRoundMap.getWidth() * persent/10,
                mRoundMap.getHeight() * persent/10);
        mSnowRect = new Rect(-mBitmap.getWidth() * persent/10,
                -mBitmap.getHeight() * persent/10,
                mBitmap.getWidth() * persent/10,
                mBitmap.getHeight() * persent/10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moving the origin to the centre lets the origin-centred rects be drawn and rotated about
        // the middle of the view.
        canvas.translate(width/2, height/2);

        // Each save/restore pair keeps one bitmap's rotation from carrying over to the other.
        canvas.save();

        // 中间点
        canvas.rotate(progressCenterSnow * 360 /200);

        // The rotation above turns 360 degrees per 200 units, e.g. 50 gives 90 degrees.
        canvas.drawBitmap(mBitmap, null, mSnowRect, paint);
        canvas.restore();


        canvas.save();
        // Here 100 units make one turn, e.g. 25 gives 90 degrees.
        canvas.rotate(progresSnowRun * 360 /100);
        canvas.drawBitmap(mRoundMap, null, mRoundRect, paint);
        canvas.restore();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        // Width is kept as given, but the height is forced to exactly 0.6 times the padded width
        // plus 20 dp, ignoring the height spec; e.g. 500 px wide at density 3 gives 300 + 60 = 360
        // px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(width * 0.6 + ViewUtils.dpToPx(context, 20.0F)), MeasureSpec.EXACTLY));
        Log.e(TAG, "height: " + midCirWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.width = getWidth();
        this.height = getHeight();
        // width / 2 is integer division done before scaling, e.g. 501 gives 250 * 0.6 = 150.
        midCirWidth = width / 2 * 0.6f;
    }

    public void setProgres(int progres) {
        this.progres  = progres;
        invalidate();
    }

    /**
     * The ring uses an accelerating interpolator, so each one-second turn starts slow and ends
     * fast, while the snow icon turns at a steady one turn per second. Calling this again
     * overwrites both fields, so stopAnim can only stop the newest pair.
     */
    public void startAnimRoateSnow() {
        valueAnimatorCircle = ValueAnimator.ofInt(0, 100);
        valueAnimatorCircle.setInterpolator(new AccelerateInterpolator());
        valueAnimatorCircle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                setProgresSnowRun(progress);
            }
        });
        valueAnimatorCircle.setDuration(1000);
        valueAnimatorCircle.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimatorCircle.start();

        valueAnimatorSnow = ValueAnimator.ofInt(0, 200);
        valueAnimatorSnow.setInterpolator(new LinearInterpolator());
        valueAnimatorSnow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                setProgresCenterSnowRun(progress);
            }
        });
        valueAnimatorSnow.setDuration(1000);
        valueAnimatorSnow.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimatorSnow.start();
    }

    /**
     * A single linear pass with no repeat; a negative duration falls back to 1000 ms, while zero
     * is passed through as is.
     */
    public void startAnimRoateProgress(int dur) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                setProgres(progress);
            }
        });
        valueAnimator.setDuration(dur < 0 ? 1000: dur);
        valueAnimator.start();
    }

    /**
     * Only running animators are cancelled and cleared, and the last drawn angles stay on screen.
     */
    public void stopAnim() {
        if (valueAnimatorCircle != null && valueAnimatorCircle.isRunning()) {
            valueAnimatorCircle.cancel();
            valueAnimatorCircle = null;
        }
        if (valueAnimatorSnow != null && valueAnimatorSnow.isRunning()) {
            valueAnimatorSnow.cancel();
            valueAnimatorSnow = null;
        }

    }

    public void setProgresSnowRun(int progres) {
        this.progresSnowRun  = progres;
        invalidate();
    }

    public void setProgresCenterSnowRun(int progres) {
        this.progressCenterSnow  = progres;
        invalidate();
    }

}
