/*
 * Room settings editor for the title, announcement and welcome message. For Play and Blind_Date
 * templates it also edits seat mode, charm recording and a message-interval switch. fillForm loads
 * the cached notice, then the server's notice, and snapshots each value into fields. onSave
 * compares the form with that snapshot and sends ChatRoomPresenter2.updateRoomInfo only when
 * something changed.
 */
package cn.fenlador.chatroom.ui.tool;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomNoticeModel;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.helper.ChineseLengthFilter;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.widget.LimitedEditText;

import com.suke.widget.SwitchButton;

public class EditRoomInfoActivity extends BaseActivity {

  @BindView(R2.id.edtRoomTitle)
  EditText mEdtRoomTitle;
  @BindView(R2.id.edt_notice)
  LimitedEditText mEdtNotice;
  @BindView(R2.id.edt_welcome)
  LimitedEditText mEdtWelcome;

  @BindView(R2.id.layoutOtherSettings)
  View layoutOtherSettings;
  @BindView(R2.id.cl_record)
  ConstraintLayout cl_record;

 //上麦模式
  @BindView(R2.id.layoutUpSeatType)
  View layoutUpSeatType;
  @BindView(R2.id.switchRecordCharm)
  SwitchButton switchRecordCharm;
  @BindView(R2.id.switchUpSeatType)
  SwitchButton switchUpSeatType;//开关上麦模式
  @BindView(R2.id.switchUserSendMessageInterval)
  SwitchButton switchUserSendMessageInterval;

  /**
   * Snapshot of the values last loaded by fillForm. onSave compares the form against these to
   * decide whether anything changed.
   */
  String roomName, announcement, welcomeMessage, seatType, sendMessageInterval, recordCharm;

  public static void start(Context context) {
    context.startActivity(new Intent(context, EditRoomInfoActivity.class));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_edit_room_info;
  }

  @Override
  protected void initView() {
    ChatRoomNoticeModel notice = ChatRoomPresenter2.getInstance().getNotice();
    if (notice != null) {
      fillForm(notice);
    }

    register(ChatRoomApi.getChatroomAnnouncement(RoomUtils.getChatroomId())
      .subscribeWith(new ApiSubscriber<ChatRoomNoticeModel>() {
        @Override
        public void onNext(ChatRoomNoticeModel response) {
          if (response == null) {
            return;
          }

          ChatRoomPresenter2.getInstance().setNotice(response);
          fillForm(response);
        }
      }));
  }

  @OnClick(R2.id.btnBack)
  public void onBackClicked() {
    onBackPressed();
  }

  @OnClick(R2.id.btnRight)
  public void onSave() {
    RoomTemplate template = ChatRoomPresenter2.getInstance().getTemplate();
    String roomName = mEdtRoomTitle.getText().toString().trim();
    String announcement = mEdtNotice.getContent().trim();
    String welcomeMessage = mEdtWelcome.getContent().trim();
    // Seat type is "2" only when the template has extra settings and the switch is on; otherwise
    // it is "1". Charm recording is "1" or "0" by the same rule.
    String seatType = hasExtraSettings(template)&&switchUpSeatType.isChecked()?"2":"1";
    String recordCharm = hasExtraSettings(template)&&switchRecordCharm.isChecked()?"1":"0";
    // With extra settings, switch on keeps a positive stored interval and otherwise uses "1";
    // switch off gives "-1". Example: stored "0" and switch on gives "1". Without extra settings
    // the stored value passes through unchanged.
    String sendMessageInterval = hasExtraSettings(template)?(switchUserSendMessageInterval.isChecked()?(isPositiveInterval(this.sendMessageInterval)?this.sendMessageInterval:"1"):"-1"):this.sendMessageInterval;

    // If all six values equal the snapshot, the user gets a toast and no update is sent.
    if (TextUtils.equals(roomName, this.roomName)
      && TextUtils.equals(announcement, this.announcement)
      && TextUtils.equals(welcomeMessage, this.welcomeMessage)
      && TextUtils.equals(seatType, this.seatType)
      && TextUtils.equals(recordCharm, this.recordCharm)
      && TextUtils.equals(sendMessageInterval, this.sendMessageInterval)) {
      ToastUtil.show("您没有修改任何内容哦");
      return;
    }

    // The activity closes right after handing the update to the presenter; this method does not
    // wait for a result.
    ChatRoomPresenter2.getInstance().updateRoomInfo(roomName, announcement, welcomeMessage, seatType,recordCharm, sendMessageInterval);
    finish();
  }

  private void fillForm(ChatRoomNoticeModel notice) {
    // Without room info, roomInfo fields below could not be read, so the editor closes instead.
    if (!RoomUtils.isRoomInfoReady()) {
      finish();
      return;
    }

    ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
    RoomTemplate template = ChatRoomPresenter2.getInstance().getTemplate();
    // Seat type and charm flag come from the presenter, not from the notice.
    seatType = ChatRoomPresenter2.getInstance().getUpSeatType();
    recordCharm = ChatRoomPresenter2.getInstance().getRecordCharmFlag();
    roomName = roomInfo.RoomName;
    announcement = notice.Announcement;
    welcomeMessage = notice.WelcomeMessage;
    sendMessageInterval = roomInfo.SendMessageTimeGap;

    // Caps the title with ChineseLengthFilter(44) before filling it. The filter is reapplied on
    // each fill, replacing any earlier filters.
    mEdtRoomTitle.setFilters(new InputFilter[]{new ChineseLengthFilter(44)});
    mEdtRoomTitle.setText(roomName);
    mEdtNotice.setContent(announcement);
    mEdtWelcome.setContent(welcomeMessage);
    // Places the cursor after the title text.
    mEdtRoomTitle.setSelection(roomInfo.RoomName.length());
    if (hasExtraSettings(template)) {
      layoutOtherSettings.setVisibility(View.VISIBLE);
      // Blind_Date rooms hide the charm-recording row but still show the other extra settings.
      if(template==RoomTemplate.Blind_Date){cl_record.setVisibility(View.GONE);}
      // Maps the stored strings to switch states: seat type "2" turns seat mode on, and record
      // flag "1" turns charm recording on.
      switchUpSeatType.setChecked(TextUtils.equals("2", seatType));
      switchRecordCharm.setChecked(TextUtils.equals("1", recordCharm));

      // A positive message interval means the limit is switched on; unparsable values count as off
      boolean b = false;
      try {b = Float.valueOf(sendMessageInterval) > 0;}catch (Exception e){}
      switchUserSendMessageInterval.setChecked(b);
    } else {
      layoutOtherSettings.setVisibility(View.GONE);
    }
  }

  /**
   * Only the Play and Blind_Date templates expose the extra settings section.
   */
  private boolean hasExtraSettings(RoomTemplate template) {
    return  template==RoomTemplate.Play||template==RoomTemplate.Blind_Date;
  }

  /**
   * Returns true only for a parsable number above zero. For example, "1.5" is true, while "0",
   * "-1", null and text are false.
   */
  private boolean isPositiveInterval(String value) {
    try {
      return Float.valueOf(value) > 0;
    } catch (Exception e) {
      return false;
    }
  }
}
