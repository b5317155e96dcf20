/*
 * Custom view that draws a battery icon whose fill follows a charge value from 0 to 100. The XML
 * constructor reads color, orientation and power from the Battery styleable. onMeasure records the
 * size that onDraw uses to choose drawHorizontalBattery (orientation 0) or drawVerticalBattery
 * (any other value). setPower and setColor store the new value and call invalidate, so the next
 * draw uses it.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tools.batterydoctor.R;

public class BatteryView extends View {

    private int height;
    private int width;
    private Paint paint;
    private Paint mWhitePaint;
    private int mColor;
    private int mPower = 100;
    private int orientation;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = typedArray.getColor(R.styleable.Battery_color,Color.WHITE);
        orientation = typedArray.getInt(R.styleable.Battery_orientation, 0);
        mPower = typedArray.getInt(R.styleable.Battery_power,100);
        // The measured size is still zero here; onMeasure overwrites both values before the first
        // draw.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        this.mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setColor(Color.WHITE);
        if (paint == null) {
            paint = new Paint();
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        if (orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    private void drawHorizontalBattery(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(mColor);
        p.setStyle(Paint.Style.STROKE);
        // Stroke thickness scales with width. For a 200x100 view, lineWidth is 10 and margin is 5,
        // so the outline spans (5,5) to (185,95) and leaves the right 15 px for the terminal.
        float lineWidth = width / 20.0f;
        float margin = lineWidth / 2.0f;
        p.setStrokeWidth(lineWidth);
        RectF rectF = new RectF(margin, margin, width - lineWidth - margin, height - margin);
        p.setColor(mColor);
        canvas.drawRect(rectF, p);
        p.setStrokeWidth(0);
        p.setStyle(Paint.Style.FILL);
        // Fill length is the inner width times power/100. At 50 it is (200-30)*0.5 = 85, so the
        // bar covers x 10 to 95. The bar is red below 30, blue from 30 to 49 and green from 50 up.
        float powerWidth = (width - 3 * lineWidth) * mPower / 100f;
        rectF = new RectF(lineWidth, lineWidth, lineWidth + powerWidth, height - lineWidth);
        if (mPower < 30) {
            p.setColor(Color.RED);
        }
        if (mPower >= 30 && mPower < 50) {
            p.setColor(Color.BLUE);
        }
        if (mPower >= 50) {
            p.setColor(Color.GREEN);
        }
        canvas.drawRect(rectF, p);
        rectF = new RectF(width - lineWidth, height * 0.25f, width, height * 0.75f);
        p.setColor(Color.BLACK);
        canvas.drawRect(rectF, p);
    }

    private void drawVerticalBattery(Canvas canvas) {
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        // Vertical sizing follows height. At 100x200, lineWidth is 10, margin is 5 and capHeight
        // truncates 15.0 to 15, so the body outline starts 20 px down and is stroked in white with
        // width 5.
        float lineWidth = height / 20f;
        float margin = lineWidth / 2f;
        paint.setStrokeWidth(lineWidth);
        float capTop = 4;
        float capHeight = (int) (lineWidth + 5);
        RectF rectF = new RectF(margin, capHeight + margin, width - margin, height - margin);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(margin);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawRect(rectF, paint);
        //画矩形的颜色
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(mColor);
        paint.setStrokeWidth(0);
        // powerWidth is the empty part above the fill. At power 60 it is (200-15-10)*0.4 = 70, so
        // the fill runs from y 95 to 190, and its top moves down as power falls.
        float powerWidth = (height - capHeight - lineWidth) * (100 - mPower) / 100f;
        rectF = new RectF(lineWidth, capHeight + lineWidth + powerWidth, width - lineWidth, height - lineWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF, paint);

        //画最上面的口子
        RectF capRect = new RectF(width / 2.8f,capTop,width * 0.66f,capTop + capHeight);
        // mWhitePaint is null only after the one-argument constructor, so it is created here on
        // the first vertical draw.
        if(this.mWhitePaint == null){
            mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mWhitePaint.setColor(Color.WHITE);
            mWhitePaint.setStrokeWidth(999);
        }
        canvas.drawRect(capRect,mWhitePaint);
    }

    public void setPower(int power) {
        mPower = power;
        // Only negative values are replaced, by 100; other values are kept as given.
        if (mPower < 0) {
            mPower = 100;
        }
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getPower() {
        return mPower;
    }
}
