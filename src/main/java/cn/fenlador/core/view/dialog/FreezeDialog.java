package cn.fenlador.core.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.fenlador.core.R;

/**
 * Tells the user that the account is frozen (freeze_account_tip), with one button that closes it.
 */
public class FreezeDialog extends DialogFragment {

    public static FreezeDialog newInstance() {
        return new FreezeDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.freeze_account_tip)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }

    /** A null manager, or one already showing this dialog, is ignored. */
    public void show(FragmentManager manager) {
        String tag = getClass().getSimpleName();
        if (manager == null || isAdded() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
