/*
 * Shows a skill's price-adjustment rules as an expandable list. Each group is a level with its
 * starting price, and each child is a price reached after a number of taken orders. start puts the
 * skill id in the intent and parseIntent reads it back. initView builds the adapter over the
 * activity's priceGroups list. initData requests the rules for that id, appends the result to the
 * same list and notifies the adapter. The adapter only receives data through that shared list
 * instance.
 */
package cn.fenlador.core.skillmanage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.skillmanage.SkillManageApi;
import cn.fenlador.core.entity.skillmanage.SkillPriceDescriptionDetailModel;
import cn.fenlador.core.entity.skillmanage.SkillPriceDescriptionModel;

import java.util.ArrayList;
import java.util.List;

public class SkillPriceDescriptionActivity extends BaseActivity {
    @BindView(R2.id.elvPriceRule)
    ExpandableListView elvPriceRule;

    private PriceRuleAdapter priceRuleAdapter;
    /**
     * Backing list shared with the adapter by reference. Rows appended by initData appear after
     * notifyDataSetChanged without creating or setting a new adapter.
     */
    private ArrayList<SkillPriceDescriptionModel> priceGroups = new ArrayList<>();

    private String skillId;

    /**
     * The id is stored under the "SkillId" key, which must match the key parseIntent reads. A null
     * id is stored as null.
     */
    public static void start(@NonNull Context context, String skillId) {
        Intent intent = new Intent(context, SkillPriceDescriptionActivity.class);
        intent.putExtra("SkillId", skillId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_skill_pricerule;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Without an intent, skillId stays null, and that null is what initData passes to the
        // request.
        if (intent != null) {
            skillId = intent.getStringExtra("SkillId");
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Results are appended rather than replacing existing rows, so a second successful call
        // would list the groups twice. A null result leaves the list unchanged. Because onSuccess
        // uses priceRuleAdapter, the adapter from initView must already exist when a response
        // arrives.
        SkillManageApi.getSkillPriceDescription2(skillId)
                .subscribe(new ApiSubscriber<List<SkillPriceDescriptionModel>>() {
                    @Override
                    protected void onSuccess(List<SkillPriceDescriptionModel> models) {
                        super.onSuccess(models);

                        if (models != null) {
                            priceGroups.addAll(models);
                            priceRuleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("调价规则")
                .showNavIcon();
    }

    @Override
    public void initView() {
        initAdapter();
    }

    private void initAdapter() {
        // The built-in group indicator is turned off, so the header's own ivArrow is the only
        // expanded or collapsed marker.
        elvPriceRule.setGroupIndicator(null);
        elvPriceRule.setDivider(null);

        priceRuleAdapter = new PriceRuleAdapter(this, priceGroups);
        elvPriceRule.setAdapter(priceRuleAdapter);
    }


    /**
     * Two-level adapter where groups are SkillPriceDescriptionModel entries and children are the
     * entries of each group's PriceList. Group and child ids are just their positions.
     */
    public class PriceRuleAdapter extends BaseExpandableListAdapter {
        private BaseActivity context;
        private ArrayList<SkillPriceDescriptionModel> priceGroups;
        private LayoutInflater inflater;

        public PriceRuleAdapter(BaseActivity context, ArrayList<SkillPriceDescriptionModel> groups) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            priceGroups = groups;
        }

        @Override
        public int getGroupCount() {
            return priceGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group needs a non-null PriceList, or counting its children throws.
            return priceGroups.get(groupPosition).PriceList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return priceGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return priceGroups.get(groupPosition).PriceList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh header is inflated on each call. The arrow icon is then chosen from
            // isExpanded, so it switches whenever the list redraws after a tap.
            convertView = inflater.inflate(R.layout.item_skill_pricerule_header, null);

            SkillPriceDescriptionModel group = priceGroups.get(groupPosition);

            TextView tvSkillLevel = (TextView) convertView.findViewById(R.id.tvSkillLevel);
            TextView tvSkillOrderCount = (TextView) convertView.findViewById(R.id.tvSkillOrderCount);
            TextView tvSkillPrice = (TextView) convertView.findViewById(R.id.tvSkillPrice);
            ImageView ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

            tvSkillLevel.setText(group.LevelName);
            tvSkillOrderCount.setText("初始金额:");
            // The first PriceList entry doubles as the starting price. A group with an empty
            // PriceList would throw IndexOutOfBoundsException here.
            tvSkillPrice.setText(group.PriceList.get(0).Price);

            if (isExpanded) {
                ivArrow.setImageResource(R.drawable.icon_skill_pricedesc_arrow_down);
            } else {
                ivArrow.setImageResource(R.drawable.icon_skill_pricedesc_arrow);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_skill_pricerule_detail, null);

            SkillPriceDescriptionDetailModel detail = priceGroups.get(groupPosition).PriceList.get(childPosition);

            TextView tvSkillOrderCount = (TextView) convertView.findViewById(R.id.tvSkillOrderCount);
            TextView tvSkillPrice = (TextView) convertView.findViewById(R.id.tvSkillPrice);

            // The label is built from the order threshold. For example, LimitOrderCount 10 gives
            // the text 接单10次:, with that entry's Price shown beside it.
            tvSkillOrderCount.setText("接单" + detail.LimitOrderCount + "次:");
            tvSkillPrice.setText(detail.Price);

            return convertView;
        }
    }

}
