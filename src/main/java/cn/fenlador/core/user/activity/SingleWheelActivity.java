/*
 * Shows a list of strings on a wheel inside a dialog and returns the picked string to the activity
 * that launched it. start puts the list in the "datasource" extra and launches for a result.
 * onCreate copies the list and shows the dialog, or finishes at once when the list is missing or
 * empty. Confirm sets RESULT_OK with the string at the wheel's current position under "result".
 * Confirm, cancel and touches outside all cancel the dialog, and its cancel listener finishes the
 * activity, so without a confirm no result is set.
 */
package cn.fenlador.core.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenlador.baselib.utils.DialogUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.view.spinnerwheel.AbstractWheel;
import cn.fenlador.core.view.spinnerwheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleWheelActivity extends Activity {

    /**
     * Holds the launching list. WheelAdapter is given this same instance, so the wheel reads its
     * items from here.
     */
    private ArrayList<String> dataSource = new ArrayList<>();
    private Dialog dialog;
    private View contentView;
    private AbstractWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // This local list hides the field; only a non-null, non-empty one is copied into the
            // field.
            List<String> dataSource = getIntent().getStringArrayListExtra("datasource");
            if (dataSource != null && dataSource.size() > 0) {
                this.dataSource.addAll(dataSource);
                showWheelDialog();
                return;
            }
        }
        // Reached when there are no extras or the list is null or empty, so the screen closes
        // without a result.
        finish();
    }

    private void showWheelDialog() {
        // The content view, buttons and wheel are built only on the first call; later calls reuse
        // them and just show the dialog.
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_singlewheel_layout, null);
            final TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
            final TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
            wheel = (AbstractWheel) contentView.findViewById(R.id.mSingleWheel);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        // Cancelling fires the cancel listener set below, which finishes the
                        // activity without a result.
                        dialog.cancel();
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (wheel != null){
                        int i = wheel.getCurrentItem();
                        // The bounds check stops a position beyond the list from setting a result.
                        // For example, with 3 items, position 2 returns the third string.
                        if (dataSource != null && dataSource.size() > i){
                            Intent intent = new Intent();
                            intent.putExtra("result", dataSource.get(i));
                            setResult(RESULT_OK, intent );
                        }
                    }
                    // Cancel rather than dismiss, so the cancel listener runs and finishes the
                    // activity after the result is set.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });

            WheelAdapter adapter = new WheelAdapter(this, dataSource);
            wheel.setViewAdapter(adapter);
            // Starts on the first item, so confirming without scrolling returns dataSource.get(0).
            wheel.setCurrentItem(0);
        }
        if (dialog == null) {
            dialog = DialogUtil.getMenuDialog(this, contentView);
            // A touch outside also cancels, which takes the same finishing path as the cancel
            // button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        dialog.show();
    }


    /**
     * 滚轮的adapter
     */
    public class WheelAdapter extends AbstractWheelAdapter {
        /**
         * Keeps the list it was given, so the item count and texts follow that list.
         */
        private List<String> items;

        public WheelAdapter(Context ctx, List<String> items) {
            super(ctx, R.layout.item_single_wheel, 0);
            this.items = items;
            setItemTextResource(R.id.mSingleWheelTV);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns empty text. getItemView writes the real string into mSingleWheelTV after the
            // base class has built the view.
            return "";
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            View view = super.getItemView(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.mSingleWheelTV);
            textView.setText(items.get(index));
            return view;
        }
    }

    /**
     * A null list returns without launching. An empty list still launches, but onCreate then
     * finishes at once.
     */
    public static void start(Activity activity, ArrayList<String> list, int requestCode) {
        if (list == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, SingleWheelActivity.class);
        intent.putStringArrayListExtra("datasource", list);
        activity.startActivityForResult(intent, requestCode);
    }
}
