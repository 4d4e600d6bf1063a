/*
 * Input-panel action that sends a location message. A click first checks the relationship value of
 * the hosting chat screen, then requests coarse location permission. Once permission is granted,
 * it asks the user service for a location and builds a location message from the returned
 * coordinates and address. The blocked-relationship case and a permission denial each show a toast
 * and send nothing.
 */
package cn.fenlador.core.im.msg.actions;

import android.Manifest;
import android.view.View;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.im.util.ImServiceHolder;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 位置消息
 */
public class LocationAction extends BaseAction {

    public LocationAction() {
        super(R.drawable.nim_input_panel_plus_location, R.string.input_panel_location);
    }

    /**
     * Returns false when there is no host activity. Otherwise the host is cast to
     * P2PMessageActivity, so the action must be hosted there, and a relationship of "A" is
     * refused.
     */
    private boolean isCanUse() {
        if (getActivity() == null) {
            return false;
        }
        P2PMessageActivity messageActivity = (P2PMessageActivity) getActivity();
        return !"A".equals(messageActivity.getUserRelationShip());
    }

    @Override
    public void onClick(View v) {
        if (!isCanUse()) {
            ToastUtil.show(BaseModule.getContext().getResources().getString(R.string.msg_mosheng_tip));
            return;
        }
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // The callback delivers longitude first, but createLocationMessage takes
                        // latitude before longitude, so the order is swapped here on purpose.
                        ImServiceHolder.getUserService().requestLocation(getActivity(), (longitude, latitude, address) ->
                                sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address)));
                    } else {
                        ToastUtil.show(BaseModule.getContext().getResources().getString(R.string.location_permission));
                    }
                });
    }
}
