/*
 * Builds the extra-actions panel for a message session. initData inflates the actions layout into
 * the bound panel and hands ActionPanelUtil the list from buildActionList. That list always starts
 * with a LocationAction, followed by any actions from the SessionCustomization set through
 * setSessionCustomization, so that setter must run before initData for those extras to appear.
 */
package cn.fenlador.core.im.msg.actions.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.im.msg.actions.BaseAction;
import cn.fenlador.core.im.msg.actions.LocationAction;
import cn.fenlador.core.im.msg.fragment.ActionFragment;
import cn.fenlador.core.im.msg.session.SessionCustomization;
import cn.fenlador.core.view.im.ActionPanelUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreActionFragment extends ActionFragment {

    @BindView(R2.id.moreActionPanel)
    LinearLayout moreActionPanel;

    private View rootView;
    private SessionCustomization sessionCustomization;

    /**
     * Location always gets index 0 and custom actions follow in their own order, so two custom
     * actions get indices 1 and 2. A null customization or a null action list leaves only the
     * location action. Every action gets the same container so it can reach the activity and
     * session.
     */
    private List<BaseAction> buildActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new LocationAction());
        if (sessionCustomization != null && sessionCustomization.actions != null) {
            actions.addAll(sessionCustomization.actions);
        }

        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }

        return actions;
    }

    public static MoreActionFragment newInstance() {
        return new MoreActionFragment();
    }

    public MoreActionFragment setSessionCustomization(SessionCustomization sessionCustomization) {
        this.sessionCustomization = sessionCustomization;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more_action;
    }

    @Override
    protected void parseIntent(Bundle intentArgs) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initData passes it to ActionPanelUtil, which places
        // the actions inside it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initData() {
        View.inflate(this.container.activity, R.layout.nim_message_activity_actions_layout, moreActionPanel);
        // This relies on the inflate call just above having already filled moreActionPanel, so the
        // two lines must stay in this order.
        ActionPanelUtil.addActions(rootView, buildActionList());
    }

    @Override
    protected void initPresenter() {
    }

}
