/*
 * Marks which emojis the user has paid for and builds the unlock prompt for an emoji.
 * markPaidEmojis checks each priced emoji against the paid list by id, using containsPaidEmoji for
 * the lookup.
 */
package cn.fenlador.chatroom.config;

import android.text.TextUtils;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel;
import cn.fenlador.chatroom.entity.ChatRoomPaidEmojiModel;

import java.util.List;

public class EmojiUnlockHelper {

    /**
     * Mark paid emojis by EmojiPrice and EmojiId
     */
    public static void markPaidEmojis(List<ChatRoomPaidEmojiModel> paidEmojis, List<ChatRoomEmojiModel> emojis) {
        if (emojis == null || emojis.isEmpty()) return;
        for (ChatRoomEmojiModel emoji : emojis) {
            // Emojis with no price are skipped. Flags are only ever set to true, so an emoji
            // already marked paid stays marked even when it is missing from the paid list.
            if (TextUtils.isEmpty(emoji.EmojiPrice)) continue;
            if (containsPaidEmoji(emoji, paidEmojis)) {
                emoji.setEmojiIsPaid(true);
            }
        }
    }

    private static boolean containsPaidEmoji(ChatRoomEmojiModel target, List<ChatRoomPaidEmojiModel> emojis) {
        if (emojis == null || emojis.isEmpty()) return false;
        for (ChatRoomPaidEmojiModel emoji : emojis) {
            // TextUtils.equals treats two null ids as equal, so an emoji with a null id matches a
            // paid entry with a null id.
            if (TextUtils.equals(emoji.EmojiId, target.EmojiId)) return true;
        }
        return false;
    }

    public static String getUnlockTip(ChatRoomEmojiModel model) {
        if (model == null) return "";
        // A time span equal to the localized forever string selects the permanent-unlock text with
        // price and name. Any other span is passed as the third argument of the timed text.
        if (TextUtils.equals(model.TimeSpan, ResourceUtils.getString(R.string.forever))) return ResourceUtils.getString(R.string.tip_forever_unlock, model.EmojiPrice, model.EmojiName);
        return ResourceUtils.getString(R.string.tip_unlock, model.EmojiPrice, model.EmojiName, model.TimeSpan);
    }

}
