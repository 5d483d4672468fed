/*
 * Gives every RecyclerView item the same spacing on all four sides, so neighbouring items end up
 * twice the spacing apart: a spacing of 8 leaves 16 between two items.
 */
package ir.dorrora.sesoot.ui.widgets;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LinearItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
