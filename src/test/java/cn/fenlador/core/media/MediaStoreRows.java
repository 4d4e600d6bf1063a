/*
 * Replaces the media store provider under Robolectric with in-memory tables keyed by URI. insert
 * appends rows, query returns every row of a URI whatever the selection or sort order, and update
 * and delete change nothing. The tables are static, so all registered instances share them and
 * only install empties them.
 */
package cn.fenlador.core.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the media jobs: the device's media store (authority "media"), keeping the rows inserted into each
 * table and answering them, whatever the selection, in the columns asked for.
 */
public class MediaStoreRows extends ContentProvider {

    /**
     * Keyed by the exact Uri inserted at, so a query must use an equal Uri to see those rows.
     */
    private static final Map<Uri, List<ContentValues>> TABLES = new HashMap<>();

    /** An empty media store, served from here. */
    public static void install() {
        // Emptied first, because the static map outlives any provider instance.
        TABLES.clear();
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    /** Inserts at uri (e.g. MediaStore.Images.Media.EXTERNAL_CONTENT_URI) the rows under these columns. */
    public static void serve(Uri uri, String[] columns, Object[]... rows) {
        // Registers the provider again without clearing, so calls to serve after install add to
        // the same tables.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                // Column i takes the row's value at index i, so a row shorter than columns throws
                // ArrayIndexOutOfBoundsException.
                values.putObject(columns[i], row[i]);
            }
            RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An unknown URI reads as an empty list, giving a cursor with no rows.
        List<ContentValues> rows = TABLES.getOrDefault(uri, new ArrayList<>());
        // With no projection, the columns are the union of all rows' keys in first-seen order, and
        // a column missing from a row reads as null.
        if (projection == null) {
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : rows) {
                columns.addAll(row.keySet());
            }
            projection = columns.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = TABLES.computeIfAbsent(uri, u -> new ArrayList<>());
        // A row without _ID gets the row count before it plus one, e.g. the third row inserted at
        // a URI gets 3, and the returned Uri ends with that id.
        if (!values.containsKey(MediaStore.MediaColumns._ID)) {
            values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        }
        rows.add(values);
        return ContentUris.withAppendedId(uri, values.getAsLong(MediaStore.MediaColumns._ID));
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
