/*
 * Hosts six StarView children inflated from layout_twinkle_stars and keeps each one pulsing in
 * size with random timing and random blinking. Construction inflates and binds the stars, collects
 * them in starViews, and schedules one twinkle per star after a random delay. twinkle chains a
 * shrink animation and its reverse through end listeners with no stop condition, and getRandomShow
 * supplies the coin flips for hiding stars.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.batterydoctor.R;

import java.util.ArrayList;

public class StarsTwinkleView extends RelativeLayout {

    private int width;
    private int height;
    private Paint mPaint;
    private Paint mDeafultPaint;
    private Context mContext;
    private View mItemView;
    private int count;
    private int emptyHeight;
    private int emptyWidth;
    @BindView(R.id.starView)
    StarView starView;
    @BindView(R.id.starView2)
    StarView starView2;
    @BindView(R.id.starView3)
    StarView starView3;
    @BindView(R.id.starView4)
    StarView starView4;
    @BindView(R.id.starView5)
    StarView starView5;
    @BindView(R.id.starView6)
    StarView starView6;
    ArrayList<StarView> starViews;

    public StarsTwinkleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StarsTwinkleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the empty_height and empty_width attributes, each defaulting
        // to 200 pixels; the other constructors leave both at 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarsTwinkleView);
        this.emptyHeight = ta.getDimensionPixelSize(R.styleable.StarsTwinkleView_empty_height, 200);
        this.emptyWidth = ta.getDimensionPixelSize(R.styleable.StarsTwinkleView_empty_width, 200);
        ta.recycle();
        init(context);
    }


    public StarsTwinkleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        this.mContext = context;
        setWillNotDraw(false); //允许调用onDraw
        initView();

    }

    private void initView() {
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_twinkle_stars, this);
        // Binding must follow the inflate so the six star ids exist as children, and starViews
        // must be filled before the delayed runnables read it.
        ButterKnife.bind(this);

        starViews = new ArrayList<>();
        starViews.add(starView);
        starViews.add(starView2);
        starViews.add(starView3);
        starViews.add(starView4);
        starViews.add(starView5);
        starViews.add(starView6);
        //计算出来各自的随机大小
        for (int i = 0; i < starViews.size(); i++) {
            // Each star waits 0 to 499 ms and gets a scale in [0, 1), so the stars start out of
            // step; the Handler posts to the Looper of the thread running the constructor.
            int delay = (int) (Math.random() * 500);
            final float scale = (float) Math.random();
            final int finalI = i;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    twinkle(starViews.get(finalI), scale);
                }
            }, delay);
        }
    }

    /**
     * @description scale 数值范围(0,1)
     */
    private void twinkle(final StarView view, final float scale) {
        // The target scale picks the starting scale and the duration, so smaller targets start
        // smaller and pulse slower. For scale 0.2, 1 - 0.2 = 0.8 passes the first test, and the
        // star animates from 0.5 to 0.2 over 600 ms; scale 0.8 passes no test and keeps 1.0 and
        // 300 ms.
        long duringTime = 300;
        float initScale = 1.0f;
        if (1 - scale > 0.7) {
            initScale = 0.5f;
            duringTime = 600;
        } else if (1 - scale > 0.5) {
            initScale = 0.7f;
            duringTime = 500;
        } else if (1 - scale > 0.3) {
            initScale = 0.9f;
            duringTime = 400;
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(initScale, scale, initScale, scale,
                view.getWidth() / 2, view.getHeight() / 2);
        scaleAnimation.setDuration(duringTime);
        final ScaleAnimation reverseAnimation = new ScaleAnimation(scale, initScale, scale, initScale,
                view.getWidth() / 2, view.getHeight() / 2);
        reverseAnimation.setDuration(duringTime);

        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() { //两个缩放动画交替循环播放
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // getRandomShow is true for 49 of its 100 values, so after each half of the pulse the
            // star is hidden a little under half the time and otherwise shown again.
            @Override
            public void onAnimationEnd(Animation animation) {
                //随机在有的时间消失
                if (getRandomShow()) {
                    view.setVisibility(GONE);
                } else {
                    view.setVisibility(VISIBLE);
                }
                view.startAnimation(reverseAnimation);      //第一个动画结束后，播放反向动画
                // The listener is set again on every cycle; setAnimationListener replaces the
                // previous one, so only one listener drives the reverse animation.
                reverseAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getRandomShow()) {
                            view.setVisibility(GONE);
                        } else {
                            view.setVisibility(VISIBLE);
                        }
                        view.startAnimation(scaleAnimation);  // 反向动画结束，重新播放第一个动画
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Scales from full size to the given factor over 10 ms about the view's top-left corner, since
     * this ScaleAnimation form takes no pivot; without fillAfter the view returns to full size
     * once the animation ends.
     */
    private void starViewInitSize(StarView view, float scale) {
        ScaleAnimation animation = new ScaleAnimation(1.0f, scale, 1.0f, scale);
        animation.setDuration(10);
        view.startAnimation(animation);
    }

    /**
     * Hides each star whose flip comes out false, about 51 times in 100. It never shows a star,
     * though a running twinkle may make a hidden star visible again at its next animation end.
     */
    public void randomDisappearStars() {
        for (int i = 0; i < starViews.size(); i++) {
            if (!getRandomShow()) {
                starViews.get(i).setVisibility(GONE);
            }
        }
    }

    /**
     * Math.random() * 100 truncates to 0 through 99, and only values 51 to 99 return true, so the
     * result is true 49 times in 100.
     */
    private boolean getRandomShow() {
        int random = (int) (Math.random() * 100);
        return random > 50 ? true : false;
    }


}
