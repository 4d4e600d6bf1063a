/*
 * Keeps the chat room's emoji animation files in a local cache directory. refresh fetches the
 * emoji list when a user is logged in and queues one preload task per dynamic image URL on
 * PreloadService. It then queues a cleanup Runnable that deletes every cached file whose name none
 * of this round's tasks produced.
 */
package cn.fenlador.chatroom.data

import android.text.TextUtils
import android.util.Log
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.chatroom.ChatRoomHelper
import cn.fenlador.chatroom.api.ChatRoomApi
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel
import com.fenlador.preloader.AbstractPreloadTask
import com.fenlador.preloader.CacheUtil
import com.fenlador.preloader.PreloadService
import io.reactivex.Flowable
import java.io.File

class EmojiRepository {

    companion object {
        @JvmStatic
        val instance: EmojiRepository by lazy { EmojiRepository() }
    }

    /**
     * Recomputed through CacheUtil on each read; the preload tasks and the cleanup both read it,
     * so they work on the same folder.
     */
    val cacheDir: String
        get() = CacheUtil.getCacheDirectory(ChatRoomHelper.getAppContext(), "emoji-cache")

    fun fetchEmojiList(): Flowable<List<ChatRoomEmojiModel>> {
        return ChatRoomApi.getChatroomEmojiList()
    }

    fun refresh() {
        val accessToken: String? = LoginUserManager.getInstance().accessToken
        if (TextUtils.isEmpty(accessToken)) {
            return
        }

        fetchEmojiList().subscribe(object : ApiSubscriber<List<ChatRoomEmojiModel>>() {
            override fun onSuccess(t: List<ChatRoomEmojiModel>?) {
                // A null response leaves the cache untouched, but an empty list still reaches
                // cacheEmojis, whose cleanup then deletes every file in the cache directory.
                t?.let { cacheEmojis(it) }
            }
        })
    }

    private fun cacheEmojis(list: List<ChatRoomEmojiModel>) {
        val start = System.currentTimeMillis()
        val fileNames = ArrayList<String>()
        for (it in list) {
            // An item without a dynamic URL gets no task and adds no name to fileNames, so any
            // older file for it is removed by the cleanup.
            if (TextUtils.isEmpty(it.DynimacImgUrl)) continue
            val task = object : AbstractPreloadTask() {
                override fun getCacheDir(): String = this@EmojiRepository.cacheDir
                override fun getUrl(): String = it.DynimacImgUrl
            }
            fileNames.add(task.getFileName())
            PreloadService.getLazyInstance().executeSerial(task)
        }
        // 所有任务完成后，删除不在本次列表中的缓存文件
        PreloadService.getLazyInstance().executeSerial(Runnable {
            val dir = File(cacheDir)
            val files = dir.listFiles()
            if (files?.isNotEmpty() == true) {
                files.forEach {
                    if (!fileNames.contains(it.name)) {
                        it.delete()
                    }
                }
                val complete = System.currentTimeMillis().minus(start)
                Log.d("ChatRoomCache", "表情预缓存完成，耗时${complete}ms")
            }
        })
    }
}
