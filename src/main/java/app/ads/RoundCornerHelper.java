/*
 * Holds the shape and stroke state for a view drawn with rounded corners or as a circle.
 * readAttributes must run first, because it reads the styled attributes and creates the bounds,
 * path, region and paint the other methods use. setSize records the view size and rebuilds the
 * clip path inside the padding. draw then erases the stroke band, paints the border and masks
 * everything outside the path. updateStrokeColor picks a color from the stroke ColorStateList for
 * the view's current state and hands it to the view through StrokeColorable.
 */
package app.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.bestgo.adsplugin.R;

import java.util.ArrayList;

public class RoundCornerHelper {
    public boolean clipBackground;
    // values for 4 corners
    public float[] cornerRadii = new float[8];
    public boolean roundAsCircle = false;

    public ColorStateList strokeColorList;

    public int strokeColor;
    public int strokeWidth;
    public int defaultStrokeColor;


    public Path clipPath;
    /**
     * Region form of clipPath, limited to the padded rectangle and rebuilt together with the path
     * in updatePath.
     */
    public Region clipRegion;

    public Paint paint;

    public RectF bounds;

    public boolean needsRedraw;

    public interface StateListener {
        void onStateChanged(View view, boolean pressed);
    }

    public StateListener stateListener;

    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);

        roundAsCircle = a.getBoolean(R.styleable.RCAttrs_round_as_circle, false);

        strokeColorList = a.getColorStateList(R.styleable.RCAttrs_stroke_color);
        // With no stroke_color attribute, both the current and the default stroke color fall back
        // to white.
        if (strokeColorList != null) {
            strokeColor = strokeColorList.getDefaultColor();
            defaultStrokeColor = strokeColorList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = a.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);

        clipBackground = a.getBoolean(R.styleable.RCAttrs_clip_background, false);

        // round_corner is the fallback for each corner left unset. For example, round_corner 8px
        // with round_corner_top_left 0 gives radii 0, 8, 8, 8.
        int corner = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        int cornerTopLeft = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, corner);
        int cornerTopRight = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, corner);
        int cornerBottomLeft = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, corner);
        int cornerBottomRight = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, corner);

        a.recycle();

        cornerRadii[0] = cornerRadii[1] = cornerTopLeft;
        cornerRadii[2] = cornerRadii[3] = cornerTopRight;
        cornerRadii[4] = cornerRadii[5] = cornerBottomRight;
        cornerRadii[6] = cornerRadii[7] = cornerBottomLeft;

        bounds = new RectF();

        clipPath = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void setSize(View view, int width, int height) {
        bounds.set(0, 0, width, height);
        updatePath(view);
    }

    public void updatePath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();
        clipPath.reset();
        if (roundAsCircle) {
            // The radius is half the shorter padded side, so a 200x120 padded rectangle gives
            // radius 60.
            float radius = rect.width() >= rect.height() ? rect.height() / 2 : rect.width() / 2;
            PointF center = new PointF(width / 2, height / 2);

            // Path building is split at API 26 (O), the same split draw() uses to pick its masking
            // mode.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
                clipPath.moveTo(0, 0);
                clipPath.moveTo(width, height);

            } else {
                clipPath.moveTo(rect.left, center.y - radius);
                clipPath.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            // Each corner follows its cornerRadii pair within the padded rectangle.
            clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }
        // Bounding the region by the padded rectangle keeps the padding out of clipRegion.
        Region rgn = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, rgn);
    }

    /**
     * Works through PorterDuff modes on what the canvas already holds, so it has effect only after
     * the view's content is drawn.
     */
    public void draw(Canvas canvas) {
        // draw border
        if (strokeWidth > 0) {
            // DST_OUT first clears the content under the stroke band, so a translucent stroke
            // color is not blended with what lies beneath.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // A stroke is centred on the path, so doubling the width puts strokeWidth pixels
            // inside the shape and strokeWidth outside it.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }

        // clip background
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Up to API 26, DST_IN keeps content only where the filled path lies. Above it, DST_OUT
        // erases the bounds minus the path. Both leave only the inside of the shape.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);

        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // The inverse path is the full bounds rectangle with the shape cut out.
            Path invertPath = new Path();
            invertPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            invertPath.op(clipPath, Path.Op.DIFFERENCE);

            canvas.drawPath(invertPath, paint);
        }
    }

    /**
     * Only views that implement StrokeColorable are updated, and only when the color list is
     * stateful. The state set is rebuilt from the view's current flags on each call.
     */
    public void updateStrokeColor(View v) {
        if (v instanceof StrokeColorable) {
            ArrayList<Integer> stateList = new ArrayList<>();
            if (v instanceof Checkable) {
                stateList.add(android.R.attr.state_checkable);
                if (((Checkable) v).isChecked()) {
                    stateList.add(android.R.attr.state_checked);
                }
            }
            if (v.isEnabled()) {
                stateList.add(android.R.attr.state_enabled);
            }
            if (v.isFocused()) {
                stateList.add(android.R.attr.state_focused);
            }
            if (v.isPressed()) {
                stateList.add(android.R.attr.state_pressed);
            }
            if (v.isHovered()) {
                stateList.add(android.R.attr.state_hovered);
            }
            if (v.isSelected()) {
                stateList.add(android.R.attr.state_selected);
            }
            if (v.isActivated()) {
                stateList.add(android.R.attr.state_activated);
            }
            if (v.hasWindowFocus()) {
                stateList.add(android.R.attr.state_window_focused);
            }
            if (strokeColorList != null && strokeColorList.isStateful()) {
                final int[] stateSet = new int[stateList.size()];
                for (int i = 0; i < stateList.size(); ++i) {
                    stateSet[i] = stateList.get(i);
                }
                // getColorForState returns defaultStrokeColor when no state spec in the list
                // matches the current set.
                final int newStrokeColor = strokeColorList.getColorForState(stateSet, defaultStrokeColor);
                ((StrokeColorable) v).setStrokeColor(newStrokeColor);
            }
        }
    }
}
