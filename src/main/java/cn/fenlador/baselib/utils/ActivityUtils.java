package cn.fenlador.baselib.utils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts fragments into a container of an activity or fragment.
 */
public class ActivityUtils {

    /**
     * Replaces whatever the container holds with the fragment.
     */
    public static void replaceFragment(@Nullable FragmentManager manager, @NonNull Fragment fragment,
                                       @IdRes int containerId) {
        replaceFragment(manager, fragment, containerId, null);
    }

    /**
     * Same, registering the fragment under tag so that findFragmentByTag finds it again (e.g.
     * after a restore).
     */
    public static void replaceFragment(@Nullable FragmentManager manager, @NonNull Fragment fragment,
                                       @IdRes int containerId, @Nullable String tag) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Swaps from for to in the container: from (if any) is removed, to is added. When to is
     * already added it is only shown.
     */
    public static void replaceFragment(@Nullable FragmentManager manager, @Nullable Fragment from,
                                       @NonNull Fragment to, @IdRes int containerId) {
        if (manager == null || from == to) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null && from.isAdded()) {
            transaction.remove(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
    }
}
