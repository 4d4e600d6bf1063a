/*
 * Starts activities for a result and hands each result to a callback, so the caller needs no
 * onActivityResult override. It keeps one headless ResultFragment per activity, found or added
 * under the tag "ResultManager". Every request goes through that fragment, which receives the
 * result and calls the callback registered for its request code. Managers built for the same
 * activity share that fragment and its callback table.
 */
package cn.fenlador.core.utils.activityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityResultManager {

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    private ResultFragment fragment;

    public ActivityResultManager(Activity activity) {
        fragment = getOrCreateResultFragment(activity);
    }

    /**
     * The fragment must be attached, because its activity is the one the helper fragment is added
     * to.
     */
    public ActivityResultManager(Fragment fragment) {
        this(fragment.getActivity());
    }

    private ResultFragment findResultFragment(Activity activity) {
        // The cast assumes nothing else in this activity uses the "ResultManager" tag.
        return (ResultFragment) activity.getFragmentManager().findFragmentByTag("ResultManager");
    }

    private ResultFragment getOrCreateResultFragment(Activity activity) {
        ResultFragment fragment = findResultFragment(activity);
        if (fragment == null) {
            fragment = new ResultFragment();

            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                    .add(fragment, "ResultManager")
                    .commitAllowingStateLoss();
            // commitAllowingStateLoss lets this run even after the activity saved its state.
            // executePendingTransactions adds the fragment at once, so a manager created right
            // after finds it by tag instead of adding a second one. It also gives the fragment an
            // activity before startForResultClass needs one.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        fragment.launchForResult(intent, requestCode, callback);
    }

    public void startForResultClass(Class<?> clazz, int requestCode, ResultCallback callback) {
        // Builds an explicit intent from the helper fragment's activity, which must still be
        // attached.
        Intent intent = new Intent(fragment.getActivity(), clazz);
        startForResult(intent, requestCode, callback);
    }
}
