package cn.fenlador.core.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.setting.account.AccountSecurityActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the account screens, reached from the app's start as a user does. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** The mine tab's last row ("设置"), then the settings screen's account entry. */
    static AccountSecurityActivity openAccountSecurity() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1500);
        RecyclerView functions = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.rv_func);
        MainScreens.clickRow(functions, functions.getAdapter().getItemCount() - 1);
        open(SettingActivity.class).findViewById(R.id.item_account).performClick();
        return open(AccountSecurityActivity.class);
    }

    /** The next start of a screen of this type (waiting for it), skipping others. */
    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            if (next == null) {
                assertTrue(type.getSimpleName() + " not started", System.currentTimeMillis() < end);
                MainScreens.idleFor(20);
            }
        }
    }

    /** The next screen of this type that the app starts, created and shown. */
    static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        MainScreens.idleFor(300);
        return activity;
    }

    /** Taps the last view showing this text in the latest dialog (its button, after the question). */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(views.size() - 1).performClick();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            MainScreens.idleFor(20);
        }
    }
}
