// Stand-in for com.afollestad.materialdialogs.MaterialDialog of Material Dialogs (com.afollestad.material-dialogs:core
// 0.9.x). The served 0.9.6.0 AAR is built on the old support library and does not load beside AndroidX, so this is a
// plain android.app.Dialog whose views are made in code: an optional title, a content text, an optional progress bar,
// an optional list of items and a row of negative / positive buttons. Only the members the app calls: the Builder
// (content, title, positiveText, negativeText, onPositive, onNegative, items, itemsCallback, itemsColor,
// positiveColorRes, negativeColorRes, contentColorRes, cancelable, canceledOnTouchOutside, autoDismiss, progress,
// build, show), MaterialDialog.setProgress, and the SingleButtonCallback / ListCallback interfaces.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class MaterialDialog extends Dialog {

    /** Called when the positive or negative button is pressed. */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /** Called when a list item is tapped, with its view, index and text. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private static final int DEFAULT_TEXT_COLOR = 0xDE000000;
    private static final int DEFAULT_CONTENT_COLOR = 0x8A000000;

    private final Builder builder;
    private ProgressBar progressBar;
    private TextView progressLabel;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());
        // In this order: Dialog.setCanceledOnTouchOutside(true) also turns cancelable on.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
    }

    /** Moves the progress bar made by Builder.progress; does nothing on a dialog without one. */
    public final void setProgress(final int progress) {
        if (progressBar == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            progressBar.post(() -> setProgress(progress));
            return;
        }
        progressBar.setProgress(progress);
        if (progressLabel != null) {
            progressLabel.setText(String.format(Locale.getDefault(), "%d/%d",
                    progressBar.getProgress(), progressBar.getMax()));
        }
    }

    private View createContentView() {
        Context context = getContext();
        int padding = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Background and text colours here are fixed values (white, and black at set alphas),
        // while the library takes its defaults from the dialog's theme; a Builder colour of 0
        // falls back to these fixed values.
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, padding, 0, dp(8));

        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(DEFAULT_TEXT_COLOR);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding, 0, padding, dp(16));
            root.addView(title, matchWrap());
        }

        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextColor(builder.contentColor != 0 ? builder.contentColor : DEFAULT_CONTENT_COLOR);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(padding, 0, padding, dp(16));
            root.addView(content, matchWrap());
        }

        if (builder.showProgress) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.progressIndeterminate);
            progressBar.setMax(builder.progressMax);
            LinearLayout.LayoutParams params = matchWrap();
            params.leftMargin = padding;
            params.rightMargin = padding;
            root.addView(progressBar, params);
            if (builder.progressShowMinMax && !builder.progressIndeterminate) {
                progressLabel = new TextView(context);
                progressLabel.setTextColor(DEFAULT_CONTENT_COLOR);
                progressLabel.setGravity(Gravity.END);
                progressLabel.setPadding(padding, 0, padding, 0);
                progressLabel.setText(String.format(Locale.getDefault(), "0/%d", builder.progressMax));
                root.addView(progressLabel, matchWrap());
            }
        }

        if (builder.items != null && builder.items.length > 0) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < builder.items.length; i++) {
                final int position = i;
                final CharSequence text = builder.items[i];
                TextView item = new TextView(context);
                item.setText(text);
                item.setTextColor(builder.itemsColor != 0 ? builder.itemsColor : DEFAULT_TEXT_COLOR);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setMinHeight(dp(48));
                item.setPadding(padding, 0, padding, 0);
                // Items are plain TextViews in a ScrollView, so the itemView handed to
                // ListCallback is that TextView, not the library's own list item layout.
                item.setOnClickListener(v -> {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(this, v, position, text);
                    }
                    if (builder.autoDismiss) {
                        dismiss();
                    }
                });
                list.addView(item, matchWrap());
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        // Only negative and positive buttons are ever made, so a SingleButtonCallback never
        // receives DialogAction.NEUTRAL here, although the library also offers a neutral button.
        if (!TextUtils.isEmpty(builder.positiveText) || !TextUtils.isEmpty(builder.negativeText)) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            buttons.setPadding(dp(8), dp(8), dp(8), 0);
            if (!TextUtils.isEmpty(builder.negativeText)) {
                buttons.addView(createButton(builder.negativeText, builder.negativeColor,
                        DialogAction.NEGATIVE, builder.onNegative));
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                buttons.addView(createButton(builder.positiveText, builder.positiveColor,
                        DialogAction.POSITIVE, builder.onPositive));
            }
            root.addView(buttons, matchWrap());
        }
        return root;
    }

    private TextView createButton(CharSequence text, int color, final DialogAction action,
                                  final SingleButtonCallback callback) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color != 0 ? color : DEFAULT_TEXT_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setMinHeight(dp(36));
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** Collects the dialog's texts, callbacks and options; build() or show() makes the dialog. */
    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        CharSequence[] items;
        ListCallback listCallback;
        int itemsColor;
        int positiveColor;
        int negativeColor;
        int contentColor;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;
        boolean showProgress;
        boolean progressIndeterminate;
        int progressMax;
        boolean progressShowMinMax;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(@NonNull CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(@NonNull CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder items(@ArrayRes int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(@NonNull CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(@NonNull ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsColor(@ColorInt int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder positiveColorRes(@ColorRes int colorRes) {
            this.positiveColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder negativeColorRes(@ColorRes int colorRes) {
            this.negativeColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder contentColorRes(@ColorRes int colorRes) {
            this.contentColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** When false, pressing a button or an item leaves the dialog open. */
        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        /** Adds a horizontal progress bar (0..max) that MaterialDialog.setProgress moves. */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.showProgress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            this.progressShowMinMax = showMinMax;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
