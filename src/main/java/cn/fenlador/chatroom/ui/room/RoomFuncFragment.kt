/*
 * Queues live room events (gift rewards, room-wide notifications, entrance banners, all-mic
 * rewards, streamer effects and full-screen APNG overlays) and plays each kind one item at a time.
 * The presenter delivers events through the RoomAttachmentListener methods, which only enqueue and
 * then try to start playback. Gift rewards, APNG overlays and notifications are advanced by
 * messages to a Handler whose callback is this fragment; entrance, all-mic and streamer effects
 * advance through the end callbacks of their own views. Busy flags (rewardAnimating,
 * notificationShowing, enterShowing, mountAnimating) hold each slot while it plays, and each end
 * path clears its flag before asking for the next item. initView must create the handler before
 * any event arrives, and onDestroyView drops pending messages and cancels running animations.
 */
package cn.fenlador.chatroom.ui.room

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.PreferenceUtils
import cn.fenlador.baselib.utils.SpanUtils
import cn.fenlador.baselib.view.HorizontalMarqueeTextView
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.helper.ChatImageHelper
import cn.fenlador.chatroom.helper.TextFormatUtils
import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment
import cn.fenlador.chatroom.im.attachment.RewardAllGuestAttachment
import cn.fenlador.chatroom.im.attachment.RoomFullNotificationAttachment
import cn.fenlador.chatroom.im.attachment.RoomStreamerEffectAttachment
import cn.fenlador.chatroom.data.GiftRepository
import cn.fenlador.chatroom.ui.reward.RewardAllAnimationView
import cn.fenlador.chatroom.ui.reward.RewardAnimationView
import cn.fenlador.chatroom.ui.reward.RewardInfo
import cn.fenlador.chatroom.ui.reward.RoomStreamerEffectAnimationView
import cn.fenlador.chatroom.widget.EntranceAnimationView

import com.alibaba.android.arouter.launcher.ARouter
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.fenlador.preloader.AbstractPreloadTask
import com.fenlador.preloader.PreloadService

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Implements Handler.Callback because initView builds the handler with this fragment as its
 * callback, so every posted what code lands in handleMessage.
 */
class RoomFuncFragment : BaseFragment(), RoomAttachmentListener, Handler.Callback {

    /**
     * The what codes are distinct so that hasMessages checks can avoid queuing a second trigger of
     * the same kind while one is still pending.
     */
    companion object {
        // 播放下一个APNG动画
        private const val PLAY_APNG = 1003
        // 显示下一个礼物动画
        private const val PLAY_GIFT_ANIMATION = 1001
        // 当前礼物动画结束后处理队列
        private const val HIDE_GIFT_ANIMATION = 1002
        // 显示下一条全服通知消息
        private const val PLAY_NEXT_NOTIFICATION = 1004

        /**
         * The arguments bundle is empty; it is set only so that the fragment has arguments.
         */
        fun newInstance(): RoomFuncFragment {
            val args = Bundle()

            val fragment = RoomFuncFragment()
            fragment.arguments = args

            return fragment
        }
    }

    //入场动画
    private var entranceView: EntranceAnimationView? = null

    //全麦送礼动画
    private var rewardAllView: RewardAllAnimationView? = null

    //主播特权动画
    private var streamerEffectView: RoomStreamerEffectAnimationView? = null

    //全服通知
    private var currentNotification: RoomFullNotificationAttachment? = null
    /**
     * Guards the full-screen APNG overlay queue, not the gift banner; it is set in
     * showApngAnimation and cleared in onRewardAnimationEnd.
     */
    private var rewardAnimating = false
    /**
     * True from the moment a notification is polled until its slide-out ends, so
     * showFullNotification shows only one at a time.
     */
    private var notificationShowing = false
    /**
     * True while an entrance banner is on screen; cleared at the end of hideEnterRunnable's fade.
     */
    private var enterShowing = false
    /**
     * True while a mount APNG is loading or playing; showEnterAnimation waits for it, so the next
     * banner does not start under a running mount.
     */
    private var mountAnimating = false
    /**
     * Kept so the hide step can stop the looping background APNG and release it from the
     * ImageView.
     */
    private var enterBackgroundDrawable: APNGDrawable? = null

    /**
     * 入口信息可以同时存在多条，多条显示一个接着一个
     */
    private val enterQueue = ConcurrentLinkedQueue<EnterChatRoomAttachment>()
    /**
     * Consumed only by showRewardAllAnimation, which also runs again each time the all-mic view
     * finishes.
     */
    private val rewardAllQueue = ConcurrentLinkedQueue<RewardAllGuestAttachment>()

    /**
     * 主播特权信息可以同时存在多条，多条显示一个接着一个
     */
    private val streamerEffectQueue = ConcurrentLinkedQueue<RoomStreamerEffectAttachment>()

    /**
     * 通知消息按队列逐个展示
     */
    private val notificationQueue = ConcurrentLinkedQueue<RoomFullNotificationAttachment>()

    /**
     * APNG按队列规则逐个播放
     */
    private val apngUrlQueue = ConcurrentLinkedQueue<String>()

    /**
     * 赠送标准礼物时，动画根据队列播放
     */
    private val rewardQueue = ConcurrentLinkedQueue<RewardInfo>()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_room_func
    }

    /**
     * Returns false without acting once the fragment is detached, so a late message changes no
     * views; each code maps to exactly one queue step.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (!isAdded) { return false }

        when (msg.what) {
            PLAY_GIFT_ANIMATION -> { playNextReward(); return true }
            HIDE_GIFT_ANIMATION -> { advanceRewardQueue(); return true }
            PLAY_APNG -> { showApngAnimation(); return true }
            PLAY_NEXT_NOTIFICATION -> { showFullNotification(); return true }
        }

        return false
    }

    /**
     * The handler must exist before setupListeners, because the view listeners it installs send
     * messages through it.
     */
    override fun initView() {
        handler = Handler(this)
        setupListeners()
        adjustMountViewSize()
    }

    /**
     * Removing callbacks and messages with a null token also drops delayed runnables such as
     * hideEnterRunnable and the notification stay timer, so none of them touch views after this
     * point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeCallbacksAndMessages(null)
        requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).setOnAnimationEndListener(null)
        requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).clearAnimation()
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).animate().cancel()
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).clearAnimation()
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).removeAllViews()
        entranceView?.clearAnimation()
        rewardAllView?.setListener(null)
        rewardAllView?.clearAnimation()
        streamerEffectView?.clearAnimation()
        requireView().findViewById<ImageView>(R.id.fullAnimation)?.clearAnimation()
        requireView().findViewById<ImageView>(R.id.fullAnimation)?.animate()?.cancel()
        requireView().findViewById<ImageView>(R.id.enterMountView)?.clearAnimation()
        requireView().findViewById<ImageView>(R.id.enterMountView)?.animate()?.cancel()
    }

    /**
     * The listener is registered only on first visibility, so events sent before then never reach
     * these queues.
     */
    override fun onFragmentFirstVisible() {
        (activity as ChatRoomActivity?)?.presenter?.setRoomAttachmentListener(this)
    }

    /**
     * Does nothing while the close-reward-animation preference is on; otherwise it enqueues a
     * non-empty URL and sends PLAY_APNG only when none is pending. An empty URL still sends the
     * message, and showApngAnimation then returns on an empty queue.
     */
    private fun queueApngUrl(url: String) {
        val prefer = PreferenceUtils.getInstance().getBoolean("ChatRoomCloseRewardAnimation", false)
        // 关闭所有礼物动画
        if (prefer) { return }

        // 入列礼物动画apng资源
        if (!TextUtils.isEmpty(url)) {
            apngUrlQueue.add(url)
        }

        // 消息队列没有消息时，自动发送消息
        if (handler?.hasMessages(PLAY_APNG) == false) {
            handler?.sendEmptyMessage(PLAY_APNG)
        }
    }

    /**
     * Shows at most one gift at a time. If the view is still animating, the item stays queued and
     * is picked up when the view's onHidden sends PLAY_GIFT_ANIMATION again.
     */
    private fun playNextReward() {
        if (rewardQueue.isEmpty()) {
            return
        }
        if (requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).isAnimating) { // 正在动画中，不做处理
            return
        }
        val model = rewardQueue.poll() ?: return
        requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView)?.show(model)
    }

    /**
     * Keeps the mount view at a 540:300 aspect ratio of the full screen width; for example, a
     * width of 1080 px gives a height of 1080 × 300 / 540 = 600 px.
     */
    private fun adjustMountViewSize() {
        val width = resources.displayMetrics.widthPixels
        val height = width * 300f / 540f
        val layoutParams = requireView().findViewById<ImageView>(R.id.enterMountView).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height.toInt()
        requireView().findViewById<ImageView>(R.id.enterMountView).layoutParams = layoutParams
    }

    /**
     * Starts the banner offset right by its own width, then slides it over 600 ms to -(screenWidth
     * - bannerWidth - 16dp). For example, with a 1080 px screen, a 600 px banner and 16dp = 48 px,
     * the target is -432.
     */
    private fun startEnterAnimation(url: String?) {
        if (!isAdded) { return }
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).translationX = requireView().findViewById<ConstraintLayout>(R.id.llEnter).width.toFloat()
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).alpha = 1f
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).animate()
                .setInterpolator(DecelerateInterpolator(1.2f))
                .translationX(-(DeviceInfo.getScreenWidth() - requireView().findViewById<ConstraintLayout>(R.id.llEnter).width - DeviceInfo.dp2px(16f)).toFloat())
                .setDuration(600)
                .start()

        // With a mount URL, the hide is posted later by the mount callback or its error path;
        // without one, the banner stays for 3000 ms.
        if (!TextUtils.isEmpty(url)) {
            loadMountAnimation(url)
        } else {
            handler?.postDelayed(hideEnterRunnable, 3000)
        }
    }

    /**
     * Slides the banner left by its own width while fading it out over 400 ms. When the fade ends
     * it releases the background APNG, hides the banner, clears enterShowing and starts the next
     * entrance, unless a mount is still playing.
     */
    private val hideEnterRunnable = Runnable {
        requireView().findViewById<ConstraintLayout>(R.id.llEnter).animate()
                .translationX(requireView().findViewById<ConstraintLayout>(R.id.llEnter).translationX - requireView().findViewById<ConstraintLayout>(R.id.llEnter).width)
                .alpha(0f)
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (!isAdded) { return }

                        enterBackgroundDrawable?.let {
                            it.stop()
                            requireView().findViewById<ImageView>(R.id.iv_background).setImageDrawable(null)
                            enterBackgroundDrawable = null
                        }

                        requireView().findViewById<ConstraintLayout>(R.id.llEnter).visibility = View.GONE
                        // A ViewPropertyAnimator keeps its listener across later animate() calls
                        // on the same view, so without this reset the next slide-in would run this
                        // end logic again.
                        requireView().findViewById<ConstraintLayout>(R.id.llEnter).animate().setListener(null)
                        enterShowing = false
                        // While a mount is still running, the next entrance is started later by
                        // that mount's own path through this runnable.
                        if (!mountAnimating) {
                            showEnterAnimation()
                        }
                    }
                })
    }

    /**
     * mountAnimating is set before the load starts, so showEnterAnimation cannot start another
     * banner meanwhile. The subscription is passed to register. On a load error the flag is
     * cleared and the banner is hidden after 300 ms.
     */
    private fun loadMountAnimation(url: String?) {
        if (TextUtils.isEmpty(url)) { return }

        mountAnimating = true
        register(ChatImageHelper.loadApng(url, requireView().findViewById(R.id.enterMountView), enterMountCallback)
                .subscribe({ }, {
                    if (isAdded) {
                        mountAnimating = false
                        handler?.postDelayed(hideEnterRunnable, 300)
                    }
                }))
    }

    /**
     * Fades the mount view in when the APNG starts. When it ends, the view fades out; 300 ms later
     * the drawable is stopped and freed and the flag is cleared, and after another 300 ms the
     * banner is hidden.
     */
    private val enterMountCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            // A detached fragment strips the callbacks from the drawable so that it stops calling
            // back into this fragment.
            if (!isAdded) {
                if (drawable is APNGDrawable) { drawable.clearAnimationCallbacks() }
                return
            }
            requireView().findViewById<ImageView>(R.id.enterMountView).animate().alpha(1f).start()
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            if (drawable == null) { return }
            (drawable as APNGDrawable).clearAnimationCallbacks()
            if (!isAdded) { return }
            requireView().findViewById<ImageView>(R.id.enterMountView).animate().alpha(0f).start()
            handler?.postDelayed(object : Runnable {
                override fun run() {
                    drawable.stop()
                    requireView().findViewById<ImageView>(R.id.enterMountView)?.let {
                        it.clearAnimation()
                        it.setImageDrawable(null)
                    }

                    mountAnimating = false
                    handler?.postDelayed(hideEnterRunnable, 300)
                }
            }, 300)
        }
    }

    /**
     * Shows one notification at a time. The translation spring starts from the right screen edge
     * and settles at 0 with damping 0.5, so it overshoots and bounces, while alpha springs to 1.
     * When the slide settles, the text switches to marquee, stays for StayTime seconds, then
     * slides off left over 1000 ms and asks for the next notification.
     */
    private fun showFullNotification() {
        if (notificationQueue.isEmpty()) {
            return
        }
        if (notificationShowing) {
            return
        }
        notificationShowing = true
        currentNotification = notificationQueue.poll()
        requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification).visibility = View.VISIBLE
        currentNotification!!.let {
            if (TextUtils.isEmpty(it.ContentIcon)) {
                requireView().findViewById<ImageView>(R.id.iv_icon_notification).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_icon_notification).visibility = View.VISIBLE
                ImageLoader.displayImageNoDefault(requireView().findViewById<ImageView>(R.id.iv_icon_notification), it.ContentIcon)
            }
            requireView().findViewById<HorizontalMarqueeTextView>(R.id.txv_full_notification).text = it.getShowContent()
            // END ellipsizing is set first, so the marquee does not run until the slide-in ends.
            requireView().findViewById<HorizontalMarqueeTextView>(R.id.txv_full_notification).ellipsize = TextUtils.TruncateAt.END
            ImageLoader.displayImageNoDefault(requireView().findViewById<ImageView>(R.id.bg_notification), it.BgImgUrl)
            requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification).translationX = DeviceInfo.getScreenWidth().toFloat()
            val flingAnim = SpringAnimation(requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification), DynamicAnimation.TRANSLATION_X)
            val moveAnimSpring = SpringForce().apply {
                dampingRatio = 0.5f
                stiffness = 200f
                finalPosition = 0f
            }
            flingAnim.spring = moveAnimSpring
            // Starts at 3000 px/s toward 0, which adds to the overshoot that the 0.5 damping
            // allows.
            flingAnim.setStartVelocity(3000f)

            val fadeAnim = SpringAnimation(requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification), DynamicAnimation.ALPHA)
            val alphaAnimSpring = SpringForce().apply {
                dampingRatio = 0.5f
                stiffness = 200f
                finalPosition = 1f
            }
            fadeAnim.spring = alphaAnimSpring

            // Only the translation spring's end drives the rest of the sequence; the alpha spring
            // has no end listener.
            flingAnim.addEndListener(DynamicAnimation.OnAnimationEndListener { animation, canceled, value, velocity ->
                if (!isAdded) { return@OnAnimationEndListener }

                requireView().findViewById<HorizontalMarqueeTextView>(R.id.txv_full_notification).ellipsize = TextUtils.TruncateAt.MARQUEE
                handler?.postDelayed(object : Runnable {
                    override fun run() {
                        if (!isAdded) { return }
                        requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification).animate().translationX(-DeviceInfo.getScreenWidth().toFloat()).setDuration(1000).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Cleared before the isAdded check, so a click after the slide-out
                                // finds no notification to open.
                                currentNotification = null
                                animation.removeAllListeners()

                                if (!isAdded) { return }

                                requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification).visibility = View.GONE
                                notificationShowing = false

                                handler?.let {
                                    if (!it.hasMessages(PLAY_NEXT_NOTIFICATION)) {
                                        it.sendEmptyMessage(PLAY_NEXT_NOTIFICATION)
                                    }
                                }
                            }
                        }).start()
                    }
                }, NumberConvertUtils.toInt(currentNotification!!.StayTime).toLong() * 1000)
            })

            flingAnim.start()
            fadeAnim.start()
        }
    }

    /**
     * Starts the next entrance only when neither a banner nor a mount is running. It fills the
     * banner with the ellipsized nickname and enter text in their scene colours, a 4dp gap between
     * them, an optional brief line and the avatar. The scene background is preloaded into the gift
     * cache, and the slide-in starts whether the preload succeeds or fails.
     */
    private fun showEnterAnimation() {
        if (!isAdded) { return }
        if (enterShowing || mountAnimating) { return }
        if (enterQueue.isEmpty()) {
            return
        }

        val member = enterQueue.poll()
        // An entry without a scene is dropped, and the method calls itself to try the next one;
        // enterShowing stays false for skipped entries.
        if (member.EnterRoomScene == null) { showEnterAnimation(); return }
        member.EnterRoomScene?.let { scene ->
            enterShowing = true
            // Resets any offset left from the previous hide; startEnterAnimation then sets the
            // real starting offset.
            requireView().findViewById<ConstraintLayout>(R.id.llEnter).translationX = 0f
            requireView().findViewById<ConstraintLayout>(R.id.llEnter).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txvEnterName).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_avatar).visibility = View.VISIBLE

            val ellipsizeText = TextFormatUtils.ellipsizeText(member.NickName, 12f, 80f)
            val builder = SpanUtils()
            builder.setMaxPaintSize(-1).append(ellipsizeText)
                    .setForegroundColor(ColorUtils.parseColor(scene.SceneNameColor))
                    .appendSpace(DeviceInfo.dp2px(4f))
                    .append(scene.EnterText)
                    .setForegroundColor(ColorUtils.parseColor(scene.EnterTextColor))
            requireView().findViewById<TextView>(R.id.txvEnterName).text = builder.create()

            val briefText = scene.BriefText
            if (!TextUtils.isEmpty(briefText)) {
                requireView().findViewById<TextView>(R.id.txvEnterMsg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txvEnterMsg).text = briefText
                requireView().findViewById<TextView>(R.id.txvEnterMsg).setTextColor(ColorUtils.parseColor(scene.BriefTextColor))
            } else {
                requireView().findViewById<TextView>(R.id.txvEnterMsg).visibility = View.GONE
            }
            ChatImageHelper.displaySmallCircle(member.Avatar, requireView().findViewById(R.id.iv_avatar))

            // The slide-in waits for the background preload, so a slow download delays the banner.
            val executor = PreloadService.getLazyInstance()
            executor.executeParallel(object : AbstractPreloadTask() {
                override fun getUrl(): String {
                    return scene.BgImgUrl
                }

                override fun getCacheDir(): String {
                    return GiftRepository.instance.cacheDir
                }

                override fun onLoadSuccess(filePath: String) {
                    if (!isAdded) { return }
                    enterBackgroundDrawable = APNGDrawable.fromFile(filePath)
                    ChatImageHelper.playApngInfinite(requireView().findViewById(R.id.iv_background), enterBackgroundDrawable)
                    startEnterAnimation(member.MountUrl)
                }

                // This path has no isAdded check of its own; startEnterAnimation makes that check
                // itself.
                override fun onLoadFailure(exception: Exception) {
                    startEnterAnimation(member.MountUrl)
                }
            })
        }
    }

    /**
     * Enqueues the notification and sends PLAY_NEXT_NOTIFICATION only if none is pending, so a
     * burst of events is coalesced; its APNG overlay is queued separately.
     */
    override fun showRoomFull(fullRoom: RoomFullNotificationAttachment) {
        notificationQueue.add(fullRoom)
        handler?.let {
            if (!it.hasMessages(PLAY_NEXT_NOTIFICATION)) {
                it.sendEmptyMessage(PLAY_NEXT_NOTIFICATION)
            }
        }
        queueApngUrl(fullRoom.AnimationApngUrl)
    }

    /**
     * enabled gates only the gift banner; the APNG overlay is queued in either case, subject to
     * the preference.
     */
    override fun showReward(rewardAnimationModel: RewardInfo) {
        if (rewardAnimationModel.enabled) {
            rewardQueue.offer(rewardAnimationModel)
            handler?.takeIf { !it.hasMessages(PLAY_GIFT_ANIMATION) }?.let {
                it.sendEmptyMessage(PLAY_GIFT_ANIMATION)
            }
        }
        queueApngUrl(rewardAnimationModel.animationApngUrl)
    }

    /**
     * Enqueues first, then tries to play; if the all-mic view is busy, the item waits for that
     * view's finish callback.
     */
    override fun showRewardAll(rewardAllGuestAttachment: RewardAllGuestAttachment) {
        rewardAllQueue.offer(rewardAllGuestAttachment)
        showRewardAllAnimation()
    }

    /**
     * showEnterAnimation returns at once while a banner or mount is running, leaving the entry
     * queued.
     */
    override fun showEnterRoom(member: EnterChatRoomAttachment) {
        enterQueue.offer(member)
        showEnterAnimation()
    }

    /**
     * Calls the private overload with no arguments, which plays the item or leaves it queued.
     */
    override fun showStreamerEffect(attachment: RoomStreamerEffectAttachment) {
        streamerEffectQueue.offer(attachment)
        showStreamerEffect()
    }

    /**
     * 预加载并播放队列中的下一个APNG动画
     */
    private fun showApngAnimation() {
        // Only one overlay plays at a time. rewardAnimating is set before the asynchronous
        // preload, so a second PLAY_APNG arriving during the download returns here.
        if (apngUrlQueue.isEmpty() || rewardAnimating) {
            return
        }

        rewardAnimating = true
        val apngUrl = apngUrlQueue.poll()

        val executor = PreloadService.getLazyInstance()
        executor.executeParallel(object : AbstractPreloadTask() {
            override fun getUrl(): String {
                return apngUrl ?: ""
            }

            override fun getCacheDir(): String {
                return GiftRepository.instance.cacheDir
            }

            override fun onLoadSuccess(filePath: String) {
                if (!isAdded) { return }
                val drawable = APNGDrawable.fromFile(filePath)
                // Plays the APNG once; fullAnimationCallback fades the view out and releases the
                // slot at the end.
                ChatImageHelper.playApng(requireView().findViewById(R.id.fullAnimation), drawable, 1, fullAnimationCallback)
            }

            override fun onLoadFailure(exception: Exception) {
                if (!isAdded) { return }
                // A failed download releases the slot through the same path as a finished
                // animation, so the queue keeps moving.
                onRewardAnimationEnd()
            }
        })
    }

    /**
     * 播放下一个APNG动画
     */
    private fun onRewardAnimationEnd() {
        // The flag is cleared before the preference check. While animations are turned off, the
        // pending URLs are discarded instead of played.
        rewardAnimating = false
        val prefer = PreferenceUtils.getInstance().getBoolean("ChatRoomCloseRewardAnimation", false)
        if (prefer) {
            // 关闭礼物动画时清空队列
            if (apngUrlQueue.isNotEmpty()) {
                apngUrlQueue.clear()
            }
            return
        }
        handler?.let {
            // 播放APNG不需要延迟
            if (!it.hasMessages(PLAY_APNG)) {
                it.sendEmptyMessage(PLAY_APNG)
            }
        }
    }

    /**
     * Inflates the ViewStub on first use and installs a finish listener that calls this method
     * again; that listener is what pulls each later item from the queue.
     */
    private fun showRewardAllAnimation() {
        if (rewardAllView == null) {
            requireView().findViewById<ViewStub>(R.id.vsRewardAll).inflate()
            rewardAllView = findViewById(R.id.rewardAllAnimationView)

            assert(rewardAllView != null)

            rewardAllView!!.setListener(object : RewardAllAnimationView.OnAnimationEndListener {
                override fun onAnimationFinished() {
                    showRewardAllAnimation()
                }
            })
        }

        // An item added while the view is busy stays queued until the finish listener calls back.
        if (rewardAllView!!.isAnimating || rewardAllQueue.isEmpty()) {
            // 正在动画中 或 礼物队列为空，不做处理
            return
        }

        rewardAllView!!.show(rewardAllQueue.poll())
    }

    /**
     * Runs on HIDE_GIFT_ANIMATION, which the view's onGiftEnd sends. If the next queued reward is
     * the same gift, it is merged into the running banner without hiding. Otherwise the banner is
     * hidden, and its onHidden sends PLAY_GIFT_ANIMATION for the next reward.
     */
    private fun advanceRewardQueue() {
        if (rewardQueue.isEmpty()) {
            requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).scheduleHide()
        } else {
            val model = rewardQueue.peek()
            if (requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).isSameGift(model)) {
                requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).setGiftData(rewardQueue.poll())
            } else {
                requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).scheduleHide()
            }
        }
    }

    /**
     * Follows the same lazy-inflate and chain-on-end pattern as the all-mic view. A click on the
     * effect opens its room unless the user is already in that room.
     */
    private fun showStreamerEffect() {
        if (!isAdded) { return }

        if (streamerEffectView == null) {
            requireView().findViewById<ViewStub>(R.id.vsStreamerEffect).inflate()
            streamerEffectView = findViewById(R.id.roomStreamerEffectAnimationView)
            streamerEffectView!!.setListener(object : RoomStreamerEffectAnimationView.EffectListener {
                override fun onEffectClick(roomId: String) {
                    if (RoomUtils.isInRoomById(roomId)) {
                        return
                    }

                    ARouter.getInstance().build("/chatroom/entry")
                            .withString("chatRoomId", roomId)
                            .withInt("enterType", 1)
                            .navigation(context)
                }

                override fun onEffectEnd() {
                    showStreamerEffect()
                }
            })
        }

        // An item added while an effect is showing stays queued until onEffectEnd calls this
        // method.
        if (streamerEffectView!!.isShowing || streamerEffectQueue.isEmpty()) {
            // 正在动画中 或 队列为空，不做处理
            return
        }

        streamerEffectView!!.show(streamerEffectQueue.poll())
    }

    /**
     * Turns the reward view's callbacks into handler messages, so the next queue step runs on a
     * later pass of the message loop. A notification click opens that notification's room only
     * while one is on screen and its room id is non-empty.
     */
    private fun setupListeners() {
        requireView().findViewById<RewardAnimationView>(R.id.rewardAnimationView).setOnAnimationEndListener(object : RewardAnimationView.OnAnimationEndListener {
            override fun onHidden() {
                handler?.sendEmptyMessage(PLAY_GIFT_ANIMATION)
            }

            override fun onGiftEnd() {
                handler?.sendEmptyMessage(HIDE_GIFT_ANIMATION)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.cl_full_notification).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentNotification?.let {
                    val chatRoomId = it.ChatroomId

                    if (!TextUtils.isEmpty(chatRoomId)) {
                        ARouter.getInstance().build("/chatroom/entry")
                                .withString("chatRoomId", chatRoomId)
                                .withInt("enterType", 1)
                                .navigation(context)
                    }
                }
            }
        })

    }

    /**
     * Fades the overlay in when the APNG starts. When it ends, the callback unregisters itself,
     * fades the view out, clears the view's animator listener, frees the image and calls
     * onRewardAnimationEnd to release the slot.
     */
    private val fullAnimationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            if (!isAdded) {
                // A detached fragment unregisters the callback so that the drawable stops calling
                // into this fragment.
                if (drawable is APNGDrawable) { drawable.unregisterAnimationCallback(this) }
                return
            }
            requireView().findViewById<ImageView>(R.id.fullAnimation).animate().alpha(1f).start()
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            if (drawable == null) { return }
            (drawable as APNGDrawable).unregisterAnimationCallback(this)
            if (!isAdded) { return }
            requireView().findViewById<ImageView>(R.id.fullAnimation).animate()
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (!isAdded) { return }
                            // Removed for the same reason as on the entrance banner: otherwise the
                            // next alpha animation on this view would rerun this end logic.
                            requireView().findViewById<ImageView>(R.id.fullAnimation).animate().setListener(null)
                            requireView().findViewById<ImageView>(R.id.fullAnimation)?.let {
                                it.clearAnimation()
                                it.setImageDrawable(null)
                            }
                            onRewardAnimationEnd()
                        }
                    }).start()
        }
    }
}
