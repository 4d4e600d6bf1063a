/*
 * Routes a request to a chat room; the activity shows only dialogs and finishes once the outcome
 * is known. onCreate rejects a second concurrent instance, injects the intent extras, requests
 * microphone permission and then shows the loading dialog. Success opens the room screen and
 * failure exits the room. A room that must be recreated leads through the tab dialog and the name
 * dialog to a second loading dialog in create-with-info mode. onDestroy dismisses any dialog still
 * referenced.
 */
package cn.fenlador.chatroom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.fenlador.baselib.FixMemLeak;
import cn.fenlador.chatroom.entity.ChatRoomCreateTabModel;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.helper.ChatRoomPermissionUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.tool.ChatRoomSelectTabDialog;
import cn.fenlador.chatroom.ui.tool.EditRoomNameDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.List;

@Route(path = "/chatroom/entry")
public class ChatRoomRouterActivity extends AppCompatActivity implements ChatRoomLoadingDialog.EnterListener {

    /**
     * Enter types read by ChatRoomLoadingDialog.enterByType: create, enter an existing room, and
     * create from a chosen tab and name.
     */
    public static final int EnterType_Create = 0;

    public static final int EnterType_NormalEnter = 1;

    public static final int EnterType_Create_With_RoomInfo = 2;

    /**
     * Bundle keys for ChatRoomLoadingDialog's arguments; only "enterType" is also used as an
     * intent extra name.
     */
    public static final String Key_Enter_Type = "enterType";

    public static final String Key_ChatRoom_ID = "roomId";

    public static final String Key_Enter_From = "enterFrom";

    public static final String Key_Room_TabId = "roomTabId";

    public static final String Key_Room_Name = "roomName";

    public static final String Key_Dispatch_ID = "dispatchId";

    @Autowired(name = Key_Enter_Type)
    int enterType;

    @Autowired(name = "chatRoomId")
    String chatRoomId = "";

    private String selectedTabId = "";

    private String roomName = "";

    private Disposable permissionDisposable;

    /**
     * Shared across instances: true while one router is between onCreate and onDestroy, so a
     * second launch finishes immediately.
     */
    private static volatile boolean running;

    /**
     * True only in the instance that set running, so a rejected duplicate's onDestroy does not
     * clear the flag for the live one.
     */
    private boolean ownsRunning;

    private ChatRoomLoadingDialog loadingDialog;

    private ChatRoomSelectTabDialog tabDialog;

    private EditRoomNameDialog roomNameDialog;

    public static void start(Context context, int enterType, String roomId) {
        Intent intent = new Intent(context, ChatRoomRouterActivity.class);
        intent.putExtra(ChatRoomRouterActivity.Key_Enter_Type, enterType);
        intent.putExtra("chatRoomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (running) {
            finish();
            return;
        }
        running = true;
        ownsRunning = true;
        ARouter.getInstance().inject(this);
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);

        // Entry starts only after RECORD_AUDIO is granted; a denial shows a toast, hands off to
        // the permission helper and closes the router.
        permissionDisposable = new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        enterRoom();
                    } else {
                        ToastUtils.showToastResId(R.string.open_recorder_permission);
                        ChatRoomPermissionUtils.onPermissionDenied(this);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (ownsRunning) {
            running = false;
        }
        // The pending permission request is disposed so its callback cannot run on a destroyed
        // activity.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (tabDialog != null) {
            tabDialog.dismiss();
            tabDialog = null;
        }
        if (roomNameDialog != null) {
            roomNameDialog.dismiss();
            roomNameDialog = null;
        }
        FixMemLeak.fixLeak(this);
        super.onDestroy();
    }

    @Override
    public void onEnterFailed(String msg) {
        // Any failure exits the room before closing, whatever the message.
        RoomUtils.exitRoom();
        finish();
    }

    @Override
    public void onEnterSuccess() {
        ChatRoomActivity.Companion.start(this);
        finish();
    }

    @Override
    public void onRecreateChatRoom(List<ChatRoomCreateTabModel> tabModelList, boolean backToRouter) {
        showTabDialog(tabModelList);
    }

    private void enterRoom() {
        loadingDialog = ChatRoomLoadingDialog.newInstance(enterType, chatRoomId);
        // The reference is cleared when the dialog closes, so onDestroy dismisses only a dialog
        // that is still showing.
        loadingDialog.setOnDismissListener(dialog -> loadingDialog = null);
        loadingDialog.setListener(this);
        loadingDialog.show(getSupportFragmentManager());
    }

    private void showRoomNameDialog() {
        roomNameDialog = EditRoomNameDialog.newInstance();
        // Closing the name dialog without a name finishes the router. After a name arrives, the
        // dismiss listener is removed first so the dismiss in code does not finish it too.
        roomNameDialog.setOnDismissListener(dialog -> finishActivity());
        roomNameDialog.setNameListener(name -> {
            roomName = name;
            roomNameDialog.setOnDismissListener(null);
            roomNameDialog.dismiss();
            enterCreatedRoom();
        });
        roomNameDialog.show(getSupportFragmentManager());
    }

    private void enterCreatedRoom() {
        loadingDialog = ChatRoomLoadingDialog.newInstance(EnterType_Create_With_RoomInfo, selectedTabId, roomName);
        loadingDialog.setOnDismissListener(dialog -> loadingDialog = null);
        loadingDialog.setListener(this);
        loadingDialog.show(getSupportFragmentManager());
    }

    private void showTabDialog(List<ChatRoomCreateTabModel> templates) {
        tabDialog = ChatRoomSelectTabDialog.newInstance(templates);
        // Dismissing without a choice finishes the router; a chosen tab detaches that listener
        // before dismissing and moves on to naming the room.
        tabDialog.setOnDismissListener(dialog -> finishActivity());
        tabDialog.setListener(tabId -> {
            selectedTabId = tabId;
            tabDialog.setOnDismissListener(null);
            tabDialog.dismiss();
            //打开创建房间的界面
            showRoomNameDialog();
        });
        tabDialog.show(getSupportFragmentManager());
    }

    private void finishActivity() {
        // Finishes with a fade transition instead of the default animation.
        super.finish();
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit);
    }
}
