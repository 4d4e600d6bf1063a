/*
 * Builds seat and queue commands for a chatroom and sends each one through the
 * ChatRoomCommandApiService that ApiServiceManager supplies. Every public method follows the same
 * path. It starts new parameters from RequestParam.paramBuilder() with "ChatroomId" first, then
 * adds the command's own keys and turns them into a request body. It passes that body to the
 * matching service method, maps the response with a ResponseFunc of the result type, and composes
 * the stream with RxSchedulers.toMain(). The class holds no state of its own, so no call depends
 * on an earlier one here.
 */
package cn.fenlador.chatroom.api;

import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.chatroom.entity.ChatRoomInfoModel;

import io.reactivex.Flowable;

/**
 * Seat and queue commands of a chatroom (seat requests, seat locks, countdowns,
 * blind date sections ...). The server applies each command and tells every member through the
 * chatroom messages; the answer here is only whether it was accepted.
 * Seat indexes go out as text; -1 means no particular seat.
 */
public class ChatRoomCommandApi {

    /**
     * Looks the service up again on every call instead of keeping it in a field, so each command
     * uses whatever instance ApiServiceManager hands out at that moment.
     */
    private static ChatRoomCommandApiService service() {
        return ApiServiceManager.getInstance().obtainService(ChatRoomCommandApiService.class);
    }

    /**
     * Seats and seat queue of the room
     */
    public static Flowable<ChatRoomInfoModel> getChatroomSeatAndQueueInfo(String chatroomId) {
        // The only command here whose result is data, a ChatRoomInfoModel, rather than a Boolean
        // acceptance flag.
        return service().getChatroomSeatAndQueueInfo(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<ChatRoomInfoModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Asks for a seat; seatIndex -1 lets the host pick the seat
     */
    public static Flowable<Boolean> speakRequest(String chatroomId, String seatType, int seatIndex) {
        // seatIndex goes out as its decimal text, so -1 becomes "-1" and seat 3 becomes "3";
        // seatType is passed through exactly as given.
        return service().speakRequest(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatType", seatType)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Withdraws the own seat request
     */
    public static Flowable<Boolean> cancelSpeakRequest(String chatroomId) {
        // The body carries only "ChatroomId", with no seat or user key.
        return service().cancelSpeakRequest(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Accepts the seat request of userId on seatIndex
     */
    public static Flowable<Boolean> speakAccept(
            String chatroomId,
            String seatType,
            int seatIndex,
            String userId) {
        // Sends four keys in the order ChatroomId, SeatType, SeatIndex, UserId; seatType and
        // seatIndex describe the seat to give userId, and seat 2 is sent as "2".
        return service().speakAccept(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatType", seatType)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Rejects a seat request
     */
    public static Flowable<Boolean> speakReject(String chatroomId, String userId) {
        // No seat keys are sent, so rejecting needs only the room and the requesting user.
        return service().speakReject(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Host puts a user on a seat
     */
    public static Flowable<Boolean> speakByMaster(String chatroomId, String userId, int seatIndex) {
        // Uses the same keys as speakFinishedByMaster and presideSet (room, user, seat as text),
        // and only the service method differs, so mixing up these three calls still builds a
        // well-formed body.
        return service().speakByMaster(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Leaves the own seat
     */
    public static Flowable<Boolean> speakFinished(String chatroomId, int seatIndex) {
        // Unlike speakFinishedByMaster, no UserId is sent; the body names only the room and the
        // seat index as text.
        return service().speakFinished(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Host takes a user off a seat
     */
    public static Flowable<Boolean> speakFinishedByMaster(String chatroomId, String userId, int seatIndex) {
        // Both the target user and the seat go out; seatIndex 5 is sent as "5".
        return service().speakFinishedByMaster(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Removes a user from the seat queue
     */
    public static Flowable<Boolean> clearWaitList(String chatroomId, String userId) {
        // Has the same body shape as speakReject (room and user only), and only the service method
        // tells the two apart.
        return service().clearWaitList(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Leave command; seatLabel is "master", the own seat index, or "-1"
     */
    public static Flowable<Boolean> userLeave(String chatroomId, String seatLabel) {
        // The label is sent unconverted under the same "SeatIndex" key that the int-taking methods
        // fill, so a caller holding an int seat must turn it into text first, for example seat 4
        // as "4".
        return service().userLeave(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", seatLabel)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Locks a seat
     */
    public static Flowable<Boolean> masterLockSeat(String chatroomId, int seatIndex) {
        // The lock, open, mute and unmute seat commands share one body shape, room id plus seat
        // index as text; only the service method called differs.
        return service().masterLockSeat(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Opens a seat
     */
    public static Flowable<Boolean> masterOpenSeat(String chatroomId, int seatIndex) {
        // Mirrors masterLockSeat with the same keys and a different service method.
        return service().masterOpenSeat(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Mutes a seat
     */
    public static Flowable<Boolean> masterMuteSeat(String chatroomId, int seatIndex) {
        // Targets the seat by index alone, while muteUser further down also names a user.
        return service().masterMuteSeat(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Unmutes a seat
     */
    public static Flowable<Boolean> masterCancelMuteSeat(String chatroomId, int seatIndex) {
        // Mirrors masterMuteSeat with the same body and a different service method.
        return service().masterCancelMuteSeat(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Starts a countdown on a seat
     */
    public static Flowable<Boolean> startCountdown(String chatroomId, int seatIndex, int seconds) {
        // seconds is sent as text under "Seconds", so 30 becomes "30"; nothing here checks its
        // range, and zero or negative values go out unchanged.
        return service().startCountdown(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .putParam("Seconds", String.valueOf(seconds))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Stops the countdown of a seat
     */
    public static Flowable<Boolean> stopCountdown(String chatroomId, int seatIndex) {
        // Carries no "Seconds" key, so the room and seat index alone name the countdown.
        return service().stopCountdown(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Makes a user host
     */
    public static Flowable<Boolean> presideSet(String chatroomId, String userId, int seatIndex) {
        // Sends the seat index along with the user; a user on seat 1 goes out with "SeatIndex" set
        // to "1".
        return service().presideSet(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Takes the host role from a user
     */
    public static Flowable<Boolean> presideCancel(String chatroomId, String userId) {
        // Sends only the room and user, with no seat index, unlike presideSet.
        return service().presideCancel(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Stops a user from sending messages
     */
    public static Flowable<Boolean> muteUser(String chatroomId, String userId, int seatIndex) {
        // Takes a seat index as well as the user and sends it as text under "SeatIndex"; -1 goes
        // out as "-1".
        return service().muteUser(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Lets a user send messages again
     */
    public static Flowable<Boolean> cancelMuteUser(String chatroomId, String userId, int seatIndex) {
        // Mirrors muteUser with the same three keys and a different service method.
        return service().cancelMuteUser(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Blind date: prepare section
     */
    public static Flowable<Boolean> changeToPrepareSection(String chatroomId) {
        // The three section switches send only the room id; the method called, not a body key,
        // decides which section is requested.
        return service().changeToPrepareSection(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Blind date: select section
     */
    public static Flowable<Boolean> changeToSelectSection(String chatroomId) {
        // Has the same body as changeToPrepareSection.
        return service().changeToSelectSection(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Blind date: publish section
     */
    public static Flowable<Boolean> changeToPublishSection(String chatroomId) {
        // Has the same body as the other two section switches.
        return service().changeToPublishSection(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Blind date: the guest on mySeatIndex selects userId on seatIndex
     */
    public static Flowable<Boolean> select(String chatroomId, String userId, int seatIndex, int mySeatIndex) {
        // Two seat keys go out: "SeatIndex" is the chosen user's seat and "MySeatIndex" is the
        // selecting guest's; a guest on seat 2 picking the user on seat 5 sends "5" and "2".
        return service().select(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .putParam("MySeatIndex", String.valueOf(mySeatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Blind date: withdraws a selection
     */
    public static Flowable<Boolean> cancelSelect(
            String chatroomId,
            String userId,
            int seatIndex,
            int mySeatIndex) {
        // The body is built key for key like the one in select, so the same userId and both seat
        // indexes describe the selection being withdrawn.
        return service().cancelSelect(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .putParam("MySeatIndex", String.valueOf(mySeatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Blind date: publishes the choice of the guest on seatIndex
     */
    public static Flowable<Boolean> publish(String chatroomId, String userId, int seatIndex) {
        // Sends room, user and seat as text, with no "MySeatIndex" key, unlike select and
        // cancelSelect.
        return service().publish(RequestParam.paramBuilder()
                        .putParam("ChatroomId", chatroomId)
                        .putParam("UserId", userId)
                        .putParam("SeatIndex", String.valueOf(seatIndex))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }
}
