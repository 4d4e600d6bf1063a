/*
 * Runs a one-to-one chat screen on the NIM SDK. The argument bundle gives the session type, the
 * chat extra and the customization. setupSession builds a SessionInputContext, a
 * MessageListController and the input panel actions, then registers observers for incoming
 * messages and receipts. Outgoing messages go through sendMessage: it attaches receiver and sender
 * extensions, sends through MsgService and adds the message to the list at once. Local tip
 * messages are only saved locally and appended. The relation state from updateRelation gates the
 * take-photo and user-card actions, and it decides which tips appear after a send.
 */
package cn.fenlador.core.im.msg.session;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.utils.StringUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.cache.AccountChecker;
import cn.fenlador.core.cache.PhotoUtils;
import cn.fenlador.core.message.MessageHelper;
import cn.fenlador.core.chat.contract.ProfilePresenter;
import cn.fenlador.core.chat.contract.ProfileView;
import cn.fenlador.core.message.manager.AccessUtils;
import cn.fenlador.core.entity.nim.UserChatRelationModel;
import cn.fenlador.core.entity.share.ShareContentModel;
import cn.fenlador.core.im.msg.actions.InputActionModel;
import cn.fenlador.core.im.msg.actions.image.ImageActionFragment;
import cn.fenlador.core.im.msg.actions.more.MoreActionFragment;
import cn.fenlador.core.im.msg.actions.voice.VoiceActionFragment;
import cn.fenlador.core.im.msg.attachment.ShareActivityAttachment;
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment;
import cn.fenlador.core.im.msg.fragment.ActionFragment;
import cn.fenlador.core.im.msg.fragment.EmoticonActionFragment;
import cn.fenlador.core.im.msg.fragment.TFragment;
import cn.fenlador.core.im.msg.session.input.SessionInputContext;
import cn.fenlador.core.im.msg.session.input.SessionInputListener;
import cn.fenlador.core.photo.ImagePreviewTask;
import cn.fenlador.core.share.SelectFriendActivity;
import cn.fenlador.core.userinfo.UserInfoCache;
import cn.fenlador.core.view.im.InputPanel;
import cn.fenlador.core.view.im.MTCheckableImageView;
import cn.fenlador.core.view.im.listview.MessageListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to SessionInputContext as the SessionInputListener, so input actions send through
 * sendMessage and list-load events come back to onMessageListLoaded; the ProfileView role only has
 * an empty setPresenter.
 */
public class P2PMessageFragment extends TFragment implements ProfileView, SessionInputListener {
    @BindView(R2.id.messageListView)
    MessageListView messageListView;
    @BindView(R2.id.inputPanel)
    InputPanel inputPanel;
    @BindView(R2.id.kpsPanelRoot)
    KPSwitchPanelLinearLayout kpsPanelRoot;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the three
     * bound views.
     */
    Unbinder unbinder;
    /**
     * Holds "A", "C" or "D" as computed in updateRelation; while it is still null, neither the "A"
     * gate in onActionClicked nor the "D" tip after a send applies.
     */
    private String relationState;

    /**
     * Peer id taken from chatExtra.userId in setupSession; it stays null when no chat extra was
     * passed.
     */
    private String account;
    private SessionTypeEnum sessionType;
    private ChatExtra chatExtra;
    private SessionCustomization sessionCustomization;

    private MessageListController messageListController;

    private SessionInputContext sessionContext;

    /**
     * Set when sendWarnMessage runs while the list is still loading; onMessageListLoaded and the
     * receive observer retry while it is true.
     */
    private boolean warnPending = false;

    private VoiceActionFragment voiceAction;

    // 接收消息到达的observer
    private Observer<List<IMMessage>> receiveObserver = imMessages -> {
        // Null or empty batches are dropped before they reach the controller.
        if (imMessages == null || imMessages.isEmpty()) {
            return;
        }
        messageListController.onIncomingMessages(imMessages);
        refreshMessages();
        // Retries a deferred warning only while the host activity is alive, because appendMessage
        // casts and reads that activity.
        if (warnPending && getHostActivity() != null && !getHostActivity().isFinishing()) {
            sendWarnMessage();
        }
    };

    // 消息回执观察者
    private Observer<List<MessageReceipt>> receiptObserver = messageReceipts -> reloadMessages();

    /**
     * Goes straight to the list controller; sendMessage and appendMessage call it after the
     * message has its extensions.
     */
    public void addMessage(IMMessage message) {
        messageListController.addMessage(message);
    }

    /**
     * Builds a local tip: "ViewType" "2" goes into the remote extension and the status is set to
     * read, then appendMessage stores and shows it without a network send.
     */
    public void sendTipText(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        IMMessage tipMsg = MessageBuilder.createTextMessage(account, sessionType, msg);
        // Reuses an existing extension map so keys already set on the message are kept next to
        // "ViewType".
        Map<String, Object> map = tipMsg.getRemoteExtension();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("ViewType", "2");
        tipMsg.setRemoteExtension(map);
        tipMsg.setStatus(MsgStatusEnum.read);
        appendMessage(tipMsg);
    }

    /**
     * Extensions are attached with send=false before saving, so the stored copy carries the same
     * receiver and sender data that the list shows.
     */
    private void appendMessage(IMMessage message) {
        sendLocalMessage(message, false);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        addMessage(message);
    }

    /**
     * Called for every receipt batch; it only refreshes receipts and leaves the list contents
     * alone.
     */
    public void reloadMessages() {
        messageListController.refreshReceipts();
    }

    // 注册或注销收消息与消息回执的监听
    private void observeMessages(boolean register) {
        // One flag drives both observers, so they are registered together in setupSession and
        // removed together in onDestroy.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(receiveObserver, register);
        service.observeMessageReceipt(receiptObserver, register);
    }

    /**
     * Creates the fragment without arguments; parseIntent expects the keys "EXTRA_type",
     * "CHAT_extra" and "customization" in the bundle.
     */
    public static P2PMessageFragment newInstance() {
        P2PMessageFragment f = new P2PMessageFragment();
        return f;
    }

    @Override
    public void setPresenter(ProfilePresenter profilePresenter) {

    }

    /**
     * Each flag is true only for the exact string "1", so null or other values count as false. A
     * block on either side wins over follow state. Example: MeFollowTa "1", TaFollowMe "0", no
     * blocks gives "A"; both follows "1" and no blocks gives "C".
     */
    public void updateRelation(UserChatRelationModel userChatRelationModel) {
        boolean isFollow = "1".equals(userChatRelationModel.MeFollowTa);
        boolean MeLaHeiTa = "1".equals(userChatRelationModel.MeLaHeiTa);
        boolean TaFollowMe = "1".equals(userChatRelationModel.TaFollowMe);
        boolean isBlack = "1".equals(userChatRelationModel.TaLaHeiMe);

        String relationShip;
        if (MeLaHeiTa || isBlack) {
            relationShip = "D";  //任一方拉黑
        } else if (!isFollow || !TaFollowMe) { //没有互相关注
            relationShip = "A";
        } else { //相互关注
            relationShip = "C";
        }
        // The panel may already be unbound; relationState is still recorded so the action gate and
        // the send callback see the new value.
        if (inputPanel != null) {
            inputPanel.setRelationShip(relationShip);
        }
        relationState = relationShip;
    }

    /**
     * Reads account, sessionType and sessionCustomization, which parseIntent fills, so it has to
     * run after the arguments are parsed.
     */
    private void setupSession() {
        if (chatExtra != null) {
            account = chatExtra.userId;
        }
        // 聊天对象
        UserInfoCache.getInstance().prefetchUserInfo(account);
        sessionContext = new SessionInputContext(getHostActivity(), account, sessionType, this, getHandler());
        // On a repeat setup the existing controller is reloaded with the new context instead of
        // being built again.
        if (messageListController == null) {
            this.messageListController = new MessageListController(messageListView, sessionContext, getRootView(), false, false);
        } else {
            this.messageListController.reload(sessionContext, null);
        }

        // The fragments get the indexes 0, 1, 3 and 4; index 2 is not used here.
        voiceAction = VoiceActionFragment.newInstance();
        voiceAction.setup(sessionContext, 0, account);
        final ActionFragment imageAction = ImageActionFragment.newInstance().setup(sessionContext, 1, account);
        ActionFragment emotionAction = EmoticonActionFragment.newInstance().setup(sessionContext, 3, account);
        MoreActionFragment moreActionFragment = MoreActionFragment.newInstance();
        moreActionFragment.setup(sessionContext, 4, account);
        moreActionFragment.setSessionCustomization(sessionCustomization);

        List<InputActionModel> actionList = new ArrayList<>();
        actionList.add(new InputActionModel(R.drawable.icon_input_panel_audio_unselected, R.drawable.icon_input_panel_audio_selected, voiceAction, "voice_action"));
        actionList.add(new InputActionModel(R.drawable.icon_input_panel_image_unselected, R.drawable.icon_input_panel_image_selected, imageAction, "image_action"));
        // Take-photo and user-card entries have no fragment and use one drawable for both states;
        // their clicks reach onActionClicked, which matches them by tag.
        actionList.add(new InputActionModel(R.drawable.icon_input_panel_tkphoto_unselected, R.drawable.icon_input_panel_tkphoto_unselected, "take_photo_action"));
        actionList.add(new InputActionModel(R.drawable.icon_input_panel_usercard_unselected, R.drawable.icon_input_panel_usercard_unselected, "usercard_action"));
        actionList.add(new InputActionModel(R.drawable.icon_input_panel_expression_unselected, R.drawable.icon_input_panel_expression_selected, emotionAction, "emotion_action"));
        actionList.add(new InputActionModel(R.drawable.icon_input_panel_message_more_open, R.drawable.icon_input_panel_message_more_open, moreActionFragment, "more_action"));

        inputPanel.setContainer(sessionContext);
        inputPanel.setActionModules(actionList);
        // Gives the panel the keyboard/panel root, the list and the click callback for the
        // fragment-less actions.
        inputPanel.init(this, R.id.kpsPanelRoot, kpsPanelRoot, messageListView, view -> onActionClicked(view));

        // The chat background is set only when a customization came with the arguments.
        if (sessionCustomization != null) {
            messageListController.setChattingBackground(sessionCustomization.backgroundUri, sessionCustomization.backgroundColor);
        }
        // Observers are registered last, so incoming batches find the controller already built.
        observeMessages(true);
    }

    /**
     * Works by action tag. Relation "A" blocks both actions with a toast. Take-photo asks for the
     * camera permission, checks the SD card and opens the album with request code 6. User-card
     * opens SelectFriendActivity with request code 11. Both results come back in onActivityResult.
     */
    @SuppressLint("CheckResult")
    private void onActionClicked(MTCheckableImageView view) {
        if ("take_photo_action".equals(view.getInputActionModel().actionTag)) {
            if ("A".equals(relationState)) {
                ToastUtil.show(BaseModule.getContext().getString(R.string.msg_mosheng_tip));
                return;
            }
            RxPermissions requester = new RxPermissions(getHostActivity());
            // The subscription is not kept, which is why the CheckResult lint warning is
            // suppressed.
            requester.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    if (!AccountChecker.isSdCardAvailable()) {
                        ToastUtil.show(BaseModule.getContext().getString(R.string.no_sdcard_no_photo));
                        return;
                    }
                    PhotoUtils.openAlbumForChat(getActivity(), true, 6);
                }
            });

        } else if ("usercard_action".equals(view.getInputActionModel().actionTag)) {
            if ("A".equals(relationState)) {
                ToastUtil.show(BaseModule.getContext().getString(R.string.msg_mosheng_tip));
                return;
            }
            ShareContentModel contentModel = ShareContentModel.createChatCard();
            SelectFriendActivity.start(getActivity(), contentModel, 11, BaseModule.getContext().getString(R.string.title_select_friend));
        }
    }
    /**
     * Runs 200 ms after onActivityCreated. A card attachment gets a dialog with the shared
     * nickname. An activity attachment is sent as a custom P2P message only after the user
     * confirms.
     */
    private void handleShareAttachment() {
        if (this.chatExtra != null && this.chatExtra.attachment != null) {
            CustomAttachment customAttachment = this.chatExtra.attachment;
            if (customAttachment instanceof ShareUserCardAttachment) {
                ShareUserCardAttachment attachment = (ShareUserCardAttachment) customAttachment;
                showShareCardDialog(attachment, attachment.shareUserNickName);
            } else if (customAttachment instanceof ShareActivityAttachment) {
                showConfirmDialog(getString(R.string.send_huodong_message),  (dialog, which) -> {
                    String sendText = getString(R.string.msg_input_voice_send);
                    IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, sendText, chatExtra.attachment);
                    sendMessage(message);
                });
            }
        }
    }

    /**
     * Positive button goes to sendShareCard, which checks the attachment again before sending.
     */
    private void showShareCardDialog(final ShareUserCardAttachment attachment, final String name) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getHostActivity());
        builder.content(StringUtil.formatterWithSource(getActivity(), R.string.send_mingpian_message, name));
        builder.positiveText(R.string.send);
        builder.onPositive((dialog, which) -> sendShareCard(attachment));
        builder.negativeText(R.string.cancel);
        builder.show();
    }
    /**
     * The title string is used as the dialog body; the buttons and text take the main theme
     * colors.
     */
    private void showConfirmDialog(final String title, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content(title);
        builder.positiveText(R.string.send);
        builder.onPositive(callback);
        builder.negativeText(R.string.cancel);
        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }

    /**
     * Sends nothing when the attachment is null or when its id or nickname fails
     * BussinessUtil.isValid.
     */
    private void sendShareCard(final ShareUserCardAttachment attachment) {
        if (attachment != null
            && BussinessUtil.isValid(attachment.shareUserId)
            && BussinessUtil.isValid(attachment.shareUserNickName)) {
            IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, getHostActivity().getString(R.string.mChatPluginMingpian), attachment);
            sendMessage(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view; the bound fields stay null until ButterKnife.bind
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Session setup happens here, after the base class has parsed the arguments.
        setupSession();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nim_message_fragment;
    }

    @Override
    protected void parseIntent(final Bundle extras) {
        // Any failure, such as null extras or a wrong type, is only printed, leaving the fields
        // null for setupSession.
        try {
            sessionType = (SessionTypeEnum) extras.getSerializable("EXTRA_type");
            chatExtra = (ChatExtra) extras.getSerializable("CHAT_extra");
            sessionCustomization = (SessionCustomization) extras.getSerializable("customization");
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    private void refreshMessages() {
        messageListController.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListController.onResume();
        // Marks this peer as the current chat for the SDK while the screen is visible; onPause
        // clears it.
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
        // Volume keys then act on the voice-call stream while chatting.
        getHostActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes an open input panel when the screen stops; the null check covers views that are
        // already unbound.
        if (inputPanel != null && kpsPanelRoot != null) {
            inputPanel.hidePanel(this,kpsPanelRoot);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the chatting account to none, undoing the setting from onResume.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        messageListController.onPause();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // resultCode is not checked, so only a null intent or missing extras stop a send. 6 and 11
        // match the codes used in onActionClicked; 9 carries a list of image paths.
        switch (requestCode) {
            case 6:
                if (data != null) {
                    if (data.getExtras() != null && data.getExtras().containsKey("imagepath")) {
                        sendPhoto(data);
                    }
                }
                break;
            case 11:
                sendShareCardFromIntent(data);
                break;
            case 9:
                sendImages(data);
                break;
        }
    }

    /**
     * Reads the "card_attachment" extra; sendShareCard then checks it.
     */
    private void sendShareCardFromIntent(Intent intent) {
        if (intent != null) {
            ShareUserCardAttachment attachment = (ShareUserCardAttachment) intent.getExtras().getSerializable("card_attachment");

            sendShareCard(attachment);
        }
    }

    /**
     * Adds one local warning tip per account, at most three across all accounts, through a counter
     * kept in preferences. Example: a stored count of 2 sends the tip and stores 3, and every
     * later call returns at the count check. While the list is loading, the call only sets
     * warnPending.
     */
    public void sendWarnMessage() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int num = PreferenceUtils.getInstance().get("send_warn_message_num", 0);
        if (num >= 3) {
            return;
        }
        if (AccessUtils.isFlagSet(account)) {
            return;
        }
        if (messageListController.isLoading()) {
            warnPending = true;
            return;
        }
        warnPending = false;
        // The flag is set before the tip is built, so a second call for the same account returns
        // at the flag check.
        AccessUtils.setFlagSet(account);
        IMMessage tipMsg = MessageBuilder.createTextMessage(account, sessionType, getString(R.string.warn_text));
        Map<String, Object> map = tipMsg.getRemoteExtension();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("ViewType", "2");
        tipMsg.setRemoteExtension(map);
        tipMsg.setStatus(MsgStatusEnum.read);
        appendMessage(tipMsg);
        PreferenceUtils.getInstance().set("send_warn_message_num", num + 1);
    }

    /**
     * Each valid path in "imagepathlist" becomes its own image message sent in list order; invalid
     * entries are skipped.
     */
    private void sendImages(Intent data) {
        if (data != null) {
            if (data.getExtras() != null && data.getExtras().containsKey("imagepathlist")) {
                ArrayList<String> list = data.getExtras().getStringArrayList("imagepathlist");
                if (list != null) {
                    for (String s : list) {
                        if (BussinessUtil.isValid(s)) {
                            File file = new File(s);
                            if (sessionContext != null) {
                                IMMessage message = MessageBuilder.createImageMessage(sessionContext.sessionId, sessionContext.sessionType, file, file.getName());
                                sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The chosen path goes through ImagePreviewTask with a progress indicator; only the first path
     * in its result list is sent.
     */
    private void sendPhoto(Intent data) {
        String path = data.getStringExtra("imagepath");
        if (BussinessUtil.isValid(path)) {
            ImagePreviewTask task = new ImagePreviewTask(getActivity(), Collections.singletonList(path), list -> {
                if (list != null && list.size() > 0) {
                    String path1 = list.get(0);
                    if (BussinessUtil.isValid(path1)) {
                        File file = new File(path1);
                        if (sessionContext != null) {
                            IMMessage message = MessageBuilder.createImageMessage(sessionContext.sessionId, sessionContext.sessionType, file, file.getName());
                            sendMessage(message);
                        }
                    }
                }
            });
            task.setShowProgress(true);
            task.execute();
        }
    }

    /**
     * Casts the host to P2PMessageActivity, so this fragment must live in that activity; the
     * avatar, nickname and diamond level from that activity become the receiver extension.
     */
    private void sendLocalMessage(IMMessage message, boolean send) {
        P2PMessageActivity activity = (P2PMessageActivity) getActivity();
        MessageHelper.INSTANCE.putReceiverExtension(message, activity.getAvatar(), activity.getNickName(), activity.getDiamondLevel());
        MessageHelper.INSTANCE.attachSenderInfo(message, send);
    }

    /**
     * The message is added to the list right away, without waiting for the callback, and the
     * method always returns true. A success while the relation is "D" adds a tip; a failure code
     * of 7101 adds a different tip; exceptions are ignored.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        sendLocalMessage(message, true);
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if ("D".equals(relationState)) { //拉黑状态下提示无法发送
                            sendTipText(getString(R.string.msg_in_black));
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        if (i == 7101) {
                            sendTipText(getString(R.string.black_tip_text));
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
        addMessage(message);
        return true;
    }

    @Override
    public boolean isAllowSendMessage() {
        return true;
    }

    @Override
    public void onMessageListLoaded() {
        // Retries the deferred warning 100 ms later through the fragment handler.
        if (warnPending) {
            getHandler().postDelayed(this::sendWarnMessage, 100);
        }
    }

    @Override
    public void onMessageListRefreshed() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Delays the share-attachment prompt by 200 ms on the window's decor view.
        this.getHostActivity().getWindow().getDecorView().postDelayed(this::handleShareAttachment, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observers here rather than in onDestroyView, mirroring the registration made
        // in setupSession.
        observeMessages(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is released before the bound views are cleared by unbind.
        messageListController.onDestroy();
        unbinder.unbind();
    }
}
