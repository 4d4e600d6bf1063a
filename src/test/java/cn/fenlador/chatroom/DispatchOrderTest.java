/*
 * Exercises the dispatch-order room r1, seeded with template "4" and presided over by Bob: a
 * seated Ann fills the order form reached from the room's tools and submits it, and a guest opens
 * the month figures and applies for a seat. setUp registers two skills, so the form's skill list
 * settles at two rows. openTool and submit chain the screens: the tools grid starts
 * DispatchOrderActivity, and confirming it starts DispatchOrderDetailActivity and finishes the
 * form. Order state is read straight from DispatchOrderEndpoints.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.DispatchOrderEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.ui.dispatchorder.DispatchOrderActivity;
import cn.fenlador.chatroom.ui.dispatchorder.DispatchOrderDetailActivity;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.DispatchOrderTemplateFragment;
import cn.fenlador.chatroom.ui.tool.ApplyUpSeatDialog;
import cn.fenlador.chatroom.ui.tool.DispatchOrderMonthRateDialog;
import cn.fenlador.chatroom.ui.tool.RoomToolsAdapter;
import cn.fenlador.chatroom.ui.tool.RoomToolsFragment;
import cn.fenlador.core.main.MainScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dispatch-order room (Bob's r1 of template "4"): Ann on a seat dispatches an order and
 * finishes it; an order dispatched meanwhile (8031) opens its detail, where it is discarded; a guest
 * sees the month's figures and asks for the boss seat to take the order.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchOrderTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private DispatchOrderEndpoints orders;
    private RoomEndpoints.Room room;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server, "4");
        room = RoomEndpoints.of(server).room("r1");
        orders = DispatchOrderEndpoints.of(server);
        orders.addSkill("s1", "王者荣耀", "10,20");
        // s2 is given "30", the price the first test ends up submitting.
        orders.addSkill("s2", "绝地求生", "30");
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aUserOnASeatDispatchesAnOrderAndFinishesIt() throws InterruptedException {
        // Seat 0 is set before entering, so Ann enters already seated.
        room.seats.get(0).userId = ann;
        ChatRoomActivity chatRoom = Rooms.enterFromHall();
        DispatchOrderTemplateFragment template = template(chatRoom);
        DispatchOrderActivity form = openTool(chatRoom);
        RecyclerView skills = form.findViewById(R.id.rvSkill);
        // The skills load after the form opens; waiting for both rows makes row 1 pick s2.
        Rooms.waitFor(() -> skills.getAdapter().getItemCount() == 2 ? true : null);
        MainScreens.clickRow(skills, 1);
        // Row 1 of the price list is what the server then records as price "30".
        MainScreens.clickRow(form.findViewById(R.id.rvPrice), 1);
        DispatchOrderDetailActivity detail = submit(form);

        // After submit the server holds this order as running in r1, with the chosen skill and
        // price.
        DispatchOrderEndpoints.Order order = orders.running("r1");
        assertEquals("s2", order.skill.get("SkillId"));
        assertEquals("30", order.price);
        TextView skill = detail.findViewById(R.id.tvSkillName);
        Rooms.waitFor(() -> "绝地求生".contentEquals(skill.getText()) ? true : null);
        assertEquals("30 钻以下", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        TextView passed = template.requireView().findViewById(R.id.tvOrderTimePassed);
        // The template's elapsed time starts with "00:" while the order runs and shows "- -" once
        // it is finished.
        Rooms.waitFor(() -> passed.getText().toString().startsWith("00:") ? true : null);

        // Completing from the detail screen goes through the confirm dialog; the server then holds
        // status "2" and the detail closes.
        detail.findViewById(R.id.tvCompleteDispatchOrder).performClick();
        Rooms.confirm();
        Rooms.waitFor(() -> detail.isFinishing() ? true : null);
        assertEquals("2", order.status);
        Rooms.waitFor(() -> "- -".contentEquals(passed.getText()) ? true : null);
    }

    @Test
    public void anOrderDispatchedMeanwhileOpensItsDetailWhereItIsDiscarded() throws Exception {
        room.seats.get(0).userId = ann;
        ChatRoomActivity chatRoom = Rooms.enterFromHall();
        DispatchOrderActivity form = openTool(chatRoom);
        RecyclerView skills = form.findViewById(R.id.rvSkill);
        Rooms.waitFor(() -> skills.getAdapter().getItemCount() == 2 ? true : null);
        // Bob dispatches from his side while Ann's form is open: hers answers 8031.
        orders.dispatch("r1", room.presideUserId, "s1", "", "", "", System.currentTimeMillis());
        // Bob's order exists before Ann submits, so her submit is answered with 8031 and the
        // detail that opens is of Bob's order.
        DispatchOrderDetailActivity detail = submit(form);
        // Still one order: Ann's submit created none.
        assertEquals(1, orders.orders.size());
        TextView skill = detail.findViewById(R.id.tvSkillName);
        // The detail shows the skill of Bob's order, s1.
        Rooms.waitFor(() -> "王者荣耀".contentEquals(skill.getText()) ? true : null);

        // Giving up, once confirmed, leaves status "3" on the server.
        detail.findViewById(R.id.tvGiveupDispatchOrder).performClick();
        Rooms.confirm();
        Rooms.waitFor(() -> detail.isFinishing() ? true : null);
        assertEquals("3", orders.orders.get(0).status);
    }

    @Test
    public void aGuestSeesTheMonthsFiguresAndAsksForTheBossSeatToTakeTheOrder() throws Exception {
        // The order is dispatched before Ann enters and no seat is set, so she enters as a guest
        // and the month figures count one order with a 0% success rate.
        orders.dispatch("r1", room.presideUserId, "s1", "1", "20", "", System.currentTimeMillis());
        DispatchOrderTemplateFragment template = template(Rooms.enterFromHall());
        View view = template.requireView();
        view.findViewById(R.id.ll_order).performClick();
        // The figures dialog is shown through the template's parent fragment manager, the apply
        // dialog below through its child manager.
        DispatchOrderMonthRateDialog figures = Rooms.waitFor(() ->
                MainScreens.find(template.getParentFragmentManager(), DispatchOrderMonthRateDialog.class));
        assertEquals("1", ((TextView) figures.requireView().findViewById(R.id.tvDispatchOrderCount)).getText().toString());
        assertEquals("0%", ((TextView) figures.requireView().findViewById(R.id.tvDispatchSuccessRate)).getText().toString());
        figures.requireView().findViewById(R.id.ivClose).performClick();

        MainScreens.idleFor(1100);
        // Taking the order as a guest brings the apply dialog; applying puts Ann in r1's seat
        // queue with entry "4".
        view.findViewById(R.id.btnTakeOrder).performClick();
        ApplyUpSeatDialog apply = Rooms.waitFor(() -> MainScreens.find(template.getChildFragmentManager(), ApplyUpSeatDialog.class));
        apply.requireView().findViewById(R.id.btn_apply).performClick();
        Rooms.waitFor(() -> "4".equals(room.queue.get(ann)) ? true : null);
    }

    private static DispatchOrderTemplateFragment template(ChatRoomActivity chatRoom) throws InterruptedException {
        // Waits until the room activity has added the template fragment.
        return Rooms.waitFor(() -> MainScreens.find(chatRoom.getSupportFragmentManager(), DispatchOrderTemplateFragment.class));
    }

    /** The room's tool button, then the dispatch-order tool: the order form. */
    private DispatchOrderActivity openTool(ChatRoomActivity chatRoom) throws InterruptedException {
        chatRoom.findViewById(R.id.ivTool).performClick();
        RoomToolsFragment tools = Rooms.waitFor(() -> MainScreens.find(chatRoom.getSupportFragmentManager(), RoomToolsFragment.class));
        RecyclerView grid = tools.requireView().findViewById(R.id.rvTools);
        // The dispatch-order tool is clicked by its position in the adapter's data, so the test
        // does not depend on the order of the tools.
        MainScreens.clickRow(grid, ((RoomToolsAdapter) grid.getAdapter()).getData().indexOf(RoomTool.DISPATCH_ORDER));
        return Rooms.start(chatRoom, DispatchOrderActivity.class);
    }

    /** Completes the form and confirms: the detail screen it opens, the form closed. */
    private DispatchOrderDetailActivity submit(DispatchOrderActivity form) throws InterruptedException {
        // Idles 1100 ms, then taps complete and confirms; the form must already be finishing once
        // the detail screen has started.
        MainScreens.idleFor(1100);
        form.findViewById(R.id.tvCompleteDispatchOrder).performClick();
        Rooms.confirm();
        DispatchOrderDetailActivity detail = Rooms.start(form, DispatchOrderDetailActivity.class);
        assertTrue(form.isFinishing());
        return detail;
    }
}
