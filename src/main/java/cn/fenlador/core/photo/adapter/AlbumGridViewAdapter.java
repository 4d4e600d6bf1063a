/*
 * Builds each grid cell in code. A cell is a FrameLayout whose height is a quarter of the grid's
 * width, with the photo filling it and a check box in the top end corner. Cells are reused through
 * a ViewHolder kept in the view's tag. Every bind sets the image, the box's visibility, its
 * checked state and its click listener anew, so a recycled cell carries nothing over from its
 * previous position. The adapter reads items and selectedItems but never changes them; selection
 * changes are left to the listener.
 */
package cn.fenlador.core.photo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DeviceInfo;

import java.util.ArrayList;

/**
 * The photos of the album grid. In multi-select mode each cell has a check box whose taps go to
 * the OnItemClickListener (position in the photo list, the wanted state, the box); in single-select
 * mode the box is hidden and the grid's own item click handles the pick.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isChecked, CheckBox checkBox);
    }

    private final Context context;
    private final ArrayList<ImageItem> items;
    private final ArrayList<ImageItem> selectedItems;
    private final boolean singleSelect;
    private OnItemClickListener onItemClickListener;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> items, ArrayList<ImageItem> selectedItems,
                                boolean singleSelect) {
        this.context = context;
        this.items = items;
        // This list comes from the caller. A box shows as ticked only when its item is marked
        // selected and is also in this list.
        this.selectedItems = selectedItems;
        this.singleSelect = singleSelect;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Before the grid is laid out its width is 0, so the screen width is used instead. A
            // 1080-pixel-wide parent, for example, gives cells 270 pixels high.
            int size = parent != null && parent.getWidth() > 0 ? parent.getWidth() / 4 : DeviceInfo.getScreenWidth() / 4;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.checkBox = new CheckBox(context);
            cell.addView(holder.checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = items.get(position);
        // A null item loads a null path.
        ImageLoader.displayImage(holder.image, item == null ? null : item.filePath);

        if (singleSelect) {
            holder.checkBox.setVisibility(View.GONE);
            // The hidden box has no listener, so only the grid's own item click reacts in this
            // mode.
            holder.checkBox.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean checked = item != null && item.isSelected() && selectedItems != null && selectedItems.contains(item);
            holder.checkBox.setChecked(checked);
            final CheckBox box = holder.checkBox;
            // A CheckBox toggles itself before its click listener runs, so isChecked here is the
            // state the user asked for. The listener gets the box and can set it back to refuse
            // the change. position is captured on each bind, so a reused cell reports its current
            // position.
            box.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, box.isChecked(), box);
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        CheckBox checkBox;
    }
}
