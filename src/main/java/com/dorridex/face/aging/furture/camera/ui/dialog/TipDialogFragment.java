/*
 * Plain tip dialog whose ok button only dismisses it.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;

import unnamed.BaseDialogFragment;

public class TipDialogFragment extends BaseDialogFragment {

    public static TipDialogFragment newInstance() {
        return new TipDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tip;
    }

    @OnClick(R.id.btn_ok)
    public void ok() {
        dismiss();
    }
}
