/*
 * Relays one share request to WeChat or QQ and then closes. onCreate reads a ShareBean and a
 * share-type string from the intent extras, registers the WeChat API, and sends the matching type
 * through shareIfInstalled, which first checks that the target app is installed. A QQ share builds
 * a Bundle for the Tencent SDK, and the activity finishes straight away. A WeChat share first
 * loads the bean's icon from the image cache, shrinks it to a 120-pixel square JPEG thumbnail, or
 * falls back to a bundled icon, and sends a webpage message. The activity finishes only when that
 * load ends, and onDestroy disposes any load still pending.
 */
package cn.fenlador.core.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.fenlador.baselib.baseui.dialog.ShareBean;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.CropConstant;
import cn.fenlador.baselib.utils.SimpleObserver;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.auth.QqAuthListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * 分享中转 Activity
 */
@Route(path = "/share/entry")
public class ShareActivity extends FragmentActivity {

    // MARK: common constant

    public static final String sSharePageTag = "shareapage";

    // MARK: wx related

    public static final String SHARE_TYPE = "sharetype";
    /**
     * Share-type codes passed between onCreate, shareIfInstalled and the senders; the two WeChat
     * codes pick the timeline or session scene in sendWxWebpage.
     */
    public static final int SHARE_WX_MOMENTS = 1;
    public static final int SHARE_APP_FRIEND = 2;
    public static final int SHARE_WECHAT = 0;
    private IWXAPI wxApi;

    // MARK: qq related

    /**
     * 分享给 QQ 上的朋友
     */
    public static final int SHARE_QQ = 3;

    /**
     * 分享给 QQ 空间
     */
    public static final int SHARE_QZONE = 4;
    /**
     * Created lazily on the first QQ or Qzone share in shareToTencent.
     */
    Tencent tencent; // 腾讯统一接入对象

    // MARK: private property

    private String sharePage;
    /**
     * Set only when loadIconAndShare subscribes; onCreate treats null as nothing pending and
     * finishes at once.
     */
    private Disposable disposable;

    /**
     * Read from the "ShareModel" extra; while null, every getShare... getter returns an empty
     * string.
     */
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ARouter injection runs before super.onCreate, so injected fields are set before any
        // fragment state is restored.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null && extras.containsKey("ShareModel")) {
            // Only set when the extra exists; a missing key leaves shareBean null, and a WeChat
            // share then sends nothing.
            shareBean = (ShareBean) extras.get("ShareModel");
        }

        // 初始化微信
        registerWxApp();

        // Each recognized share type starts the share and finishes, a WeChat share once its icon
        // load ends, so this activity only relays the request. A missing or unknown type leaves it open.
        if (extras != null) {
            // Kept so sendWxWebpage can use it as the WeChat transaction id instead of a generated
            // one.
            sharePage = extras.getString(sSharePageTag);
            String shareToType = extras.getString(SHARE_TYPE, "");
            if (BussinessUtil.isValid(shareToType) && "wechatMoment".equals(shareToType)) {
                // 分享给微信朋友圈
                shareIfInstalled(SHARE_WX_MOMENTS);
                // A null disposable means no icon load was started (app not installed, or no bean
                // or icon URL), so nothing will finish the activity later.
                if (disposable == null) finishSafely();
            } else if (BussinessUtil.isValid(shareToType) && "wechatFriends".equals(shareToType)) {
                // 分享给微信好友
                shareIfInstalled(SHARE_WECHAT);
                if (disposable == null) finishSafely();
            } else if (BussinessUtil.isValid(shareToType) && "qqFriends".equals(shareToType)) {
                // QQ好友
                shareIfInstalled(SHARE_QQ);
                // The QQ SDK call has already been made, so the activity closes without waiting
                // for its listener.
                finishSafely();
            } else if (BussinessUtil.isValid(shareToType) && "qqZone".equals(shareToType)) {
                // QQ空间
                shareIfInstalled(SHARE_QZONE);
                finishSafely();
            }
        }
    }

    /**
     * Guards against a second finish, since the icon observer and onCreate can both reach here for
     * the same share.
     */
    private void finishSafely() {
        if (!isFinishing()) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            // A WeChat share finishes once its icon load ends. Any icon load still pending here is
            // disposed and then sends nothing.
            disposable.dispose();
        }
    }

    private void registerWxApp() {
        // Uses the application context so the API object does not hold this short-lived activity.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        // Must run before any sendReq; onCreate calls it before dispatching the share type.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void shareToTencent(int sharetype) {
        if (tencent == null) {
            // Reused for later shares within the same activity instance.
            tencent = Tencent.createInstance("", getApplicationContext());
        }
        // Any other type code is ignored here.
        if (sharetype == SHARE_QQ) {
            shareQQ();
        } else if (sharetype == SHARE_QZONE) {
            shareQzone();
        }
    }

    private void shareDefaultThumb(int sharetype) {
        // Fallback thumbnail when the icon cannot be loaded or decoded; the resource is copied
        // onto an RGB_565 bitmap of the same size before conversion to bytes.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_xingzuan);
        Bitmap bmp = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(icon, 0, 0, new Paint());
        byte[] sign = BussinessUtil.bmpToByteArray(bmp, true);

        sendWxWebpage(sharetype, sign);
    }

    private void sendWxWebpage(int sharetype, byte[] sign) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getShareTitle();
        msg.description = getShareDescription();
        msg.thumbData = sign;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefers the caller's page tag; otherwise "webpage" plus the current millisecond time,
        // e.g. "webpage1700000000000".
        req.transaction = BussinessUtil.isValid(sharePage) ? sharePage : buildTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // Only SHARE_WX_MOMENTS goes to the timeline; every other code, including SHARE_WECHAT,
        // goes to a chat session. The shared CropConstant field records "pyq" or "wx" for code
        // elsewhere to read.
        if (sharetype == SHARE_WX_MOMENTS) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            CropConstant.SNS_SHARED_PLATFORM = "pyq";
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            CropConstant.SNS_SHARED_PLATFORM = "wx";
        }
        wxApi.sendReq(req);
    }

    private static String buildTransactionId(String type) {
        // A null type gives just the millisecond timestamp.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    /**
     * Reads only the image bounds first, then decodes with a sample size derived from them. For a
     * 480x240 file the longer side gives ratio 4.0, so inSampleSize is 5 and the decode is about
     * 96x48. If either side is under 120, ratio stays 0 and the file is decoded at full size. An
     * undecodable file or any exception yields null.
     */
    public static Bitmap createBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int oWidth = options.outWidth;
            int oHeight = options.outHeight;
            double ratio = 0d;
            if (oWidth >= THUMB_SIZE && oHeight >= THUMB_SIZE) {
                if (oWidth > oHeight) {
                    ratio = oWidth / (THUMB_SIZE * 1.0);
                    oWidth = THUMB_SIZE;
                    oHeight = (int) (oHeight / ratio);
                } else {
                    ratio = oHeight / (THUMB_SIZE * 1.0);
                    oHeight = THUMB_SIZE;
                    oWidth = (int) (oWidth / ratio);
                }
            }
            options.inSampleSize = (int) ratio + 1;
            options.inJustDecodeBounds = false;
            options.outHeight = oHeight;
            options.outWidth = oWidth;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final int THUMB_SIZE = 120;

    /**
     * Fits the bitmap inside a 120x120 white square, keeping its aspect ratio and centring it,
     * then returns the JPEG bytes at quality 100. For 240x120 the scaled size is 120x60, drawn
     * into (0,30)-(120,90). The input bitmap is recycled, so callers must not use it afterwards. A
     * failing stream close returns null.
     */
    private byte[] compressThumbnail(Bitmap thumb) {
        // 1. 扩展成方形
        // 2. 扩展成白边
        int width = thumb.getWidth();
        int height = thumb.getHeight();
        int scaledHeight, scaledWidth;
        Bitmap squareBitmap;
        int startX, startY;
        if (width > height) {
            scaledWidth = THUMB_SIZE;
            scaledHeight = height * THUMB_SIZE / width;
        } else {
            scaledHeight = THUMB_SIZE;
            scaledWidth = width * THUMB_SIZE / height;
        }
        squareBitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBitmap);
        canvas.drawColor(Color.WHITE);
        startX = (THUMB_SIZE - scaledWidth) / 2;
        startY = (THUMB_SIZE - scaledHeight) / 2;
        Rect srcRect = new Rect(0, 0, width, height);
        Rect dstRect = new Rect(startX, startY, (scaledWidth + THUMB_SIZE) / 2, (scaledHeight + THUMB_SIZE) / 2);
        canvas.drawBitmap(thumb, srcRect, dstRect, null);

        // Recycled as soon as it is drawn, to free its pixels before the compress step allocates
        // the output buffer.
        thumb.recycle();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        squareBitmap.recycle();

        byte[] bytes = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            return null;
        }

        return bytes;
    }

    private void shareIfInstalled(int sharetype) {
        if (sharetype == SHARE_WX_MOMENTS || sharetype == SHARE_WECHAT) {
            // Installation is checked by package name; when the app is missing only a toast is
            // shown and nothing is sent.
            if (!BussinessUtil.isAvilible(this, "com.tencent.mm")) {
                showNotInstalledToast(sharetype);
            } else {
                loadIconAndShare(sharetype);
            }
        } else if (sharetype == SHARE_QQ || sharetype == SHARE_QZONE) {
            if (!BussinessUtil.isAvilible(this, "com.tencent.mobileqq")) {
                showNotInstalledToast(sharetype);
            } else {
                shareToTencent(sharetype);
            }
        }
    }

    private void showNotInstalledToast(int sharetype) {
        // Stays empty for an unknown type code, and the toast then shows an empty string.
        String saylabel = "";
        if (sharetype == SHARE_WECHAT || sharetype == SHARE_WX_MOMENTS) {
            saylabel = getString(R.string.cannot_share_no_install_wx);
        } else if (sharetype == SHARE_QQ || sharetype == SHARE_QZONE) {
            saylabel = getString(R.string.cannot_share_no_install_qq);
        }
        ToastUtil.show(ShareActivity.this, saylabel);
    }

    /**
     * 加载分享图标作为微信分享的缩略图，加载失败时使用默认图标
     */
    private void loadIconAndShare(int sharetype) {
        // Without a bean or icon URL no subscription is made and nothing is sent; onCreate then
        // finishes because disposable is still null.
        if (shareBean == null || shareBean.ShareIconUrl == null) {
            return;
        }

        // Kept in the field so onDestroy can dispose the load if the activity closes before the
        // file arrives.
        disposable = ImageLoader.getCacheFile(shareBean.ShareIconUrl)
                .subscribeWith(new SimpleObserver<File>() {
                    @Override
                    public void onNext(@Nullable File file) {
                        // A missing file also ends without sending. Only an error or an
                        // undecodable file falls back to the default icon.
                        if (file != null && file.exists()) {
                            Bitmap thumbBmp = createBitmap(file.getPath());
                            if (thumbBmp == null) {
                                shareDefaultThumb(sharetype);
                            } else {
                                // compressThumbnail recycles thumbBmp; it is not used after this
                                // call.
                                byte[] sign = compressThumbnail(thumbBmp);
                                sendWxWebpage(sharetype, sign);
                            }
                        }
                        // Finishes after every onNext, whether or not a message was sent.
                        finishSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load still shares, using the bundled icon as thumbnail.
                        shareDefaultThumb(sharetype);
                        finishSafely();
                    }
                });
    }

    // 腾讯分享
    private void shareQzone() {
        // Qzone takes the image URLs as a string list, while shareQQ passes a single string under
        // the same key.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getShareTitle());
        params.putString("summary", getShareDescription());
        params.putString("targetUrl", getShareLink());
        ArrayList<String> list = new ArrayList<>();
        list.add(getShareIconUrl());
        params.putStringArrayList("imageUrl", list);
        // The activity finishes in onCreate right after this call, so the listener receives any
        // result.
        tencent.shareToQzone(this, params, new QqAuthListener());
    }

    private void shareQQ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getShareTitle());
        params.putString("summary", getShareDescription());
        params.putString("targetUrl", getShareLink());
        params.putString("imageUrl", getShareIconUrl());
        tencent.shareToQQ(this, params, new QqAuthListener());
    }

    private String getShareTitle() {
        // Fields of a non-null bean are returned as they are and may themselves be null.
        return shareBean == null ? "" : shareBean.ShareTitle;
    }

    private String getShareIconUrl() {
        return shareBean == null ? "" : shareBean.ShareIconUrl;
    }

    private String getShareDescription() {
        return shareBean == null ? "" : shareBean.ShareDescription;
    }

    private String getShareLink() {
        return shareBean == null ? "" : shareBean.ShareLink;
    }

}
