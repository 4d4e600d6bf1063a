package cn.fenlador.chatroom.ui.ranklist

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * How the room's rank lists are made (the two lists and the four periods of RoomRankContainerFragment).
 */
class RankRulerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("榜单规则")
            .setMessage(RULES)
            .setPositiveButton("我知道了", null)
            .create()
    }

    fun show(manager: FragmentManager) {
        show(manager, "RankRulerDialog")
    }

    private companion object {
        const val RULES = "贡献榜：按用户在本房间送出礼物的钻石数排名。\n" +
                "魅力榜：按用户在本房间收到礼物的魅力值排名。\n" +
                "日榜、周榜、月榜分别统计当天、本周、本月的数据，总榜统计房间开设以来的全部数据。"
    }
}
