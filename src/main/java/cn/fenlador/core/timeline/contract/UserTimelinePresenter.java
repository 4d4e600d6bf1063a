/*
 * Declares nothing of its own; it fixes MyBasePresenter's view type to UserTimelineView.
 */
package cn.fenlador.core.timeline.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface UserTimelinePresenter extends MyBasePresenter<UserTimelineView> {
}
