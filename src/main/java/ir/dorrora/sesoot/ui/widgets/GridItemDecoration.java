package ir.dorrora.sesoot.ui.widgets;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same gap around every item of a list or grid: half the spacing on each side, so two
 * neighbours are one spacing apart.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    /**
     * @param spacing gap between items, in dp
     */
    public GridItemDecoration(int spacing) {
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                Resources.getSystem().getDisplayMetrics());
        this.halfSpacing = pixels / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
