/*
 * Runs the steps of entering or creating a chat room behind a loading dialog and reports the
 * outcome to an EnterListener. Factory arguments set the enter type, room id, tab id and name, and
 * initView checks login and dispatches by type. Joining an existing room goes through
 * enterChatRoom. Creating goes through a status check and then openChatRoom or a template fetch.
 * Both converge on onRoomInfoReady, which runs the password check, background download, session
 * preparation and audio join in that order. Failure paths report onEnterFailed and dismiss, and
 * onDestroyView leaves the room unless entry succeeded.
 */
package cn.fenlador.chatroom;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.net.ApiException;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.api.requesthelper.ChatRoomEnterFrom;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomCreateTabModel;
import cn.fenlador.chatroom.entity.event.ChatRoomEvent;
import cn.fenlador.chatroom.model.RoomStatus;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.config.ChatRoomState;
import cn.fenlador.chatroom.config.ChatRoomSession;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2;
import cn.fenlador.chatroom.ui.tool.InputPasswordDialog;

import com.github.penfeizhou.animation.gif.GifDrawable;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 进入聊天室时的加载弹窗
 */
public class ChatRoomLoadingDialog extends BaseDialogFragment {

    /**
     * Outcome callbacks for the host screen; the dialog closes right after calling them.
     * onRecreateChatRoom receives a non-empty tab template list when the room has to be created
     * again.
     */
    public interface EnterListener {
        void onEnterSuccess();
        void onEnterFailed(String msg);
        void onRecreateChatRoom(List<ChatRoomCreateTabModel> chatRoomCreateTabModelList, boolean backToRouter);
    }

    @BindView(R2.id.txvLoadingTip)
    TextView txvLoadingTip;
    @BindView(R2.id.ivLoading)
    ImageView ivLoading;

    /**
     * Set through setListener and nulled in onDestroyView, so every call site checks it for null
     * before reporting.
     */
    private EnterListener listener;
    /**
     * One of ChatRoomRouterActivity's EnterType_ constants, read in initData and switched on in
     * enterByType.
     */
    private int enterType;
    private String roomId;
    /**
     * These default to empty, so openChatRoom gets non-null values in the create-by-status path,
     * where the factory sets neither key.
     */
    private String roomTabId = "";
    private String roomName = "";
    private String loadingTip;
    /**
     * Set only by onEnterSuccessInternal; while it is false, onDestroyView exits the room, undoing
     * a partial entry after any failure or cancel.
     */
    private boolean entered = false;
    /**
     * Stays null when the argument is missing or empty; enterRoomByRoomId sends its type with the
     * enter request.
     */
    private ChatRoomEnterFrom enterFrom;

    @Override
    protected float dimAmount() {
        return 0.6f;
    }

    /**
     * Outside touches do not cancel, so the dialog ends only through a cancel or one of the flow's
     * dismiss calls.
     */
    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    /**
     * Joins an existing room as coming from the room list, with no dispatch id.
     */
    public static ChatRoomLoadingDialog newInstance(int enterType, String roomId) {
        return newInstanceWithDispatch(enterType, roomId, ChatRoomEnterFrom.RoomList.getType(), null);
    }

    /**
     * Packs the entry parameters into the argument bundle so they survive fragment recreation and
     * are read back in initData.
     */
    public static ChatRoomLoadingDialog newInstanceWithDispatch(int enterType, String roomId, String enterFrom, String dispatchId) {
        ChatRoomLoadingDialog loadingDialog = new ChatRoomLoadingDialog();
        Bundle args = new Bundle();
        args.putInt(ChatRoomRouterActivity.Key_Enter_Type, enterType);
        args.putString(ChatRoomRouterActivity.Key_ChatRoom_ID, roomId);
        args.putString(ChatRoomRouterActivity.Key_Enter_From, enterFrom);
        args.putString(ChatRoomRouterActivity.Key_Dispatch_ID, dispatchId);
        loadingDialog.setArguments(args);
        return loadingDialog;
    }

    /**
     * Used by the router with EnterType_Create_With_RoomInfo, whose path reads only the tab id and
     * name; no room id is stored.
     */
    public static ChatRoomLoadingDialog newInstance(int enterType, String roomTabId, String roomName) {
        ChatRoomLoadingDialog loadingDialog = new ChatRoomLoadingDialog();
        Bundle args = new Bundle();
        args.putInt(ChatRoomRouterActivity.Key_Enter_Type, enterType);
        args.putString(ChatRoomRouterActivity.Key_Enter_From, ChatRoomEnterFrom.RoomList.getType());
        args.putString(ChatRoomRouterActivity.Key_Room_TabId, roomTabId);
        args.putString(ChatRoomRouterActivity.Key_Room_Name, roomName);
        loadingDialog.setArguments(args);
        return loadingDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_chat_room;
    }

    @Override
    protected void initData() {
        // Without arguments every field keeps its default, and enterType 0 selects the create
        // path.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Each key is read only when present, so missing keys keep the field defaults.
        if (args.containsKey(ChatRoomRouterActivity.Key_Enter_Type)) {
            enterType = args.getInt(ChatRoomRouterActivity.Key_Enter_Type, ChatRoomRouterActivity.EnterType_Create);
        }
        if (args.containsKey(ChatRoomRouterActivity.Key_ChatRoom_ID)) {
            roomId = args.getString(ChatRoomRouterActivity.Key_ChatRoom_ID);
        }
        if (args.containsKey(ChatRoomRouterActivity.Key_Enter_From)) {
            String enterFromValue = args.getString(ChatRoomRouterActivity.Key_Enter_From);
            if (!TextUtils.isEmpty(enterFromValue)) {
                enterFrom = ChatRoomEnterFrom.valueOfStr(enterFromValue);
            }
        }
        if (args.containsKey(ChatRoomRouterActivity.Key_Room_TabId)) {
            roomTabId = args.getString(ChatRoomRouterActivity.Key_Room_TabId);
        }
        if (args.containsKey(ChatRoomRouterActivity.Key_Room_Name)) {
            roomName = args.getString(ChatRoomRouterActivity.Key_Room_Name);
        }
        loadingTip = ResourceUtils.getString(R.string.tip_enter_room_waiting);
    }

    @Override
    protected void initView() {
        // Loads the animated loading indicator from the app's assets.
        Drawable drawable = GifDrawable.fromAsset(getContext(), "apng/enter_loading.gif");
        ivLoading.setImageDrawable(drawable);
        if (!TextUtils.isEmpty(loadingTip)) {
            txvLoadingTip.setText(loadingTip);
        }
        // IM login is a precondition; without it the flow fails at once with "im unLogin".
        // Otherwise the floating room view is removed before entry starts.
        if (RoomUtils.isLoggedIn()) {
            FloatWindowManager2.getInstance().removeCharRoomView();
            enterByType();
        } else {
            if (listener != null) listener.onEnterFailed("im unLogin");
            dismiss();
        }
    }

    /**
     * Opting into EventBus lets onChatRoomEvent receive room events while the dialog is open.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onEnterFailed("canceled");
        }
        super.onCancel(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomEvent(ChatRoomEvent event) {
        // A ChatRoomEvent whose action equals 5 aborts entry with an empty failure message.
        if (event.getAction() == 5) {
            if (listener != null) listener.onEnterFailed("");
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        listener = null;
        if (!entered) {
            RoomUtils.exitRoom();
        }
        super.onDestroyView();
    }

    private void enterByType() {
        // Any enterType other than the three constants matches no case and starts no request,
        // leaving the dialog showing.
        switch (enterType) {
            case ChatRoomRouterActivity.EnterType_Create: {
                checkLoginAndEnter();
                break;
            }
            case ChatRoomRouterActivity.EnterType_NormalEnter: {
                enterRoomWithCheck();
                break;
            }
            case ChatRoomRouterActivity.EnterType_Create_With_RoomInfo: {
                // Creating with room info needs a tab id; an empty one fails before any request is
                // made.
                if (TextUtils.isEmpty(roomTabId)) {
                    if (listener != null) {
                        listener.onEnterFailed("roomName or template is empty");
                    }
                    dismiss();
                } else {
                    openChatRoom();
                }
                break;
            }
        }
    }

    private void checkLoginAndEnter() {
        // When RoomUtils says the current user is the owner, entry succeeds at once with no
        // network call. Otherwise any current room is left first.
        if (RoomUtils.isCurrentUserOwner()) {
            onEnterSuccessInternal();
        } else {
            boolean isInRoom = RoomUtils.isRoomInfoReady();
            if (isInRoom) {
                io.reactivex.Flowable<Boolean> observable = RoomUtils.exitRoomAsync();
                // A null exit stream closes the dialog without calling the listener, and
                // onDestroyView still exits the room.
                if (observable != null) {
                    register(observable.subscribeWith(new ApiSubscriber<Boolean>() {
                        @Override
                        public void onComplete() {
                            // The local session is cleared whether the exit succeeded or failed,
                            // and the status check follows in both cases.
                            ChatRoomSession.exitChatRoom();
                            checkRoomStatus();
                        }
                        @Override
                        protected void onFailure(Throwable throwable) {
                            ChatRoomSession.exitChatRoom();
                            checkRoomStatus();
                        }
                    }));
                } else {
                    dismiss();
                }
            } else {
                checkRoomStatus();
            }
        }
    }

    // 1.通过接口，确定当前房间是否可用
    private void checkRoomStatus() {
        // Sets the shared seat-locked flag before the status request; nothing in this class resets
        // it.
        ChatRoomState.getInstance().setSeatLocked(true);
        register(ChatRoomApi.checkChatRoomStatus().subscribeWith(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // The server returns the status as a numeric string mapped through RoomStatus.
                // NORMAL opens the room, FROZEN fails (the toast shows only while a listener is
                // set), and every other status leads to recreation.
                RoomStatus status = RoomStatus.valueOf(Integer.parseInt(result));
                switch (status) {
                    case NORMAL:
                        openChatRoom();
                        break;
                    case FROZEN:
                        if (listener != null) {
                            ToastUtils.showToast(ResourceUtils.getString(R.string.tip_chat_room_frozen));
                            listener.onEnterFailed(ResourceUtils.getString(R.string.tip_chat_room_frozen));
                        }
                        dismiss();
                        break;
                    default:
                        recreateChatRoom();
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // An ApiException with code "8010" is handled like an unusable room and leads to
                // recreation; any other error fails with the throwable's message.
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException) throwable;
                    String code = apiException.getCode();
                    if (TextUtils.equals(code, "8010")) {
                        recreateChatRoom();
                        return;
                    }
                }
                if (listener != null) {
                    listener.onEnterFailed(throwable.getMessage());
                }
                dismiss();
            }
        }));
    }

    // 2.如果房间不可用，获取模板数据，重新创建房间
    private void recreateChatRoom() {
        // Marks ChatRoomState for auto-join before fetching templates; the flag stays set even if
        // the fetch fails.
        ChatRoomState.getInstance().setAutoJoin(true);
        register(ChatRoomApi.getChatroomTabs().subscribeWith(new ApiSubscriber<List<ChatRoomCreateTabModel>>() {
            @Override
            public void onSuccess(List<ChatRoomCreateTabModel> result) {
                // A null or empty template list offers no tab to pick, so it fails instead of
                // calling onRecreateChatRoom.
                if (result == null || result.isEmpty()) {
                    if (listener != null) {
                        listener.onEnterFailed("CRoomTemplateModels is empty");
                    }
                    dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onRecreateChatRoom(result, true);
                }
                dismiss();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onEnterFailed("getMyTemplates is failed");
                }
                dismiss();
            }
        }));
    }

    private void enterRoomWithCheck() {
        // If the user is already in this room, entry succeeds at once. Otherwise any other current
        // room is exited, clearing the session on either outcome, before the enter request.
        if (enterIfAlreadyInRoom(roomId)) {
            return;
        }
        boolean isInRoom = RoomUtils.isRoomInfoReady();
        if (isInRoom) {
            io.reactivex.Flowable<Boolean> observable = RoomUtils.exitRoomAsync();
            if (observable != null) {
                register(observable.subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onComplete() {
                        ChatRoomSession.exitChatRoom();
                        enterRoomByRoomId();
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                        ChatRoomSession.exitChatRoom();
                        enterRoomByRoomId();
                    }
                }));
            } else {
                dismiss();
            }
        } else {
            enterRoomByRoomId();
        }
    }

    /**
     * Example: with joined room "42" and roomId "42", entry succeeds with no request; with roomId
     * "43" it returns false and the caller continues.
     */
    private boolean enterIfAlreadyInRoom(String roomId) {
        boolean isInRoom = RoomUtils.isInRoomById(roomId);
        if (isInRoom) {
            onEnterSuccessInternal();
            return true;
        }
        return false;
    }

    private void enterRoomByRoomId() {
        ChatRoomState.getInstance().setSeatLocked(true);
        // enterFrom must be non-null here because its type is sent with the request; the room
        // model arrives through onNext rather than onSuccess.
        register(ChatRoomApi.enterChatRoom(roomId, enterFrom.getType()).subscribeWith(new ApiSubscriber<ChatRoomCreateModel>() {
            @Override
            public void onNext(ChatRoomCreateModel chatRoomCreateModel) {
                onRoomInfoReady(chatRoomCreateModel);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onEnterFailed(throwable.getMessage());
                }
                dismiss();
            }
        }));
    }

    private void openChatRoom() {
        // Opens the room from roomName and roomTabId; both the NORMAL status path and the
        // create-with-info path end here.
        register(ChatRoomApi.openChatroom(roomName, roomTabId).subscribeWith(new ApiSubscriber<ChatRoomCreateModel>() {
            @Override
            public void onSuccess(ChatRoomCreateModel result) {
                onRoomInfoReady(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onEnterFailed(throwable.getMessage());
                }
                dismiss();
            }
        }));
    }

    private void onRoomInfoReady(ChatRoomCreateModel chatRoomCreateModel) {
        // The password gate runs first; only after it passes do the background download and the
        // rest of the chain run.
        if (needsPassword(chatRoomCreateModel)) {
            checkRoomPassword(chatRoomCreateModel);
        } else {
            loadRoomBackground(chatRoomCreateModel);
        }
    }

    private boolean needsPassword(ChatRoomCreateModel chatRoomCreateModel) {
        // A password applies only when RoomPwd is non-empty, the current user is not RoomOwner and
        // the user is not a super admin. Example: RoomPwd "1234", current user "u1", owner "u2",
        // no super admin gives true; with owner "u1" it gives false.
        boolean needsPwd = !TextUtils.isEmpty(chatRoomCreateModel.RoomPwd)
                && !TextUtils.equals(ChatRoomUserUtils.getCurrentUserId(), chatRoomCreateModel.RoomOwner.UserId);
        return needsPwd && !chatRoomCreateModel.isSuperAdmin();
    }

    private void checkRoomPassword(ChatRoomCreateModel chatRoomCreateModel) {
        // A correct password continues with loadRoomBackground. The dismiss listener below reports
        // a password failure and closes this dialog whenever the password dialog is dismissed.
        BaseDialogFragment dialogFragment = InputPasswordDialog.newInstance(chatRoomCreateModel.RoomPwd,
                () -> loadRoomBackground(chatRoomCreateModel));
        dialogFragment.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onEnterFailed(ResourceUtils.getString(R.string.tip_pwd_check_failed));
            }
            dismiss();
        });
        dialogFragment.show(getChildFragmentManager());
    }

    /**
     * Call this before show, because initView and the request callbacks may report right away.
     */
    void setListener(EnterListener listener) {
        this.listener = listener;
    }

    private void loadRoomBackground(ChatRoomCreateModel chatRoomCreateModel) {
        String backgroundUrl = chatRoomCreateModel.BackgroundImg;
        // Pre-fetches the room background; download success and error both continue to
        // checkRoomAvailable, so a failed download does not block entry.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            register(ChatImageHelper.downloadFile(backgroundUrl).subscribeWith(new ApiResultObserver<File>() {
                @Override
                public void onNext(File file) {
                    checkRoomAvailable(chatRoomCreateModel);
                }

                @Override
                public void onError(Throwable e) {
                    checkRoomAvailable(chatRoomCreateModel);
                }
            }));
        } else {
            checkRoomAvailable(chatRoomCreateModel);
        }
    }

    private void checkRoomAvailable(ChatRoomCreateModel chatRoomCreateModel) {
        // Session preparation runs on the IO scheduler and delivers on the main thread; true moves
        // on to joinRoom, while false or an error fails.
        register(ChatRoomSession.prepareChatRoom(chatRoomCreateModel)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiResultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            joinRoom(chatRoomCreateModel);
                        } else {
                            if (listener != null) {
                                listener.onEnterFailed("prepareChatRoom failed");
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onEnterFailed(e.getMessage());
                        }
                        dismiss();
                    }
                }));
    }

    private void joinRoom(ChatRoomCreateModel chatRoomCreateModel) {
        // Joining the audio channel is the last step. On true, entry succeeds and the floating
        // room window starts with the application context, which outlives this dialog.
        register(ChatRoomSession.joinAudioChannel(chatRoomCreateModel)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiResultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            onEnterSuccessInternal();
                            RoomUtils.startFloatWindow(ChatRoomHelper.getAppContext());
                        } else {
                            if (listener != null) {
                                listener.onEnterFailed("joinAudioChannel failed");
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onEnterFailed(e.getMessage());
                        }
                        dismiss();
                    }
                }));
    }

    private void onEnterSuccessInternal() {
        // entered is set before dismiss so that onDestroyView, which the dismiss leads to, does
        // not exit the room just joined; ChatRoomState records the entry before the listener hears
        // of it.
        entered = true;
        ChatRoomState.getInstance().enterChatRoom();
        if (listener != null) {
            listener.onEnterSuccess();
        }
        dismiss();
    }
}
