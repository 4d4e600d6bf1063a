/*
 * Shows a bottom sheet with one wheel of strings and reports the chosen string through
 * OnContentSelectedListener. newInstance puts the list and the preselected value in the arguments.
 * initView reads them, closes the dialog if the list is missing, and places the wheel on the
 * preselected value. confirm maps the wheel's current index back into the same list.
 */
package cn.fenlador.core.skillmanage.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.view.spinnerwheel.AbstractWheel;
import cn.fenlador.core.view.spinnerwheel.adapter.StringWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleContentPickerDialog extends BaseDialogFragment {

    @BindView(R2.id.wheelContent) AbstractWheel wheelContent;


    OnContentSelectedListener listener;

    private ArrayList<String> items;
    private String selectedItem;

    /**
     * The list and the preselected value are stored in the arguments bundle, so initView reads
     * them from there.
     */
    public static SingleContentPickerDialog newInstance(ArrayList<String> items, String selectedItem) {
        SingleContentPickerDialog contentPickerDialog = new SingleContentPickerDialog();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SelectItems", items);
        bundle.putString("SelectedItem", selectedItem);

        contentPickerDialog.setArguments(bundle);
        return contentPickerDialog;
    }

    private StringWheelAdapter createAdapter(List<String> contents) {
        return new StringWheelAdapter(getContext(), contents);
    }

    @OnClick(R2.id.tvCancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R2.id.tvConfirm)
    public void confirm() {
        if (listener != null) {
            // The wheel index is looked up in items, the same list given to the adapter, so the
            // position and the string stay aligned.
            listener.onContentSelected(items.get(wheelContent.getCurrentItem()));
        }

        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_spinnerwheel_single;
    }

    @Override
    protected void initView() {
        items = (getArguments() != null && getArguments().containsKey("SelectItems")) ? getArguments().getStringArrayList("SelectItems") : null;
        selectedItem = (getArguments() != null && getArguments().containsKey("SelectedItem")) ? getArguments().getString("SelectedItem") : null;

        if (items == null) {
            dismiss();
            return;
        }

        int selectedIndex = 0;

        // Searches for the first entry equal to selectedItem; when values repeat, the first match
        // wins because the method returns at once. An empty or unmatched selection leaves the
        // wheel on index 0; for example, items [A, B, C] with "B" selects index 1.
        if (!TextUtils.isEmpty(selectedItem)) {
            for (int i = 0; i < items.size(); i++) {
                String content = items.get(i);

                if (selectedItem.equals(content)) {
                    selectedIndex = i;
                    StringWheelAdapter contentAdapter = createAdapter(items);
                    wheelContent.setViewAdapter(contentAdapter);
                    wheelContent.setCurrentItem(selectedIndex);
                    return;
                }
            }
        }

        StringWheelAdapter contentAdapter = createAdapter(items);
        wheelContent.setViewAdapter(contentAdapter);
        wheelContent.setCurrentItem(selectedIndex);

    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SingleContentPickerDialog setOnContentSelectedListener(OnContentSelectedListener listener) {
        this.listener = listener;

        return this;
    }

    public interface OnContentSelectedListener {
        void onContentSelected(String content);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }
}
