package cn.fenlador.core.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Test helper for the viewer jobs: the device's media store, answering each query with the rows a test put in. */
public class MediaStoreRows extends ContentProvider {

    private static final Map<Uri, Object[][]> ROWS = new HashMap<>();
    private static final Map<Uri, String[]> COLUMNS = new HashMap<>();

    /** Serves at uri (e.g. MediaStore.Images.Media.EXTERNAL_CONTENT_URI) the rows under these columns. */
    public static void serve(Uri uri, String[] columns, Object[]... rows) {
        COLUMNS.put(uri, columns);
        ROWS.put(uri, rows);
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS.get(uri));
        for (Object[] row : ROWS.get(uri)) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
