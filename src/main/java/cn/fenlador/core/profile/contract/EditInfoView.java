/*
 * View contract for profile editing: a success callback, a hobby-list callback, and a
 * FragmentManager the presenter borrows for its requests.
 */
package cn.fenlador.core.profile.contract;

import androidx.fragment.app.FragmentManager;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.baselib.data.entity.user.Hobby;

import java.util.List;

public interface EditInfoView extends BaseView {

    void updateUserInoSuccess();

    void loadHobbies(List<Hobby> hobbies);

    FragmentManager getV4FragmentManager();
}
