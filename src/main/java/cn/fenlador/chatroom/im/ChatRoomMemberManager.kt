/*
 * Keeps a process-wide cache of chat room members keyed by UserId and fills it from NetEase IM
 * chat room queries. Raw ChatRoomMember objects are wrapped as AudioChatRoomMember, filtered by
 * isValid (and by online state for list queries) and written through putMember, so each server
 * fetch also refreshes the cache. Server queries pass chatRoomId as it stands, so setChatRoomId
 * must come first; clear resets both the map and the id. Results reach callers as RxJava Flowables
 * or through RequestCallback, and getMembers(false) serves a ranked snapshot from the cache alone.
 */
package cn.fenlador.chatroom.im

import android.util.Log
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.AudioChatRoomMember
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class ChatRoomMemberManager {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so the single instance is created once, on
         * first access.
         */
        private val instanceLazy = lazy { ChatRoomMemberManager() }
        @JvmStatic
        val instance: ChatRoomMemberManager
            get() = instanceLazy.value
    }

    /**
     * Read when a query is actually issued, which for the Flowable methods means at subscription
     * time.
     */
    private var chatRoomId: String? = null

    /**
     * Keyed by UserId, so a later put with the same id replaces the earlier member; writes go
     * through synchronized methods while reads rely on ConcurrentHashMap alone.
     */
    private val roomMemberMap = ConcurrentHashMap<String, AudioChatRoomMember>()

    private fun getSortedMembers(): List<AudioChatRoomMember> {
        return roomMemberMap.values.toList()
    }

    /**
     * 获取正常成员
     */
    private fun fetchNormalMembers(): Flowable<List<ChatRoomMember>> {
        // Each subscription issues one online-normal query with a limit of 200 and asks for no
        // further page; NormalMemberCallback feeds the result to the emitter.
        return Flowable.create<List<ChatRoomMember>>({ emitter ->
            NIMClient.getService(ChatRoomService::class.java)
                    .fetchRoomMembers(
                            chatRoomId,
                            MemberQueryType.ONLINE_NORMAL,
                            0L,
                            200)
                    .setCallback(NormalMemberCallback(emitter))
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * 获取游客
     */
    private fun fetchGuestMembers(): Flowable<List<ChatRoomMember>> {
        return Flowable.create<List<ChatRoomMember>>({ emitter ->
            NIMClient.getService(ChatRoomService::class.java)
                    .fetchRoomMembers(
                            chatRoomId,
                            MemberQueryType.GUEST,
                            0L,
                            200)
                    .setCallback(GuestMemberCallback(emitter))
        }, BackpressureStrategy.BUFFER)
    }

    @Synchronized
    fun clear() {
        // Until setChatRoomId is called again, server queries run with a null room id.
        roomMemberMap.clear()
        chatRoomId = null
    }

    fun setChatRoomId(chatRoomId: String) {
        this.chatRoomId = chatRoomId
    }

    @Synchronized
    fun removeMember(member: AudioChatRoomMember?) {
        if (member != null) {
            roomMemberMap.remove(member.UserId)
        }
    }

    /**
     * 获取某些成员的信息
     */
    fun fetchMembersByIds(accountIds: List<String>, callback: RequestCallback<List<AudioChatRoomMember>>) {
        // Cached members are added first and server results after them, so for ids [a, b, c] with
        // only b cached the list is b followed by what the server returns for a and c.
        val fetchedAudioMembers = ArrayList<AudioChatRoomMember>()
        val fetchMembers = ArrayList<String>()

        // 部分人的信息已经获取过了
        for (memberId in accountIds) {
            // If the entry disappears between containsKey and the read, ?.let skips that id rather
            // than fetching it.
            if (roomMemberMap.containsKey(memberId)) {
                roomMemberMap[memberId]?.let {
                    fetchedAudioMembers.add(it)
                }
            } else {
                fetchMembers.add(memberId)
            }
        }

        // When every id is cached, or accountIds is empty, the callback runs at once with no
        // server call.
        if (fetchMembers.isEmpty()) {
            callback.onSuccess(fetchedAudioMembers)
            return
        }

        NIMClient.getService(ChatRoomService::class.java)
                .fetchRoomMembersByIds(chatRoomId, fetchMembers)
                .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
                    // Code and exception are not checked: when the result is null or empty,
                    // onSuccess still fires with only the cached members. Kept results are also
                    // cached by toAudioMembers.
                    override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                        if (result != null && result.isNotEmpty()) {
                            val audioMembers = toAudioMembers(result)
                            fetchedAudioMembers.addAll(audioMembers)
                        }
                        callback.onSuccess(fetchedAudioMembers)
                    }
                })
    }

    fun getMembers(fromServer: Boolean): Flowable<List<AudioChatRoomMember>> {
        if (!fromServer) {
            // Local path: a snapshot of the cache is sorted off the main thread and no server call
            // is made. The list itself is returned; sortMembersByRank's return value is unused.
            return Flowable.create<List<AudioChatRoomMember>>({ emitter -> emitter.onNext(getSortedMembers()) }, BackpressureStrategy.BUFFER)
                    .map { list ->
                        RoomUtils.sortMembersByRank(list)
                        list
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        // zip waits for one list from each query before emitting, and an error from either query
        // fails the whole stream; normal members come before guests in the merged list.
        return Flowable.zip(fetchNormalMembers(), fetchGuestMembers(),
                BiFunction<List<ChatRoomMember>, List<ChatRoomMember>, List<ChatRoomMember>> { t1, t2 ->
                    val all = LinkedList<ChatRoomMember>()
                    all.addAll(t1)
                    all.addAll(t2)
                    all
                })
                .observeOn(Schedulers.computation())
                .map<List<AudioChatRoomMember>> { members ->
                    val audioMembers = toAudioMembers(members)
                    RoomUtils.sortMembersByRank(audioMembers)
                    audioMembers
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Null input gives an empty list; only online members whose wrapper is valid are kept, and
     * each kept one is cached.
     */
    private fun toAudioMembers(members: List<ChatRoomMember>?): ArrayList<AudioChatRoomMember> {
        val audioMembers = ArrayList<AudioChatRoomMember>()
        if (members != null) {
            for (member in members) {
                if (member.isOnline) {
                    val audioMember = AudioChatRoomMember(member)
                    if (audioMember.isValid) {
                        audioMembers.add(audioMember)
                        putMember(audioMember)
                    }
                }
            }
        }
        return audioMembers
    }

    fun fetchMember(accountId: String, forceRefresh: Boolean): Flowable<AudioChatRoomMember> {
        // Without forceRefresh a cached member is emitted with no server call; a miss or a forced
        // refresh queries the server for this one id.
        return Flowable.create<AudioChatRoomMember>({ emitter ->
            if (!forceRefresh) {
                val audioMember = roomMemberMap[accountId]

                if (audioMember != null) {
                    emitter.onNext(audioMember)
                    return@create
                }
            }

            val accountIds = ArrayList<String>()
            accountIds.add(accountId)

            NIMClient.getService(ChatRoomService::class.java)
                    .fetchRoomMembersByIds(chatRoomId, accountIds)
                    .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
                        override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {

                            // Any code other than 200 ends the stream with an error before result
                            // is looked at.
                            if (code != 200) {
                                emitter.onError(RuntimeException("err code: $code"))
                                return
                            }

                            if (result != null && result.isNotEmpty()) {
                                val member = result[0]
                                // Offline or invalid members end the stream with an error and are
                                // not cached.
                                if (member.isOnline) {

                                    val audioMember = AudioChatRoomMember(member)
                                    if (audioMember.isValid) {
                                        putMember(audioMember)
                                        emitter.onNext(AudioChatRoomMember(member))
                                    } else {
                                        emitter.onError(RuntimeException("成员信息获取失败"))
                                    }
                                } else {
                                    emitter.onError(RuntimeException("成员不在线"))
                                }
                            } else {
                                emitter.onError(RuntimeException("成员信息获取失败"))
                            }
                        }
                    })
        }, BackpressureStrategy.BUFFER)
    }

    fun getMember(accountId: String): AudioChatRoomMember? {
        return roomMemberMap[accountId]
    }

    @Synchronized
    fun putMember(audioMember: AudioChatRoomMember?) {
        // A null member or one with a null UserId is dropped silently.
        audioMember?.UserId?.let { roomMemberMap.put(it, audioMember) }
    }

    fun addMember(member: ChatRoomMember?) {
        if (member != null) {
            // Unlike the list paths, online state is not checked here; only isValid decides
            // caching.
            val audioMember = AudioChatRoomMember(member)
            if (audioMember.isValid) {
                putMember(audioMember)
            }
        }
    }

    /**
     * A non-null result is emitted once and a null result emits nothing; failure codes and
     * exceptions end the stream with an error and are then logged.
     */
    private class NormalMemberCallback(private val emitter: FlowableEmitter<List<ChatRoomMember>>) : RequestCallback<List<ChatRoomMember>> {
        override fun onSuccess(result: List<ChatRoomMember>?) {
            if (result != null) {
                emitter.onNext(result)
            }
        }

        override fun onFailed(code: Int) {
            emitter.onError(RuntimeException(code.toString()))
            Log.d("ChatRoomMemberManager", "getNormalMember error code : $code")
        }

        override fun onException(exception: Throwable) {
            emitter.onError(exception)
            Log.d("ChatRoomMemberManager", "getNormalMember error exception : " + exception.message)
        }
    }

    /**
     * Same bridging as NormalMemberCallback, used for the guest query.
     */
    private class GuestMemberCallback(private val emitter: FlowableEmitter<List<ChatRoomMember>>) : RequestCallback<List<ChatRoomMember>> {
        override fun onSuccess(result: List<ChatRoomMember>?) {
            if (result != null) {
                emitter.onNext(result)
            }
        }

        override fun onFailed(code: Int) {
            emitter.onError(RuntimeException(code.toString()))
            Log.d("ChatRoomMemberManager", "getNormalMember error code : $code")
        }

        override fun onException(exception: Throwable) {
            emitter.onError(exception)
            Log.d("ChatRoomMemberManager", "getNormalMember error exception : " + exception.message)
        }
    }
}
