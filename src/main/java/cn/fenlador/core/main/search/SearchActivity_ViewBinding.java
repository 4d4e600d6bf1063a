/*
 * Wires SearchActivity's annotated fields and click handlers to views found in a source view, and
 * undoes that in unbind. The constructor looks up each required id, casting to the field's type,
 * and attaches debouncing listeners that forward to onDeleteClick and onSearchCancelClick. Those
 * two views are kept so unbind can detach their listeners after nulling the activity's fields.
 */
package cn.fenlador.core.main.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

import com.flyco.tablayout.SlidingTabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View deleteTextIconView;

  private View searchCancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_text_icon, "field 'deleteTextIcon' and method 'onDeleteClick'");
    target.deleteTextIcon = Utils.castView(view, R.id.delete_text_icon, "field 'deleteTextIcon'", ImageView.class);
    deleteTextIconView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a fast double tap calls
    // onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.layoutResult = Utils.findRequiredView(source, R.id.layoutResult, "field 'layoutResult'");
    view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'tvSearchCancel' and method 'onSearchCancelClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'tvSearchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelClick();
      }
    });
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
    target.tabSearchResult = Utils.findRequiredViewAsType(source, R.id.tabSearchResult, "field 'tabSearchResult'", SlidingTabLayout.class);
    target.vpSearchResult = Utils.findRequiredViewAsType(source, R.id.vpSearchResult, "field 'vpSearchResult'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.deleteTextIcon = null;
    target.layoutResult = null;
    target.tvSearchCancel = null;
    target.rvSearchHistory = null;
    target.tabSearchResult = null;
    target.vpSearchResult = null;

    // Listeners are removed after the fields are cleared, releasing the references the anonymous
    // listener classes hold to the activity.
    deleteTextIconView.setOnClickListener(null);
    deleteTextIconView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
