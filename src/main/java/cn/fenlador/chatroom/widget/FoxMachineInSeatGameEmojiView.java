/*
 * Shows the three fox machine result images as circles for a seat, using the
 * emoji_result_fox_machine_inseatview layout. It is built only from code through its single
 * Context constructor, and setData fills the images.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.helper.ChatImageHelper;

import java.util.List;

public class FoxMachineInSeatGameEmojiView extends FrameLayout {

    private ImageView resultImage1;
    private ImageView resultImage2;
    private ImageView resultImage3;

    public FoxMachineInSeatGameEmojiView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_result_fox_machine_inseatview, this);
        resultImage1 = findViewById(R.id.fox_machine_result_1);
        resultImage2 = findViewById(R.id.fox_machine_result_2);
        resultImage3 = findViewById(R.id.fox_machine_result_3);
    }

    /**
     * Loads images only when there are exactly three result URLs, one per image view in index
     * order. Any other count leaves the views unchanged.
     */
    public void setData(ChatRoomGame game) {
        List<String> dataList = game.results;
        if (dataList != null && dataList.size() == 3) { // 获取结果图数量
            for (int i = 0; i < game.results.size(); i++) {
                if (i == 0) {
                    ChatImageHelper.displayCircleDefault(game.results.get(i), resultImage1);
                } else if (i == 1) {
                    ChatImageHelper.displayCircleDefault(game.results.get(i), resultImage2);
                } else if (i == 2) {
                    ChatImageHelper.displayCircleDefault(game.results.get(i), resultImage3);
                }
            }
        }
    }
}
