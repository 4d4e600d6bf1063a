package cn.fenlador.res;

import android.text.TextUtils;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.utils.PreferenceUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * Addresses of the app's own servers. {@link ApiEnv} lists the API environments the app can be
 * switched between (DevelopActivity saves the chosen base URL under "KEY_API_ENV", ApiUtils hands
 * it to the HTTP client). {@link StaticWeb} lists the web pages the app opens; each lives under
 * the selected API environment's base URL.
 */
public final class ApiConstants {

    /** Preference under which the selected API base URL is saved. */
    private static final String KEY_API_ENV = "KEY_API_ENV";

    /** Preference under which an upload host for Qiniu is saved ("http://host:port/path"). */
    private static final String KEY_QINIU_UP_HOST = "KEY_QINIU_UP_HOST";

    private ApiConstants() {
    }

    /** API environments; the value is the base URL of the API (ends with "/"). */
    public enum ApiEnv {
        Api_Test("https://api-test.example/web/"),
        Api_Gray("https://api-gray.example/web/"),
        Api_Prod("https://api.example/web/");

        private final String value;

        ApiEnv(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Web pages; the url is the page under the selected API environment. */
    public enum StaticWeb {
        APP_GUIDE("static/app_guide.html"),
        User_Agreement("static/user_agreement.html"),
        Privacy_Agreement("static/privacy_agreement.html"),
        CreateRoomAgreement("static/create_room_agreement.html"),
        PlayAgreement("static/play_agreement.html"),
        WriteOffAgreement("static/write_off_agreement.html"),
        Charm_Help("static/charm_help.html"),
        Diamond_Help("static/diamond_help.html"),
        Vip_Detail_Help("static/vip_detail_help.html"),
        My_Package("static/my_package.html"),
        Contact_Us("static/contact_us.html"),
        Invitation("static/invitation.html"),
        /** Link shared by the invitation page; the inviting user's id is appended to it. */
        ShareLink("static/share.html?inviter=");

        private final String path;

        StaticWeb(String path) {
            this.path = path;
        }

        public String getUrl() {
            return currentBaseUrl() + path;
        }
    }

    /**
     * The base URL saved as the selected API environment, Api_Test when none (or no http(s) URL)
     * is saved or the preferences cannot be read yet.
     */
    private static String currentBaseUrl() {
        String base = null;
        if (BaseModule.getContext() != null) {
            base = PreferenceUtils.getInstance().getString(KEY_API_ENV, ApiEnv.Api_Test.getValue());
        }
        if (TextUtils.isEmpty(base) || !(base.startsWith("http://") || base.startsWith("https://"))) {
            base = ApiEnv.Api_Test.getValue();
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * The Qiniu SDK's configuration: uploads go to the host saved under KEY_QINIU_UP_HOST, else to
     * the host the SDK looks up for the token's bucket.
     */
    public static Configuration qiniuConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        String host = BaseModule.getContext() == null ? null : PreferenceUtils.getInstance().getString(KEY_QINIU_UP_HOST, "");
        if (!TextUtils.isEmpty(host)) {
            builder.useHttps(host.startsWith("https://")).zone(new FixedZone(new String[]{host.replaceFirst("^https?://", "")}));
        }
        return builder.build();
    }
}
