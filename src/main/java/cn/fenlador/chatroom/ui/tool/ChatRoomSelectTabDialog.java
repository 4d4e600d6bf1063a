/*
 * Dialog that shows the given tabs in a two-column grid and remembers the one tapped, defaulting
 * to the first. Pressing confirm sends that tab's TabId to the listener. The tabs must be set
 * before initView runs, or the dialog closes at once.
 */
package cn.fenlador.chatroom.ui.tool;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.GridItemDecoration;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.ChatRoomCreateTabModel;

import java.util.List;

public class ChatRoomSelectTabDialog extends BaseDialogFragment {

  @BindView(R2.id.recyclerView)
  RecyclerView recyclerView;

  private List<ChatRoomCreateTabModel> tabs;
  private ChatRoomSelectTabAdapter adapter;

  private ChatRoomCreateTabModel selectedTab;
  private OnTabSelectedListener listener;

  /**
   * The tabs go into a field, not into the arguments Bundle, which stays empty.
   */
  public static ChatRoomSelectTabDialog newInstance(List<ChatRoomCreateTabModel> tabs) {
    Bundle args = new Bundle();
    ChatRoomSelectTabDialog fragment = new ChatRoomSelectTabDialog();
    fragment.setTabs(tabs);
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(OnTabSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_select_template;
  }

  public void setTabs(List<ChatRoomCreateTabModel> tabs) {
    this.tabs = tabs;
  }

  @Override
  protected void initView() {
    // With no tabs there is nothing to choose, so the dialog dismisses itself. selectedTab then
    // stays null.
    if (tabs == null || tabs.isEmpty()) {
      dismiss();
      return;
    }

    // Preselects the first tab so that confirming without a tap still yields a TabId. Position 0
    // is also the adapter's default highlight.
    selectedTab = tabs.get(0);
    adapter = new ChatRoomSelectTabAdapter(tabs);
    int spacing = getResources().getDimensionPixelSize(R.dimen.margin_seven);
    recyclerView.addItemDecoration(new GridItemDecoration(spacing, 2));
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView.setAdapter(adapter);
    // The lambda's adapter parameter hides the field, so this.adapter is used to move the
    // highlight.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      ChatRoomCreateTabModel item = (ChatRoomCreateTabModel) adapter.getData().get(position);
      if (item == null) {
        return;
      }
      selectedTab = item;
      this.adapter.setSelectedPosition(position);
    });
  }

  @Override
  protected float dimAmount() {
    return 0.6f;
  }

  @OnClick(R2.id.iv_close)
  public void onClose(View view) {
    dismiss();
  }

  /**
   * Confirming reports the choice but does not dismiss the dialog; closing is left to the close
   * button or the caller.
   */
  @OnClick(R2.id.tvConfirm)
  public void onConfirm() {
    if (listener != null) {
      listener.onTabSelected(selectedTab.TabId);
    }
  }

  public interface OnTabSelectedListener {
    void onTabSelected(String tabId);
  }
}
