/*
 * Search screen that collects a keyword, shows recent history, and displays matching users and
 * chat rooms in two swipeable tabs. A text watcher keeps the keyword field in step with the text
 * box. The keyboard search action or a tapped history entry runs doSearch, which hides the
 * history, asks SearchPresenter for results and records the keyword in SearchHistoryPrefs. The
 * presenter answers through showHomeSearchResult or showEmpty, which push the lists into the two
 * fragments and pick the tab to show. initPresenter and initTabs must have run before those
 * callbacks, since both use fields they create.
 */
package cn.fenlador.core.main.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.baselib.utils.MTEmptyWatcher;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.search.HomeSearchModel;
import cn.fenlador.core.entity.search.SearchFollowUserModel;
import cn.fenlador.core.pref.SearchHistoryPrefs;
import cn.fenlador.core.relations.adapter.SearchHistoryAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 首页搜索页面
 */
@Route(path = "/home/search")
public class SearchActivity extends BaseActivity implements SearchResultView {

    @BindView(R2.id.etSearch)
    EditText etSearch;
    @BindView(R2.id.delete_text_icon)
    ImageView deleteTextIcon;
    @BindView(R2.id.layoutResult)
    View layoutResult;
    @BindView(R2.id.tvSearchCancel)
    TextView tvSearchCancel;
    @BindView(R2.id.rvSearchHistory)
    RecyclerView rvSearchHistory;
    @BindView(R2.id.tabSearchResult)
    SlidingTabLayout tabSearchResult;
    @BindView(R2.id.vpSearchResult)
    ViewPager vpSearchResult;

    /**
     * Created in initTabs; showEmpty and showHomeSearchResult call them directly, so results must
     * not arrive before initView has run.
     */
    SearchUserFragment userFragment;
    SearchChatRoomFragment chatRoomFragment;
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Titles are matched by index to the fragments list, so user results are tab 0 and chat rooms
     * are tab 1.
     */
    String[] tabTitles = new String[]{"用户", "聊天室"};
    SearchPresenter presenter;
    /**
     * Set from non-empty field text or from a tapped history entry, and cleared when the field empties.
     */
    String keyword = "";

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this);
    }

    @Override
    public void initView() {
        ViewUtil.initRecyclerView(rvSearchHistory);
        KeyBoardUtil.showKeyBoard(this, etSearch);
        loadSearchHistory();
        // Emptying the field, by typing or through the delete icon, clears the keyword and
        // rebuilds the history list from prefs.
        etSearch.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    keyword = s.toString();
                    deleteTextIcon.setVisibility(View.VISIBLE);
                } else {
                    keyword = "";
                    deleteTextIcon.setVisibility(View.GONE);
                    rvSearchHistory.setVisibility(View.VISIBLE);
                    loadSearchHistory();
                }
            }
        });
        // The search action is consumed even with an empty keyword, so nothing else handles it;
        // only a non-empty keyword starts a search.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(keyword)) {
                    doSearch();
                }
                return true;
            }
            return false;
        });
        initTabs();
    }

    @OnClick(R2.id.delete_text_icon)
    public void onDeleteClick() {
        // setText("") fires the text watcher, which also clears the keyword and reloads history.
        etSearch.setText("");
        deleteTextIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyBoardUtil.hideKeyBoard(this);
    }

    /**
     * Hides the history list and keyboard, starts the presenter request, then saves the keyword so
     * it appears the next time history is loaded.
     */
    private void doSearch() {
        rvSearchHistory.setVisibility(View.GONE);
        KeyBoardUtil.hideKeyBoard(this);
        presenter.searchUsersAndChatrooms(keyword);
        SearchHistoryPrefs.addSearchHistory(keyword);
    }

    @OnClick(R2.id.tvSearchCancel)
    public void onSearchCancelClick() {
        KeyBoardUtil.hideKeyBoard(etSearch);
        finish();
    }

    /**
     * Shows the history list only when prefs return entries. Reversing puts the last stored entry
     * first, and the list is cut to at most ten; with 14 stored entries, the ones at stored
     * positions 14 down to 5 are shown.
     */
    private void loadSearchHistory() {
        List<String> searchHistory = SearchHistoryPrefs.getSearchHistory();
        if (searchHistory != null && searchHistory.size() > 0) {
            rvSearchHistory.setVisibility(View.VISIBLE);
            Collections.reverse(searchHistory);
            int size = searchHistory.size() > 10 ? 10 : searchHistory.size();
            BaseQuickAdapter adapter = new SearchHistoryAdapter(R.layout.item_search_history,
                    searchHistory.subList(0, size));

            View headerView = LayoutInflater.from(rvSearchHistory.getContext()).inflate(R.layout.view_header_history, null);
            View footerView = LayoutInflater.from(rvSearchHistory.getContext()).inflate(R.layout.view_footer_clear_history, null);
            adapter.addHeaderView(headerView);
            adapter.addFooterView(footerView);
            // Clearing wipes the stored history and hides the list; the adapter keeps its rows
            // until the next reload.
            footerView.findViewById(R.id.tvClearHistory).setOnClickListener(v -> {
                SearchHistoryPrefs.clearSearchHistory();
                rvSearchHistory.setVisibility(View.GONE);
            });
            rvSearchHistory.setAdapter(adapter);
            adapter.setOnItemChildClickListener((adapter12, view, position) -> {
                if (view.getId() == R.id.ivDelete) {
                    // Removes the entry from prefs by its text, then drops the row from the
                    // adapter.
                    SearchHistoryPrefs.removeSearchHistory(adapter12.getData().get(position).toString());
                    adapter12.remove(position);
                    adapter12.notifyDataSetChanged();
                }
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Setting the field text fires the watcher again with the same text, so keyword is
                // unchanged when doSearch runs.
                keyword = searchHistory.get(position);
                etSearch.setText(keyword);
                doSearch();
            });
        } else {
            rvSearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Ignored; the presenter is built in initPresenter instead.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void showEmpty() {
        // Both fragments treat a null list as empty, so this clears both tabs and returns to the
        // user tab.
        layoutResult.setVisibility(View.VISIBLE);
        userFragment.updateUsers(null);
        chatRoomFragment.updateChatRooms(null);
        vpSearchResult.setCurrentItem(0);
    }

    @Override
    public void showHomeSearchResult(HomeSearchModel result) {
        layoutResult.setVisibility(View.VISIBLE);
        userFragment.updateUsers(result.UserList);
        chatRoomFragment.updateChatRooms(result.ChatroomList);
        List<HomeSearchModel.SearchUserInfo> userList = result.UserList;
        // Picks the tab that has something to show. Any users give tab 0. No users but at least
        // one chat room gives tab 1, for example 0 users and 3 rooms. Both empty falls back to tab
        // 0.
        if (userList == null || (userList != null && userList.isEmpty())) {
            List<HomeSearchModel.SearchChatRoomInfo> chatRoomList = result.ChatroomList;
            if (chatRoomList != null && chatRoomList.size() > 0) {
                vpSearchResult.setCurrentItem(1);
            } else {
                vpSearchResult.setCurrentItem(0);
            }
        } else {
            vpSearchResult.setCurrentItem(0);
        }
    }

    @Override
    public void showSearchFollowUserResult(List<SearchFollowUserModel> list) {
    }

    private void initTabs() {
        userFragment = SearchUserFragment.newInstance();
        chatRoomFragment = SearchChatRoomFragment.newInstance();
        fragments.add(userFragment);
        fragments.add(chatRoomFragment);
        vpSearchResult.setAdapter(new SearchResultAdapter(getSupportFragmentManager(), fragments));
        tabSearchResult.setViewPager(vpSearchResult, tabTitles);
        tabSearchResult.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
            }
        });
        vpSearchResult.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With two fragments the limit is 1, which keeps the unseen page alive so both fragments
        // can be updated while the other tab shows.
        vpSearchResult.setOffscreenPageLimit(fragments.size() - 1);
        vpSearchResult.setCurrentItem(0);
    }

    public void updateRoomStatus() {

    }
}
