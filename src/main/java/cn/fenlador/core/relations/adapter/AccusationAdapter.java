package cn.fenlador.core.relations.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenlador.baselib.utils.DeviceInfo;

/**
 * The report reasons of the report screen, one row each; the row of the selected reason is checked.
 */
public class AccusationAdapter extends BaseAdapter {

    private final Context context;
    private String[] reasons;
    private String selected;

    public AccusationAdapter(Context context, String[] reasons, String selected) {
        this.context = context;
        this.reasons = reasons;
        this.selected = selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void updateData(String[] reasons, String selected) {
        this.reasons = reasons;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int padding = DeviceInfo.dp2px(15);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.reason = new TextView(context);
            holder.reason.setTextColor(Color.parseColor("#333333"));
            row.addView(holder.reason, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.check = new RadioButton(context);
            // the row's click (ListView item click) selects; the button only shows the state
            holder.check.setClickable(false);
            holder.check.setFocusable(false);
            row.addView(holder.check);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String reason = reasons[position];
        holder.reason.setText(reason);
        holder.check.setChecked(reason != null && reason.equals(selected));
        return convertView;
    }

    private static class ViewHolder {
        TextView reason;
        RadioButton check;
    }
}
