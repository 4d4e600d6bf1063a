/*
 * Runs as one JUnit method that follows the chain of started activities from the launcher intent
 * and dumps what the last one shows.
 */
package com.welrirel.xingzuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.api.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): not a test. Robolectric creates the Application that the manifest names,
 * the launcher intent starts its activity, each activity that the app starts is started in turn; the one
 * that shows last is printed with its visible texts (and those of its dialogs) and its window is saved to
 * target/start.png. The API stand-in server is started first and the app's API-environment setting points
 * at it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStandInServer server = new ApiStandInServer();
        server.start();
        try {
            // The server's URL is stored before the service manager is torn down and the API
            // environment switched, so the switch can pick up the new setting.
            PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
            ApiServiceManager.getInstance().onDestroy();
            ApiUtils.switchApiEnv();

            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            // At most 10 hops, stopping early once an activity starts nothing; for example, a
            // first screen that starts one other screen, which starts nothing, ends after two
            // passes with shown on the second.
            for (int i = 0; intent != null && i < 10; i++) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                Thread.sleep(300);
                // The sleep and looper idle give the new activity time to post and run work that
                // may start the next screen.
                shadowOf(Looper.getMainLooper()).idle();
                shown = activity;
                // Null here ends the loop and leaves shown as the last activity built.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Showing: " + shown.getClass().getName());
            List<View> roots = new ArrayList<>();
            roots.add(shown.getWindow().getDecorView());
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs shown earlier but since dismissed are left out.
                if (dialog.isShowing()) {
                    roots.add(dialog.getWindow().getDecorView());
                }
            }
            for (View root : roots) {
                System.out.println("Window " + root.getClass().getSimpleName() + ":");
                printTexts(root);
            }
            View decor = shown.getWindow().getDecorView();
            // Width and height are kept at least 1, because createBitmap rejects zero sizes, which
            // a decor view that was never laid out can report.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            for (View root : roots) {
                // Every root draws onto the same bitmap in list order, so showing dialogs are
                // painted over the activity's window.
                root.draw(new Canvas(bitmap));
            }
            // A relative path, resolved against the working directory the tests run in.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // For PNG the quality argument has no effect; the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            // The server is stopped even when a step above throws.
            server.stop();
        }
    }

    /**
     * Depth-first walk that prunes any subtree whose root is not VISIBLE, so children of an
     * invisible or gone parent are never printed, and prints each non-empty TextView text indented
     * by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
