/*
 * Loads the current user's gift box from the server and keeps only the gifts usable in the current
 * room tab. It publishes the result through giftLiveData, with bag activities from GiftRepository
 * placed first. loadGifts starts the request and registers the subscription with the view model; a
 * successful response goes to filterGifts.
 */
package cn.fenlador.chatroom.ui.gift;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.fenlador.baselib.baseui.RxViewModel;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel;
import cn.fenlador.chatroom.entity.gift.RoomGift;
import cn.fenlador.chatroom.data.GiftRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoxGiftViewModel extends RxViewModel {
    private List<RoomGift> giftList = new ArrayList<>();
    private String tabId;

    final MutableLiveData<List<RoomGift>> giftLiveData = new MutableLiveData<>();


    public BoxGiftViewModel(Application application) {
        super(application);
        // Read once at construction, so each filter uses the tab current when this view model was
        // created.
        tabId = RoomUtils.getTabId();
    }

    void loadGifts() {
        register(ChatRoomApi.getMyGiftBoxItemList().subscribeWith(new ApiSubscriber<List<ChatRoomGiftModel>>() {
            @Override
            protected void onSuccess(List<ChatRoomGiftModel> giftList) {
                filterGifts(giftList);
            }
        }));
    }

    /**
     * A gift with an empty limitTabId is kept in every tab. Otherwise its comma-separated list
     * must contain the tab exactly: "3,7" keeps the gift for tab "7" but not for "77". With a null
     * tabId only unrestricted gifts pass.
     */
    private void filterGifts(List<ChatRoomGiftModel> models) {
        giftList.clear();
        if (models != null && !models.isEmpty()) {
            for (ChatRoomGiftModel model : models) {
                String limitTabId = model.getLimitTabId();
                if (TextUtils.isEmpty(limitTabId)) {
                    giftList.add(model);
                } else {
                    List<String> tabStrList = Arrays.asList(model.getLimitTabId().split(","));
                    if (tabId != null && tabStrList.contains(tabId)) {
                        giftList.add(model);
                    }
                }
            }
        }

        // Activities are inserted at index 0, ahead of the filtered gifts. The same list instance
        // is posted on every load, and setValue must run on the main thread.
        giftList.addAll(0, GiftRepository.getInstance().getBagActivities());
        giftLiveData.setValue(giftList);
    }
}
