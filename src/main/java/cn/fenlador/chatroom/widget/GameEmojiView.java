/*
 * Shows a game's result images in the llResult LinearLayout, using either the chat layout
 * (setData) or the seat layout (setDataForSeatView). Each call first clears the container. A fox
 * machine game gets one square child view that shows its three results, and any other game gets
 * one ImageView per result URL. The chosen item width and height are kept in fields, and the add
 * helpers read them after they are set.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ImageFormatUtils;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.helper.ChatImageHelper;

public class GameEmojiView extends FrameLayout {


    private LinearLayout resultContainer;
    /**
     * Size in pixels for each plain result image. It is set by setData or setDataForSeatView just
     * before the add helpers read it.
     */
    private int itemWidth;
    private int itemHeight;

    public GameEmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_result, this);
        resultContainer = findViewById(R.id.llResult);
    }

    public void clearResults() {
        resultContainer.removeAllViews();
    }

    public void setData(ChatRoomGame game) {
        // When results is null the method returns before clearing, so the images already shown
        // stay.
        if (game.results == null) {
            return;
        }
        resultContainer.removeAllViews();
        // A fox machine game gets a single child, a dp_36 square FoxMachineGameEmojiView, instead
        // of one image per URL.
        if (game.isFoxMachine()) {
            addFoxMachineView(game);
        } else {
            if (game.results.size() >= 3) {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_20);
                itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_25);
            } else {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_20);
                itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_25);
            }

            // Adds one image per URL in list order, each with the size chosen above and a
            // placeholder argument of 0.
            for (int i = 0; i < game.results.size(); i++) {
                addEmojiView(game.results.get(i));
            }
        }

    }

    public void setDataForSeatView(ChatRoomGame game) {
        if (game.results == null) {
            return;
        }
        resultContainer.removeAllViews();
        if (game.isFoxMachine()) {
            addFoxMachineSeatView(game);
        } else {
            // Three or more results use the smaller dp_20 by dp_24 item, and fewer use dp_24 by
            // dp_30, so a short list takes up more room.
            if (game.results.size() >= 3) {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_20);
                itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_24);
            } else {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_24);
                itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_30);
            }

            for (int i = 0; i < game.results.size(); i++) {
                // Every image after the first gets the overlap margin. For three results, the
                // second and third each start 8dp over the one before.
                addSeatEmojiView(game.results.get(i), i != 0);
            }
        }

    }

    private void addEmojiView(String url) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        imageView.setLayoutParams(params);
        ChatImageHelper.displayWithPlaceholder(url, imageView, 0);

        resultContainer.addView(imageView);
    }


    private void addSeatEmojiView(String url, boolean margin) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // 设置向左缩进
        if (margin) {
            // A negative left margin pulls the image left over its neighbour instead of leaving a
            // gap.
            params.leftMargin = -DeviceInfo.dp2px(8);
        }
        imageView.setLayoutParams(params);
        // Asks for the image at the item's pixel size by passing the URL through ImageFormatUtils
        // with itemWidth and itemHeight.
        ChatImageHelper.displayNoDefault(imageView, ImageFormatUtils.formatterImageSize(url, itemWidth, itemHeight));
        resultContainer.addView(imageView);
    }

    private void addFoxMachineView(ChatRoomGame game) {
        FoxMachineGameEmojiView foxMachineGameEmojiView = new FoxMachineGameEmojiView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.getDimension(R.dimen.dp_36), ResourceUtils.getDimension(R.dimen.dp_36));
        foxMachineGameEmojiView.setLayoutParams(params);
        foxMachineGameEmojiView.setData(game);
        resultContainer.addView(foxMachineGameEmojiView);
    }

    /**
     * In the seat layout the fox machine result becomes one dp_64 square
     * FoxMachineInSeatGameEmojiView.
     */
    private void addFoxMachineSeatView(ChatRoomGame game) {
        FoxMachineInSeatGameEmojiView foxMachineGameEmojiView = new FoxMachineInSeatGameEmojiView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.getDimension(R.dimen.dp_64), ResourceUtils.getDimension(R.dimen.dp_64));
        foxMachineGameEmojiView.setLayoutParams(params);
        foxMachineGameEmojiView.setData(game);
        resultContainer.addView(foxMachineGameEmojiView);
    }
}
