package cn.fenlador.chatroom.api;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.chatroom.entity.ChatRoomInfoModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints behind ChatRoomCommandApi, all POST with a JSON body built by RequestParam.
 */
public interface ChatRoomCommandApiService {

    // Seats and seat queue of the room
    @POST("api/chatroom/command/getChatroomSeatAndQueueInfo")
    Flowable<ResponseResult<ChatRoomInfoModel>> getChatroomSeatAndQueueInfo(@Body RequestBody body);

    // Asks for a seat
    @POST("api/chatroom/command/speakRequest")
    Flowable<ResponseResult<Boolean>> speakRequest(@Body RequestBody body);

    // Withdraws the own seat request
    @POST("api/chatroom/command/cancelSpeakRequest")
    Flowable<ResponseResult<Boolean>> cancelSpeakRequest(@Body RequestBody body);

    // Accepts the seat request of userId on seatIndex
    @POST("api/chatroom/command/speakAccept")
    Flowable<ResponseResult<Boolean>> speakAccept(@Body RequestBody body);

    // Rejects a seat request
    @POST("api/chatroom/command/speakReject")
    Flowable<ResponseResult<Boolean>> speakReject(@Body RequestBody body);

    // Host puts a user on a seat
    @POST("api/chatroom/command/speakByMaster")
    Flowable<ResponseResult<Boolean>> speakByMaster(@Body RequestBody body);

    // Leaves the own seat
    @POST("api/chatroom/command/speakFinished")
    Flowable<ResponseResult<Boolean>> speakFinished(@Body RequestBody body);

    // Host takes a user off a seat
    @POST("api/chatroom/command/speakFinishedByMaster")
    Flowable<ResponseResult<Boolean>> speakFinishedByMaster(@Body RequestBody body);

    // Removes a user from the seat queue
    @POST("api/chatroom/command/clearWaitList")
    Flowable<ResponseResult<Boolean>> clearWaitList(@Body RequestBody body);

    // Leave command
    @POST("api/chatroom/command/userLeave")
    Flowable<ResponseResult<Boolean>> userLeave(@Body RequestBody body);

    // Locks a seat
    @POST("api/chatroom/command/masterLockSeat")
    Flowable<ResponseResult<Boolean>> masterLockSeat(@Body RequestBody body);

    // Opens a seat
    @POST("api/chatroom/command/masterOpenSeat")
    Flowable<ResponseResult<Boolean>> masterOpenSeat(@Body RequestBody body);

    // Mutes a seat
    @POST("api/chatroom/command/masterMuteSeat")
    Flowable<ResponseResult<Boolean>> masterMuteSeat(@Body RequestBody body);

    // Unmutes a seat
    @POST("api/chatroom/command/masterCancelMuteSeat")
    Flowable<ResponseResult<Boolean>> masterCancelMuteSeat(@Body RequestBody body);

    // Starts a countdown on a seat
    @POST("api/chatroom/command/startCountdown")
    Flowable<ResponseResult<Boolean>> startCountdown(@Body RequestBody body);

    // Stops the countdown of a seat
    @POST("api/chatroom/command/stopCountdown")
    Flowable<ResponseResult<Boolean>> stopCountdown(@Body RequestBody body);

    // Makes a user host
    @POST("api/chatroom/command/presideSet")
    Flowable<ResponseResult<Boolean>> presideSet(@Body RequestBody body);

    // Takes the host role from a user
    @POST("api/chatroom/command/presideCancel")
    Flowable<ResponseResult<Boolean>> presideCancel(@Body RequestBody body);

    // Stops a user from sending messages
    @POST("api/chatroom/command/muteUser")
    Flowable<ResponseResult<Boolean>> muteUser(@Body RequestBody body);

    // Lets a user send messages again
    @POST("api/chatroom/command/cancelMuteUser")
    Flowable<ResponseResult<Boolean>> cancelMuteUser(@Body RequestBody body);

    // Blind date: prepare section
    @POST("api/chatroom/command/changeToPrepareSection")
    Flowable<ResponseResult<Boolean>> changeToPrepareSection(@Body RequestBody body);

    // Blind date: select section
    @POST("api/chatroom/command/changeToSelectSection")
    Flowable<ResponseResult<Boolean>> changeToSelectSection(@Body RequestBody body);

    // Blind date: publish section
    @POST("api/chatroom/command/changeToPublishSection")
    Flowable<ResponseResult<Boolean>> changeToPublishSection(@Body RequestBody body);

    // Blind date: the guest on mySeatIndex selects userId on seatIndex
    @POST("api/chatroom/command/select")
    Flowable<ResponseResult<Boolean>> select(@Body RequestBody body);

    // Blind date: withdraws a selection
    @POST("api/chatroom/command/cancelSelect")
    Flowable<ResponseResult<Boolean>> cancelSelect(@Body RequestBody body);

    // Blind date: publishes the choice of the guest on seatIndex
    @POST("api/chatroom/command/publish")
    Flowable<ResponseResult<Boolean>> publish(@Body RequestBody body);
}
