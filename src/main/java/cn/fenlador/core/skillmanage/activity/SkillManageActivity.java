/*
 * Lists the user's skills with pull-to-refresh and handles the actions on each row: change price,
 * view price rules, edit the skill, and switch its service on or off from a popup.
 * SkillManagePresenterImpl.loadMySkills runs on start and on each refresh; the presenter answers
 * through getMySkillListSuccess or showEmpty. Price and service status changes come back through
 * setSkillPriceSuccess and setSkillServiceStatusSuccess, which find the row by UserSkillId, change
 * the model in place and refresh only that row. A result from another screen carrying UserSkillId
 * and SkillStatus updates a rejected skill's status the same way.
 */
package cn.fenlador.core.skillmanage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.DensityUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.view.BottomDividerItemDecoration;
import cn.fenlador.baselib.view.popmenu.EasyPopup;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.skillmanage.ApplySkillViewModel;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;
import cn.fenlador.core.skillmanage.contract.SkillManagePresenter;
import cn.fenlador.core.skillmanage.contract.SkillManageView;
import cn.fenlador.core.skillmanage.presenter.SkillManagePresenterImpl;
import cn.fenlador.core.skillmanage.adapter.SkillManageAdapter;
import cn.fenlador.core.skillmanage.dialog.SetSkillPriceDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管理
 */
@Route(path = "/skill/manager")
public class SkillManageActivity extends BaseActivity implements SkillManageView, SkillManageAdapter.OnSkillActionListener{
    @BindView(R.id.rvSkillManage)
    RecyclerView rvSkillManage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SkillManagePresenterImpl presenter;
    private SkillManageAdapter adapter;
    /**
     * Points at the adapter's data after each load, so the positions given by adapter callbacks
     * index this list.
     */
    private List<SkillManageModel> skillList = new ArrayList<>();
    View emptyView;

    private void initAdapter() {
        adapter = new SkillManageAdapter(skillList);
        adapter.setListener(this);
        rvSkillManage.setAdapter(adapter);
        // Puts a dp_8 divider in divider_color below each row.
        rvSkillManage.addItemDecoration(new BottomDividerItemDecoration(ResourceUtils.getDimension(R.dimen.dp_8),
            ResourceUtils.getColor(R.color.divider_color), 0));

        // A pull reloads the whole list; load-more is turned off because all skills arrive in one
        // response.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> presenter.loadMySkills());
        refreshLayout.setEnableLoadMore(false);
    }

    public static void start(@NonNull Context context) {
        ARouter.getInstance().build("/skill/manager").navigation(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_skill_manage;
    }

    @Override
    public void getMySkillListSuccess(List<SkillManageModel> models) {
        // Stops the refresh animation for the initial load and for a pull alike.
        refreshLayout.finishRefresh();
        adapter.setNewData(models);
        adapter.notifyDataSetChanged();
        skillList = adapter.getData();
    }

    @Override
    protected void initData() {
        presenter.loadMySkills();
    }

    @Override
    protected void initPresenter() {
        presenter = new SkillManagePresenterImpl(this);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
            .centerTitle("服务管理")
            .rightIcon(R.drawable.btn_skill_add, view -> {
                // 添加服务
                ChooseSkillActivity.start(SkillManageActivity.this);
            })
            .showNavIcon();
    }

    @Override
    public void initView() {
        rvSkillManage.setLayoutManager(new LinearLayoutManager(rvSkillManage.getContext(), LinearLayoutManager.VERTICAL, false));
        rvSkillManage.setHasFixedSize(false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_simple_img_empty, null);
        initAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // A missing key becomes an empty string, and both values must pass
            // BussinessUtil.isValid before any row is touched.
            String userSkillId = bundle.containsKey("UserSkillId") ? bundle.getString("UserSkillId") : "";
            String status = bundle.containsKey("SkillStatus") ? bundle.getString("SkillStatus") : "";
            if (BussinessUtil.isValid(userSkillId) && BussinessUtil.isValid(status)) {
                updateSkillStatus(userSkillId, status);
            }
        }
    }

    @Override
    public void onChangePriceClick(View view, int position) {
        // Guards against a position that is no longer in the list after a reload.
        if (skillList.size() > position) {
            SkillManageModel model = skillList.get(position);
            showSetPriceDialog(model);
        }
    }

    @Override
    public void onChangePriceRuleClick(View view, int position) {
        if (skillList.size() > position) {
            SkillManageModel model = skillList.get(position);
            // Passes the model's SkillId rather than its UserSkillId.
            SkillPriceDescriptionActivity.start(this, model.SkillId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMoreButtonClick(View view, int position) {
        if (skillList.size() > position) {
            SkillManageModel model = skillList.get(position);
            ApplySkillViewModel applySkillViewModel = new ApplySkillViewModel(model);
            ApplySkillActivity.start(this, applySkillViewModel);
        }
    }

    @Override
    public void onSkillStatusClick(View view, int position) {
        if (skillList.size() <= position) return;
        SkillManageModel model = skillList.get(position);

        // The status popup opens only for skills whose SkillStatus is "1"; taps on other rows are
        // ignored.
        if (!"1".equals(model.SkillStatus)) return;

        View rootView = LayoutInflater.from(this).inflate(R.layout.menu_skill_manage_changestatus, null);
        TextView upView = rootView.findViewById(R.id.upSkillSell);
        TextView downView = rootView.findViewById(R.id.downSkillSell);

        // The popup is 155dp wide and is shown next to the tapped view, offset 12dp across and
        // -6dp down.
        EasyPopup pop = (EasyPopup) EasyPopup.create()
            .setContext(this)
            .setContentView(rootView)
            .setFocusAndOutsideEnable(true)
            .setWidth(DensityUtil.dip2px(155))
            .apply();
        pop.showAtAnchorView(view, 2, 4, DensityUtil.dip2px(12), DensityUtil.dip2px(-6));
        // Choosing the current state just closes the popup; otherwise the new state is sent, and
        // the row changes only when setSkillServiceStatusSuccess reports back.
        upView.setOnClickListener((v) -> {
            if ("1".equals(model.ServiceStatus)) {
                pop.dismiss();
                return;
            }
            // model was captured when the popup opened, so this only checks that the list still
            // reaches that position after a possible refresh.
            if (skillList.size() > position) {
                presenter.setSkillServiceStatus(model.UserSkillId, "1");
            }
            pop.dismiss();
        });

        downView.setOnClickListener((v) -> {
            if ("0".equals(model.ServiceStatus)) {
                pop.dismiss();
                return;
            }
            if (skillList.size() > position) {
                presenter.setSkillServiceStatus(model.UserSkillId, "0");
            }
            pop.dismiss();
        });
    }

    @Override
    public void setSkillPriceSuccess(String skillId, String price) {
        for (int i = 0; i < skillList.size(); i++) {
            SkillManageModel model = skillList.get(i);
            // Matches on UserSkillId even though the parameter is called skillId; the "Update"
            // payload lets the adapter apply a partial change to that row.
            if (model.UserSkillId.equals(skillId)) {
                model.Price = price;
                adapter.notifyItemChanged(i, "Update");
                break;
            }
        }
    }

    @Override
    public void setSkillServiceStatusSuccess(String skillId, String status) {
        // Stays -1 when no row has the id, so nothing is refreshed.
        int position = -1;
        if (skillList != null && skillList.size() > 0) {
            for (int i = 0; i < skillList.size(); i++) {
                SkillManageModel model = skillList.get(i);
                if (model.UserSkillId.equals(skillId)) {
                    model.ServiceStatus = status;
                    position = i;
                    break;
                }
            }
        }

        if (position > -1) {
            adapter.notifyItemChanged(position, "Update");
        }
    }

    @Override
    public void showEmpty() {
        // Stops the refresh animation as well, since an empty result also ends a pull.
        refreshLayout.finishRefresh();
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void setPresenter(SkillManagePresenter presenter) {

    }

    /**
     * 更新服务状态
     */
    private void updateSkillStatus(String userSkillId, String status) {
        // The search stops at the first matching id; only a rejected skill (skillReject) gets the
        // new status, so a match that is not rejected ends the search with no refresh.
        int position = -1;
        if (skillList != null && skillList.size() > 0) {
            for (int i = 0; i < skillList.size(); i++) {
                SkillManageModel model = skillList.get(i);
                if (model.UserSkillId.equals(userSkillId)) {
                    if (model.skillReject) {
                        model.updateSKillStatus(status);
                        position = i;
                    }
                    break;
                }
            }
        }

        if (position > -1) {
            adapter.notifyItemChanged(position, "Update");
        }
    }

    /**
     * 设置价格dialog
     */
    private void showSetPriceDialog(SkillManageModel skillModel) {
        // The dialog opens only when the skill has at least one price option; the chosen price
        // goes to the presenter under UserSkillId and shows up through setSkillPriceSuccess.
        if (skillModel != null && skillModel.PriceList != null && !skillModel.PriceList.isEmpty()) {
            SetSkillPriceDialog dialog = SetSkillPriceDialog.newInstance(new ArrayList<>(skillModel.PriceList), skillModel.Price, skillModel.SkillName, skillModel.TotalOrderCount);
            dialog.setOnPriceSelectedListener(price -> {
                presenter.setSkillPrice(skillModel.UserSkillId, price);
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
