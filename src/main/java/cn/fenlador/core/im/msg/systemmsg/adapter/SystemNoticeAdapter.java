/*
 * Renders system notice messages as cards. Each row reads a SystemNoticeAttachment from its
 * message and fills a recycled ViewHolder: an optional image sized once from the screen width, a
 * title with a fallback string, the time, the content, and a detail link that routes through
 * ARouter when the notice carries a scheme. The item list is the caller's own ArrayList, so
 * changes the caller makes show up after notifyDataSetChanged.
 */
package cn.fenlador.core.im.msg.systemmsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.DensityUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.im.msg.attachment.SystemNoticeAttachment;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class SystemNoticeAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference, not copied. getCount and getItem treat null as an empty list.
     */
    private ArrayList<IMMessage> items;

    private LinearLayout.LayoutParams itemLayoutParams;

    public SystemNoticeAdapter(Context context, ArrayList<IMMessage> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // The image box is the screen width less 30dp, at a 5:2 ratio. For example, 1080px wide
        // with 30dp as 90px gives 990 by 396.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        width -= DensityUtil.dip2px(30.0F);
        int height = width * 2 / 5;
        itemLayoutParams = new LinearLayout.LayoutParams(width, height);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public IMMessage getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            // A new row gets its holder and the fixed image size once, and recycled rows reuse
            // both from the tag.
            convertView = inflater.inflate(R.layout.item_system_official, null);
            holder = new ViewHolder(convertView);
            holder.ivPhoto.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IMMessage message = getItem(position);
        // Rows whose message has no SystemNoticeAttachment are returned without being filled.
        if (message != null && message.getAttachment() != null
                && message.getAttachment() instanceof SystemNoticeAttachment) {
            SystemNoticeAttachment attachment = (SystemNoticeAttachment) message.getAttachment();
            // With an image, the content block gets the bottom-corner background, and without one
            // it gets the all-corner background. Both branches set visibility, so a recycled row
            // never keeps the old state.
            if (BussinessUtil.isValid(attachment.imageUrl)) {
                holder.ivPhoto.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(holder.ivPhoto, attachment.imageUrl);
                holder.llContent.setBackgroundResource(R.drawable.bg_system_item_bottom_corners);
            } else {
                holder.ivPhoto.setVisibility(View.GONE);
                holder.llContent.setBackgroundResource(R.drawable.bg_system_item_corners);
            }
            holder.tvTimeSpan.setText(DateUtil.formateChatDetailTime(attachment.createTime));
            // Falls back to the generic system notice string when the title is not valid.
            holder.tvTitle.setText(BussinessUtil.isValid(attachment.title) ? attachment.title : context.getResources().getString(R.string.message_system_notice));

            holder.tvContent.setText(attachment.content);
            if (BussinessUtil.isValid(attachment.scheme)) {
                holder.tvShowDetail.setVisibility(View.VISIBLE);
                // The whole card is the click target, and the route is the scheme string itself.
                holder.layoutSystemMessage.setOnClickListener(v -> {
                    ARouter.getInstance().build(attachment.scheme).navigation(context);
                });
            } else {
                holder.tvShowDetail.setVisibility(View.GONE);
                // a recycled row must not keep the previous item's link
                holder.layoutSystemMessage.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views, bound once by ButterKnife in the constructor and stored as the row's
     * tag.
     */
    static class ViewHolder {
        @BindView(R2.id.iivPhoto)
        ImageView ivPhoto;
        @BindView(R2.id.layoutSystemMessage)
        View layoutSystemMessage;
        @BindView(R2.id.llContent)
        LinearLayout llContent;
        @BindView(R2.id.tvContent)
        TextView tvContent;
        @BindView(R2.id.tvShowDetail)
        TextView tvShowDetail;
        @BindView(R2.id.tvTimeSpan)
        TextView tvTimeSpan;
        @BindView(R2.id.tvTitle)
        TextView tvTitle;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
