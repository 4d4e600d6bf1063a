package cn.fenlador.core.im.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.im.activity.ImageBrowserActivity;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Pages of the image browser, one PhotoView per path. A tap on a page reports to the
 * ImageTouchListener (the browser closes). For chat message images a long press asks the browser
 * to offer saving the picture.
 */
public class ImageBrowserAdapter extends PagerAdapter {

    private final Context context;
    private ArrayList<String> photoPaths;
    private final String imageType;
    private final ImageTouchListener imageTouchListener;

    public ImageBrowserAdapter(Context context, ArrayList<String> photoPaths, String imageType, ImageTouchListener listener) {
        this.context = context;
        this.photoPaths = photoPaths != null ? photoPaths : new ArrayList<>();
        this.imageType = imageType;
        this.imageTouchListener = listener;
    }

    /**
     * Replaces the paths and rebuilds every page (getItemPosition answers POSITION_NONE).
     */
    public void setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths != null ? photoPaths : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The path shown at position, or null outside the list.
     */
    public String getItem(int position) {
        if (position < 0 || position >= photoPaths.size()) {
            return null;
        }
        return photoPaths.get(position);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.displayImageNoDefault(photoView, photoPaths.get(position));
        photoView.setOnClickListener(v -> {
            if (imageTouchListener != null) {
                imageTouchListener.onImageTouch();
            }
        });
        // Only received/sent chat images can be saved; album and photo pages are local files already.
        if (ImageBrowserActivity.TYPE_MESSAGE.equals(imageType) && context instanceof ImageBrowserActivity) {
            photoView.setOnLongClickListener(v -> {
                ((ImageBrowserActivity) context).showSavePicDialog(position);
                return true;
            });
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Told when the user taps a page.
     */
    public interface ImageTouchListener {
        void onImageTouch();
    }
}
