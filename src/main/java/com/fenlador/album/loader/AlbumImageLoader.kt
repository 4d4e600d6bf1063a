/*
 * Queries the device's image MediaStore table through a CursorLoader managed by LoaderManager,
 * optionally limited to one bucket and sorted newest-taken first, and turns each row into an
 * AlbumItem of type 1. loadImages stores the callback and restarts loader id 1. LoaderManager then
 * calls onCreateLoader to build the query and onLoadFinished to convert the cursor and deliver the
 * list. Each loadImages call replaces the stored callback, so only the latest one receives
 * results.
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

class AlbumImageLoader(activity: FragmentActivity, private val bucketId: String?) :
    LoaderManager.LoaderCallbacks<Cursor> {

    private val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val projection = arrayOf(
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATA
    )

    private var activity: FragmentActivity = activity
    private var callback: ListCallback<AlbumItem>? = null
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        data?.let {
            val items = arrayListOf<AlbumItem>()
            // Inside the let below, it refers to the new AlbumItem, which is why the cursor
            // columns are read through data.
            while (it.moveToNext()) {
                AlbumItem().let{
                    it.setId(data.getString(data.getColumnIndex(MediaStore.Images.Media._ID)))
                    it.setPath(
                        data.getString(
                            data.getColumnIndex(
                                MediaStore.Images.Media.DATA
                            )
                        )
                    )
                    it.setWidth(data.getInt(data.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)))
                    it.setHeight(data.getInt(data.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)))
                    // The thumbnail path is the image file path itself.
                    it.setThumbPath(data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA)))
                    // 1 marks an image item
                    it.setType(1)
                    items.add(it)
                }
            }
            // A cursor with no rows still delivers an empty list. A null cursor delivers nothing.
            callback?.onResult(items)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        var selectionArgs: Array<String>
        var handleAll = ""
        // With a null or empty bucketId the selection stays empty and every image is queried. With
        // bucketId "123", only rows where bucket_id = '123' are returned.
        if (!TextUtils.isEmpty(bucketId)) {
            selectionArgs = arrayOf(bucketId!!)
            handleAll = " bucket_id=?"
        } else {
            selectionArgs = arrayOf()
        }
        return CursorLoader(
            activity, contentUri, projection, handleAll, selectionArgs,
            MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    fun loadImages(callback: ListCallback<AlbumItem>) {
        this.callback = callback
        // initLoader alone would keep an existing loader with id 1 and skip onCreateLoader.
        // Destroying it first forces a new query with this instance's bucketId.
        LoaderManager.getInstance(activity).destroyLoader(1)
        LoaderManager.getInstance(activity).initLoader(1, null, this)
    }
}
