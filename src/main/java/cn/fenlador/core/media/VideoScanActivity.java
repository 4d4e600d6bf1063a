/*
 * Lists the device's videos from MediaStore in a three-column grid, newest first. The loader fills
 * the adapter after initData starts it. onVideoClick asks for camera and audio permissions and
 * then starts recording. A RESULT_OK result under REQUEST_VIDEO that carries a video path is
 * passed on as this activity's own result, and the activity then finishes.
 */
package cn.fenlador.core.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.media.adapter.VideoScanAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class VideoScanActivity extends BaseActivity implements VideoScanAdapter.OnVideoClickListener {
    @BindView(R2.id.rvVideo)
    RecyclerView videoRv;

    VideoScanAdapter adapter;
    private List<VideoItem> videos = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, VideoScanActivity.class), VideoPlayActivity.REQUEST_VIDEO);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_scan;
    }

    @Override
    protected void initToolbar() {
        // The right-hand cancel text only goes back and does not set a result here.
        ToolbarWrapper.wrapper(this).centerTitle(getString(R.string.video_scan)).rightText(getString(R.string.cancel), v -> onBackPressed());
    }

    @Override
    protected void initView() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_four);
        // Three columns share the screen minus four spacings: on a 1080 px screen with 12 px
        // spacing, (1080 - 48) / 3 = 344 px per cell.
        int width = (BaseModule.getScreenWidth() - spacing * 4) / 3;
        adapter = new VideoScanAdapter(this);
        adapter.setItemWidth(width);
        adapter.setShowCamera(true);
        adapter.setOnVideoClickListener(this);
        videoRv.setAdapter(adapter);
        videoRv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Column order matters: VideoItem.fromCursor receives this array, and projection[3]
        // (DATE_ADDED) is the sort column.
        private final String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // With no selection filter, every external video is queried, sorted by date added with
            // the newest first.
            return new CursorLoader(VideoScanActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[3] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The list is cleared only when rows exist. A null or empty cursor calls setEmpty and
            // leaves videos as it was.
            if (data != null && data.getCount() > 0) {
                videos.clear();
                data.moveToFirst();
                do {
                    VideoItem item = VideoItem.fromCursor(data, projection);
                    // Rows that VideoItem rejects are skipped, so the grid can hold fewer items
                    // than the cursor has rows.
                    if (item.isValid()) {
                        videos.add(item);
                    }
                } while (data.moveToNext());
                adapter.setData(videos);
            } else {
                adapter.setEmpty();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VideoPlayActivity.REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            // Only a result carrying VIDEO_PATH is passed on; otherwise this activity stays open.
            // The duration is read as an int and defaults to 0.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("VIDEO_PATH")) {
                String videoPath = data.getStringExtra("VIDEO_PATH");
                int videoDuration = data.getIntExtra("VIDEO_DURATION", 0);
                Intent in = new Intent();
                in.putExtra("VIDEO_PATH", videoPath);
                in.putExtra("VIDEO_DURATION", videoDuration);
                setResult(Activity.RESULT_OK, in);
                finish();
            }
        }
    }

    @Override
    public void onVideoClick() {
        register(new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    // Nothing happens when permission is denied. The subscription is handed to
                    // register.
                    if (granted) {
                        RecordVideoActivity.start(this);
                    }
                }));
    }
}
