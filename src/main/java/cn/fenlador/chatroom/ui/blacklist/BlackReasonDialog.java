/*
 * Dialog that shows a list of blacklist reasons, lets the user pick one, and hands the chosen text
 * to a listener when confirm is pressed. newInstance sets the reasons and listener directly on the
 * instance rather than through the arguments bundle, and initView builds the adapter from those
 * reasons.
 */
package cn.fenlador.chatroom.ui.blacklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;

import java.util.List;

/**
 * 拉黑原因列表
 */
public class BlackReasonDialog extends BaseDialogFragment {

    @BindView(R2.id.rvReason)
    RecyclerView mRvReason;
    @BindView(R2.id.btnConfirm)
    Button mBtnConfirm;

    private BlackReasonAdapter adapter;
    private ReasonSelectListener listener;
    private List<String> reasons;
    private String selectedReason;

    public interface ReasonSelectListener {
        void onReasonSelected(String reason);
    }

    public static BlackReasonDialog newInstance(List<String> reasons, ReasonSelectListener listener) {

        Bundle args = new Bundle();

        BlackReasonDialog fragment = new BlackReasonDialog();
        fragment.setOnReasonSelectedListener(listener);
        fragment.setReasons(reasons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_black_reason;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    @Override
    protected void initView() {
        adapter = new BlackReasonAdapter(reasons);
        mRvReason.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvReason.setAdapter(adapter);

        // The lambda parameter shadows the adapter field, hence this.adapter for the highlight;
        // the confirm button is enabled only once a non-empty reason is picked.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectedReason = (String) adapter.getData().get(position);
            this.adapter.setSelectedPosition(position);
            if (!TextUtils.isEmpty(selectedReason) && !mBtnConfirm.isEnabled()) {
                mBtnConfirm.setEnabled(true);
            }
        });
    }

    @OnClick(R2.id.btnConfirm)
    public void onConfirm() {
        // Without a listener or a non-empty reason nothing is reported, but the dialog is
        // dismissed either way.
        if (listener != null && !TextUtils.isEmpty(selectedReason)) {
            listener.onReasonSelected(selectedReason);
        }
        dismiss();
    }

    public void setOnReasonSelectedListener(ReasonSelectListener listener) {
        this.listener = listener;
    }

    @OnClick(R2.id.imgClose)
    public void onViewClicked() {
        dismiss();
    }
}
