package app.ads;

import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

import java.util.Locale;

public class LayoutUtil {

    /**
     * True when the default locale is written right to left.
     */
    public static boolean isRightToLeft() {
        // Uses the default locale only, not any view's own layout direction.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
