/*
 * Supplies an adapter with exactly one cell, a dark text tile as high as a quarter of the parent's
 * width. It has no data behind it, so getItem returns null.
 */
package cn.fenlador.core.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenlador.baselib.utils.DeviceInfo;

/**
 * The single "take a picture" tile shown before the photos of the album grid.
 */
public class CameraTileAdapter extends BaseAdapter {

    private final Context context;

    public CameraTileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is returned as it is. Any other view, or none, causes a new tile to
        // be built.
        if (convertView instanceof TextView) {
            return convertView;
        }
        // Uses the same height rule as the photo cells: a quarter of the parent's width, or of the
        // screen width before layout. A width of 1080, for example, gives 270.
        int size = parent != null && parent.getWidth() > 0 ? parent.getWidth() / 4 : DeviceInfo.getScreenWidth() / 4;
        TextView tile = new TextView(context);
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        tile.setGravity(Gravity.CENTER);
        tile.setBackgroundColor(Color.parseColor("#333333"));
        tile.setTextColor(Color.WHITE);
        tile.setText("拍照");
        return tile;
    }
}
