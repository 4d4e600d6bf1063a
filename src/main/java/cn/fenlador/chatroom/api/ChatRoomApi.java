/*
 * Each static method is one pipeline from arguments to a typed Flowable, and the methods share
 * nothing but the service lookup. The steps run in a fixed order: fetch the service, put each
 * argument under the server's key name, build the body, call the service method of the same name,
 * map with a new ResponseFunc, then apply the main-thread transformer. The type argument of
 * ResponseFunc has to match the Flowable's type parameter. Methods without arguments still build
 * and send a body. Most string arguments go out untouched, so callers pass them already in the
 * server's form.
 */
package cn.fenlador.chatroom.api;

import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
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

/**
 * Static wrapper of ChatRoomApiService: each call builds the JSON body (RequestParam adds the
 * AccessToken), unwraps the answer through ResponseFunc and delivers it on the main thread.
 * Flags go out as "1"/"0" and numbers as text, like the fields of the chatroom entities.
 */
public class ChatRoomApi {

    /**
     * Looked up on every call instead of being held in a field, so each request uses the instance
     * ApiServiceManager hands out at that moment.
     */
    private static ChatRoomApiService service() {
        return ApiServiceManager.getInstance().obtainService(ChatRoomApiService.class);
    }

    /**
     * Enters a room; enterFrom is the ChatRoomEnterFrom type of the entry point
     */
    public static Flowable<ChatRoomCreateModel> enterChatRoom(String chatroomId, String enterFrom) {
        // Sends ChatroomId and EnterFrom; the answer has the same ChatRoomCreateModel type as
        // openChatroom's, so entering a room and opening one give callers one room model to work
        // with.
        return service().enterChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("EnterFrom", enterFrom)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatRoomCreateModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Status of the current user's own room, as the number text RoomStatus.valueOf reads
     */
    public static Flowable<String> checkChatRoomStatus() {
        // The builder gets no keys here, so the body holds only what RequestParam adds by itself;
        // the String answer reaches the caller unparsed, and reading it as a status is left to the
        // caller.
        return service().checkChatRoomStatus(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Room type tabs offered when creating a room
     */
    public static Flowable<List<ChatRoomCreateTabModel>> getChatroomTabs() {
        // No keys are sent; the ResponseFunc type argument must stay List<ChatRoomCreateTabModel>
        // to match the declared return type.
        return service().getChatroomTabs(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomCreateTabModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Opens the current user's own room
     */
    public static Flowable<ChatRoomCreateModel> openChatroom(String roomName, String roomTabId) {
        // The roomTabId argument goes out under the key TabId, and no ChatroomId is included in
        // the body.
        return service().openChatroom(RequestParam.paramBuilder()
                        .putParam("RoomName", roomName)
                        .putParam("TabId", roomTabId)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatRoomCreateModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Leaves a room
     */
    public static Flowable<Boolean> leaveChatRoom(String chatroomId) {
        // Only ChatroomId is sent, and nothing here inspects the Boolean; it reaches the
        // subscriber as ResponseFunc yields it.
        return service().leaveChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Closes a room (its owner)
     */
    public static Flowable<Boolean> closeChatRoom(String chatroomId) {
        // Same single key as leaveChatRoom; the two differ only in the service method called.
        return service().closeChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Adds the room to the current user's favourites
     */
    public static Flowable<Boolean> collectChatRoom(String chatroomId) {
        // Only ChatroomId is sent; collectChatRoom and unCollectChatRoom share this body shape and
        // differ only in the service method.
        return service().collectChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Removes the room from the favourites
     */
    public static Flowable<Boolean> unCollectChatRoom(String chatroomId) {
        // Nothing here checks whether the room is currently collected, so the server's answer
        // decides the outcome.
        return service().unCollectChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * All room emojis
     */
    public static Flowable<List<ChatRoomEmojiModel>> getChatroomEmojiList() {
        // No keys; this full list and the purchased list from getChatroomUserPaidEmojiList come
        // back as different model types.
        return service().getChatroomEmojiList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomEmojiModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Emojis the current user has bought
     */
    public static Flowable<List<ChatRoomPaidEmojiModel>> getChatroomUserPaidEmojiList() {
        // No user key is put in, so the body carries only what RequestParam adds on its own.
        return service().getChatroomUserPaidEmojiList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomPaidEmojiModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Gifts of one GiftType
     */
    public static Flowable<List<ChatRoomGiftModel>> getGiftList(String giftType) {
        // GiftType is passed through as given; the same ChatRoomGiftModel type also comes back
        // from getMyGiftBoxItemList.
        return service().getGiftList(RequestParam.paramBuilder()
                        .putParam("GiftType", giftType)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomGiftModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Room activities shown at one position (ChatRoomActivityModel.GIFT_NORMAL, GIFT_BAG, ROOM_RIGHT)
     */
    public static Flowable<List<ChatRoomActivityModel>> getChatroomActivity(
            String chatroomId,
            String position) {
        // Two keys, ChatroomId and Position; position is sent untouched, so no check or mapping of
        // the position value happens on this side.
        return service().getChatroomActivity(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("Position", position)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomActivityModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Gift box (bag) items of the current user
     */
    public static Flowable<List<ChatRoomGiftModel>> getMyGiftBoxItemList() {
        // No keys; the answer uses the same ChatRoomGiftModel type as getGiftList.
        return service().getMyGiftBoxItemList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomGiftModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends a gift to one or more users of the room (IsBatch "1" when sent to all of them at once);
     * hostUserId is the user on the master seat. Code 8050 means the balance is too low.
     */
    public static Flowable<ChatRoomRewardResult> presentGiftFromChatRoom(
            String chatroomId,
            List<String> userIds,
            boolean isBatch,
            String giftDiamond,
            String giftId,
            String boxId,
            String fromGiftBox,
            int count,
            String hostUserId) {
        // Nine keys. isBatch becomes "1" or "0", and count becomes decimal text, so 3 gives "3".
        // fromGiftBox goes out as given under IsFromGiftBox. userIds is put in as a List, so its
        // JSON form is whatever RequestParam makes of a list. giftDiamond, giftId and boxId are
        // strings passed through unchanged.
        return service().presentGiftFromChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserIds", userIds)
                        .putParam("IsBatch", isBatch ? "1" : "0")
                        .putParam("GiftDiamond", giftDiamond)
                        .putParam("GiftId", giftId)
                        .putParam("BoxId", boxId)
                        .putParam("IsFromGiftBox", fromGiftBox)
                        .putParam("GiftCount", String.valueOf(count))
                        .putParam("HostUserId", hostUserId)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatRoomRewardResult>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends an activity gift, keys as in presentGiftFromChatRoom; the answer is the new diamond
     * balance.
     */
    public static Flowable<String> presentActivityGiftFromChatRoom(
            String chatroomId,
            List<String> userIds,
            boolean isBatch,
            String activityId,
            String giftId,
            int count,
            String hostUserId) {
        // Same keys as presentGiftFromChatRoom without GiftDiamond, BoxId and IsFromGiftBox, with
        // ActivityId added; for example, isBatch true and count 10 send IsBatch "1" and GiftCount
        // "10". The balance arrives as a String and is not parsed here.
        return service().presentActivityGiftFromChatRoom(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserIds", userIds)
                        .putParam("IsBatch", isBatch ? "1" : "0")
                        .putParam("ActivityId", activityId)
                        .putParam("GiftId", giftId)
                        .putParam("GiftCount", String.valueOf(count))
                        .putParam("HostUserId", hostUserId)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Charm ranking of the room
     */
    public static Flowable<List<ChatRoomRankModel>> getChatroomCharmTopList(
            String chatroomId,
            String dateType) {
        // Sends ChatroomId and DateType, with dateType untouched; the consume ranking below uses
        // the same keys and model and differs only in the service method.
        return service().getChatroomCharmTopList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("DateType", dateType)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomRankModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Consume ranking of the room
     */
    public static Flowable<List<ChatRoomRankModel>> getChatroomConsumeTopList(
            String chatroomId,
            String dateType) {
        // Same body as the charm ranking, answered as the same List<ChatRoomRankModel>.
        return service().getChatroomConsumeTopList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("DateType", dateType)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomRankModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Charm of the current round, per the seats
     */
    public static Flowable<ChatRoomRoundCharmModel> getChatroomCurrentRoundCharm(String chatroomId) {
        // Only ChatroomId; the round's figures come back as one ChatRoomRoundCharmModel rather
        // than as a list.
        return service().getChatroomCurrentRoundCharm(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatRoomRoundCharmModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Clears the charm of one user in the room the current user is in
     */
    public static Flowable<String> clearChatroomCharm(String userId, String role) {
        // No ChatroomId is put in: only UserId and Role go out, and the String answer is passed on
        // unparsed.
        return service().clearChatroomCharm(RequestParam.paramBuilder()
                        .putParam("UserId", userId)
                        .putParam("Role", role)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Follows a user
     */
    public static Flowable<Boolean> followUser(String userId) {
        // The target goes out under TargetUserId, unlike the UserId key of the other
        // user-targeting calls here.
        return service().followUser(RequestParam.paramBuilder()
                        .putParam("TargetUserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Unfollows a user
     */
    public static Flowable<Boolean> unFollowUser(String userId) {
        // Same TargetUserId key as followUser; only the service method differs.
        return service().unFollowUser(RequestParam.paramBuilder()
                        .putParam("TargetUserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Kicks a user out of the room
     */
    public static Flowable<Boolean> kickOutUser(String chatroomId, String userId) {
        // Sends ChatroomId together with the UserId of the member to remove.
        return service().kickOutUser(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Robot members of the room
     */
    public static Flowable<List<AudioChatRoomMember>> getChatroomRobots(String chatroomId) {
        // Only ChatroomId; the robots come back typed as AudioChatRoomMember.
        return service().getChatroomRobots(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<AudioChatRoomMember>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Profile card of a user in the room
     */
    public static Flowable<ChatroomUserCardModel> getChatroomUserCard(String userId) {
        // Sends only UserId, with no ChatroomId, so the card request does not name any room.
        return service().getChatroomUserCard(RequestParam.paramBuilder()
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatroomUserCardModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Announcement and welcome message of the room
     */
    public static Flowable<ChatRoomNoticeModel> getChatroomAnnouncement(String chatroomId) {
        // Only ChatroomId goes out, and the answer is a single model rather than a list.
        return service().getChatroomAnnouncement(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatRoomNoticeModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Updates the room settings (EditRoomInfoActivity's form: name, announcement, welcome message,
     * seat mode, charm recording, message interval); keys as ChatRoomCreateModel and
     * ChatRoomNoticeModel name the fields
     */
    public static Flowable<Boolean> updateChatroomInfo(
            String chatroomId,
            String roomName,
            String announcement,
            String welcomeMessage,
            String upSeatType,
            String isRecordCharm,
            String sendMessageTimeGap) {
        // Seven keys, each argument put in unchanged. Unlike IsBatch elsewhere, IsRecordCharm,
        // UpSeatType and SendMessageTimeGap get no conversion here, so callers pass the server's
        // text form, for instance a flag already as "1" or "0".
        return service().updateChatroomInfo(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("RoomName", roomName)
                        .putParam("Announcement", announcement)
                        .putParam("WelcomeMessage", welcomeMessage)
                        .putParam("UpSeatType", upSeatType)
                        .putParam("IsRecordCharm", isRecordCharm)
                        .putParam("SendMessageTimeGap", sendMessageTimeGap)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sets the room password; an empty password removes it
     */
    public static Flowable<Boolean> setChatroomPwd(String chatroomId, String roomPwd) {
        // Nothing here drops an empty roomPwd; it is handed to putParam like any other value.
        return service().setChatroomPwd(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("RoomPwd", roomPwd)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Black list of the room
     */
    public static Flowable<List<BlackUserModel>> getChatroomBlackUserList(String chatroomId) {
        // Only ChatroomId; the entries arrive as BlackUserModel.
        return service().getChatroomBlackUserList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<BlackUserModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Adds a user to the black list of the room
     */
    public static Flowable<Boolean> setChatroomBlackUser(String chatroomId, String userId, String reason) {
        // Three keys; reason is put under Reason as given, next to ChatroomId and UserId.
        return service().setChatroomBlackUser(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("Reason", reason)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Removes a user from the black list of the room
     */
    public static Flowable<Boolean> cancelChatroomBlackUser(String chatroomId, String userId) {
        // Same ChatroomId and UserId pair as setChatroomBlackUser, without Reason.
        return service().cancelChatroomBlackUser(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Black list reasons for a room template
     */
    public static Flowable<List<String>> getChatroomBlackReasonList(String templateType) {
        // Only TemplateType; the reasons come back as plain strings.
        return service().getChatroomBlackReasonList(RequestParam.paramBuilder()
                        .putParam("TemplateType", templateType)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<String>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Admins of the room
     */
    public static Flowable<List<ChatRoomAdminModel>> getChatroomAdminUserList(String chatroomId) {
        // Only ChatroomId; admins come back as ChatRoomAdminModel, and hosts, in the next call, as
        // ChatRoomHostModel.
        return service().getChatroomAdminUserList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomAdminModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Hosts of the room
     */
    public static Flowable<List<ChatRoomHostModel>> getChatroomHostUserList(String chatroomId) {
        // Same body as the admin list; only the service method and the model type differ.
        return service().getChatroomHostUserList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomHostModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Guard seat tiers and prices
     */
    public static Flowable<List<ChatRoomSeatConfigModel>> getChatroomGuardConfig() {
        // No keys at all, so no room or host is named in this request.
        return service().getChatroomGuardConfig(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomSeatConfigModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * the current user's guard seats with one host
     */
    public static Flowable<List<ChatRoomSeatInfo>> getUserGuardSeat(String roomUserId) {
        // Only RoomUserId, which names the host; the answer is typed as a list of
        // ChatRoomSeatInfo.
        return service().getUserGuardSeat(RequestParam.paramBuilder()
                        .putParam("RoomUserId", roomUserId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<ChatRoomSeatInfo>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Buys a guard seat of seat type seatType with the host roomUserId
     */
    public static Flowable<Boolean> chatroomBuyGuardSeat(
            String chatroomId,
            String targetUserId,
            String seatType,
            String roomUserId) {
        // targetUserId goes out as UserId and roomUserId as RoomUserId, so the target and the host
        // are separate keys; seatType is sent unchanged.
        return service().chatroomBuyGuardSeat(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", targetUserId)
                        .putParam("SeatType", seatType)
                        .putParam("RoomUserId", roomUserId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Guard ranking of one host
     */
    public static Flowable<List<RadioRankModel>> getHostGuardList(String roomUserId) {
        // Only RoomUserId; the ranking rows come back as RadioRankModel.
        return service().getHostGuardList(RequestParam.paramBuilder()
                        .putParam("RoomUserId", roomUserId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<RadioRankModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Online guard counts of the room, keyed as the server gives them
     */
    public static Flowable<Map<String, Integer>> getChatroomOnlineGuardList(
            String chatroomId,
            String userId) {
        // Two keys, ChatroomId and UserId; the ResponseFunc type argument has to stay Map<String,
        // Integer> to match the return type.
        return service().getChatroomOnlineGuardList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Map<String, Integer>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Skills a dispatch order can ask for
     */
    public static Flowable<List<DispatchOrderSkillModel>> getDispatchOrderSkillList(String chatroomId) {
        // Only ChatroomId; the skills arrive as DispatchOrderSkillModel.
        return service().getDispatchOrderSkillList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<DispatchOrderSkillModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Publishes a dispatch order
     */
    public static Flowable<String> dispatchOrder(
            String chatroomId,
            String roomUserId,
            String skillId,
            String gender,
            String price,
            String remark) {
        // Six keys, all strings put in unchanged, price included; the String answer is passed on
        // unparsed.
        return service().dispatchOrder(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("RoomUserId", roomUserId)
                        .putParam("SkillId", skillId)
                        .putParam("Gender", gender)
                        .putParam("Price", price)
                        .putParam("Remark", remark)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Detail of the current dispatch order
     */
    public static Flowable<DispatchOrderDetailModel> getChatroomDispatchOrderDetail(String chatroomId) {
        // Only ChatroomId is sent, so the request names no order by id.
        return service().getChatroomDispatchOrderDetail(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<DispatchOrderDetailModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Finishes a dispatch order
     */
    public static Flowable<String> dispatchOrderFinish(String chatroomId, String dispatchOrderId) {
        // Sends ChatroomId and DispatchOrderId; the discard call below has the same body and
        // differs only in the service method.
        return service().dispatchOrderFinish(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("DispatchOrderId", dispatchOrderId)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Discards a dispatch order
     */
    public static Flowable<String> dispatchOrderDiscard(String chatroomId, String dispatchOrderId) {
        // Same two keys as dispatchOrderFinish.
        return service().dispatchOrderDiscard(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("DispatchOrderId", dispatchOrderId)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Dispatch order figures of this month for one host
     */
    public static Flowable<DispatchOrderDataModel> getChatroomMonthDispatchOrderData(String roomUserId) {
        // Only RoomUserId; no date or month is sent with the request.
        return service().getChatroomMonthDispatchOrderData(RequestParam.paramBuilder()
                        .putParam("RoomUserId", roomUserId)
                        .build().getRequestBody())
                .map(new ResponseFunc<DispatchOrderDataModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Skewer result not yet published or discarded, if any
     */
    public static Flowable<RockSkewerModel> rockSkewerCheckStatus(String chatroomId) {
        // Only ChatroomId; rockSkewerCheckStatus and rockSkewer share this body and the
        // RockSkewerModel answer.
        return service().rockSkewerCheckStatus(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<RockSkewerModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Rocks the skewer
     */
    public static Flowable<RockSkewerModel> rockSkewer(String chatroomId) {
        // Same body and answer type as rockSkewerCheckStatus; only the service method differs.
        return service().rockSkewer(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<RockSkewerModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Publishes the skewer result
     */
    public static Flowable<Boolean> publishSkewer(String chatroomId) {
        // Only ChatroomId; publishing and discarding share this body and a Boolean answer.
        return service().publishSkewer(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Discards the skewer result
     */
    public static Flowable<Boolean> discardSkewer(String chatroomId) {
        // Mirror of publishSkewer that calls the discard service method.
        return service().discardSkewer(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }
}
