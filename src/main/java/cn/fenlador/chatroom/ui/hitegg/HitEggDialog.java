package cn.fenlador.chatroom.ui.hitegg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The hit-egg entry of a radio room. The app's API offers no hit-egg calls, so the dialog only
 * tells the user how the game works; playing it needs the game's endpoints.
 */
public class HitEggDialog extends DialogFragment {

    public static HitEggDialog newInstance() {
        return new HitEggDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("砸金蛋")
                .setMessage("用钻石砸金蛋，可随机获得礼物，礼物将放入背包。")
                .setPositiveButton("我知道了", null)
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, "HitEggDialog");
    }
}
