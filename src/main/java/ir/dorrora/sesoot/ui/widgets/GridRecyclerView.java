/*
 * Extends RecyclerView only to feed grid positions to a GridLayoutAnimationController. Each
 * constructor installs a default controller. attachLayoutAnimationParameters, which ViewGroup
 * calls for each child when a layout animation runs, fills in that child's row and column from the
 * manager's span count.
 */
package ir.dorrora.sesoot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose items fall into place row by row and column by column when
 * scheduleLayoutAnimation() runs. A layout without android:layoutAnimation gets a short fall-down
 * animation; a manager other than a GridLayoutManager counts as one column.
 */
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(@NonNull Context context) {
        super(context);
        setDefaultLayoutAnimation();
    }

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDefaultLayoutAnimation();
    }

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultLayoutAnimation();
    }

    private void setDefaultLayoutAnimation() {
        // The superclass constructor has already read any android:layoutAnimation from XML, so an
        // animation given in the layout wins over the default.
        if (getLayoutAnimation() != null) {
            return;
        }
        AnimationSet fallDown = new AnimationSet(true);
        // Moves each item from 20% of its own height above its place down into it, while it fades
        // in from transparent.
        fallDown.addAnimation(new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0f));
        fallDown.addAnimation(new AlphaAnimation(0f, 1f));
        fallDown.setDuration(400L);
        // Column and row delays are fractions of the 400 ms duration, so each step is 60 ms. With
        // the default order, an item in row 2, column 1 starts (1 + 2) × 60 = 180 ms late.
        setLayoutAnimation(new GridLayoutAnimationController(fallDown, 0.15f, 0.15f));
    }

    /**
     * Gives each child its row and column, which a GridLayoutAnimationController needs to time it.
     */
    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        int columns = getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : 1;

        GridLayoutAnimationController.AnimationParameters animationParams;
        // A parameters object of the right type that is already present is reused, so no new one
        // is allocated per child on each run.
        if (params.layoutAnimationParameters instanceof GridLayoutAnimationController.AnimationParameters) {
            animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
        } else {
            animationParams = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animationParams;
        }

        animationParams.count = count;
        animationParams.index = index;
        animationParams.columnsCount = columns;
        // Ceiling division: 7 children in 3 columns give 3 rows, and index 4 lands in row 1,
        // column 1.
        animationParams.rowsCount = (count + columns - 1) / columns;
        animationParams.column = index % columns;
        animationParams.row = index / columns;
    }
}
