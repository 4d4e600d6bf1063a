package cn.fenlador.baselib.utils

import android.text.TextUtils

class ImageFormatUtils {
    companion object{
        private const val PIC_SMALL_SIZE = 160

        @JvmStatic
        fun formatterAvatar(url: String): String {
            return formatterImageSize(
                url,
                PIC_SMALL_SIZE,
                PIC_SMALL_SIZE
            )
        }

        @JvmStatic
        fun formatterImageSize(url: String, w: Int, h: Int): String {
            // Returns the url unchanged when it is empty or already carries imageView2. Example:
            // "a.jpg", 160, 160 -> "a.jpg?imageView2/0/w/160/h/160".
            return if (!TextUtils.isEmpty(url) && !url.contains("?imageView2")) {
                "$url?imageView2/0/w/$w/h/$h"
            } else url
        }
    }
}
