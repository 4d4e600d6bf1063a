/*
 * Adapter for a horizontal strip of gallery thumbnails, each with a selection toggle. Selection
 * lives in each ImageItem's own flag. A click flips the flag, rebinds all rows and notifies the
 * listener so the owner can rebuild its own selected list. Each cell is given the width passed at
 * construction and fills the list's height.
 */
package cn.fenlador.core.im.msg.actions.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.view.im.CheckableImageView;

import java.util.List;

public class ImageActionAdapter extends RecyclerView.Adapter<ImageActionAdapter.ImageActionViewHolder> {

    /**
     * Held by reference rather than copied, so flags flipped here are seen by whoever owns the
     * list.
     */
    private List<ImageItem> items;
    private int itemWidth;
    private List<ImageItem> selectedItems;
    /**
     * Must be set before the first click, because the click handler calls it directly.
     */
    private ImageSelectListener listener;

    public ImageActionAdapter(List<ImageItem> items, int itemWidth, List<ImageItem> selectedItems) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onBindViewHolder(final ImageActionViewHolder holder, final int position) {
        final ImageItem imageItem = items.get(position);
        // Null entries bind nothing, so their holder keeps whatever it showed last.
        if (imageItem != null) {
            ImageLoader.displayImage(holder.image, imageItem.filePath);
            holder.selectLabel.setChecked(imageItem.isSelected());
            holder.selectLabel.setOnClickListener(v -> {
                // At most 5 picks. Selecting a sixth shows a toast, but deselecting always works.
                // The count comes from the items' own selected flags, because selectedItems is
                // rebuilt asynchronously after the listener fires.
                if (countSelected() >= 5 && !imageItem.isSelected()) {
                    ToastUtil.show("最多可选择5张");
                    return;
                }
                imageItem.setSelected(!imageItem.isSelected());
                // Rebinds every row so all check marks match the flags.
                notifyDataSetChanged();
                listener.onImageSelectChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks the full list on each click; null entries count as unselected.
     */
    private int countSelected() {
        int count = 0;
        for (ImageItem item : items) {
            if (item != null && item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public void setOnImageSelectChangedListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_action, parent, false), itemWidth);
    }

    public static class ImageActionViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        CheckableImageView selectLabel;

        public ImageActionViewHolder(View convertView, int itemWidth) {
            super(convertView);
            image = convertView.findViewById(R.id.ivCheckableImage);
            selectLabel = convertView.findViewById(R.id.cbSelectLabel);
            // The fragment passes the list's measured height as itemWidth, so each cell ends up
            // square.
            convertView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            selectLabel.setStateDrawables(R.drawable.icon_radiobutton_unselected, R.drawable.icon_radiobutton_selected);
        }
    }
}
