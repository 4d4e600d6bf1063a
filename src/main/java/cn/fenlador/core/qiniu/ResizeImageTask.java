/*
 * Compresses a list of images on a background thread while a progress dialog is shown, then passes
 * the compressed copies to a ResizeCallback on the UI thread. Each source is written to a new
 * cache path from PhotoUtils, and the dialog stays open until dismissDialog is called.
 */
package cn.fenlador.core.qiniu;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenlador.core.R;
import cn.fenlador.core.cache.PhotoUtils;

import java.util.ArrayList;

public class ResizeImageTask extends AsyncTask<Void, Void, ArrayList<String>> {
    private Context context;
    private BaseQiNiuActivity.ResizeCallback callback;
    private ArrayList<String> imagePaths;
    Dialog progressDialog = null;

    public ResizeImageTask(final Context context, ArrayList<String> imagePaths, BaseQiNiuActivity.ResizeCallback callback) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.callback = callback;
    }

    private void showDialog() {
        // The dialog is built once and reused; the back key can close it but a touch outside
        // cannot.
        if (progressDialog == null) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.progressdialog, null);

            progressDialog = new Dialog(this.context, R.style.indeterminate_dialog);
            progressDialog.setContentView(view);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }


    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        final ArrayList<String> resizedPaths = new ArrayList<>();

        if (this.imagePaths != null && this.imagePaths.size() > 0) {
            for (String image : this.imagePaths) {
                String dstPath = PhotoUtils.createCachePhotoPath();

                // Images whose cache path is null or whose compression fails are skipped, so the
                // result can be shorter than the input: three sources with one failure yield two
                // paths.
                if (dstPath != null && PhotoUtils.compressImage(this.context, image, dstPath)) {
                    resizedPaths.add(dstPath);
                }
            }
        }

        return resizedPaths;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        super.onPostExecute(paths);

        // An empty result, from empty input or from every image failing, skips the callback
        // entirely.
        if (paths != null && paths.size() > 0 && this.callback != null) {
            this.callback.onResieImage(paths);
        }

    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
