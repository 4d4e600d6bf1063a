/*
 * Ann logs in with two skills on the server: Chess (s1, levels Gold and Diamond) and Songs (s2).
 * She applies for Chess from the mine tab, going through the chooser and the apply form. There the
 * certificate image comes back from the album and is uploaded, a level is picked on a wheel and an
 * introduction is typed before submitting. The test checks the application saved on the server. A
 * second submit must reach the server, be refused and leave the form open, and the chooser
 * afterwards must open nothing for that skill. The static helpers mineEntry, open, started and
 * typeIntroduction are also used by SkillManageTest.
 */
package cn.fenlador.core.skillmanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.SkillManageEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.baselib.view.CommonInputDialog;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.skillmanage.activity.ApplySkillActivity;
import cn.fenlador.core.skillmanage.activity.ChooseSkillActivity;
import cn.fenlador.core.skillmanage.dialog.SingleContentPickerDialog;
import cn.fenlador.core.view.spinnerwheel.AbstractWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Applying to offer a skill from the mine tab's "申请入驻" (chooser, apply form with the
 * certificate image uploaded, level, introduction), and applying twice for one skill.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplySkillTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Handle on the server's skill-management records. It seeds skills and later reads back what
     * the app saved.
     */
    private SkillManageEndpoints skills;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        skills = SkillManageEndpoints.of(server);
        skills.addSkill("s1", "Chess", true, false, "Gold", "Diamond");
        skills.addSkill("s2", "Songs", false, false);
        ann = MainScreens.logIn(server, "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The mine tab's own entry at this position opens the next screen. */
    static Intent mineEntry(int position) throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        // Child 4 of the bottom navigation is the mine tab. The long idle lets its fragment and
        // entry list load before MineFragment and its rv_func row are looked up.
        MainScreens.idleFor(1500);
        MineFragment mine = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class);
        MainScreens.clickRow(mine.requireView().findViewById(R.id.rv_func), position);
        // Consumes and returns the next start recorded on MainActivity, or null when the entry
        // started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Fails at once when the entry or row opened a different screen than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Gives the new screen a second for its loads before the caller inspects its views.
        MainScreens.idleFor(1000);
        return activity;
    }

    /**
     * Polls the condition, idling 20 ms between checks. After 10 s it fails with every request the
     * server has received so far.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + server.received(), System.currentTimeMillis() < end);
            MainScreens.idleFor(20);
        }
    }

    /** Whether the screens started since the last look include one of this type. */
    static boolean started(FragmentActivity activity, Class<?> type) {
        Intent next;
        // Drains the recorded starts only up to the first match. Starts after that match stay
        // queued for the next call.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Types into the introduction's input dialog and confirms it. */
    static void typeIntroduction(FragmentActivity activity, String text) throws InterruptedException {
        activity.findViewById(R.id.tvYourself).performClick();
        MainScreens.idleFor(300);
        // The dialog's root holds the input field as child 0 and the confirm button as child 1,
        // which is how the next lines reach them.
        ViewGroup input = (ViewGroup) MainScreens.find(activity.getSupportFragmentManager(), CommonInputDialog.class).requireView();
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
        MainScreens.idleFor(300);
    }

    @Test
    public void applyForASkillFromTheMineTabThenTheSecondApplicationIsRefused() throws Exception {
        // Here entry 2 opens the chooser. SkillManageTest, where Ann's skill has already been
        // reviewed, gets SkillManageActivity from the same entry.
        ChooseSkillActivity choose = open(ChooseSkillActivity.class, mineEntry(2));
        RecyclerView list = choose.findViewById(R.id.rvChooseSkill);
        // Both seeded skills are listed, Chess at row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        MainScreens.clickRow(list, 0);
        ApplySkillActivity apply = open(ApplySkillActivity.class, shadowOf(choose).getNextStartedActivity());

        // The certificate from the album, uploaded.
        File photo = new File(apply.getCacheDir(), "cert.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The form asks for photo and audio upload tokens when it opens. Waiting for both requests
        // means the image pick does not race them.
        await(() -> server.count(UploadEndpoints.PHOTO_UPLOAD_TOKEN) > 0 && server.count(UploadEndpoints.AUDIO_UPLOAD_TOKEN) > 0);
        MainScreens.idleFor(500);
        apply.findViewById(R.id.fl_skill_img).performClick();
        // The click starts the album for a result. The test answers with the file path under the
        // imagepath extra, as an album pick would.
        Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imagepath", photo.getPath()));
        // One stored file means the certificate was uploaded exactly once before the level is
        // chosen.
        await(() -> UploadEndpoints.of(server).files().size() == 1);
        MainScreens.idleFor(300);
        apply.findViewById(R.id.item_skill_level).performClick();
        MainScreens.idleFor(300);
        SingleContentPickerDialog levels = MainScreens.find(apply.getSupportFragmentManager(), SingleContentPickerDialog.class);
        ((AbstractWheel) levels.requireView().findViewById(R.id.wheelContent)).setCurrentItem(1);
        levels.requireView().findViewById(R.id.tvConfirm).performClick();
        MainScreens.idleFor(300);
        typeIntroduction(apply, "I play every day");
        apply.findViewById(R.id.tvSkillConfirm).performClick();
        MainScreens.idleFor(1500);
        assertTrue(started(apply, MainActivity.class));
        SkillManageEndpoints.UserSkill applied = skills.find(ann, "s1");
        // Status 2 is the state the chooser later shows as waiting for review.
        assertEquals("2", applied.status);
        assertEquals("Diamond", applied.level);
        assertEquals("I play every day", applied.briefDesc);
        // certImg must name the upload, and the stored bytes must equal the PNG written to the
        // cache directory.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), UploadEndpoints.of(server).file(applied.certImg));

        // Sending the same form again: the server refuses, the screen stays and goes nowhere.
        apply.findViewById(R.id.tvSkillConfirm).performClick();
        MainScreens.idleFor(1500);
        // Two APPLY requests show the second submit reached the server. Its refusal shows only as
        // the missing MainActivity start.
        assertEquals(2, server.count(SkillManageEndpoints.APPLY));
        assertFalse(started(apply, MainActivity.class));

        // The chooser marks the skill as waiting for review and a tap on it opens nothing.
        ChooseSkillActivity again = open(ChooseSkillActivity.class, mineEntry(2));
        RecyclerView rows = again.findViewById(R.id.rvChooseSkill);
        MainScreens.clickRow(rows, 0);
        assertEquals("待审核", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_status)).getText().toString());
        // started reads the record of again only, so only a start caused by this tap would count.
        assertFalse(started(again, ApplySkillActivity.class));
    }
}
