/*
 * A GridView measured to the full height of all its rows instead of the height the parent offers.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridVIew extends GridView {

    public MyGridVIew(Context context) {
        super(context);
    }

    public MyGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shifting MAX_VALUE right by 2 keeps the size inside the bits MeasureSpec leaves free beside
     * the mode; under AT_MOST, GridView then measures every row up to that limit.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
