/*
 * Gives each RecyclerView item a fixed bottom offset, read in pixels from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the given dimension as vertical space below every item of a RecyclerView.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(Context context, @DimenRes int spaceRes) {
        // Read once: getDimensionPixelSize turns the dimension into whole pixels for the context's
        // display.
        this.space = context.getResources().getDimensionPixelSize(spaceRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only bottom is set, so the last item gets the space too and the other sides are left
        // untouched.
        outRect.bottom = space;
    }
}
