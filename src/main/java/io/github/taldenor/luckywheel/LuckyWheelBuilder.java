/*
 * Collects wheel settings through chained setters that each return the builder, then applies them
 * all to a LuckyWheelView when build() runs. build() first pushes the images, typeface and items
 * through initViews(), then sets the round count, starts the spin toward the chosen index and
 * finally registers the selection listener. Setters only store values, so each must be called
 * before build() to take effect.
 */
package io.github.taldenor.luckywheel;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class LuckyWheelBuilder {

    // Views
    private LuckyWheelView luckyWheelView;
    /**
     * Unset ints stay 0, so skipping setIndex targets index 0 and skipping setLuckyRound passes 0
     * rounds.
     */
    private int luckyRound, index, cursorImage;
    private Drawable centerImage;
    private LuckyWheelView.LuckyRoundItemSelectedListener listener;
    private ArrayList<LuckyItem> items;
    private Typeface typeface;

    public LuckyWheelBuilder setLuckyWheelView(LuckyWheelView luckyWheelView) {
        this.luckyWheelView = luckyWheelView;
        return this;
    }

    public LuckyWheelBuilder setItems(ArrayList<LuckyItem> items) {
        this.items = items;
        return this;
    }

    public LuckyWheelBuilder setLuckyRound(int luckyRound) {
        this.luckyRound = luckyRound;
        return this;
    }

    public LuckyWheelBuilder setCenterImage(Drawable centerImage) {
        this.centerImage = centerImage;
        return this;
    }

    public LuckyWheelBuilder setCursorImage(int cursorImage) {
        this.cursorImage = cursorImage;
        return this;
    }

    public LuckyWheelBuilder setListener(LuckyWheelView.LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public LuckyWheelBuilder setIndex(int index) {
        this.index = index;
        return this;
    }

    public LuckyWheelBuilder setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public void build() {

        // Init Views
        initViews();

        // Start Lucky Wheel
        luckyWheelView.setRound(luckyRound);
        luckyWheelView.startLuckyWheelWithTargetIndex(index);
        luckyWheelView.setLuckyRoundItemSelectedListener(listener);
    }

    public void initViews() {
        // items must be set before this runs, since a null list throws here; an empty list skips
        // all view setup, yet build() still sets the round and starts the spin.
        if (items.size() > 0) {
            luckyWheelView.setLuckyWheelCenterImage(centerImage);
            luckyWheelView.setLuckyWheelCursorImage(cursorImage);
            luckyWheelView.setTypeFace(typeface);
            luckyWheelView.setData(items);
        }
    }
}
