package app.ads;

import android.widget.Toast;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

public class ToastUtils {

    /**
     * Shows a short toast on the application context, so it works from services too.
     */
    public static void showToast(String text) {
        // Toast.makeText throws on a thread without a Looper, so call this from the main thread.
        Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
