package cn.fenlador.baselib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File URIs that may be handed to other apps. From Android 7 (N) a plain file:// URI leaving the
 * app throws, so a content:// URI of the app's FileProvider ("<package>.fileprovider") is used.
 */
public class NougatTools {

    public static Uri formatFileProviderUri(Context context, File file) {
        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
