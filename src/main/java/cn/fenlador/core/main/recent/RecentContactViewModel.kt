/*
 * Loading and watching run through one working list, items, which is touched only inside IM
 * callbacks. loadRecentContacts fills it and registers the observer; the observer replaces a
 * peer's row whenever that conversation changes. Each change ends in publish, which sorts the list
 * and posts a copy. fetchMissingUserInfo then asks for the profiles that are not cached yet, and
 * refreshRows patches those rows in the posted copy. onCleared removes the observer, so
 * loadRecentContacts must run before any notification arrives.
 */
package cn.fenlador.core.main.recent

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.message.manager.MessagePreviewHelper
import cn.fenlador.core.userinfo.UserInfoCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the P2P conversations of the logged-in account, newest first. The list is loaded once
 * from the IM service and then kept up to date from its recent-contact notifications; rows whose
 * peer name or avatar arrive later are refreshed one by one through [updatedPositionLiveData].
 */
class RecentContactViewModel(application: Application) : RxViewModel(application) {

    /**
     * Holds copies of items made by publish. The copy is shallow, so the rows are the same objects
     * as in items, and refreshRows edits them in place.
     */
    val recentList = MutableLiveData<List<RecentContactItem>>()

    /** Index (in the list last posted to [recentList]) of a row whose content changed. */
    val updatedPositionLiveData = MutableLiveData<Int>()

    /**
     * Working list, re-sorted newest first by publish. When the observer sees a peer again, it
     * removes the peer's old row before adding the new one.
     */
    private val items = mutableListOf<RecentContactItem>()
    /**
     * Keeps a second loadRecentContacts call from registering the observer twice. It also lets
     * onCleared unregister only what was registered.
     */
    private var observing = false
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only P2P conversations are taken. For example, if the row of peer "a" sits at index 3 and
     * "a" gets a newer message, that row is removed and a fresh one is appended; publish then
     * sorts it to index 0.
     */
    private val recentContactObserver = Observer<List<RecentContact>> { changed ->
        if (changed.isNullOrEmpty()) return@Observer
        for (recent in changed) {
            if (recent.sessionType != SessionTypeEnum.P2P) continue
            val index = items.indexOfFirst { it.userId == recent.contactId }
            if (index >= 0) items.removeAt(index)
            items.add(toItem(recent))
        }
        publish()
        fetchMissingUserInfo(changed.map { it.contactId })
    }

    fun loadRecentContacts() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                    // Even on failure, the current rows are posted, possibly an empty list, so the
                    // screen receives a value. They are posted unsorted and no profiles are
                    // fetched.
                    if (code != 200 || result == null) {
                        Log.w(TAG, "querying recent contacts failed: $code $exception")
                        onMain { recentList.value = ArrayList(items) }
                        return
                    }
                    // A successful query replaces the whole list.
                    items.clear()
                    result.filter { it.sessionType == SessionTypeEnum.P2P }
                        .forEach { items.add(toItem(it)) }
                    publish()
                    fetchMissingUserInfo(items.map { it.userId })
                }
            })
        // Registration happens once, whatever the query's outcome.
        if (!observing) {
            NIMClient.getService(MsgServiceObserve::class.java)
                .observeRecentContact(recentContactObserver, true)
            observing = true
        }
    }

    override fun onCleared() {
        if (observing) {
            NIMClient.getService(MsgServiceObserve::class.java)
                .observeRecentContact(recentContactObserver, false)
            observing = false
        }
        super.onCleared()
    }

    private fun publish() {
        // Sorting happens before the copy, so every posted list is newest first.
        items.sortByDescending { it.time }
        val snapshot = ArrayList(items)
        onMain { recentList.value = snapshot }
    }

    private fun toItem(recent: RecentContact): RecentContactItem {
        // The avatar stays null until a profile is cached; refreshRows fills it in later.
        val userInfo: NimUserInfo? = UserInfoCache.getInstance().getUserInfo(recent.contactId)
        val item = RecentContactItem(
            userId = recent.contactId,
            nickname = UserInfoCache.getInstance().getDisplayName(recent.contactId),
            avatar = userInfo?.avatar,
            content = MessagePreviewHelper.getPreviewText(recent),
            dateTime = formatTime(recent.time),
            unreadCount = recent.unreadCount,
            isChatable = recent.sessionType == SessionTypeEnum.P2P
        )
        item.time = recent.time
        item.nameColor = ResourceUtils.getColor(R.color.color_333333)
        return item
    }

    /**
     * Asks the IM service for the peers it has no profile of yet; each answered peer's row is
     * refilled and reported by position.
     */
    private fun fetchMissingUserInfo(accounts: List<String>) {
        val missing = accounts.filter { UserInfoCache.getInstance().getUserInfo(it) == null }
        if (missing.isEmpty()) return
        UserInfoCache.getInstance().fetchUserInfos(missing, object : RequestCallbackWrapper<List<NimUserInfo>>() {
            override fun onResult(code: Int, result: List<NimUserInfo>?, exception: Throwable?) {
                // The code is not checked; any non-null list of profiles is applied.
                if (result == null) return
                onMain { refreshRows(result) }
            }
        })
    }

    private fun refreshRows(result: List<NimUserInfo>) {
        // Positions are looked up in the posted list, so each index matches what the screen shows.
        // Nothing happens before the first post.
        val shown = recentList.value ?: return
        for (info in result) {
            val index = shown.indexOfFirst { it.userId == info.account }
            if (index < 0) continue
            val row = shown[index]
            // An empty profile name keeps the display name that toItem chose.
            if (!info.name.isNullOrEmpty()) row.nickname = info.name
            row.avatar = info.avatar
            updatedPositionLiveData.value = index
        }
    }

    /** LiveData values are set on the main thread, in the order the IM callbacks came. */
    private fun onMain(action: () -> Unit) {
        // Work already on the main thread runs at once. Other work is queued on one Handler, which
        // keeps the callbacks in order.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    private fun formatTime(time: Long): String {
        // A time of zero or less gives an empty string.
        if (time <= 0) return ""
        val pattern = when {
            DateUtils.isToday(time) -> "HH:mm"
            // If adding one day lands on today, the time was yesterday. That case returns the
            // fixed text at once; any other day is shown as month-day.
            DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS) -> return "昨天"
            else -> "MM-dd"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    companion object {
        private const val TAG = "RecentContactViewModel"
    }
}
