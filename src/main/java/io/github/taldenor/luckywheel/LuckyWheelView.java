package io.github.taldenor.luckywheel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The lucky wheel: a PileView that draws and spins the slices, with a cursor image on top of its
 * centre. Rotation events of the pie are passed on to the LuckyRoundItemSelectedListener.
 */
public class LuckyWheelView extends FrameLayout implements PileView.PieRotateListener {

    private PileView pileView;
    private ImageView cursorView;
    private LuckyRoundItemSelectedListener luckyRoundItemSelectedListener;

    public LuckyWheelView(Context context) {
        super(context);
        init(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        pileView = new PileView(context);
        pileView.setPieRotateListener(this);
        addView(pileView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        cursorView = new ImageView(context);
        addView(cursorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Slices of the wheel, drawn in list order.
     */
    public void setData(ArrayList<LuckyItem> data) {
        pileView.setData(data);
    }

    /**
     * How many full turns a spin makes before it stops.
     */
    public void setRound(int round) {
        pileView.setRound(round);
    }

    public void setTypeFace(Typeface typeface) {
        pileView.setTypeface(typeface);
    }

    public void setLuckyWheelCenterImage(Drawable drawable) {
        pileView.setPieCenterImage(drawable);
    }

    /**
     * The cursor drawn over the wheel's centre; 0 leaves it empty.
     */
    public void setLuckyWheelCursorImage(int drawableResId) {
        if (drawableResId != 0) {
            cursorView.setImageResource(drawableResId);
        } else {
            cursorView.setImageDrawable(null);
        }
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.luckyRoundItemSelectedListener = listener;
    }

    /**
     * Spins the wheel to stop on the slice at index; ignored while a spin runs.
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        pileView.rotateTo(index);
    }

    @Override
    public void rotateDone(int index) {
        if (luckyRoundItemSelectedListener != null) {
            luckyRoundItemSelectedListener.LuckyRoundItemSelected(index);
        }
    }

    @Override
    public void isRunnig(boolean isRunning) {
        if (luckyRoundItemSelectedListener != null) {
            luckyRoundItemSelectedListener.LuckyRunnig(isRunning);
        }
    }

    /**
     * Told while the wheel turns (true, at the start) and when it stops (false, then the index).
     */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRunnig(boolean isRunning);

        void LuckyRoundItemSelected(int index);
    }
}
