/*
 * Builds the emoticon grid in code from 80 consecutive code points, 8 per row, so there are 10
 * rows. A tap does not send anything itself: it finds the InputPanel in the host activity of the
 * session given to setup and inserts the emoticon there. The emoticon then goes out with whatever
 * text the field holds.
 */
package cn.fenlador.core.im.msg.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenlador.core.R;
import cn.fenlador.core.view.im.InputPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoticon panel of the chat input: a grid of the Unicode emoticons (U+1F600 to U+1F64F). A tap
 * inserts the emoticon at the cursor of the chat's text field; it is sent with the text.
 */
public class EmoticonActionFragment extends ActionFragment {

    /**
     * Inclusive range: 0x1F64F - 0x1F600 + 1 = 80 emoticons.
     */
    private static final int FIRST_EMOTICON = 0x1F600;
    private static final int LAST_EMOTICON = 0x1F64F;
    private static final int COLUMNS = 8;

    public static EmoticonActionFragment newInstance() {
        return new EmoticonActionFragment();
    }

    /**
     * Each code point lies above U+FFFF, so Character.toChars returns a surrogate pair and each
     * string has length 2. The list is rebuilt on every call.
     */
    static List<String> emoticons() {
        List<String> list = new ArrayList<>();
        for (int cp = FIRST_EMOTICON; cp <= LAST_EMOTICON; cp++) {
            list.add(new String(Character.toChars(cp)));
        }
        return list;
    }

    /**
     * The grid is built in code; there is no layout resource for it.
     */
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout resource is inflated (see getLayoutResId), so the whole view is this grid.
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final List<String> items = emoticons();
        // simple_list_item_1's root is a TextView, which makes the cast in getView hold; each cell
        // is then centred at 24sp so the emoticon fills it.
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                return view;
            }
        });
        // items is the same list the adapter shows, so position maps straight to the tapped
        // emoticon.
        grid.setOnItemClickListener((parent, view, position, id) -> insert(items.get(position)));
        // Records the grid as the fragment's root view, since nothing was inflated for it.
        setRootView(grid);
        return grid;
    }

    private void insert(String emoticon) {
        // Before setup, or when the session has no activity, taps are ignored.
        if (this.container == null || this.container.activity == null) {
            return;
        }
        // Searches the host activity's whole view tree by id; if the found view is missing or not
        // an InputPanel, the tap does nothing.
        View panel = this.container.activity.findViewById(R.id.inputPanel);
        if (panel instanceof InputPanel) {
            ((InputPanel) panel).insertText(emoticon);
        }
    }

    /**
     * The panel reads no arguments.
     */
    @Override
    protected void parseIntent(Bundle intent) {
    }
}
