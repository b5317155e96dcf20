/*
 * The error half of an image load: it passes the failure and the held ImageView to
 * AppsManager.showError.
 */
package app.ads;

import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.functions.Consumer;

public class ImageErrorConsumer implements Consumer {
    private final ImageView imageView;

    public ImageErrorConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object object) {
        AppsManager.showError(this.imageView, (Throwable) object);
    }
}
