/*
 * Shows the chat room announcement in a scrollable text view. It first draws any notice already
 * cached in ChatRoomPresenter2, then asks the server for the current one. A non-null reply
 * replaces the cached notice and redraws the text.
 */
package cn.fenlador.chatroom.ui.tool;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.entity.ChatRoomNoticeModel;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;

public class AnnouncementDialog extends BaseDialogFragment {

  @BindView(R2.id.tvContent)
  TextView tvContent;

  /**
   * A null or empty notice shows the "no announcement" string instead. The scrolling movement
   * method lets long text scroll inside the fixed-size TextView.
   */
  private void showAnnouncement(String notice) {
    tvContent.setText(TextUtils.isEmpty(notice) ? ResourceUtils.getString(R.string.tip_no_announcement) : notice);
    tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
  }

  public static AnnouncementDialog newInstance() {
    return new AnnouncementDialog();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_announcement;
  }

  @Override
  protected void initView() {
    // The cached notice gives an immediate display; the request below may then overwrite it with
    // fresher text.
    ChatRoomNoticeModel notice = ChatRoomPresenter2.getInstance().getNotice();
    if (notice != null) {
      showAnnouncement(notice.Announcement);
    }

    // The subscription is passed to register so its lifetime is tied to this dialog. A null reply
    // leaves both the cache and the screen unchanged.
    register(ChatRoomApi.getChatroomAnnouncement(RoomUtils.getChatroomId())
      .subscribeWith(new ApiSubscriber<ChatRoomNoticeModel>() {
        @Override
        public void onNext(ChatRoomNoticeModel response) {
          if (response == null) {
            return;
          }

          ChatRoomPresenter2.getInstance().setNotice(response);
          showAnnouncement(response.Announcement);
        }
      }));
  }
}
