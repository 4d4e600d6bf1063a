package cn.fenlador.core.skillmanage.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.R;
import cn.fenlador.core.api.skillmanage.SkillManageApi;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenlador.timeline.data.UserSkillModel;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联技能: the skill a new post is tied to. A row for no skill (SkillId "-1"), then my approved
 * skills (SkillStatus "1" of the list the skill management shows). The tapped row is answered
 * with RESULT_OK as a UserSkillModel under "KEY_SELECT_SKILL".
 */
@Route(path = "/related/skill")
public class RelatedSkillActivity extends BaseActivity {

    @BindView(R.id.rv_skill)
    RecyclerView rvSkill;

    private BaseQuickAdapter<UserSkillModel, BaseViewHolder> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_related_skill;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.related_skill))
                .showNavIcon();
    }

    @Override
    protected void initView() {
        List<UserSkillModel> rows = new ArrayList<>();
        rows.add(skill("-1", getString(R.string.no_skill), ""));
        adapter = new BaseQuickAdapter<UserSkillModel, BaseViewHolder>(android.R.layout.simple_list_item_1, rows) {
            @Override
            protected void convert(BaseViewHolder helper, UserSkillModel item) {
                helper.setText(android.R.id.text1, item.SkillName);
            }
        };
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (a, view, position) -> {
            setResult(RESULT_OK, new Intent().putExtra("KEY_SELECT_SKILL", adapter.getData().get(position)));
            finish();
        });
        rvSkill.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        register(SkillManageApi.getMySkills().subscribeWith(new ApiSubscriber<List<SkillManageModel>>() {
            @Override
            protected void onSuccess(List<SkillManageModel> result) {
                super.onSuccess(result);
                List<UserSkillModel> approved = new ArrayList<>();
                for (SkillManageModel model : result == null ? new ArrayList<SkillManageModel>() : result) {
                    if ("1".equals(model.SkillStatus)) {
                        approved.add(skill(model.SkillId, model.SkillName, model.UserSkillId));
                    }
                }
                adapter.addData(approved);
            }
        }));
    }

    private static UserSkillModel skill(String skillId, String skillName, String userSkillId) {
        UserSkillModel skill = new UserSkillModel();
        skill.SkillId = skillId;
        skill.SkillName = skillName;
        skill.UserSkillId = userSkillId;
        return skill;
    }
}
