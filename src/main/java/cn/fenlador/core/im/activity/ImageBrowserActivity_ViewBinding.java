/*
 * Butter Knife binding that fills ImageBrowserActivity's three annotated view fields from the
 * inflated view and sets them back to null on unbind.
 */
package cn.fenlador.core.im.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.core.R;
import cn.fenlador.core.view.im.PhotoTextView;
import cn.fenlador.core.view.im.ScrollViewPager;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
  private ImageBrowserActivity target;

  @UiThread
  public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type, and the quoted field name
    // is used in the error raised when the view is missing or of the wrong type.
    target.mSvpPager = Utils.findRequiredViewAsType(source, R.id.imagebrowser_svp_pager, "field 'mSvpPager'", ScrollViewPager.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.imagebrowser_iv_download, "field 'mIvDownload'", ImageView.class);
    target.mPtvPage = Utils.findRequiredViewAsType(source, R.id.imagebrowser_ptv_page, "field 'mPtvPage'", PhotoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowserActivity target = this.target;
    // Clearing target first means a second unbind call throws IllegalStateException instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvpPager = null;
    target.mIvDownload = null;
    target.mPtvPage = null;
  }
}
