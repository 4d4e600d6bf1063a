/*
 * An activity for typing room text and picking emojis. initView attaches keyboard tracking through
 * KeyboardUtil: its callbacks keep keyboardShowing and the switch icon current and size the emoji
 * area to the reported keyboard height. initView then wires the send and close actions, restores
 * the draft, and builds a single emoji page with its tab indicator. Sent text goes to
 * RoomUtils.setRoomTopic rather than into this screen.
 */
package cn.fenlador.chatroom.ui.input

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.KeyBoardUtil
import cn.fenlador.baselib.utils.kpswitch.IPanelHeightTarget
import cn.fenlador.baselib.utils.kpswitch.util.KeyboardUtil
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel
import cn.fenlador.chatroom.helper.ChatRoomTextWatcher
import cn.fenlador.chatroom.ui.base.BaseFragmentPagerAdapter
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2
import cn.fenlador.chatroom.ui.tool.emoji.RoomEmojiFragment
import kotlinx.android.synthetic.main.view_input_panel.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Chat input screen. On destroy the unsent text is stored as ChatRoomPresenter2's input draft,
 * and it is put back into the field on the next open.
 */
class RoomInputPanel : BaseActivity(), RoomEmojiFragment.EmojiSendListener {

    /**
     * Holds the value from the last onKeyboardShowing callback and starts false; the switch button
     * decides whether to hide or show the keyboard from it.
     */
    private var keyboardShowing = false
    /**
     * Backs the pager adapter; loadEmojiPages appends one RoomEmojiFragment per call, and initView
     * calls it once.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun canDragBack() = false

    override fun getLayoutResId() = R.layout.view_input_panel

    override fun lightModelStatusBar() = false

    override fun initView() {
        // The flag defaults to true when the extra is absent, and is false only when the extra
        // says false or there is no intent.
        val showKeyboard = intent != null && intent.getBooleanExtra(Key_ShowKeyboard, true)

        KeyboardUtil.attach(this, object : IPanelHeightTarget {
            override fun getHeight(): Int {
                return 0
            }

            override fun refreshHeight(height: Int) {
                // The emoji area takes the keyboard height that KeyboardUtil reports, so the panel
                // fills the space the keyboard occupied.
                ll_emoji.layoutParams.height = height
                ll_emoji.requestLayout()
            }

            override fun onKeyboardShowing(isShowing: Boolean) {
                keyboardShowing = isShowing
                // The icon shows the other mode: a smile face while the keyboard is up, and a
                // keyboard icon otherwise.
                if (keyboardShowing) {
                    btn_switch.setImageResource(R.drawable.icon_input_smile_face)
                } else {
                    btn_switch.setImageResource(R.drawable.icon_input_keyboard)
                }
            }
        })

        edt_chat.addTextChangedListener(object : ChatRoomTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text selects the button, including whitespace only; blank text is filtered
                // out later, in the click handler.
                btn_send.isSelected = (text?.length ?: 0) > 0
            }
        })

        btn_switch.setOnClickListener {
            if (keyboardShowing) {
                KeyboardUtil.hideKeyboard(edt_chat)
            } else {
                KeyboardUtil.showKeyboard(edt_chat)
            }
        }

        btn_send.setOnClickListener {
            val content = edt_chat.text.toString()
            // Input such as "   " is ignored and left in the field, unsent and uncleared.
            if (content.isBlank()) {
                return@setOnClickListener
            }

            RoomUtils.setRoomTopic(content)
            // Clearing the field fires the watcher, which deselects the send button.
            edt_chat.setText("")
        }

        // Tapping outside the input area closes the activity, so onDestroy stores whatever text
        // remains.
        view_placeholder.setOnClickListener {
            finish()
        }

        if (showKeyboard) {
            KeyBoardUtil.showKeyBoard(this, edt_chat, 100)
        } else {
            // Without the keyboard, keyboardShowing stays false, so the icon is set to the
            // keyboard image by hand to match.
            btn_switch.setImageResource(R.drawable.icon_input_keyboard)
        }

        val content = ChatRoomPresenter2.getInstance().inputDraft
        edt_chat.setText(content)
        // The cursor is placed after the restored draft, so typing continues at the end of it.
        edt_chat.setSelection(content.length)

        loadEmojiPages()

        setupIndicator(arrayOf(R.drawable.icon_input_smile_face))
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatRoomPresenter2.getInstance().inputDraft = edt_chat.text.toString()
    }

    /**
     * Sending an emoji closes the whole input screen.
     */
    override fun onEmojiSend() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the floating chat room view is removed again whenever this
        // screen comes back to the front.
        FloatWindowManager2.getInstance().removeCharRoomView()
    }

    private fun loadEmojiPages() {
        val emojiList = mutableListOf<ChatRoomEmojiModel>()
        val chatroomId = RoomUtils.getChatroomId()
        ChatRoomPresenter2.getInstance().emojiList.forEach {
            // An emoji with empty LimitChatroomIds is available in every room. Otherwise it is
            // kept only when the current chatroom id is one of the ids listed in that text.
            if (TextUtils.isEmpty(it.LimitChatroomIds)) {
                emojiList.add(it)
            } else if (!TextUtils.isEmpty(it.LimitChatroomIds) && it.LimitChatroomIds.split(",").any { id -> id.trim() == chatroomId }) {
                emojiList.add(it)
            }
        }

        val emojiPager = RoomEmojiFragment.newInstance(emojiList, this@RoomInputPanel)
        fragments.add(emojiPager)

        // The adapter shares the fragments list, so the page must be added before the adapter is
        // set.
        vp_emoji.adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }

    /**
     * tab导航
     */
    private fun setupIndicator(icons: Array<Int>) {
        // One tab is built per entry in icons; initView passes a single icon, so there is one tab.
        val commonNavigator = CommonNavigator(this@RoomInputPanel)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // A zero line height hides the underline, so the only sign of selection is the
                // fl_emoji container's selected state.
                indicator.setLineHeight(0f)
                return indicator
            }

            override fun getCount(): Int {
                return icons.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(R.layout.view_tab_emoji)
                val iconVIew = titleView.findViewById<ImageView>(R.id.iv_icon)
                val linqContainer = titleView.findViewById<FrameLayout>(R.id.fl_emoji)

                iconVIew.setImageResource(icons[index])
                titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        linqContainer.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        linqContainer.isSelected = false
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                })
                // Tapping a tab moves the pager to that tab's index.
                titleView.setOnClickListener {
                    val vp = findViewById<ViewPager>(R.id.vp_emoji)
                    vp?.setCurrentItem(index)
                }
                return titleView
            }
        }

        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        indicator?.navigator = commonNavigator
        // Binding forwards the pager's scroll and page changes to the indicator, which drives
        // onSelected and onDeselected.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.indicator), findViewById<ViewPager>(R.id.vp_emoji))
    }

    companion object {
        const val Key_ShowKeyboard = "showKeyboard"

        /**
         * The flag is stored under Key_ShowKeyboard and read back in initView. When context is
         * null, nothing is started.
         */
        @JvmStatic
        fun start(context: Context?, showKeyboard: Boolean) {
            val intent = Intent(context, RoomInputPanel::class.java)
            intent.putExtra(Key_ShowKeyboard, showKeyboard)
            context?.startActivity(intent)
        }
    }
}
