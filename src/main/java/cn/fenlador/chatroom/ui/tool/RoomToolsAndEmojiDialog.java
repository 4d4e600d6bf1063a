/*
 * Shows a bottom sheet whose pager holds the chat room tools page, with a dot indicator beneath
 * it. setupViewPager asks ChatRoomPermissions for the tools that are available and adds a
 * RoomToolsFragment only if that list is non-empty, passing this dialog as its click listener.
 * Clicks come back through onToolClick, which passes the tool on to the listener given to
 * newInstance and then dismisses the sheet. onEmojiSend also dismisses it.
 */
package cn.fenlador.chatroom.ui.tool;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.config.ChatRoomPermissions;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.ui.base.BaseFragmentPagerAdapter;
import cn.fenlador.chatroom.ui.tool.emoji.RoomEmojiFragment;
import cn.fenlador.chatroom.widget.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RoomToolsAndEmojiDialog extends BaseBottomSheetFragment implements
        RoomEmojiFragment.EmojiSendListener, RoomToolsFragment.ToolClickListener {
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Outer receiver of tool clicks, kept as a plain field rather than in the arguments bundle and
     * cleared in onDestroyView.
     */
    private RoomToolsFragment.ToolClickListener listener;

    public static RoomToolsAndEmojiDialog newInstance(RoomToolsFragment.ToolClickListener listener) {

        Bundle args = new Bundle();

        RoomToolsAndEmojiDialog fragment = new RoomToolsAndEmojiDialog();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewPager() {
        List<RoomTool> availableTools = ChatRoomPermissions.getAvailableTools();
        if (!availableTools.isEmpty()) {
            // This dialog, not the outer listener, is given to the page, so it can dismiss itself
            // after forwarding a click.
            RoomToolsFragment fragment = RoomToolsFragment.newInstance(availableTools, this);
            fragments.add(fragment);
        }

        // With no available tools the adapter gets an empty list and the pager shows no pages.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
    }

    public void setListener(RoomToolsFragment.ToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_tools_and_emoji;
    }

    @Override
    protected void initView() {
        setupViewPager();

        circlePageIndicator.setSnap(true);
        circlePageIndicator.setStrokeWidth(0);
        circlePageIndicator.setFillColor(getResources().getColor(R.color.mainThemeCurrentPageColor));
        circlePageIndicator.setPageColor(getResources().getColor(R.color.mainThemePageColor));
        // The radius is given in dp and converted to pixels: at density 2.0 this is 6 px.
        circlePageIndicator.setRadius(3 * getResources().getDisplayMetrics().density);

        // Attached after the adapter is set, so the indicator can count the pages that
        // setupViewPager created.
        circlePageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        listener = null;
        // Emptying the list lets a later setupViewPager start from nothing instead of appending a
        // second tools page.
        fragments.clear();
        super.onDestroyView();
    }

    @Override
    public void onEmojiSend() {
        dismiss();
    }

    @Override
    public void onToolClick(RoomTool tool) {
        // The listener is null after onDestroyView or when newInstance got null; the sheet still
        // dismisses either way.
        if (listener != null) {
            listener.onToolClick(tool);
        }
        dismiss();
    }
}
