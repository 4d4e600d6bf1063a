package cn.fenlador.core.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.chatroom.config.DialogHelper;
import cn.fenlador.core.R;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.entity.setting.BlackModel;
import cn.fenlador.core.setting.contract.BlackListPresenter;
import cn.fenlador.core.setting.contract.BlackListView;
import cn.fenlador.core.setting.presenter.BlackListPresenterImpl;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * The users the current user has blocked (Settings → Privacy → black list); a long press asks
 * before taking the user off the list, which is then loaded again.
 */
public class BlackListActivity extends BaseActivity implements BlackListView {

    private BlackListPresenterImpl presenter;
    private BlackUserAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tvEmpty;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new BlackListPresenterImpl(this);
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("黑名单")
                .showNavIcon();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tvEmpty = findViewById(R.id.tvContent);
        adapter = new BlackUserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener((a, view, position) -> {
            BlackModel model = adapter.getData().get(position);
            DialogHelper.showConfirmDialog(this, "将" + model.NickName + "移出黑名单?",
                    (dialog, which) -> removeFromBlackList(model.UserId));
            return true;
        });
    }

    private void removeFromBlackList(String userId) {
        register(RelationApi.removeFromBlackList(userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean removed) {
                        presenter.loadBlackList();
                    }
                }));
    }

    @Override
    protected void initData() {
        presenter.loadBlackList();
    }

    @Override
    public void showBlackList(List<BlackModel> blackModels) {
        recyclerView.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        adapter.setNewData(blackModels);
    }

    @Override
    public void showEmpty() {
        adapter.setNewData(null);
        recyclerView.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(BlackListPresenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private static class BlackUserAdapter extends BaseQuickAdapter<BlackModel, BaseViewHolder> {

        BlackUserAdapter() {
            super(R.layout.item_setting_black_user, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, BlackModel item) {
            holder.setText(R.id.tvNickname, item.NickName);
            ImageLoader.displayCircleImage((ImageView) holder.getView(R.id.ivAvatar), item.Avatar);
        }
    }
}
