/*
 * Holds the chat room's gift list and two activity lists in memory, and keeps gift animation files
 * in a local cache directory. Each load method fetches one list and, on a non-null response,
 * replaces the matching list in place; loadGiftList then asks ChatRoomPresenter2 to redraw.
 * refresh does the same for gifts when a user is logged in and also passes the list to cacheGifts.
 * cacheGifts queues a preload task per animation URL plus one fixed image, then a cleanup that
 * deletes cached files not named in this round.
 */
package cn.fenlador.chatroom.data

import android.text.TextUtils
import android.util.Log
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.chatroom.ChatRoomHelper
import cn.fenlador.chatroom.api.ChatRoomApi
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.ChatRoomActivityModel
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel
import cn.fenlador.chatroom.model.GiftType
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2
import com.fenlador.preloader.AbstractPreloadTask
import com.fenlador.preloader.CacheUtil
import com.fenlador.preloader.PreloadService
import io.reactivex.Flowable
import java.io.File

class GiftRepository {

    companion object {
        @JvmStatic
        val instance: GiftRepository by lazy { GiftRepository() }
    }

    /**
     * These lists are public and mutable; they are cleared and refilled rather than reassigned, so
     * code holding a reference sees the new contents.
     */
    val giftList = mutableListOf<ChatRoomGiftModel>()
    val bagActivities = mutableListOf<ChatRoomActivityModel>()
    val normalActivities = mutableListOf<ChatRoomActivityModel>()
    val cacheDir: String
        get() = CacheUtil.getCacheDirectory(ChatRoomHelper.getAppContext(), "gift-cache")

    private fun fetchGiftList(): Flowable<List<ChatRoomGiftModel>> {
        return ChatRoomApi.getGiftList(GiftType.CHATROOM.type)
    }

    /**
     * Unlike refresh, the two activity loaders and loadGiftList send their request without
     * checking the access token.
     */
    fun loadBagActivities() {
        ChatRoomApi.getChatroomActivity(RoomUtils.getChatroomId(), "GIFT_BAG")
            .subscribe(object : ApiSubscriber<List<ChatRoomActivityModel>?>() {
                override fun onSuccess(t: List<ChatRoomActivityModel>?) {
                    t?.let {
                        bagActivities.clear()
                        bagActivities.addAll(it)
                    }
                }
            })
    }

    fun loadNormalActivities() {
        ChatRoomApi.getChatroomActivity(RoomUtils.getChatroomId(), "GIFT_NORMAL")
            .subscribe(object : ApiSubscriber<List<ChatRoomActivityModel>?>() {
                override fun onSuccess(t: List<ChatRoomActivityModel>?) {
                    t?.let {
                        normalActivities.clear()
                        normalActivities.addAll(it)
                    }
                }
            })
    }

    fun loadGiftList() {
        fetchGiftList().subscribe(object : ApiSubscriber<List<ChatRoomGiftModel>>() {
            override fun onSuccess(t: List<ChatRoomGiftModel>?) {
                t?.let {
                    giftList.clear()
                    giftList.addAll(it)
                    // Only this loader refreshes the view; refresh updates giftList without
                    // calling refreshView.
                    ChatRoomPresenter2.getInstance().refreshView()
                }
            }
        })
    }

    fun refresh() {
        val accessToken: String? = LoginUserManager.getInstance().accessToken
        if (TextUtils.isEmpty(accessToken)) {
            return
        }

        fetchGiftList().subscribe(object : ApiSubscriber<List<ChatRoomGiftModel>>() {
            override fun onSuccess(t: List<ChatRoomGiftModel>?) {
                t?.let {
                    giftList.clear()
                    giftList.addAll(it)
                    cacheGifts(it)
                }
            }
        })

    }

    private fun cacheGifts(list: List<ChatRoomGiftModel>) {
        // An empty list returns before any task is queued, so, unlike the emoji cache, existing
        // gift files are kept even though refresh has already emptied giftList.
        if (list.isEmpty()) return
        val start = System.currentTimeMillis()
        val fileNames = ArrayList<String>()
        for (it in list) {
            // TextUtils.isEmpty also skips null URLs, so the elvis fallback below only satisfies
            // the type.
            if (TextUtils.isEmpty(it.animationApngUrl)) continue
            val task = object : AbstractPreloadTask() {
                override fun getCacheDir(): String = this@GiftRepository.cacheDir
                override fun getUrl(): String = it.animationApngUrl ?: ""
            }
            fileNames.add(task.getFileName())
            PreloadService.getLazyInstance().executeSerial(task)
        }
        // 额外缓存一张固定图片
        val successTask = object : AbstractPreloadTask() {
            override fun getCacheDir(): String = this@GiftRepository.cacheDir
            override fun getUrl(): String = "https://cdn.example/assets/img/image_date_success_0415.png"
        }
        // Adding its name keeps the fixed image out of the cleanup's deletions.
        fileNames.add(successTask.getFileName())
        PreloadService.getLazyInstance().executeSerial(successTask)

        // 所有任务完成后，删除不在本次列表中的缓存文件
        PreloadService.getLazyInstance().executeSerial(Runnable {
            val dir = File(cacheDir)
            val files = dir.listFiles()
            // If listFiles returns null or an empty array, both the deletion and the timing log
            // are skipped.
            if (files?.isNotEmpty() == true) {
                files.forEach {
                    if (!fileNames.contains(it.name)) {
                        it.delete()
                    }
                }
                val complete = System.currentTimeMillis().minus(start)
                Log.d("ChatRoomCache", "礼物预缓存完成，耗时${complete}ms")
            }
        })
    }

}
