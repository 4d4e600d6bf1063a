/*
 * Shows skills in a four-column grid from which the user picks one to apply for. initView builds
 * the grid, the empty view and the adapter, and the view callbacks rely on that adapter. initData
 * asks MyApplySkillPresenterImpl to load the skills, and the presenter answers through
 * showMyApplySkillList or showEmpty. Tapping an item whose UserSkillStatus is "0" opens
 * ApplySkillActivity with an ApplySkillViewModel built from that skill; taps on other items do
 * nothing.
 */
package cn.fenlador.core.skillmanage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.skillmanage.ApplySkillViewModel;
import cn.fenlador.core.entity.skillmanage.SkillModel;
import cn.fenlador.core.skillmanage.contract.MyApplySkillPresenter;
import cn.fenlador.core.skillmanage.contract.MyApplySkillView;
import cn.fenlador.core.skillmanage.presenter.MyApplySkillPresenterImpl;
import cn.fenlador.core.skillmanage.adapter.ChooseSkillAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择申请的服务类型
 */
@Route(path = "/skill/select")
public class ChooseSkillActivity extends BaseActivity implements MyApplySkillView {
  @BindView(R.id.rvChooseSkill)
  RecyclerView rvChooseSkill;

  private MyApplySkillPresenterImpl presenter;
  private ChooseSkillAdapter adapter;
  /**
   * Starts empty and is first handed to the adapter; showMyApplySkillList later points it at the
   * adapter's data so click positions index the list on screen.
   */
  private List<SkillModel> skillList = new ArrayList<>();
  View emptyView;

  private void initAdapter() {
    adapter = new ChooseSkillAdapter(skillList);
    rvChooseSkill.setAdapter(adapter);
    rvChooseSkill.addItemDecoration(new ItemDecoration(0, DeviceInfo.dp2px(16)));
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, i) -> {
      // Skips a position outside the current list, e.g. position 5 when only 5 items are held.
      if (skillList != null && skillList.size() > i) {
        SkillModel selectSkill = skillList.get(i);
        // Only status "0" starts an application; putting the literal first means a null status
        // simply fails the test.
        if ("0".equals(selectSkill.UserSkillStatus)) {
          ApplySkillViewModel applySkillViewModel = new ApplySkillViewModel(selectSkill);
          ApplySkillActivity.start(ChooseSkillActivity.this, applySkillViewModel);
        }
      }
    });
  }

  public static void start(@NonNull Context context) {
    // The path must equal the @Route value on this class for the navigation to find it.
    ARouter.getInstance().build("/skill/select").navigation(context);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_skill_choose;
  }

  @Override
  protected void initPresenter() {
    presenter = new MyApplySkillPresenterImpl(this);
  }

  @Override
  protected void parseIntent(Intent intent) {

  }

  @Override
  protected void initToolbar() {
    ToolbarWrapper.wrapper(this)
        .centerTitle("选择服务")
        .showNavIcon();
  }

  @Override
  public void initView() {
    ViewUtil.initGridRecyclerView(rvChooseSkill, 4);
    // Inflated with no parent and attached to the adapter only when showEmpty is called.
    emptyView = LayoutInflater.from(this).inflate(R.layout.layout_simple_img_empty, null);
    TextView tvDesc = emptyView.findViewById(R.id.tvEmptyDesc);
    tvDesc.setText("你已经申请了所有的服务");
    initAdapter();
  }

  @Override
  protected void initData() {
    presenter.loadMyApplySkills();
  }

  @Override
  public void showEmpty() {
    adapter.setEmptyView(emptyView);
  }

  @Override
  public void setPresenter(MyApplySkillPresenter presenter) {

  }

  @Override
  public void showMyApplySkillList(List<SkillModel> skillModels) {
    adapter.setNewData(skillModels);
    // Re-pointing skillList at the adapter's data keeps the click handler reading the list now
    // shown rather than the first empty one.
    skillList = adapter.getData();
  }

  @Override
  public Context getContext() {
    return this;
  }
}
