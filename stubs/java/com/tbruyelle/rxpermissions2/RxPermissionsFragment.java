/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, JitPack only): the headless
 * fragment that receives the system's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private ObservableEmitter<Boolean> emitter;

    /**
     * Asks when subscribed; the system may answer at once (e.g. while another request is
     * pending), so the emitter is in place first.
     */
    Observable<Boolean> request(String[] permissions) {
        return Observable.create(e -> {
            emitter = e;
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        });
    }

    /**
     * True only when every requested permission came back granted; a cancelled request (no
     * results) counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || emitter == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        ObservableEmitter<Boolean> e = emitter;
        emitter = null;
        e.onNext(granted);
        e.onComplete();
    }
}
