package com.fenlador.timeline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.view.CommonInputDialog;
import cn.fenlador.baselib.widget.BottomMenuDialog;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;

import com.fenlador.timeline.list.TimelineListFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the timeline jobs: the main screen's timeline tab and the screens it opens. */
public final class Timelines {

    private static final List<ActivityController<?>> started = new ArrayList<>();
    public static MainActivity main;

    private Timelines() {
    }

    /** From the app's start, a tap on the timeline tab; the feed's list once it has rows rows. */
    public static RecyclerView openFeed(int rows) throws InterruptedException {
        main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(cn.fenlador.core.R.id.bottom_navigation)).getChildAt(2).performClick();
        RecyclerView list = waitFor(() -> {
            TimelineListFragment feed = MainScreens.find(main.getSupportFragmentManager(), TimelineListFragment.class);
            return feed == null || feed.getView() == null ? null : (RecyclerView) feed.requireView().findViewById(R.id.rv_timeline);
        });
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows ? true : null);
        return list;
    }

    /** The row at position, laid out on a phone-sized area. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view under root showing text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types text into the input dialog that manager shows and confirms it. */
    public static void input(FragmentManager manager, String text) throws InterruptedException {
        CommonInputDialog dialog = waitFor(() -> MainScreens.find(manager, CommonInputDialog.class));
        ViewGroup root = (ViewGroup) dialog.requireView();
        ((EditText) root.getChildAt(0)).setText(text);
        root.getChildAt(1).performClick();
        MainScreens.idleFor(300);
    }

    /** Taps the row labelled label of the bottom menu that manager shows. */
    public static void menu(FragmentManager manager, String label) throws InterruptedException {
        BottomMenuDialog menu = waitFor(() -> MainScreens.find(manager, BottomMenuDialog.class));
        ViewGroup rows = (ViewGroup) menu.requireView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && label.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                MainScreens.idleFor(300);
                return;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    /** Starts the next activity of this type that from started. */
    public static <T extends FragmentActivity> T start(Activity from, Class<T> type) throws InterruptedException {
        ActivityController<T> screen = Robolectric.buildActivity(type, started(from, type)).setup();
        started.add(screen);
        MainScreens.idleFor(800);
        return screen.get();
    }

    /** The next intent for an activity of this type that from started. */
    public static Intent started(Activity from, Class<?> type) throws InterruptedException {
        return waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            return null;
        });
    }

    /** The controller of the screen started last. */
    public static ActivityController<?> last() {
        return started.get(started.size() - 1);
    }

    public static void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        started.clear();
    }

    public interface Probe<T> {
        T get();
    }

    /** Idles the main looper until probe answers, for up to 15 s. */
    public static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        T found;
        while ((found = probe.get()) == null) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            MainScreens.idleFor(50);
        }
        return found;
    }
}
