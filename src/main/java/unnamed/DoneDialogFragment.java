/*
 * Dialog that confirms a save; its layout is fragment_done and the OK button dismisses it.
 */
package unnamed;

import android.view.View;

import com.dorridex.face.aging.furture.camera.R;

/**
 * Tells the user the picture or video was saved; OK closes it.
 */
public class DoneDialogFragment extends BaseDialogFragment {

    public static DoneDialogFragment newInstance() {
        return new DoneDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_done;
    }

    @Override
    public void initView() {
        // getView() is used here, so initView must run after the fragment's view exists.
        getView().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
