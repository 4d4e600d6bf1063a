/*
 * Plays the skewer game as the seeded user on r1's first seat. The template's skewer button opens
 * a RockSkewerDialog whose shake, publish, discard and close buttons are driven, while the seat
 * view and the room message list are checked. The dialog state outlives a close: a shaken but
 * unresolved result reopens with publish enabled and shake disabled. Message rows are found in
 * RoomMessageAdapter's data and laid out on demand, since the list is not drawn by itself under
 * Robolectric.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.GeneralTemplateFragment;
import cn.fenlador.chatroom.ui.skewer.RockSkewerDialog;
import cn.fenlador.core.main.MainScreens;

import cn.fenlador.chatroom.im.msg.BaseMessage;
import cn.fenlador.chatroom.im.msg.ImageGridMessage;
import cn.fenlador.chatroom.ui.message.RoomMessageAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The skewer game in Bob's room r1, Ann on the first seat: she shakes, closes the dialog
 * and finds her result again, publishes it to the room, then shakes again and discards.
 */
@RunWith(RobolectricTestRunner.class)
public class RockSkewerTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String ann = Rooms.seed(server);
        // Seating the user on index 0 before entering gives her the first seat, whose view holds
        // the skewer image checked below.
        RoomEndpoints.of(server).room("r1").seats.get(0).userId = ann;
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aUserOnASeatShakesPublishesAndDiscardsTheSkewer() throws InterruptedException {
        ChatRoomActivity room = Rooms.enterFromHall();
        GeneralTemplateFragment template = MainScreens.find(room.getSupportFragmentManager(), GeneralTemplateFragment.class);
        View seat = template.requireView().findViewById(R.id.seatFirst);
        RecyclerView messages = template.requireView().findViewById(R.id.rcvRoomMsgList);
        // Found before the seat's own skewer image (of the same id) is inflated.
        View button = template.requireView().findViewById(R.id.ivSkewer);

        // Waits until the button has a drawable before opening the dialog.
        Rooms.waitFor(() -> ((ImageView) button).getDrawable());
        View dialog = open(template, button);
        dialog.findViewById(R.id.btn_shake).performClick();
        // Shaking enables publish and disables shake, and the seat then shows its own skewer
        // image.
        Rooms.waitFor(() -> dialog.findViewById(R.id.btn_publish).isEnabled() ? true : null);
        assertFalse(dialog.findViewById(R.id.btn_shake).isEnabled());
        // The seat's ivSkewer may not be inflated yet, so it is null-checked before isShown.
        Rooms.waitFor(() -> seat.findViewById(R.id.ivSkewer) != null && seat.findViewById(R.id.ivSkewer).isShown() ? true : null);
        dialog.findViewById(R.id.btn_close).performClick();

        // The result waits for her: the dialog opens on it, without a second shake.
        View again = open(template, button);
        // Reopening shows the earlier result: publish is enabled without a new shake.
        Rooms.waitFor(() -> again.findViewById(R.id.btn_publish).isEnabled() ? true : null);
        assertFalse(again.findViewById(R.id.btn_shake).isEnabled());
        again.findViewById(R.id.btn_publish).performClick();
        // Publishing posts an ImageGridMessage whose description contains the given text, and its
        // result block is visible.
        View published = Rooms.waitFor(() -> row(messages, "摇出了串串"));
        assertEquals(View.VISIBLE, published.findViewById(R.id.ll_result).getVisibility());

        View third = open(template, button);
        // After a publish, shake is enabled again for a new round.
        Rooms.waitFor(() -> third.findViewById(R.id.btn_shake).isEnabled() ? true : null);
        third.findViewById(R.id.btn_shake).performClick();
        Rooms.waitFor(() -> third.findViewById(R.id.btn_discard).isEnabled() ? true : null);
        third.findViewById(R.id.btn_discard).performClick();
        View discarded = Rooms.waitFor(() -> row(messages, "放弃了串串"));
        // A discarded result posts a message with its result block gone and hides the seat's
        // skewer image.
        assertEquals(View.GONE, discarded.findViewById(R.id.ll_result).getVisibility());
        Rooms.waitFor(() -> seat.findViewById(R.id.ivSkewer).isShown() ? null : true);
    }

    /** The skewer button (once Ann is seen on her seat), then the dialog's view. */
    private static View open(GeneralTemplateFragment template, View button) throws InterruptedException {
        // Waits for the button to be visible and idles 1100 ms before the click. The dialog is
        // looked up in the template's parent fragment manager, and its view is returned only once
        // it exists.
        Rooms.waitFor(() -> button.getVisibility() == View.VISIBLE ? true : null);
        MainScreens.idleFor(1100);
        button.performClick();
        return Rooms.waitFor(() -> {
            RockSkewerDialog dialog = MainScreens.find(template.getParentFragmentManager(), RockSkewerDialog.class);
            return dialog != null && dialog.getView() != null ? dialog.getView() : null;
        });
    }

    /** The skewer message row showing this text, scrolled to, or null. */
    private static View row(RecyclerView list, String text) {
        // Only the first ImageGridMessage whose description contains the text is tried.
        List<BaseMessage> data = ((RoomMessageAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ImageGridMessage
                    && ((ImageGridMessage) data.get(i)).getDescription().toString().contains(text)) {
                // Scrolling to the message, then measuring and laying out the list at exactly 1000
                // × 1000 px, makes it bind a holder for that position. If none is bound yet the
                // method returns null and the caller's wait polls again.
                list.scrollToPosition(i);
                int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
                list.measure(size, size);
                list.layout(0, 0, 1000, 1000);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        // Null also when no matching message has arrived yet.
        return null;
    }
}
