package com.fenlador.ui.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes and fills the view of each banner page; the banner hands it the image it was given for that page. */
public interface ImageLoaderInterface {

    /** The view of one page. */
    ImageView createImageView(Context context);

    /** Shows path (whatever was passed to Banner.setImages for this page) in imageView. */
    void displayImage(Context context, Object path, ImageView imageView);
}
