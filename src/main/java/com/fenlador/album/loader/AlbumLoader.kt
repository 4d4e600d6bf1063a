/*
 * Lists media folders from the MediaStore Files table, one Album per bucket with a cover path, a
 * display name and a file count, for either images or videos. The selection puts a GROUP BY on
 * bucket_id inside the WHERE text, and the projection's COUNT(*) gives each group's size.
 * loadAlbums restarts loader id 3. onCreateLoader sets the media type and builds the query, and
 * onLoadFinished converts the grouped rows and delivers them through the callback.
 */
package com.fenlador.album.loader

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.fenlador.album.Album
import com.fenlador.album.ListCallback

class AlbumLoader(activity: FragmentActivity, private val imagesOnly: Boolean) :
    LoaderManager.LoaderCallbacks<Cursor> {

    private val contentUri = MediaStore.Files.getContentUri("external")
    private var callback: ListCallback<Album>? = null
    private var activity: FragmentActivity = activity

    private val projection = arrayOf(
        MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA,
        "COUNT(*) AS count"
    )

    /**
     * The unbalanced parentheses assume the provider wraps the selection in its own pair, so the
     * query reads WHERE (media_type=? AND _size>0) GROUP BY (bucket_id).
     */
    private val selection =
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0) GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID

    // album type: 1 for images, 2 for videos
    private var mediaType = 1

    /**
     * This also sets mediaType, which onLoadFinished stamps on every album, so it has to run
     * through onCreateLoader first. For example, imagesOnly = false binds MEDIA_TYPE_VIDEO as the
     * argument and sets mediaType to 2.
     */
    private fun buildSelectionArgs(): Array<String> {
        val selectionArgs: Array<String>
        if (imagesOnly) {
            mediaType = 1
            selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        } else {
            mediaType = 2
            selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        }
        return selectionArgs
    }


    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val selectionArgs = buildSelectionArgs()
        return CursorLoader(
            activity, contentUri, projection, selection, selectionArgs,
            MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data == null) {
            return
        }
        val albums = arrayListOf<Album>()
        try {
            while (data.moveToNext()) {
                val album = Album()
                val bucketIdColumn = data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
                // The index is the same for every row, so a cursor without BUCKET_ID yields an
                // empty list.
                if (bucketIdColumn == -1) {
                    continue
                }
                album.setBucketId(data.getString(bucketIdColumn))
                // DATA is not aggregated, so the cover is whichever file of the bucket the
                // grouping returns.
                album.setCoverPath(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DATA)))
                album.setName(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)))
                // "count" is the alias that the projection gives COUNT(*), so this is the number
                // of non-empty files in the bucket.
                album.setCount(data.getLong(data.getColumnIndex("count")))
                album.setType(mediaType)
                albums.add(album)
            }
        } catch (e: Exception) {
        }
        // An exception while reading ends the loop, and the albums built before it are still
        // delivered.
        callback?.onResult(albums)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    fun loadAlbums(callback: ListCallback<Album>) {
        this.callback = callback
        // Destroying before initLoader makes onCreateLoader run again instead of reusing an
        // existing loader with id 3.
        LoaderManager.getInstance(activity).destroyLoader(3)
        LoaderManager.getInstance(activity).initLoader(3, null, this)
    }
}
