package cn.fenlador.core.affinity

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.affinity.model.MyRelationModel
import cn.fenlador.core.affinity.model.RelationFriend
import cn.fenlador.core.affinity.model.RelationUser
import cn.fenlador.core.api.affinity.AffinityApi

/**
 * State of AffinityActivity, shared with its relation pages: the four relations (lover, gay,
 * bosom friend, sworn follower) as the tabs, each tab's member count as its subtitle and its
 * members in a cache LiveData, and the friends ranked by intimacy, paged.
 */
class AffinityViewModel(application: Application) : RxViewModel(application) {

    private val relationTypes = listOf(RelationUser.TYPE_LOVER, RelationUser.TYPE_GAY,
            RelationUser.TYPE_BOSOM_FRIEND, RelationUser.TYPE_SWORN_FOLLOWER)

    /** Tab titles, in the order of relationTypes (and of the activity's pages). */
    val tabTitles: List<String> = listOf(ResourceUtils.getString(R.string.lover), ResourceUtils.getString(R.string.gay),
            ResourceUtils.getString(R.string.bosom_friend), ResourceUtils.getString(R.string.sworn_follower))

    /** Member count of each tab, "0" until the relations are loaded. */
    val tabSubtitles: MutableList<String> = MutableList(relationTypes.size) { "0" }

    /** Set after each load of the relations, even a failed one, so the tabs show. */
    val tabsReady = MutableLiveData<Boolean>()

    val hasNewNotification = MutableLiveData<Boolean>()

    val editMode = MutableLiveData<Boolean>(false)

    /** Each page of friends as it arrives; an empty page after a failed load. */
    val friends = MutableLiveData<List<RelationFriend>>()

    private val loverCache = MutableLiveData<List<RelationUser>>()
    private val bilibiliCache = MutableLiveData<List<RelationUser>>()
    private val bosomFriendCache = MutableLiveData<List<RelationUser>>()
    private val swornFollowerCache = MutableLiveData<List<RelationUser>>()

    /** Page 1 is the first page. */
    private var page = 1
    private var generation = 0
    private var hasMore = false

    fun getLoverCacheLiveData(): LiveData<List<RelationUser>> = loverCache

    fun getBilibiliCacheLiveData(): LiveData<List<RelationUser>> = bilibiliCache

    fun getBosomFriendCacheLiveData(): LiveData<List<RelationUser>> = bosomFriendCache

    fun getSwornFollowerCacheLiveData(): LiveData<List<RelationUser>> = swornFollowerCache

    fun isFirstPage(): Boolean = page == 1

    fun hasMore(): Boolean = hasMore

    fun refreshRelations() {
        register(AffinityApi.getMyRelation()
                .subscribeWith(object : ApiSubscriber<MyRelationModel>(false) {
                    override fun onSuccess(t: MyRelationModel?) {
                        val relations = t?.relations ?: emptyList()
                        val caches = listOf(loverCache, bilibiliCache, bosomFriendCache, swornFollowerCache)
                        relationTypes.forEachIndexed { index, type ->
                            val members = relations.filter { it.relationType == type }
                            caches[index].value = members
                            tabSubtitles[index] = members.size.toString()
                        }
                        hasNewNotification.value = t?.hasNewNotice == "1"
                        tabsReady.value = true
                    }

                    override fun onFailure(e: Throwable) {
                        tabsReady.value = true
                    }
                }))
    }

    /**
     * refresh true loads the first page again, false the next one. The page number changes before
     * the request, so isFirstPage matches the page that the result belongs to.
     */
    @JvmOverloads
    fun loadFriends(refresh: Boolean = true) {
        if (refresh) page = 1 else page++
        if (refresh) generation++
        val requestGeneration = generation
        register(AffinityApi.getIntimacyFriendList(page)
                .subscribeWith(object : ApiSubscriber<List<RelationFriend>>() {
                    override fun onSuccess(t: List<RelationFriend>?) {
                        if (requestGeneration != generation) return
                        val list = t ?: emptyList()
                        hasMore = list.size >= AffinityApi.PAGE_SIZE
                        friends.value = list
                    }

                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        if (requestGeneration != generation) return
                        // The empty page is delivered first, for the page that failed; a later
                        // load-more asks for that page again.
                        friends.value = emptyList()
                        if (!refresh) page--
                    }
                }))
    }
}
