package app.ads;

import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

/**
 * Passes a failure to AppsManager.showError. The object must be a Throwable, or the cast throws.
 */
public class ImageErrorConsumer implements ResultConsumer {
    private final ImageView imageView;

    public ImageErrorConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object object) {
        AppsManager.showError(this.imageView, (Throwable) object);
    }
}
