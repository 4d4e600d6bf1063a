/*
 * Builds the bottom-sheet menus for a chat room: room actions, seat actions, choosing who takes a
 * seat, and countdown length. Each create method reads the current state once, such as the user's
 * role, the seat view's flags, the presiding user or resource arrays. It then adds labelled items
 * to a BottomMenuDialog builder and returns the built dialog. Taps are passed to one of four
 * callback interfaces, and the menus do no other work. Labels and toggle branches are fixed when a
 * menu is built, so a menu shows the state at creation time, not at the moment an item is tapped.
 */
package cn.fenlador.chatroom.config;

import android.text.TextUtils;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.widget.BottomMenuDialog;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.model.SeatStatus;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.widget.SeatView;

/**
 * 聊天室菜单辅助类
 */

public class ChatRoomMenuHelper {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static ChatRoomMenuHelper instance;

    public static ChatRoomMenuHelper getInstance() {
        if (instance == null) {
            instance = new ChatRoomMenuHelper();
        }
        return instance;
    }

    /**
     * Leave always comes first. The owner then gets edit and close, a super admin who is not the
     * owner gets report and close, and everyone else gets only report. Example: isOwner false with
     * super admin true gives leave, report, close. With a null callback every item is a click that
     * does nothing.
     */
    public BottomMenuDialog createRoomMenu(boolean isOwner, final RoomActionCallback callback) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        boolean isSuperAdmin = RoomUtils.isSuperAdminUser();
        builder.addItem(ResourceUtils.getString(R.string.leave_room), v -> {
            if (callback != null) {
                callback.onLeaveRoom();
            }
        });
        if (isOwner || isSuperAdmin) {
            if (isOwner) {
                builder.addItem(ResourceUtils.getString(R.string.edit_room), v -> {
                    if (callback != null) {
                        callback.onEditRoom();
                    }
                });
            } else {
                builder.addItem(ResourceUtils.getString(R.string.report_room), v -> {
                    if (callback != null) {
                        callback.onReportRoom();
                    }
                });
            }
            builder.addItem(ResourceUtils.getString(R.string.close_room), v -> {
                if (callback != null) {
                    callback.onCloseRoom();
                }
            });
        } else {
            builder.addItem(ResourceUtils.getString(R.string.report_room), v -> {
                if (callback != null) {
                    callback.onReportRoom();
                }
            });
        }
        return builder.build();
    }

    /**
     * Always four items: host up-seat, then three toggles. Each toggle's label and action are
     * chosen from the seat view's state as read here. Example: a locked seat with the mic open and
     * no progress shows open_seat calling onOpenSeat, mute_seat calling onMuteSeat and
     * start_countdown calling onStartCountdown. If the seat changes while the menu is open, a
     * tapped item still acts on the captured state.
     */
    public BottomMenuDialog createSeatMenu(final SeatView seatView, final SeatActionCallback callback) {
        boolean micClosed = seatView.isMicClosed();
        boolean isLocked = seatView.getSeatStatus() == SeatStatus.LOCKED;
        // A visible progress counts as a running countdown, which turns the last item into stop.
        boolean isCountDown = seatView.hasProgress();

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(ResourceUtils.getString(R.string.up_seat_by_host), v -> {
                    if (callback != null) {
                        callback.onUpSeatByHost();
                    }
                })
                .addItem(ResourceUtils.getString(micClosed ? R.string.cancel_mute_seat : R.string.mute_seat), v -> {
                    if (callback != null) {
                        if (micClosed) {
                            callback.onUnmuteSeat(seatView);
                        } else {
                            callback.onMuteSeat(seatView);
                        }
                    }
                })
                .addItem(ResourceUtils.getString(isLocked ? R.string.open_seat : R.string.lock_seat), v -> {
                    if (callback != null) {
                        if (isLocked) {
                            callback.onOpenSeat(seatView);
                        } else {
                            callback.onLockSeat(seatView);
                        }
                    }
                })
                .addItem(ResourceUtils.getString(isCountDown ? R.string.stop_countdown : R.string.start_countdown), v -> {
                    if (callback != null) {
                        if (isCountDown) {
                            callback.onStopCountdown(seatView);
                        } else {
                            callback.onStartCountdown(seatView);
                        }
                    }
                });
        return builder.build();
    }

    /**
     * Items depend on the presiding user id. If another user presides and a nickname is available,
     * a down item for that id comes first. If nobody presides or someone else does, an up-self
     * item follows. Select-host is always last. Example: when the current user presides, only
     * select-host is shown.
     */
    public BottomMenuDialog createUserSelectMenu(final UserSelectCallback callback) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        String currentRoomUserId = RoomUtils.getCurrentRoomUserId();
        if (!TextUtils.isEmpty(currentRoomUserId)
                && !ChatRoomUserUtils.isCurrentUser(currentRoomUserId)) {
            // The label uses the nickname of the presenter's current member, and the down item is
            // left out when that nickname is empty.
            String nick = ChatRoomPresenter2.getInstance().getCurrentMember().getNickName();
            if (!TextUtils.isEmpty(nick)) {
                builder.addItem("抱" + nick + "下麦", v -> {
                    if (callback != null) {
                        callback.onDownUser(currentRoomUserId);
                    }
                });
            }
        }
        if (TextUtils.isEmpty(currentRoomUserId)
                || !ChatRoomUserUtils.isCurrentUser(currentRoomUserId)) {
            builder.addItem(ResourceUtils.getString(R.string.up_seat_myself), v -> {
                if (callback != null) {
                    callback.onUpSelf();
                }
            });
        }
        builder.addItem(ResourceUtils.getString(R.string.select_host), v -> {
            if (callback != null) {
                callback.onSelectHost();
            }
        });
        return builder.build();
    }

    public BottomMenuDialog createCountdownMenu(final CountdownCallback callback) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Labels and second values come from two resource arrays matched by position. The value
        // array must be at least as long as the label array, or tapping a label with no matching
        // value throws ArrayIndexOutOfBoundsException.
        final String[] menuItems = ResourceUtils.getStringArray(R.array.countdown_options);
        final int[] menuValues = ResourceUtils.getIntArray(R.array.countdown_options_second);
        int itemIndex = 0;
        for (int i = 0, size = menuItems.length; i < size; i++) {
            // The position is copied into an effectively final local so each lambda keeps its own
            // index. itemIndex always equals i here.
            final int index = itemIndex;
            builder.addItem(menuItems[i], v -> {
                callback.onCountdownSelected(menuValues[index]);
            });
            itemIndex++;
        }
        return builder.build();
    }

    /**
     * Receives room menu taps. Which methods can fire depends on the role checked when
     * createRoomMenu built the menu.
     */
    public interface RoomActionCallback {

        void onCloseRoom();

        void onEditRoom();

        void onReportRoom();

        void onLeaveRoom();
    }

    /**
     * Each toggle pair receives the SeatView the menu was built for, and only one method of each
     * pair can fire from a given menu.
     */
    public interface SeatActionCallback {

        void onUpSeatByHost();

        void onMuteSeat(SeatView seatView);

        void onUnmuteSeat(SeatView seatView);

        void onLockSeat(SeatView seatView);

        void onOpenSeat(SeatView seatView);

        void onStartCountdown(SeatView seatView);

        void onStopCountdown(SeatView seatView);
    }

    /**
     * onDownUser receives the presiding user id captured when the menu was built.
     */
    public interface UserSelectCallback {

        void onDownUser(String id);

        void onUpSelf();

        void onSelectHost();
    }

    /**
     * second is the countdown_options_second entry at the same position as the tapped label.
     */
    public interface CountdownCallback {

        void onCountdownSelected(int second);
    }
}
