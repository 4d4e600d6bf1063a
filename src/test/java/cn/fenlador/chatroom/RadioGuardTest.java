/*
 * Plays a listener buying a guard of the radio host. The seat picker in the radio template opens a
 * guard info dialog, and its confirm button charges diamonds on the local server. The guard list
 * activity then shows the buyer, and a renewal without enough diamonds ends in a MaterialDialog. A
 * second test checks that an occupied guard seat is refused and a free one puts the buyer in the
 * room's queue. Server records are set before entering and read back afterwards, with polling for
 * each asynchronous result.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.apiserver.RoomTemplateEndpoints;
import cn.fenlador.chatroom.ui.guard.GuardListFragment;
import cn.fenlador.chatroom.ui.guard.GuardUserAdapter;
import cn.fenlador.chatroom.ui.guard.RadioGuardInfoDialog;
import cn.fenlador.chatroom.ui.guard.RadioGuardListActivity;
import cn.fenlador.chatroom.ui.guard.RadioSelectSeatDialog;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.RadioTemplateFragment;
import cn.fenlador.core.main.MainScreens;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Guards of the radio host in Bob's radio room r1: Ann buys a gold guard from the seat
 * picker, is listed among Bob's guards, can't renew without diamonds, and asks for the gold seat.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioGuardTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * The server's record of r1, whose seats and queue the second test edits and reads.
     */
    private RoomEndpoints.Room room;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server, "3");
        room = RoomEndpoints.of(server).room("r1");
        // Two guard configs, ids "6" and "7", priced 300 and 200. Starting from 500 diamonds,
        // buying gold leaves 200, which ties "6" to the gold tier, and the seat queue later
        // records "7" for silver.
        RoomTemplateEndpoints.of(server).addGuardConfig("6", 300, 30);
        RoomTemplateEndpoints.of(server).addGuardConfig("7", 200, 30);
        server.login().userById(ann).diamonds = 500;
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aListenerBuysAGoldGuardIsListedAndCantRenewWithoutDiamonds() throws Exception {
        ChatRoomActivity activity = Rooms.enterFromHall();
        RadioTemplateFragment radio = MainScreens.find(activity.getSupportFragmentManager(), RadioTemplateFragment.class);
        pickSeat(activity, radio, R.id.rl_gold);
        confirmGuard(activity);
        Rooms.waitFor(() -> ShadowToast.showedToast("开通守护成功") ? true : null);
        // 500 − 300 = 200 diamonds left after the gold purchase.
        assertEquals(200, server.login().userById(ann).diamonds);

        // Bob's guard list: Ann, with the gold tag; her button shows her seats.
        MainScreens.idleFor(1100);
        radio.requireView().findViewById(R.id.radioGuardView).performClick();
        // Robolectric records a started activity instead of launching it, so the guard list is
        // built from the recorded intent.
        Intent list = Rooms.waitFor(() -> Rooms.started(activity, RadioGuardListActivity.class));
        RadioGuardListActivity guards = Robolectric.buildActivity(RadioGuardListActivity.class, list).setup().get();
        GuardListFragment fragment = MainScreens.find(guards.getSupportFragmentManager(), GuardListFragment.class);
        RecyclerView rows = fragment.requireView().findViewById(R.id.rvGuard);
        // The first row is clicked only once the list has an adapter.
        Rooms.waitFor(() -> rows.getAdapter() != null ? true : null);
        MainScreens.clickRow(rows, 0);
        assertEquals("Ann", ((GuardUserAdapter) rows.getAdapter()).getData().get(0).NickName);
        Button apply = fragment.requireView().findViewById(R.id.btnApply);
        // The apply button's label changes after the row is picked, and the wait makes sure the
        // click below hits the updated button.
        Rooms.waitFor(() -> "我的守护席位".equals(apply.getText().toString()) ? true : null);

        // Renewing gold costs 300 of her 200 diamonds: refused, she is offered to recharge.
        apply.performClick();
        // The guard dialog now lives in the list activity, so confirmGuard is given that activity.
        // With 200 diamonds against the 300 price, a MaterialDialog appears and the balance stays
        // at 200.
        confirmGuard(guards);
        Rooms.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? true : null);
        assertEquals(200, server.login().userById(ann).diamonds);
    }

    @Test
    public void aGuardsSeatAlreadyTakenIsRefused() throws Exception {
        ChatRoomActivity activity = Rooms.enterFromHall();
        RadioTemplateFragment radio = MainScreens.find(activity.getSupportFragmentManager(), RadioTemplateFragment.class);
        pickSeat(activity, radio, R.id.rl_silver);
        confirmGuard(activity);
        Rooms.waitFor(() -> ShadowToast.showedToast("开通守护成功") ? true : null);

        // Cid sits on the silver seat: Ann, a silver guard, is refused it.
        room.seats.get(1).userId = server.login().addUser("13900000003", "pw123456", "Cid").userId;
        pickSeat(activity, radio, R.id.rl_silver);
        Rooms.waitFor(() -> ShadowToast.showedToast("守护席位已被占用") ? true : null);
        assertTrue(room.queue.isEmpty());
        // Once he leaves it she waits for it.
        room.seats.get(1).userId = "";
        pickSeat(activity, radio, R.id.rl_silver);
        Rooms.waitFor(() -> "7".equals(room.queue.get(ann)) ? true : null);
    }

    /** Taps "up the seat" and the tier in the seat picker. */
    private static void pickSeat(ChatRoomActivity activity, RadioTemplateFragment radio, int tier) throws InterruptedException {
        // Idles 1100 ms before pressing the seat button, then 300 ms after the picker appears and
        // again after the tier tap.
        MainScreens.idleFor(1100);
        radio.requireView().findViewById(R.id.btnUpDownSeat).performClick();
        RadioSelectSeatDialog picker = Rooms.waitFor(() -> MainScreens.find(activity.getSupportFragmentManager(), RadioSelectSeatDialog.class));
        MainScreens.idleFor(300);
        // tier is a view id inside the picker, such as R.id.rl_gold or R.id.rl_silver.
        picker.requireView().findViewById(tier).performClick();
        MainScreens.idleFor(300);
    }

    /** Confirms the guard info dialog once its prices are in. */
    private static void confirmGuard(androidx.fragment.app.FragmentActivity activity) throws InterruptedException {
        // Takes any FragmentActivity because the dialog is shown from the chat room for a purchase
        // and from the guard list activity for a renewal.
        RadioGuardInfoDialog info = Rooms.waitFor(() -> MainScreens.find(activity.getSupportFragmentManager(), RadioGuardInfoDialog.class));
        TextView price = Rooms.waitFor(() -> info.getView() != null ? (TextView) info.requireView().findViewById(R.id.tv_diamond) : null);
        // The action button is pressed only after the diamond price text is filled in.
        Rooms.waitFor(() -> price.getText().length() > 0 ? true : null);
        MainScreens.idleFor(300);
        info.requireView().findViewById(R.id.btn_action).performClick();
    }
}
