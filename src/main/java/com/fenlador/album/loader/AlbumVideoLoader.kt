/*
 * Queries the device's video MediaStore table, optionally limited to one bucket and sorted
 * newest-taken first, and turns each row into an AlbumItem of type 2 that also carries a duration.
 * loadVideos keeps the latest callback and restarts loader id 2. That id is distinct from the 1
 * and 3 used by the image and album loaders, so all three can run under the same activity's
 * LoaderManager.
 */
package com.fenlador.album.loader

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.fenlador.album.AlbumItem
import com.fenlador.album.ListCallback

class AlbumVideoLoader(activity: FragmentActivity, private val bucketId: String?) :
    LoaderManager.LoaderCallbacks<Cursor> {

    private val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    private val projection = arrayOf(
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA
    )

    private var activity: FragmentActivity = activity
    private var callback: ListCallback<AlbumItem>? = null
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Inside apply, this is the cursor, the same object as data.
        data?.apply {
            val items = arrayListOf<AlbumItem>()
            while (data.moveToNext()) {
                val item = AlbumItem()

                item.setId( data.getString(data.getColumnIndex(MediaStore.Video.Media._ID)))
                item.setPath( data.getString(data.getColumnIndex(MediaStore.Video.Media.DATA)))
                item.setWidth( data.getInt(data.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)))
                item.setHeight( data.getInt(data.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)))
                // The thumbnail path is the video file path itself.
                item.setThumbPath(data.getString(data.getColumnIndex(MediaStore.Video.Media.DATA)))
                // MediaStore reports the duration in milliseconds.
                item.setDuration( data.getLong(data.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)))
                // 2 marks a video item
                item.setType(2)
                items.add(item)
            }
            // A cursor with no rows still delivers an empty list. A null cursor delivers nothing.
            callback?.onResult(items)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        var selectionArgs: Array<String>
        var handleAll = ""
        // With a null or empty bucketId every video is queried. Otherwise the selection becomes
        // bucket_id=? with that id as its only argument.
        if (!TextUtils.isEmpty(bucketId)) {
            selectionArgs = arrayOf(bucketId!!)
            handleAll = " bucket_id=?"
        } else {
            selectionArgs = arrayOf()
        }
        return CursorLoader(
            activity, contentUri, projection, handleAll, selectionArgs,
            MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    fun loadVideos(callback: ListCallback<AlbumItem>) {
        this.callback = callback
        // Destroying before initLoader makes onCreateLoader run again with this instance's
        // bucketId.
        LoaderManager.getInstance(activity).destroyLoader(2)
        LoaderManager.getInstance(activity).initLoader(2, null, this)
    }
}
