// Stand-in for RxPermissions 0.10.x (com.github.tbruyelle:rxpermissions), which no registry here serves.
// The headless fragment that asks the system for permissions and hands the answer back.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ReplaySubject<Boolean>> mPending = new SparseArray<>();
    /**
     * Each request takes its own code, counting up from 42, whereas the library's fragment sends
     * every request with the one code 42.
     */
    private int mNextCode = 42;

    public RxPermissionsFragment() {
    }

    Observable<Boolean> request(String[] permissions) {
        int code = mNextCode++;
        ReplaySubject<Boolean> subject = ReplaySubject.create();
        mPending.put(code, subject);
        requestPermissions(permissions, code);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReplaySubject<Boolean> subject = mPending.get(requestCode);
        if (subject == null) return;
        mPending.remove(requestCode);
        boolean granted = grantResults.length == permissions.length && grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
