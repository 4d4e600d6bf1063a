package cn.fenlador.baselib.utils.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * The app's storage root, set up once at start (AppInitializer): the given directory, or else
 * the app's external files directory, or its internal files directory when there is no external
 * storage. The directory is created if missing.
 */
public class StorageUtil {

    private static File rootDir;

    public static synchronized void init(Context context, String rootPath) {
        File dir = null;
        if (!TextUtils.isEmpty(rootPath)) {
            dir = new File(rootPath);
        }
        if (dir == null) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        rootDir = dir;
    }

    /**
     * The storage root, or null before init.
     */
    public static synchronized File getRootDir() {
        return rootDir;
    }
}
