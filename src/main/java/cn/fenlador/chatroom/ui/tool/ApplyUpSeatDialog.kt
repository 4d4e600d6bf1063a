/*
 * Bottom sheet that shows the signed-in user's avatar and nickname with an apply button. A tap on
 * that button is passed to the listener given through setApplyListener, and then the sheet
 * dismisses itself.
 */
package cn.fenlador.chatroom.ui.tool

import android.view.View
import android.widget.TextView
import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.chatroom.ChatRoomUserUtils
import cn.fenlador.chatroom.R
import com.qmuiteam.qmui.alpha.QMUIAlphaButton

/**
 * Apply up seat dialog
 */
class ApplyUpSeatDialog : BaseBottomSheetFragment() {

    /**
     * Nullable so a tap with no listener set only dismisses the sheet.
     */
    private var applyListener: View.OnClickListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_apply_up_seat

    override fun initView() {
        rootView.run {
            ImageLoader.displayCircleImage(findViewById(R.id.iv_avatar), ChatRoomUserUtils.getAvatar())
            findViewById<TextView>(R.id.txv_name).text = ChatRoomUserUtils.getNickName()
            findViewById<QMUIAlphaButton>(R.id.btn_apply).setOnClickListener {
                applyListener?.onClick(it)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view goes, so the listener is not held past the view's life and must be
        // set again for a new showing.
        applyListener = null
    }

    fun setApplyListener(listener: View.OnClickListener) {
        applyListener = listener
    }
}
