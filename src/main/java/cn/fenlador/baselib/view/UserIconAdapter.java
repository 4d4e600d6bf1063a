/*
 * Shows VipIcon badges in a RecyclerView, with one bare ImageView per icon. The adapter keeps its
 * own ArrayList, filled by the constructor or replaced wholesale by setNewData, which then redraws
 * every row. A null list counts as empty. Each bind sizes the view from the icon's width and
 * height and loads its icon URL.
 */
package cn.fenlador.baselib.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.data.entity.user.VipIcon;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a user's badge icons (VIP level and others) after the name: each icon at its own
 * size in dp (Width x Height, 16dp when unknown), a small gap between them.
 */
public class UserIconAdapter extends RecyclerView.Adapter<UserIconAdapter.IconHolder> {

    private static final int DEFAULT_SIZE_DP = 16;

    private final List<VipIcon> icons = new ArrayList<>();

    public UserIconAdapter(@Nullable List<VipIcon> icons) {
        if (icons != null) {
            this.icons.addAll(icons);
        }
    }

    public void setNewData(@Nullable List<VipIcon> data) {
        icons.clear();
        if (data != null) {
            icons.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new IconHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        VipIcon icon = icons.get(position);
        // A width or height of 0 or less falls back to 16, each side on its own, so an icon
        // reporting 0 x 14 is shown at 16 x 14 dp.
        int width = icon.getWidthInt() > 0 ? icon.getWidthInt() : DEFAULT_SIZE_DP;
        int height = icon.getHeightInt() > 0 ? icon.getHeightInt() : DEFAULT_SIZE_DP;
        // New layout params are set on each bind because a recycled holder may still carry the
        // size of a different icon. The 3dp right margin follows every icon, the last one
        // included.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DeviceInfo.dp2px(width),
                DeviceInfo.dp2px(height));
        params.rightMargin = DeviceInfo.dp2px(3);
        holder.imageView.setLayoutParams(params);
        ImageLoader.displayImageNoDefault(holder.imageView, icon.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        IconHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
