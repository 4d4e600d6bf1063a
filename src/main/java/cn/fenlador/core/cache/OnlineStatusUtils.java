/*
 * Styles a status TextView from a status string. The exact value "在线" gets accent-coloured text
 * and the online_status drawable on the left. Any other non-empty value is shown as-is in grey
 * with its compound drawables cleared. A null view or an empty status leaves the view untouched.
 */
package cn.fenlador.core.cache;

import android.text.TextUtils;
import android.widget.TextView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;

public class OnlineStatusUtils {
    public static void setOnlineStatus(TextView statusView, String status) {
        if (statusView == null) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            return;
        }

        if (TextUtils.equals(status, "在线")) {
            statusView.setText("在线");
            statusView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online_status, 0, 0, 0);
        } else {
            statusView.setText(status);
            statusView.setTextColor(ResourceUtils.getColor(R.color.color_999999));
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
