package cn.fenlador.chatroom.ui.tool.admin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomAdminModel;
import cn.fenlador.chatroom.ui.base.UserRowAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's admins (from the admin-list API), with their number in the title. Opened from the
 * room tools (SET_ADMIN).
 */
public class AdminSettingDialog extends DialogFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private UserRowAdapter<ChatRoomAdminModel> adapter;
    private AlertDialog dialog;

    public static AdminSettingDialog newInstance() {
        return new AdminSettingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new UserRowAdapter<>(new ArrayList<>(), UserRowAdapter.defaultTextColor(),
                new UserRowAdapter.Reader<ChatRoomAdminModel>() {
                    @Override
                    public String avatar(ChatRoomAdminModel item) {
                        return item.Avatar;
                    }

                    @Override
                    public String name(ChatRoomAdminModel item) {
                        return item.NickName;
                    }
                });
        list.setAdapter(adapter);
        dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title(0))
                .setView(list)
                .setPositiveButton("关闭", null)
                .create();
        loadAdmins();
        return dialog;
    }

    private void loadAdmins() {
        disposables.add(ChatRoomApi.getChatroomAdminUserList(RoomUtils.getChatroomId())
                .subscribeWith(new ApiSubscriber<List<ChatRoomAdminModel>>() {
                    @Override
                    protected void onSuccess(List<ChatRoomAdminModel> admins) {
                        List<ChatRoomAdminModel> shown = admins == null ? new ArrayList<>() : admins;
                        adapter.setNewData(shown);
                        if (dialog != null) {
                            dialog.setTitle(title(shown.size()));
                        }
                    }
                }));
    }

    private static String title(int count) {
        return "房间管理员（" + count + "）";
    }

    public void show(FragmentManager manager) {
        show(manager, "AdminSettingDialog");
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
