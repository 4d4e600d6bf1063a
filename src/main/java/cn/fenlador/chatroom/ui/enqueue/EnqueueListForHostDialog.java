/*
 * Bottom sheet, full screen width, where the host views and manages the room's seat queue, split
 * into tab pages by room template. `Blind_Date` gives a `MALE` page and a page for everyone else.
 * `Radio` gives gold, silver and bronze pages. `Dispatch_ORDER` gives a non-Boss page and a Boss
 * page. Any other template gives a single page. `refreshQueues` creates the page fragments on its
 * first call and updates them in place afterwards. Two tab strips share one `ViewPager`: one shows
 * section titles, the other shows per-page member counts. The clear button confirms, then asks the
 * presenter to clear the wait list for the current tab's seat type. Up-seat and ignore actions
 * from the pages go to the presenter.
 */
package cn.fenlador.chatroom.ui.enqueue;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.config.DialogHelper;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.base.BaseFragmentPagerAdapter;
import cn.fenlador.chatroom.ui.room.ChatRoomRoleListener;
import cn.fenlador.chatroom.ui.room.RoomViewContract;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class EnqueueListForHostDialog extends BaseDialogFragment implements ChatRoomRoleListener, EnqueueListFragment.MemberActionListener {
    @BindView(R2.id.tabLayout) SlidingTabLayout tabLayout;
    @BindView(R2.id.secondTabLayout) SlidingTabLayout secondTabLayout;
    @BindView(R2.id.vpSeatPagers) ViewPager mViewPager;
    @BindView(R2.id.tvClearQueue) TextView tvClearQueue;
    /**
     * This is a local copy of the queue. It is refilled from the presenter on each member change.
     */
    private List<AudioChatRoomMember> members = new ArrayList<>();
    /**
     * Page order must match the titles from `getTabTitles`. It must also match the
     * tab-index-to-role mapping in `onPageSelected` and `onClearQueueClick`.
     */
    private List<Fragment> pages = new ArrayList<>();
    private RoomViewContract presenter;
    /**
     * Read in `initView`. Every switch on it runs after that.
     */
    private RoomTemplate roomTemplate;

    public static EnqueueListForHostDialog newInstance(RoomViewContract presenter) {
        Bundle args = new Bundle();
        EnqueueListForHostDialog fragment = new EnqueueListForHostDialog();

        fragment.setPresenter(presenter);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds one count title per page by casting each page to `EnqueueListFragment`. This holds
     * because the refresh methods add only `EnqueueListFragment` instances. For example, pages
     * holding 3 and 0 members give two titles formatted with 3 and 0.
     */
    private String[] getPageCountTitles() {
        String[] titles = new String[pages.size()];
        int index = 0;
        for (EnqueueListFragment fragment : (List<EnqueueListFragment>) (List) pages) {
            titles[index] = ResourceUtils.getString(R.string.format_enqueue_count, (Integer) fragment.getMemberCount());
            index += 1;
        }
        return titles;
    }

    /**
     * Title counts match the page counts built in the refresh methods: 2 for `Blind_Date`, 3 for
     * `Radio`, 2 for `Dispatch_ORDER`, and 1 otherwise.
     */
    private String[] getTabTitles() {
        String[] tabTitles;
        switch (roomTemplate) {
            case Blind_Date:
                tabTitles = new String[]{ResourceUtils.getString(R.string.room_male), ResourceUtils.getString(R.string.room_female)};
                break;
            case Radio:
                tabTitles = new String[]{ResourceUtils.getString(R.string.gold_guard), ResourceUtils.getString(R.string.silver_guard), ResourceUtils.getString(R.string.copper_guard)};
                break;
            case Dispatch_ORDER:
                tabTitles = new String[]{"试音", "点单"};
                break;
            default:
                tabTitles = new String[]{ResourceUtils.getString(R.string.enqueue_list)};
                break;
        }
        return tabTitles;
    }

    /**
     * An empty `pages` list marks the first call, which sets the clear button's label and creates
     * the fragments. Any member whose `seatRole` is not `MALE` goes to the second page.
     */
    private void updateBlindDateQueues() {
        if (pages.isEmpty()) {
            tvClearQueue.setText("清空排队列表");
        }
        List male = new ArrayList<AudioChatRoomMember>();
        List female = new ArrayList<AudioChatRoomMember>();
        for (AudioChatRoomMember member : members) {
            if (member.seatRole == SeatRole.MALE) {
                male.add(member);
            } else {
                female.add(member);
            }
        }
        // On the first call the fragments get the fresh lists, and the method returns. Later calls
        // push new lists into the existing fragments at indexes 0 and 1.
        if (pages.isEmpty()) {
            pages.add(EnqueueListFragment.newInstance(male, this));
            pages.add(EnqueueListFragment.newInstance(female, this));
            return;
        }
        ((EnqueueListFragment) pages.get(0)).updateMembers(male);
        ((EnqueueListFragment) pages.get(1)).updateMembers(female);
    }

    /**
     * Dispatches on template to the method that splits `members` into pages.
     */
    private void refreshQueues() {
        switch (roomTemplate) {
            case Blind_Date:
                updateBlindDateQueues();
                break;
            case Radio:
                updateRadioQueues();
                break;
            case Dispatch_ORDER:
                updateDispatchQueues();
                break;
            default:
                // The single-page case hands over the shared `members` list itself, not a copy.
                if (pages.isEmpty()) {
                    pages.add(EnqueueListFragment.newInstance(members, this));
                    return;
                } else {
                    ((EnqueueListFragment) pages.get(0)).updateMembers(members);
                    return;
                }
        }
    }

    /**
     * A member whose role is not `Gold`, `Silver` or `Bronze` appears on no page.
     */
    private void updateRadioQueues() {
        if (pages.isEmpty()) {
            tvClearQueue.setText("清空黄金守卫列表");
        }
        List gold = new ArrayList<AudioChatRoomMember>();
        List silver = new ArrayList<AudioChatRoomMember>();
        List bronze = new ArrayList<AudioChatRoomMember>();
        for (AudioChatRoomMember member : members) {
            if (member.seatRole == SeatRole.Gold) {
                gold.add(member);
            } else if (member.seatRole == SeatRole.Silver) {
                silver.add(member);
            } else if (member.seatRole == SeatRole.Bronze) {
                bronze.add(member);
            }
        }
        if (pages.isEmpty()) {
            pages.add(EnqueueListFragment.newInstance(gold, this));
            pages.add(EnqueueListFragment.newInstance(silver, this));
            pages.add(EnqueueListFragment.newInstance(bronze, this));
            return;
        }
        ((EnqueueListFragment) pages.get(0)).updateMembers(gold);
        ((EnqueueListFragment) pages.get(1)).updateMembers(silver);
        ((EnqueueListFragment) pages.get(2)).updateMembers(bronze);
    }

    private void updateDispatchQueues() {
        if (pages.isEmpty()) {
            tvClearQueue.setText("清空试音列表");
        }
        List tryPlay = new ArrayList<AudioChatRoomMember>();
        List orderPlay = new ArrayList<AudioChatRoomMember>();
        for (AudioChatRoomMember member : members) {
            // `Boss` members go to the second page and all others to the first. This matches the
            // clear handler's role choice: index 0 maps to `Performer`, 1 to `Boss`.
            if (member.seatRole == SeatRole.Boss) {
                orderPlay.add(member);
            } else {
                tryPlay.add(member);
            }
        }
        if (pages.isEmpty()) {
            pages.add(EnqueueListFragment.newInstance(tryPlay, this));
            pages.add(EnqueueListFragment.newInstance(orderPlay, this));
            return;
        }
        ((EnqueueListFragment) pages.get(0)).updateMembers(tryPlay);
        ((EnqueueListFragment) pages.get(1)).updateMembers(orderPlay);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_host_enqueue_list;
    }

    @Override
    protected void initView() {
        members.addAll(presenter.getQueueMembers(true));
        roomTemplate = RoomUtils.getRoomTemplate();
        // Pages must exist before the adapter is built. The offscreen limit equals the page count,
        // so every page stays attached while the host swipes.
        refreshQueues();
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), pages));
        mViewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(mViewPager, getTabTitles());
        // Both strips bind to the same pager, so selecting either one moves both.
        secondTabLayout.setViewPager(mViewPager, getPageCountTitles());

        presenter.clearQueueBadge();
        presenter.setChatRoomRoleListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only `Dispatch_ORDER` and `Radio` relabel the clear button per tab. The other
                // templates keep the label set on first refresh.
                if (roomTemplate == RoomTemplate.Dispatch_ORDER) {
                    tvClearQueue.setText(position == 0 ? "清空试音列表" : "清空点单列表");
                } else if (roomTemplate == RoomTemplate.Radio) {
                    tvClearQueue.setText(position == 0 ? "清空黄金守卫列表" : position == 1 ? "清空白银守卫列表" : "清空青铜守卫列表");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R2.id.tvClearQueue)
    public void onClearQueueClick() {
        // Clearing is skipped when the current tab's page has no members. A position outside
        // `pages` skips that check and goes on to the dialog.
        int position = tabLayout.getCurrentTab();
        if (position >= 0 && position < pages.size() && ((EnqueueListFragment) pages.get(position)).isMembersEmpty()) {
            return;
        }

        if (roomTemplate == RoomTemplate.Dispatch_ORDER) {
            String msg = tabLayout.getCurrentTab() == 0 ? "确定清空试音列表吗?" : "确定清空点单列表吗?";
            // The confirm callback reads the current tab again when it fires. If the host switches
            // tabs while the dialog is open, the role comes from the tab at confirm time.
            DialogHelper.showConfirmDialog(getContext(), msg, (dialog, which) -> {
                if (presenter != null) {
                    SeatRole role = tabLayout.getCurrentTab() == 0 ? SeatRole.Performer : SeatRole.Boss;
                    presenter.clearWaitList(role.getSeatType());
                }
            });
        } else if (roomTemplate == RoomTemplate.Blind_Date) {
            // `Blind_Date` clears the `Performer` seat type whichever tab is shown, as the message
            // covers both lists.
            DialogHelper.showConfirmDialog(getContext(), "确定清空所有男嘉宾和女嘉宾吗?", (dialog, which) -> {
                if (presenter != null) {
                    presenter.clearWaitList(SeatRole.Performer.getSeatType());
                }
            });
        } else if (roomTemplate == RoomTemplate.Radio) {
            String msg = tabLayout.getCurrentTab() == 0 ? "确定清空黄金守卫列表吗?" : tabLayout.getCurrentTab() == 1 ? "确定清空白银守卫列表吗?" : "确定清空青铜守卫列表吗?";
            DialogHelper.showConfirmDialog(getContext(), msg, (dialog, which) -> {
                if (presenter != null) {
                    SeatRole role = tabLayout.getCurrentTab() == 0 ? SeatRole.Gold : tabLayout.getCurrentTab() == 1 ? SeatRole.Silver : SeatRole.Bronze;
                    presenter.clearWaitList(role.getSeatType());
                }
            });
        } else {
            DialogHelper.showConfirmDialog(getContext(), "确定清空排队列表吗?", (dialog, which) -> {
                if (presenter != null) {
                    presenter.clearWaitList(SeatRole.Performer.getSeatType());
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.setChatRoomRoleListener(null);
        }
    }

    @Override
    public void onQueuePositionChanged(int speakingSeatIndex) {

    }

    @Override
    public void onMemberListChanged() {
        // The copy is reloaded and the existing fragments are updated in place. Only the count
        // strip is rebound, so its titles refresh; the section titles do not change.
        members.clear();
        members.addAll(presenter.getQueueMembers(true));
        refreshQueues();
        secondTabLayout.setViewPager(mViewPager, getPageCountTitles());
    }

    public void setPresenter(RoomViewContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpSeat(AudioChatRoomMember member) {
        if (presenter == null) {
            return;
        }
        // The member's own `seatRole` is passed along, so the seat type follows the queue entry.
        presenter.acceptSeatRequest(member.UserId, member.seatRole);
    }

    @Override
    public void onRoleChanged(ChatRoomRole role) {
        // Any role other than `Host` closes the dialog.
        if (role != ChatRoomRole.Host) {
            dismiss();
        }
    }

    @Override
    public void onIgnore(AudioChatRoomMember member) {
        if (presenter == null) {
            return;
        }
        presenter.speakReject(member.UserId);
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }
}
