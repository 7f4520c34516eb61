package unnamed;

import com.dorridex.face.aging.furture.camera.R;

/**
 * Spinner with a short text, shown while a picture is being worked on.
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loading;
    }
}
