/*
 * Draws a filled white four-pointed star centered in the view, sized only from its width. Each
 * onDraw moves the canvas origin to the center, builds an eight-point path that alternates outer
 * tips with inner diagonal corners, and fills it.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class StarView extends View {
    /**
     * Replaced by a new Paint on every onDraw, so this field only holds the most recent one.
     */
    private Paint mDeafultPaint;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDeafultPaint = new Paint();
        mDeafultPaint.setAntiAlias(true);

        //移动坐标系至中心位置
        canvas.translate(getWidth() / 2, getHeight() / 2);
        //绘制四角星
        float min = getWidth() / 4;
        // Both this and min use integer division before conversion: width 102 gives min 25 and max
        // 51, so the tips sit 51 px from the center on the axes. Height plays no part in size, so
        // with a height below the width the top and bottom tips fall outside the view.
        float max = getWidth() / 2;
        float[] bottomTip = {0, max};
        // Math.sin and Math.cos take radians, so 45 degrees is converted. With min 25, the inner
        // points come out near (17.7, 17.7) on the diagonals, with the signs varying.
        float[] innerBottomRight = {(float) (min * Math.sin(Math.toRadians(45))), (float) (min * Math.cos(Math.toRadians(45)))};
        float[] rightTip = {max, 0};
        float[] innerTopRight = {(float) (min * Math.sin(Math.toRadians(45))), -(float) (min * Math.cos(Math.toRadians(45)))};
        float[] topTip = {0, -max};
        float[] innerTopLeft = {-(float) (min * Math.sin(Math.toRadians(45))), -(float) (min * Math.cos(Math.toRadians(45)))};
        float[] leftTip = {-max, 0};
        float[] innerBottomLeft = {-(float) (min * Math.sin(Math.toRadians(45))), (float) (min * Math.cos(Math.toRadians(45)))};
        mDeafultPaint.setStrokeWidth(2f);
        mDeafultPaint.setColor(Color.WHITE);
        mDeafultPaint.setStyle(Style.FILL);
        Path path = new Path();
        // The outline runs through the bottom, right, top and left tips with an inner corner
        // between each pair; the last lineTo returns to the start and close seals the shape for
        // FILL.
        path.moveTo(bottomTip[0], bottomTip[1]);
        path.lineTo(innerBottomRight[0], innerBottomRight[1]);
        path.lineTo(rightTip[0], rightTip[1]);
        path.lineTo(innerTopRight[0], innerTopRight[1]);
        path.lineTo(topTip[0], topTip[1]);
        path.lineTo(innerTopLeft[0], innerTopLeft[1]);
        path.lineTo(leftTip[0], leftTip[1]);
        path.lineTo(innerBottomLeft[0], innerBottomLeft[1]);
        path.lineTo(bottomTip[0], bottomTip[1]);
        path.close();
        canvas.drawPath(path, mDeafultPaint);// 绘制
    }
}
