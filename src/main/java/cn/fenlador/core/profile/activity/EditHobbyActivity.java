/*
 * Lets the user choose hobbies from a list fetched through EditInfoPresenterImpl, with those
 * passed in under "hobby" checked beforehand. initData starts fetchHobbies, and loadHobbies fills
 * a multiple-choice ListView with the names, checking each row whose HobbyId matches a current
 * hobby. save collects the checked rows into chosen and sends their ids joined by commas.
 * updateUserInoSuccess returns chosen under "hobby".
 */
package cn.fenlador.core.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.Hobby;
import cn.fenlador.core.R;
import cn.fenlador.core.profile.contract.EditInfoView;
import cn.fenlador.core.profile.presenter.EditInfoPresenterImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's hobbies from the server's hobby list ("hobby": the current ones in, the chosen
 * ones out). "保存" posts the chosen HobbyIds, comma separated, and returns RESULT_OK once the server
 * took them.
 */
public class EditHobbyActivity extends BaseActivity implements EditInfoView {

    private EditInfoPresenterImpl presenter;
    private ListView listView;
    /**
     * Row i of the ListView is element i here; save relies on this to map checked positions back
     * to hobbies.
     */
    private final List<Hobby> allHobbies = new ArrayList<>();
    /**
     * Stays empty when the extra is absent or is not a List, so no row starts checked.
     */
    private List<Hobby> currentHobbies = new ArrayList<>();
    private ArrayList<Hobby> chosen = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_hobby;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseIntent(Intent intent) {
        Serializable extra = intent.getSerializableExtra("hobby");
        if (extra instanceof List) {
            // The cast is unchecked; the elements are not tested to be Hobby objects.
            currentHobbies = (List<Hobby>) extra;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new EditInfoPresenterImpl(this);
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("兴趣爱好")
                .rightText(getString(R.string.save), view -> save())
                .showNavIcon();
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.listview);
        // Multiple choice makes the ListView track each row's checked state, which save reads
        // back.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initData() {
        presenter.fetchHobbies();
    }

    @Override
    public void loadHobbies(List<Hobby> hobbies) {
        allHobbies.clear();
        allHobbies.addAll(hobbies);
        List<String> names = new ArrayList<>();
        for (Hobby hobby : allHobbies) {
            names.add(hobby.HobbyName);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Runs after setAdapter, since checked states are kept per position of the adapter just
        // set.
        for (int i = 0; i < allHobbies.size(); i++) {
            listView.setItemChecked(i, isCurrent(allHobbies.get(i)));
        }
    }

    private boolean isCurrent(Hobby hobby) {
        for (Hobby current : currentHobbies) {
            // Matches by HobbyId, and null entries in the current list are skipped.
            if (current != null && TextUtils.equals(current.HobbyId, hobby.HobbyId)) {
                return true;
            }
        }
        return false;
    }

    private void save() {
        // Rebuilt on every save, so a second try does not add hobbies twice.
        chosen = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < allHobbies.size(); i++) {
            // Unset positions read as false. Example: rows 0 and 2 checked with ids "3" and "7"
            // send "3,7"; with nothing checked "" is sent.
            if (checked != null && checked.get(i)) {
                chosen.add(allHobbies.get(i));
                ids.add(allHobbies.get(i).HobbyId);
            }
        }
        presenter.updateUserInfo("EditInfoType_Hobbies", TextUtils.join(",", ids));
    }

    @Override
    public void updateUserInoSuccess() {
        Intent data = new Intent();
        data.putExtra("hobby", chosen);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public FragmentManager getV4FragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setPresenter(Object presenter) {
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
}
