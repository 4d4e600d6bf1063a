/*
 * Shows the three result images of a fox machine game round as circles inside a FrameLayout built
 * from emoji_result_fox_machine. The constructors look up the three image views once, and setData
 * loads one URL from the game's results into each.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.helper.ChatImageHelper;

import java.util.List;

public class FoxMachineGameEmojiView extends FrameLayout {

    private ImageView resultImage1;
    private ImageView resultImage2;
    private ImageView resultImage3;

    /**
     * Both constructors inflate the same layout and find the three result views, so either one
     * leaves the view ready for setData.
     */
    public FoxMachineGameEmojiView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_result_fox_machine, this);
        resultImage1 = findViewById(R.id.fox_machine_result_1);
        resultImage2 = findViewById(R.id.fox_machine_result_2);
        resultImage3 = findViewById(R.id.fox_machine_result_3);
    }

    public FoxMachineGameEmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_result_fox_machine, this);
        resultImage1 = findViewById(R.id.fox_machine_result_1);
        resultImage2 = findViewById(R.id.fox_machine_result_2);
        resultImage3 = findViewById(R.id.fox_machine_result_3);
    }

    /**
     * Images are loaded only when results holds exactly three URLs, and index 0, 1 and 2 go to the
     * first, second and third image. With two or four URLs nothing is loaded and any earlier
     * images stay in place. The game itself must not be null.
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
