/*
 * Tip dialog that ignores the back key. Its ok and buy buttons each pass the clicked view to the
 * listener held by the base class, then dismiss the dialog.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;

import unnamed.BaseDialogFragment;

public class AgingTipDialogFragment extends BaseDialogFragment {

    public static AgingTipDialogFragment newInstance() {
        return new AgingTipDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aging_tip;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // swallow the back key so the dialog can only be closed by its buttons
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming only ACTION_DOWN is enough: the dialog never starts tracking the
                // press, so the matching ACTION_UP, returned as false, does not cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    /**
     * The listener receives the view so it can tell ok from buy by id. Dismiss runs even when no
     * listener is set.
     */
    @OnClick({R.id.tv_ok, R.id.btn_buy97})
    public void click(View view) {
        if (listener != null) {
            listener.onDialogClick(this, view);
        }
        dismiss();
    }
}
