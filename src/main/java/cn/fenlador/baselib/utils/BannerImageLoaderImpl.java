package cn.fenlador.baselib.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.fenlador.baselib.imageload.ImageLoader;
import com.fenlador.ui.widget.banner.loader.ImageLoaderInterface;

/**
 * Loads the banner pages' pictures: each page is a cropped ImageView filled from the page's
 * URL (or resource) through the app's ImageLoader, with its placeholder.
 */
public class BannerImageLoaderImpl implements ImageLoaderInterface {

    /**
     * The view of one banner page.
     */
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Shows path (a URL string, resource id or file) in the page's view.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.displayImageWithPlaceholder(imageView, path);
    }
}
