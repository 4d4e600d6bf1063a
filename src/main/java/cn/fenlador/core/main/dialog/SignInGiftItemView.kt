/*
 * Shows one sign-in prize as a small card. The constructor inflates the layout into this
 * FrameLayout. bindData fills in the day label, the image and the "name xcount" text, and shows
 * the mask overlay when the day is signed.
 */
package cn.fenlador.core.main.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.entity.home.PrizeItem
import kotlinx.android.synthetic.main.view_sign_in_gift.view.*

class SignInGiftItemView(context: Context) : FrameLayout(context) {

    init {
        inflateView()
    }

    private fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.view_sign_in_gift, this)
    }

    fun bindData(data: PrizeItem, isSigned: Boolean) {
        txv_date.text = ResourceUtils.getString(R.string.format_date, data.Sort)
        ImageLoader.displayImage(iv_img, data.PrizeImg)
        txv_gift_name.text = "${data.PrizeName} x${data.PrizeCount}"
        // There is no else branch, so when isSigned is false the mask keeps the visibility set by
        // the layout.
        if (isSigned) {
            iv_mask.visibility = View.VISIBLE
        }
    }
}
