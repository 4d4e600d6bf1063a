/*
 * Builds each folder row in code: a 60dp cover on the left, the name taking the remaining width,
 * and the count at the end. Rows are reused through a ViewHolder kept in the tag. Each bind sets
 * all three views from the bucket at that position, and the adapter never changes the list.
 */
package cn.fenlador.core.photo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.baselib.data.entity.media.ImageBucket;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DeviceInfo;

import java.util.List;

/**
 * The folders (buckets) of the device's pictures: first picture, folder name and picture count.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageBucket> buckets;

    public FolderAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // dp2px turns the fixed sizes into pixels for the screen's density, so rows keep the
            // same physical size across densities.
            int padding = DeviceInfo.dp2px(10);
            int imageSize = DeviceInfo.dp2px(60);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(imageSize, imageSize));
            holder.name = new TextView(context);
            holder.name.setPadding(padding, 0, padding, 0);
            // Width 0 with weight 1 lets the name fill whatever space the cover and count leave,
            // which pushes the count to the row's end.
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.count = new TextView(context);
            row.addView(holder.count);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        // A null bucket shows an empty name. A null or empty image list shows 0 and loads no
        // cover.
        int size = bucket == null || bucket.imageList == null ? 0 : bucket.imageList.size();
        holder.name.setText(bucket == null ? "" : bucket.bucketName);
        holder.count.setText(String.valueOf(size));
        // size > 0 holds only when the bucket and its list are both non-null, so get(0) is reached
        // only for a non-empty list. A folder of 12 pictures, for example, shows "12" with its
        // first picture as the cover.
        ImageLoader.displayImage(holder.cover, size > 0 ? bucket.imageList.get(0).filePath : null);
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
