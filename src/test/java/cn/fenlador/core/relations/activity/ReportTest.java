/*
 * Reports a seeded user, Bob, from his home page's share sheet. The test first checks that a
 * report without a reason is refused on the device, with a toast and no REPORT_USER request. It
 * then sends a report with a reason, extra text and blocking turned on. The server must record
 * both the block and a report with the expected fields, and the report screen must close. Rooms
 * seeds the users and is torn down before the server stops.
 */
package cn.fenlador.core.relations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.apiserver.RelationEndpoints;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.profile.home.UserHomePageTest;
import cn.fenlador.core.share.ShareOperateDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reporting Bob from his home page's share sheet, without pictures, and blacking him too. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The value Rooms.seed returns is used as the reporting user's id.
        ann = Rooms.seed(server);
        bob = server.login().userByNickName("Bob").userId;
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aReportNeedsAReasonAndBlacksTheUserWhenAsked() throws InterruptedException {
        UserHomePageActivity home = UserHomePageTest.openFromSearch("Bob");
        home.findViewById(R.id.btn_share).performClick();
        MainScreens.idleFor(300);
        MainScreens.find(home.getSupportFragmentManager(), ShareOperateDialog.class)
                .requireView().findViewById(R.id.jubao_layout).performClick();
        AccusationActivity report = Robolectric.buildActivity(AccusationActivity.class,
                Rooms.started(home, AccusationActivity.class)).setup().get();

        report.findViewById(R.id.btn_report).performClick();
        MainScreens.idleFor(300);
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // A zero count shows the missing-reason check happens before any request is made.
        assertEquals(0, server.count(RelationEndpoints.REPORT_USER));

        ListView reasons = report.findViewById(R.id.lvReportReason);
        // Items are clicked by adapter position, so the header shifts every reason down by one.
        reasons.performItemClick(null, 3, 3); // the header is row 0: the third reason, 色情
        ((EditText) report.findViewById(R.id.etReportMoreContent)).setText("rude");
        // Turns on blacking, which is why the server must also record a block of Bob by Ann.
        report.findViewById(R.id.rlPullUserBlack).performClick();
        MainScreens.idleFor(300);
        report.findViewById(R.id.btn_report).performClick();
        // waitFor keeps going while the lambda gives null, so it ends as soon as the server has
        // recorded any report.
        Rooms.waitFor(() -> RelationEndpoints.of(server).reports().isEmpty() ? null : true);
        assertTrue(ChatEndpoints.of(server).blocks(ann, bob));
        // The first recorded report, as a field-name to value map of what the app sent.
        Map<String, String> sent = RelationEndpoints.of(server).reports().get(0);
        assertEquals("user", sent.get("Kind"));
        assertEquals(bob, sent.get("TargetId"));
        assertEquals("person", sent.get("ReportType"));
        assertEquals("色情", sent.get("ReportReason"));
        assertEquals("rude", sent.get("ReportContent"));
        MainScreens.idleFor(300);
        // The screen finishes by itself after a successful report; the idle lets that happen
        // first.
        assertTrue(report.isFinishing());
    }
}
