/*
 * The success half of an image load: it casts each item to AppsManager.IconResult and passes it,
 * with the held ImageView, to AppsManager.showIcon.
 */
package app.ads;

import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.functions.Consumer;

public class ImageSuccessConsumer implements Consumer {
    private final ImageView imageView;

    public ImageSuccessConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object object) {
        AppsManager.showIcon(this.imageView, (AppsManager.IconResult) object);
    }
}
