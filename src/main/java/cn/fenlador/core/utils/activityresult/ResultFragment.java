/*
 * Headless fragment that issues startActivityForResult for ActivityResultManager and dispatches
 * the reply. Callbacks are stored by request code until onActivityResult removes and calls them,
 * so each fires at most once, and results whose code has no entry are ignored. A PublishSubject
 * stored for the same code gets the result as one item and completes before the callback runs.
 */
package cn.fenlador.core.utils.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ResultFragment extends Fragment {

    private Map<Integer, io.reactivex.subjects.PublishSubject<ActivityResult>> subjects = new HashMap<>();
    private Map<Integer, ActivityResultManager.ResultCallback> callbacks = new HashMap<>();

    public void launchForResult(Intent intent, int requestCode, ActivityResultManager.ResultCallback callback) {
        // Reusing a request code while an earlier request is pending replaces the earlier
        // callback, which then never runs.
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        io.reactivex.subjects.PublishSubject<ActivityResult> subject = subjects.remove(requestCode);
        if (subject != null) {
            subject.onNext(new ActivityResult(requestCode, resultCode, data));
            subject.onComplete();
        }

        ActivityResultManager.ResultCallback callback = callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both maps across configuration changes such as rotation, so
        // a result that arrives after recreation still finds its callback.
        setRetainInstance(true);
    }
}
