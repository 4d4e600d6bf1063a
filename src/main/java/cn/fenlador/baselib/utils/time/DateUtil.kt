package cn.fenlador.baselib.utils.time

import android.text.TextUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Calendar helpers of the profile and upload code: birthdays ("yyyy-MM-dd"), ages,
 * constellations, day comparisons and the Qiniu token expiry.
 */
object DateUtil {

    private val CONSTELLATIONS = arrayOf(
        "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
        "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"
    )
    // Last day of each month (January first) that still belongs to the month's first sign.
    private val CONSTELLATION_EDGE_DAYS = intArrayOf(19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21)

    @JvmStatic
    fun fomatforCalendar(calendar: Calendar, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }

    /**
     * "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm:ss") as a Calendar; today when the text can't be read.
     */
    @JvmStatic
    fun getCalendarWithString(date: String?): Calendar {
        val calendar = Calendar.getInstance()
        if (TextUtils.isEmpty(date)) return calendar
        try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            format.isLenient = false
            format.parse(date!!.trim().take(10))?.let { calendar.time = it }
        } catch (e: ParseException) {
            // keeps today
        }
        return calendar
    }

    /**
     * Full years from the birthday to today (0 for a future date).
     */
    @JvmStatic
    fun getAge(birthday: Calendar): Int {
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
        val beforeBirthdayThisYear = now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) ||
                (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))
        if (beforeBirthdayThisYear) {
            age--
        }
        return if (age < 0) 0 else age
    }

    /**
     * The constellation of a day; month is zero-based (Calendar.MONTH).
     */
    @JvmStatic
    fun getConstellation(month: Int, day: Int): String {
        val m = month.coerceIn(0, 11)
        return if (day <= CONSTELLATION_EDGE_DAYS[m]) CONSTELLATIONS[m] else CONSTELLATIONS[(m + 1) % 12]
    }

    /**
     * Whether the time (milliseconds) falls on today's date.
     */
    @JvmStatic
    fun isSameDay(time: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Whether a Qiniu token expiring at this time ("yyyy-MM-dd HH:mm:ss") is still good for at
     * least five more minutes. Missing or unreadable times count as expired.
     */
    @JvmStatic
    fun isQiniuTokenValidDate(expiresTime: String?): Boolean {
        if (TextUtils.isEmpty(expiresTime)) return false
        return try {
            val expires = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expiresTime!!.trim())
                ?: return false
            expires.time - System.currentTimeMillis() > 5 * 60 * 1000L
        } catch (e: ParseException) {
            false
        }
    }
}
