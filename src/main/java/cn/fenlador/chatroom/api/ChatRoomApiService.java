package cn.fenlador.chatroom.api;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.BlackUserModel;
import cn.fenlador.chatroom.entity.ChatRoomActivityModel;
import cn.fenlador.chatroom.entity.ChatRoomAdminModel;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomCreateTabModel;
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel;
import cn.fenlador.chatroom.entity.ChatRoomHostModel;
import cn.fenlador.chatroom.entity.ChatRoomNoticeModel;
import cn.fenlador.chatroom.entity.ChatRoomPaidEmojiModel;
import cn.fenlador.chatroom.entity.ChatRoomRankModel;
import cn.fenlador.chatroom.entity.ChatRoomRewardResult;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatConfigModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.entity.DispatchOrderDataModel;
import cn.fenlador.chatroom.entity.DispatchOrderDetailModel;
import cn.fenlador.chatroom.entity.DispatchOrderSkillModel;
import cn.fenlador.chatroom.entity.RadioRankModel;
import cn.fenlador.chatroom.entity.RockSkewerModel;
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints behind ChatRoomApi, all POST with a JSON body built by RequestParam.
 */
public interface ChatRoomApiService {

    // Enters a room
    @POST("api/chatroom/enterChatroom")
    Flowable<ResponseResult<ChatRoomCreateModel>> enterChatRoom(@Body RequestBody body);

    // Status of the current user's own room, as the number text RoomStatus.valueOf reads
    @POST("api/chatroom/checkChatroomStatus")
    Flowable<ResponseResult<String>> checkChatRoomStatus(@Body RequestBody body);

    // Room type tabs offered when creating a room
    @POST("api/chatroom/getChatroomTabs")
    Flowable<ResponseResult<List<ChatRoomCreateTabModel>>> getChatroomTabs(@Body RequestBody body);

    // Opens the current user's own room
    @POST("api/chatroom/openChatroom")
    Flowable<ResponseResult<ChatRoomCreateModel>> openChatroom(@Body RequestBody body);

    // Leaves a room
    @POST("api/chatroom/leaveChatroom")
    Flowable<ResponseResult<Boolean>> leaveChatRoom(@Body RequestBody body);

    // Closes a room (its owner)
    @POST("api/chatroom/closeChatroom")
    Flowable<ResponseResult<Boolean>> closeChatRoom(@Body RequestBody body);

    // Adds the room to the current user's favourites
    @POST("api/chatroom/collectChatroom")
    Flowable<ResponseResult<Boolean>> collectChatRoom(@Body RequestBody body);

    // Removes the room from the favourites
    @POST("api/chatroom/unCollectChatroom")
    Flowable<ResponseResult<Boolean>> unCollectChatRoom(@Body RequestBody body);

    // All room emojis
    @POST("api/chatroom/getChatroomEmojiList")
    Flowable<ResponseResult<List<ChatRoomEmojiModel>>> getChatroomEmojiList(@Body RequestBody body);

    // Emojis the current user has bought
    @POST("api/chatroom/getChatroomUserPaidEmojiList")
    Flowable<ResponseResult<List<ChatRoomPaidEmojiModel>>> getChatroomUserPaidEmojiList(@Body RequestBody body);

    // Gifts of one GiftType
    @POST("api/gift/getGiftList")
    Flowable<ResponseResult<List<ChatRoomGiftModel>>> getGiftList(@Body RequestBody body);

    // Room activities shown at one position (ChatRoomActivityModel.GIFT_NORMAL, GIFT_BAG, ROOM_RIGHT)
    @POST("api/chatroom/getChatroomActivity")
    Flowable<ResponseResult<List<ChatRoomActivityModel>>> getChatroomActivity(@Body RequestBody body);

    // Gift box (bag) items of the current user
    @POST("api/gift/getMyGiftBoxItemList")
    Flowable<ResponseResult<List<ChatRoomGiftModel>>> getMyGiftBoxItemList(@Body RequestBody body);

    // Sends a gift to one or more users of the room
    @POST("api/chatroom/presentGiftFromChatroom")
    Flowable<ResponseResult<ChatRoomRewardResult>> presentGiftFromChatRoom(@Body RequestBody body);

    // Sends an activity gift
    @POST("api/chatroom/presentActivityGiftFromChatroom")
    Flowable<ResponseResult<String>> presentActivityGiftFromChatRoom(@Body RequestBody body);

    // Charm ranking of the room
    @POST("api/chatroom/getChatroomCharmTopList")
    Flowable<ResponseResult<List<ChatRoomRankModel>>> getChatroomCharmTopList(@Body RequestBody body);

    // Consume ranking of the room
    @POST("api/chatroom/getChatroomConsumeTopList")
    Flowable<ResponseResult<List<ChatRoomRankModel>>> getChatroomConsumeTopList(@Body RequestBody body);

    // Charm of the current round, per the seats
    @POST("api/chatroom/getChatroomCurrentRoundCharm")
    Flowable<ResponseResult<ChatRoomRoundCharmModel>> getChatroomCurrentRoundCharm(@Body RequestBody body);

    // Clears the charm of one user in the room the current user is in
    @POST("api/chatroom/clearChatroomCharm")
    Flowable<ResponseResult<String>> clearChatroomCharm(@Body RequestBody body);

    // Follows a user
    @POST("api/relation/followUser")
    Flowable<ResponseResult<Boolean>> followUser(@Body RequestBody body);

    // Unfollows a user
    @POST("api/relation/unFollowUser")
    Flowable<ResponseResult<Boolean>> unFollowUser(@Body RequestBody body);

    // Kicks a user out of the room
    @POST("api/chatroom/kickOutUser")
    Flowable<ResponseResult<Boolean>> kickOutUser(@Body RequestBody body);

    // Robot members of the room
    @POST("api/chatroom/getChatroomRobots")
    Flowable<ResponseResult<List<AudioChatRoomMember>>> getChatroomRobots(@Body RequestBody body);

    // Profile card of a user in the room
    @POST("api/chatroom/getChatroomUserCard")
    Flowable<ResponseResult<ChatroomUserCardModel>> getChatroomUserCard(@Body RequestBody body);

    // Announcement and welcome message of the room
    @POST("api/chatroom/getChatroomAnnouncement")
    Flowable<ResponseResult<ChatRoomNoticeModel>> getChatroomAnnouncement(@Body RequestBody body);

    // Updates the room settings
    @POST("api/chatroom/updateChatroomInfo")
    Flowable<ResponseResult<Boolean>> updateChatroomInfo(@Body RequestBody body);

    // Sets the room password
    @POST("api/chatroom/setChatroomPwd")
    Flowable<ResponseResult<Boolean>> setChatroomPwd(@Body RequestBody body);

    // Black list of the room
    @POST("api/chatroom/getChatroomBlackUserList")
    Flowable<ResponseResult<List<BlackUserModel>>> getChatroomBlackUserList(@Body RequestBody body);

    // Adds a user to the black list of the room
    @POST("api/chatroom/setChatroomBlackUser")
    Flowable<ResponseResult<Boolean>> setChatroomBlackUser(@Body RequestBody body);

    // Removes a user from the black list of the room
    @POST("api/chatroom/cancelChatroomBlackUser")
    Flowable<ResponseResult<Boolean>> cancelChatroomBlackUser(@Body RequestBody body);

    // Black list reasons for a room template
    @POST("api/chatroom/getChatroomBlackReasonList")
    Flowable<ResponseResult<List<String>>> getChatroomBlackReasonList(@Body RequestBody body);

    // Admins of the room
    @POST("api/chatroom/getChatroomAdminUserList")
    Flowable<ResponseResult<List<ChatRoomAdminModel>>> getChatroomAdminUserList(@Body RequestBody body);

    // Hosts of the room
    @POST("api/chatroom/getChatroomHostUserList")
    Flowable<ResponseResult<List<ChatRoomHostModel>>> getChatroomHostUserList(@Body RequestBody body);

    // Guard seat tiers and prices
    @POST("api/chatroom/getChatroomGuardConfig")
    Flowable<ResponseResult<List<ChatRoomSeatConfigModel>>> getChatroomGuardConfig(@Body RequestBody body);

    // the current user's guard seats with one host
    @POST("api/chatroom/getUserGuardSeat")
    Flowable<ResponseResult<List<ChatRoomSeatInfo>>> getUserGuardSeat(@Body RequestBody body);

    // Buys a guard seat of seat type seatType with the host roomUserId
    @POST("api/chatroom/chatroomBuyGuardSeat")
    Flowable<ResponseResult<Boolean>> chatroomBuyGuardSeat(@Body RequestBody body);

    // Guard ranking of one host
    @POST("api/chatroom/getHostGuardList")
    Flowable<ResponseResult<List<RadioRankModel>>> getHostGuardList(@Body RequestBody body);

    // Online guard counts of the room, keyed as the server gives them
    @POST("api/chatroom/getChatroomOnlineGuardList")
    Flowable<ResponseResult<Map<String, Integer>>> getChatroomOnlineGuardList(@Body RequestBody body);

    // Skills a dispatch order can ask for
    @POST("api/chatroom/getDispatchOrderSkillList")
    Flowable<ResponseResult<List<DispatchOrderSkillModel>>> getDispatchOrderSkillList(@Body RequestBody body);

    // Publishes a dispatch order
    @POST("api/chatroom/dispatchOrder")
    Flowable<ResponseResult<String>> dispatchOrder(@Body RequestBody body);

    // Detail of the current dispatch order
    @POST("api/chatroom/getChatroomDispatchOrderDetail")
    Flowable<ResponseResult<DispatchOrderDetailModel>> getChatroomDispatchOrderDetail(@Body RequestBody body);

    // Finishes a dispatch order
    @POST("api/chatroom/dispatchOrderFinish")
    Flowable<ResponseResult<String>> dispatchOrderFinish(@Body RequestBody body);

    // Discards a dispatch order
    @POST("api/chatroom/dispatchOrderDiscard")
    Flowable<ResponseResult<String>> dispatchOrderDiscard(@Body RequestBody body);

    // Dispatch order figures of this month for one host
    @POST("api/chatroom/getChatroomMonthDispatchOrderData")
    Flowable<ResponseResult<DispatchOrderDataModel>> getChatroomMonthDispatchOrderData(@Body RequestBody body);

    // Skewer result not yet published or discarded, if any
    @POST("api/chatroom/rockSkewerCheckStatus")
    Flowable<ResponseResult<RockSkewerModel>> rockSkewerCheckStatus(@Body RequestBody body);

    // Rocks the skewer
    @POST("api/chatroom/rockSkewer")
    Flowable<ResponseResult<RockSkewerModel>> rockSkewer(@Body RequestBody body);

    // Publishes the skewer result
    @POST("api/chatroom/publishSkewer")
    Flowable<ResponseResult<Boolean>> publishSkewer(@Body RequestBody body);

    // Discards the skewer result
    @POST("api/chatroom/discardSkewer")
    Flowable<ResponseResult<Boolean>> discardSkewer(@Body RequestBody body);
}
