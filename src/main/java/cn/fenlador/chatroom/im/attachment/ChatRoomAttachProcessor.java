/*
 * Maps an attachment type number to a new, empty attachment object of the matching class. One
 * stateless instance, reached through getInstance, serves every lookup. Each case number here
 * equals the number that class passes to its superclass constructor: 412 gives
 * RoomStreamerEffectAttachment, which calls super(412), and 417 gives
 * UpdateRoomLockStatusAttachment, which calls super(417). A new room attachment type therefore
 * needs both a class with its number and a case here.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachParser;
import cn.fenlador.android.im.CustomAttachment;

/**
 * The chat room's processor for CustomAttachParser: makes the empty attachment object for each type
 * number that the room's attachments carry, null for any other type (another module's processor, or
 * the parser's default, takes those).
 */
public class ChatRoomAttachProcessor implements CustomAttachParser.Processor {

    /**
     * Created eagerly when the class loads. It has no fields, so sharing it between callers
     * carries no state from one lookup to the next.
     */
    private static final ChatRoomAttachProcessor INSTANCE = new ChatRoomAttachProcessor();

    public static ChatRoomAttachProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private ChatRoomAttachProcessor() {
    }

    @Override
    public CustomAttachment createAttachment(int type) {
        // Each call builds a fresh object, so two messages of the same type never share one
        // attachment. Its fields hold their defaults until parseData sets them.
        switch (type) {
            case 300:
                return new TipAttachment();
            case 302:
                return new RoomCloseAttachment();
            case 303:
                return new RewardAttachment();
            case 316:
                return new EmojiAttachment();
            case 317:
                return new BuyRadioGuardSeatAttachment();
            case 318:
                return new RoomGuardUserEnterOrExitAttachment();
            case 321:
                return new RoomSeatFrameAttachment();
            case 380:
                return new RoomActivityGiftAttachment();
            case 381:
                return new RoomFullNotificationAttachment();
            case 411:
                return new RewardAllGuestAttachment();
            case 412:
                return new RoomStreamerEffectAttachment();
            case 413:
                return new DispatchOrderAttachment();
            case 414:
                return new RoomTopOneChangedAttachment();
            case 415:
                return new BackgroundUpdateAttachment();
            case 416:
                return new UpdateGiftDataAttachment();
            case 417:
                return new UpdateRoomLockStatusAttachment();
            case 418:
                return new UpdateRoomSettingsAttachment();
            case 500:
                return new SetAdminAttachment();
            case 501:
                return new RemoveAdminAttachment();
            case 502:
                return new SetHostAttachment();
            case 632:
                return new RoomRockSkewerAttachment();
            case 633:
                return new EnterChatRoomAttachment();
            case 635:
                return new ClearCharmAttachment();
            // A number that is not listed, such as 301 or 304, falls here. Returning null instead
            // of throwing leaves that type to whatever else the parser consults.
            default:
                return null;
        }
    }
}
