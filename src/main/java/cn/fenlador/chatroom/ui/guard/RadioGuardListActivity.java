/*
 * Full-screen activity that hosts GuardListFragment in flContainer, moves its toolbar below the
 * status bar and closes through the normal back handling.
 */
package cn.fenlador.chatroom.ui.guard;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.helper.FragmentUtilsKt;

public class RadioGuardListActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * Started from any Context with no extras; the fragment reads the room from RoomUtils, not
     * from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RadioGuardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guard_list;
    }

    @Override
    protected boolean lightModelStatusBar() {
        return false;
    }

    @Override
    protected boolean fullScreen() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The top margin is set to the status bar height so the toolbar starts below the status
        // bar on this full-screen layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        toolbar.setLayoutParams(params);
    }

    @Override
    protected void initView() {
        // The list fragment is added once, into flContainer, when the view is set up.
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), GuardListFragment.newInstance(), R.id.flContainer);
    }

    @OnClick(R2.id.layoutClose)
    public void onCloseClicked() {
        // The close control goes through back handling, so it behaves the same as the system back
        // action.
        onBackPressed();
    }
}
