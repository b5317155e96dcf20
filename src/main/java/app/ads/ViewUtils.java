/*
 * Small view helpers: reverse an array in place, resolve a measure spec against a default size,
 * and convert dp to pixels.
 */
package app.ads;

import android.content.Context;
import android.view.View;

public class ViewUtils {

    /**
     * The array is reversed in place and the same array is returned; for odd lengths the middle
     * element stays where it is.
     */
    public static <T> T[] reverseArray(T[] arr) {
        if (arr == null) {
            return null;
        }

        int n = arr.length;
        for (int i = 0; i < n / 2; i++) {
            T temp = arr[i];
            arr[i] = arr[n - i - 1];
            arr[n - i - 1] = temp;
        }

        return arr;
    }

    /**
     * EXACTLY uses the spec's size; AT_MOST uses the smaller of the default and the spec's size;
     * any other mode uses the default.
     */
    public static int measureDimension(int measureSpec, int defSize) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defSize;
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds half away from zero: at density 2.0, 1.3 dp gives 2.6 + 0.5, which truncates to
        // 3, and -1.3 dp gives -3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
