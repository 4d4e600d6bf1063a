/*
 * Lets a user pick a skill, a gender and a price cap for a dispatch order in a chat room, add a
 * remark, and submit it. Each choice is a grid backed by a list of DispatchOrderSelectedModel, a
 * DispatchOrderSelectedAdapter and an index field, where -1 means nothing is picked. initView
 * builds the grids, then loadSkills fills the skill list and a per-skill price map from the
 * server. Choosing a skill replaces the price grid's contents with that skill's entry in the map.
 * Submitting checks all three indexes, asks for confirmation, posts the order, and on success
 * opens DispatchOrderDetailActivity for the same room.
 */
package cn.fenlador.chatroom.ui.dispatchorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.net.ApiException;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.DensityUtil;
import cn.fenlador.baselib.utils.GridItemDecoration;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.baselib.view.CommonInputDialog;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.entity.DispatchOrderSkillModel;
import cn.fenlador.chatroom.model.DispatchOrderSelectedModel;
import cn.fenlador.chatroom.config.RoomUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchOrderActivity extends BaseActivity {

    @BindView(R2.id.layoutPlaceHolder)
    View layoutPlaceHolder;
    @BindView(R2.id.layoutContent)
    View layoutContent;
    @BindView(R2.id.rvSkill)
    RecyclerView rvSkill;
    @BindView(R2.id.rvGender)
    RecyclerView rvGender;
    @BindView(R2.id.rvPrice)
    RecyclerView rvPrice;
    @BindView(R2.id.tvRemark)
    TextView tvRemark;

    /**
     * Room id read by parseIntent from the "ChatRoomId" extra; initView closes the screen when it
     * is empty.
     */
    private String chatRoomId;

    /**
     * Each list holds the grid items for one choice, and the index beside it names the picked
     * item, with -1 meaning none. checkSelection and submitOrder read these indexes.
     */
    List<DispatchOrderSelectedModel> skillList = new ArrayList<>();
    int skillIndex = -1;
    DispatchOrderSelectedAdapter skillAdapter;
    List<DispatchOrderSelectedModel> genderList = new ArrayList<>();
    int genderIndex = -1;
    DispatchOrderSelectedAdapter genderAdapter;
    List<DispatchOrderSelectedModel> priceList = new ArrayList<>();
    int priceIndex = -1;
    DispatchOrderSelectedAdapter priceAdapter;

    /**
     * Maps a skill id to the price options built for that skill, each starting with an
     * unrestricted entry whose upload value is empty. refreshPriceList copies the chosen skill's
     * entry into priceList.
     */
    private Map<String, List<DispatchOrderSelectedModel>> priceMap = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dispatch_order;
    }

    @Override
    protected void initView() {
        // Without a room id, neither the skill request nor the submit call has a target, so the
        // screen closes before any grid is built.
        if (TextUtils.isEmpty(chatRoomId)) {
            finish();
            return;
        }

        // The grids are set up before loadSkills so the adapters exist when the response arrives
        // and refreshSkillList calls them.
        initSkillView();

        initGenderView();

        initPriceView();

        loadSkills();
    }

    private void initGenderView() {
        // The gender options are fixed: an empty upload value means unrestricted, "1" is male and
        // "0" is female, matching how DispatchOrderDetailActivity turns Gender back into text.
        DispatchOrderSelectedModel xianzhi = new DispatchOrderSelectedModel("", "不限", true);
        genderList.add(xianzhi);
        DispatchOrderSelectedModel male = new DispatchOrderSelectedModel("1", "男", false);
        genderList.add(male);
        DispatchOrderSelectedModel female = new DispatchOrderSelectedModel("0", "女", false);
        genderList.add(female);

        ViewUtil.initGridRecyclerView(rvGender, 3);
        int spanCount = 3;
        int itemSpace = DensityUtil.dip2px(15);
        int spacing = itemSpace / 2;
        int itemCount = genderList.size();
        rvGender.addItemDecoration(new GridItemDecoration(0, 0, itemSpace, spacing, itemCount, spanCount));
        // Gender starts on the unrestricted option, so genderIndex is already valid if the user
        // never taps this grid.
        genderIndex = 0;
        genderAdapter = new DispatchOrderSelectedAdapter(genderList);
        rvGender.setAdapter(genderAdapter);
        genderAdapter.setSelectedIndex(0);

        // Tapping the item already picked does nothing. Otherwise the old item's flag is cleared,
        // the new one set, and the index and adapter are updated together; the price and skill
        // grids use the same pattern.
        genderAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (genderIndex == position) {
                return;
            }
            if (genderIndex > -1) {
                genderList.get(genderIndex).isSelected = false;
            }
            genderList.get(position).isSelected = true;
            genderIndex = position;
            genderAdapter.setSelectedIndex(position);
        });
    }

    private void initPriceView() {
        ViewUtil.initGridRecyclerView(rvPrice, 3);
        int spanCount = 3;
        int itemSpace = DensityUtil.dip2px(15);
        int spacing = itemSpace / 2;
        // priceList is still empty here, so this decoration is sized for zero items;
        // refreshPriceList replaces it once prices are known.
        int itemCount = priceList.size();
        rvPrice.addItemDecoration(new GridItemDecoration(0, 0, itemSpace, spacing, itemCount, spanCount));
        priceAdapter = new DispatchOrderSelectedAdapter(priceList);
        rvPrice.setAdapter(priceAdapter);
        priceAdapter.setSelectedIndex(0);

        priceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (priceIndex == position) {
                return;
            }
            if (priceIndex > -1) {
                priceList.get(priceIndex).isSelected = false;
            }
            priceList.get(position).isSelected = true;
            priceIndex = position;
            priceAdapter.setSelectedIndex(position);
        });
    }

    private void initSkillView() {
        ViewUtil.initGridRecyclerView(rvSkill, 3);
        int spanCount = 3;
        int itemSpace = DensityUtil.dip2px(16);
        int spacing = itemSpace / 2;
        // skillList is also empty at this point; refreshSkillList swaps in a decoration sized for
        // the loaded skills.
        int itemCount = skillList.size();
        rvSkill.addItemDecoration(new GridItemDecoration(0, 0, itemSpace, spacing, itemCount, spanCount));
        skillAdapter = new DispatchOrderSelectedAdapter(skillList);
        rvSkill.setAdapter(skillAdapter);
        skillAdapter.setSelectedIndex(0);//默认选择第一个

        skillAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (skillIndex == position) {
                return;
            }
            if (skillIndex > -1) {
                skillList.get(skillIndex).isSelected = false;
            }
            skillList.get(position).isSelected = true;
            skillIndex = position;
            skillAdapter.setSelectedIndex(position);
            // A different skill has its own price caps, so the price grid is rebuilt and its
            // choice reset to the first entry.
            refreshPriceList();
        });
    }

    @OnClick(R2.id.btnBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R2.id.tvRemark)
    public void onRemardClick() {
        // Opens the input dialog prefilled with the current remark. A confirmed value is written
        // back to tvRemark, which submitOrder reads as the remark.
        CommonInputDialog.newInstance(tvRemark.getText().toString().trim(), new CommonInputDialog.CommonInputDialogListener() {
            @Override
            public void onConfirm(String content) {
                tvRemark.setText(content);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onStart() {

            }
        }).show(getSupportFragmentManager());
    }

    @OnClick(R2.id.tvCompleteDispatchOrder)
    public void onCompleteDispatchOrder() {
        // checkSelection shows a toast naming the first missing choice, and the confirm dialog is
        // not shown.
        if (!checkSelection()) {
            return;
        }
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("确认派单信息是否正确");
        builder.positiveText(R.string.confirm);
        // The order is sent only from the dialog's positive button.
        builder.onPositive((dialog, which) -> submitOrder());
        builder.negativeText(R.string.cancel);

        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);

        builder.show();
    }

    private void refreshPriceList() {
        // GridItemDecoration is given the item count, so the decoration sized for the previous
        // list is removed and a new one is added for the new count. Removing index 0 relies on
        // this being the only decoration on rvPrice.
        if (rvPrice.getItemDecorationCount() > 0) {
            rvPrice.removeItemDecorationAt(0);
        }
        priceList.clear();

        // Reads the index back from the adapter so the field matches the adapter's selection.
        skillIndex = skillAdapter.getSelectedIndex();

        // The size checks keep get from failing when no skills were loaded. A skill with no entry
        // in priceMap leaves the price grid empty.
        if (skillList.size() > 0 && skillList.size() > skillIndex) {
            String skillId = skillList.get(skillIndex).uploadContent;
            List<DispatchOrderSelectedModel> showList = priceMap.get(skillId);
            if (showList != null) {
                for (int pIndex = 0; pIndex < showList.size(); pIndex++) {
                    // Resets the flags on the list stored in priceMap, so returning to a skill
                    // shows its first, unrestricted entry selected rather than the price picked
                    // last time.
                    showList.get(pIndex).isSelected = pIndex == 0;
                }
                priceIndex = 0;
                priceList.addAll(showList);
            }
        }

        int itemSpace = DensityUtil.dip2px(16);
        int spacing = itemSpace / 2;
        rvPrice.addItemDecoration(new GridItemDecoration(0, 0, itemSpace, spacing, priceList.size(), 3));
        priceAdapter.setSelectedIndex(0);//默认选择第一个
    }

    private void refreshSkillList() {
        // Uses the same remove-then-add step as refreshPriceList, sized for the loaded skill
        // count.
        if (rvSkill.getItemDecorationCount() > 0) {
            rvSkill.removeItemDecorationAt(0);
        }

        int itemSpace = DensityUtil.dip2px(16);
        int spacing = itemSpace / 2;
        rvSkill.addItemDecoration(new GridItemDecoration(0, 0, itemSpace, spacing, skillList.size(), 3));
        skillAdapter.setSelectedIndex(0);//默认选择第一个

        // Loads the price options for the first skill, which onSuccess marked as selected.
        refreshPriceList();
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        chatRoomId = intent.getStringExtra("ChatRoomId");
    }

    private void loadSkills() {
        register(ChatRoomApi.getDispatchOrderSkillList(chatRoomId).subscribeWith(new ApiSubscriber<List<DispatchOrderSkillModel>>() {
            @Override
            protected void onSuccess(List<DispatchOrderSkillModel> model) {
                super.onSuccess(model);
                // The content appears only once the skill list arrives; until then the placeholder
                // stays visible.
                layoutContent.setVisibility(View.VISIBLE);
                layoutPlaceHolder.setVisibility(View.GONE);

                for (int i = 0; i < model.size(); i++) {
                    DispatchOrderSkillModel skill = model.get(i);
                    String skillId = skill.SkillId;
                    String skillName = skill.SkillName;

                    DispatchOrderSelectedModel skillModel = new DispatchOrderSelectedModel();
                    skillModel.uploadContent = skillId;
                    skillModel.showContent = skillName;
                    // The first skill starts selected, matching the adapter's default index 0 set
                    // in refreshSkillList.
                    skillModel.isSelected = i == 0;

                    skillList.add(skillModel);

                    // PriceRange is a comma-separated list of caps. For example, "50,100" yields
                    // the options 不限, "50以下" and "100以下", with upload values "", "50" and "100".
                    String[] priceArray = skill.PriceRange.split(",");
                    List<DispatchOrderSelectedModel> priceShowList = new ArrayList<>();
                    //添加不限选项
                    DispatchOrderSelectedModel buxianPriceModel = new DispatchOrderSelectedModel();
                    buxianPriceModel.uploadContent = "";
                    buxianPriceModel.showContent = "不限";
                    buxianPriceModel.isSelected = true;
                    priceShowList.add(buxianPriceModel);

                    for (String price : priceArray) {
                        DispatchOrderSelectedModel priceModel = new DispatchOrderSelectedModel();
                        priceModel.uploadContent = price;
                        priceModel.showContent = price + "以下";
                        priceModel.isSelected = false;

                        priceShowList.add(priceModel);
                    }
                    // If a SkillId repeats, its later price list replaces the earlier one in the
                    // map.
                    priceMap.put(skillId, priceShowList);
                }

                refreshSkillList();
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
            }
        }));
    }

    /**
     * Checks skill, then gender, then price, and stops at the first index that is still -1.
     */
    private boolean checkSelection() {
        if (skillIndex < 0) {
            ToastUtil.show("请选择派单服务");
            return false;
        }
        if (genderIndex < 0) {
            ToastUtil.show("请选择性别");
            return false;
        }
        if (priceIndex < 0) {
            ToastUtil.show("请选择派单价格");
            return false;
        }
        return true;
    }

    private void submitOrder() {
        // Runs again here because this method is entered from the dialog callback, and the indexes
        // below are used directly as list positions.
        if (!checkSelection()) {
            return;
        }

        String roomUserId = RoomUtils.getCurrentRoomUserId();

        String skillId = skillList.get(skillIndex).uploadContent;
        String gender = genderList.get(genderIndex).uploadContent;
        // An empty upload value stands for the unrestricted gender or price choice.
        String price = priceList.get(priceIndex).uploadContent;
        String remark = tvRemark.getText().toString().trim();

        showLoadingDialog();

        register(ChatRoomApi.dispatchOrder(chatRoomId, roomUserId, skillId, gender, price, remark).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                closeLoadingDialog();

                DispatchOrderDetailActivity.start(DispatchOrderActivity.this, chatRoomId);
                finish();
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                closeLoadingDialog();

                // An ApiException with code "8031" is handled like success and opens the detail
                // screen; any other failure keeps the user on this form.
                if (t instanceof ApiException) {
                    if ("8031".equals(((ApiException) t).getCode())) {
                        DispatchOrderDetailActivity.start(DispatchOrderActivity.this, chatRoomId);
                        finish();
                    }
                }
            }
        }));
    }

    /**
     * Starts the screen for a room, passing the id under the same "ChatRoomId" key that
     * parseIntent reads.
     */
    public static void start(Context context, String chatRoomId) {
        Intent intent = new Intent(context, DispatchOrderActivity.class);
        intent.putExtra("ChatRoomId", chatRoomId);
        context.startActivity(intent);
    }
}
