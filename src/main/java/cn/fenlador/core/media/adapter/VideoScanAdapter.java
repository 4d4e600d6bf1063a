package cn.fenlador.core.media.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;
import cn.fenlador.core.media.VideoItem;
import cn.fenlador.core.media.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Square tiles of the device's videos, optionally led by a camera tile. Tapping the camera tile
 * goes to the OnVideoClickListener; tapping a video opens VideoPlayActivity with confirm, whose
 * result comes back to the activity under REQUEST_VIDEO.
 */
public class VideoScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_VIDEO = 1;

    private final Activity activity;
    private final List<VideoItem> videos = new ArrayList<>();
    private int itemWidth;
    private boolean showCamera;
    private OnVideoClickListener onVideoClickListener;

    public interface OnVideoClickListener {
        /** The camera tile was tapped. */
        void onVideoClick();
    }

    public VideoScanAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.onVideoClickListener = listener;
    }

    /** Copies the list, so later changes to the caller's list show only after another setData. */
    public void setData(List<VideoItem> data) {
        videos.clear();
        if (data != null) {
            videos.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Drops every video; only the camera tile, when shown, stays. */
    public void setEmpty() {
        videos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return videos.size() + (showCamera ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CAMERA) {
            return new CameraHolder(inflater.inflate(R.layout.item_video_scan_camera, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_video_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Square tiles; a width of 0 (not set yet) keeps the layout's own size.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            holder.itemView.setLayoutParams(params);
        }
        if (holder instanceof CameraHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onVideoClick();
                }
            });
            return;
        }
        VideoItem item = videos.get(showCamera ? position - 1 : position);
        VideoHolder videoHolder = (VideoHolder) holder;
        ImageLoader.displayImage(videoHolder.ivCover, "file://" + item.path);
        videoHolder.tvDuration.setText(ImageItem.formatDuration((int) item.duration));
        holder.itemView.setOnClickListener(v ->
                VideoPlayActivity.start(activity, item.path, String.valueOf(item.duration), true));
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvDuration;

        VideoHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }
}
