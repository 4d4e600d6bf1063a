/*
 * Screen that lists the chat room's blacklisted users and lets the user add or remove entries.
 * Adding runs through the search dialog, a fetch of reasons, an optional reason dialog and the
 * blacklist call, then a list reload and a kick record in the message room. Removing starts from a
 * long press and a confirm dialog, updates the list locally, and reloads from the server only when
 * the local row cannot be matched. Each request is passed to register.
 */
package cn.fenlador.chatroom.ui.blacklist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.config.DialogHelper;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.BlackUserModel;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.ui.tool.SearchUserDialog;

import java.util.List;

/**
 * 黑名单
 */
public class ChatRoomBlackListActivity extends BaseActivity {

    @BindView(R2.id.rvBlackList)
    RecyclerView rvBlackList;

    private BlackUserAdapter blackUserAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatRoomBlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_room_black_list;
    }

    @Override
    protected void initView() {
        // Starts with no data; loadBlackList fills it once the request returns.
        blackUserAdapter = new BlackUserAdapter(null);
        rvBlackList.setAdapter(blackUserAdapter);

        blackUserAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            confirmRemoveBlack((BlackUserModel) adapter.getData().get(position), position);
            return false;
        });
        loadBlackList();
    }

    @OnClick(R2.id.imgAdd)
    public void onAddClicked() {
        SearchUserDialog.Builder search = SearchUserDialog.builder();
        search.setTitle(ResourceUtils.getString(R.string.make_user_black));
        search.setHint(ResourceUtils.getString(R.string.hint_input_black_id));
        search.setConfirmText(ResourceUtils.getString(R.string.make_this_user_black));
        // The confirm callback receives the typed user id; the reasons for this room type are
        // fetched before anything is blacklisted.
        search.setOnConfirmListener(userId -> {

            // 加载黑名单原因，显示
            loadBlackReasons(userId);
        });
        search.build().show(getSupportFragmentManager());
    }

    @OnClick(R2.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    private void blackUser(final String userId, String reason) {
        register(ChatRoomApi.setChatroomBlackUser(RoomUtils.getChatroomId(), userId, reason)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Reloading the whole list shows the new entry instead of inserting it
                        // locally.
                        loadBlackList();

                        // 记录成员拉黑
                        recordBlackAction(userId);
                    }
                }));
    }

    private void recordBlackAction(String userId) {
        // Sends a kick for the user in the message room, tagged black_add; the empty observer
        // means the result is not acted on here.
        register(RoomUtils.kickMember(RoomUtils.getMessageRoomId(), userId, "black_add")
                .subscribeWith(new ApiResultObserver<Boolean>() {
                }));
    }

    private void confirmRemoveBlack(BlackUserModel model, int position) {
        // Removal happens only after the user confirms; the position is kept so the success
        // handler can try that row first.
        DialogHelper.showConfirmDialog(this,
                "将" + model.NickName + "从房间黑名单移除?",
                (dialog, which) -> removeBlackUser(model.UserId, position));
    }

    private void loadBlackList() {
        register(ChatRoomApi.getChatroomBlackUserList(RoomUtils.getChatroomId())
                .subscribeWith(new ApiSubscriber<List<BlackUserModel>>() {
                    @Override
                    public void onNext(List<BlackUserModel> list) {
                        showBlackList(list);
                    }
                }));
    }

    private void removeBlackUser(final String userId, final int position) {
        register(ChatRoomApi.cancelChatroomBlackUser(RoomUtils.getChatroomId(), userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                        boolean isRemove = false;
                        // The list may have changed since the long press, so the row at position
                        // is checked by user id first. Example: list A, B, C with B pressed at 1;
                        // if it became B, C, row 1 is C, so the loop finds B at 0 and removes it.
                        // If position is past the end, no local removal is tried.
                        if (blackUserAdapter.getData().size() > position) {
                            try {
                                if (TextUtils.equals(userId, blackUserAdapter.getData().get(position).UserId)) {
                                    isRemove = true;
                                    blackUserAdapter.remove(position);
                                } else {
                                    for (int i = 0; i < blackUserAdapter.getData().size(); i++) {
                                        BlackUserModel model = blackUserAdapter.getData().get(i);
                                        if (TextUtils.equals(userId, model.UserId)) {
                                            isRemove = true;
                                            blackUserAdapter.remove(i);
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // 查找出错时保持未移除状态；移除出错时不再刷新
                            }
                        }

                        // （保底）刷新数据
                        if (!isRemove) {
                            // When no row matched, or the lookup threw before a match, a full
                            // reload brings the list back in step with the server.
                            loadBlackList();
                        }
                    }
                }));
    }

    private void loadBlackReasons(String userId) {
        // Reasons are requested by the room template's type, so different room kinds may have
        // different reason lists.
        register(ChatRoomApi.getChatroomBlackReasonList(RoomUtils.getRoomTemplate().getType())
                .subscribeWith(new ApiSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> reasons) {
                        showBlackReasons(userId, reasons);
                    }
                }));
    }

    private void showBlackReasons(final String userId, List<String> reasons) {
        // With no reasons available the user is blacklisted straight away with an empty reason.
        if (reasons == null || reasons.isEmpty()) {
            blackUser(userId, "");
            return;
        }
        BlackReasonDialog.newInstance(reasons, reason -> blackUser(userId, reason))
                .show(getSupportFragmentManager());
    }

    private void showBlackList(List<BlackUserModel> list) {
        // A null result leaves the current rows in place; otherwise the adapter's data is replaced
        // wholesale.
        if (list == null) {
            return;
        }
        blackUserAdapter.setNewData(list);
    }
}
