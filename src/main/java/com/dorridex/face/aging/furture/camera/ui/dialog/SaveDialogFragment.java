/*
 * Dialog offering look and share after a save. Either choice goes to the base listener before the
 * dialog is dismissed, and tapping outside also closes it.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;

import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;

import unnamed.BaseDialogFragment;

public class SaveDialogFragment extends BaseDialogFragment{

    public static SaveDialogFragment newInstance() {
        return new SaveDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_save;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the Dialog instance exists by then.
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * The listener tells look from share by the clicked view's id.
     */
    @OnClick({R.id.rl_look, R.id.rl_share})
    public void click(View view) {
        if (listener != null) {
            listener.onDialogClick(this, view);
        }
        dismiss();
    }
}
