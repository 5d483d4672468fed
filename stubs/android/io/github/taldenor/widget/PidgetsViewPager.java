/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** A ViewPager whose finger swiping can be turned off and whose page animation length can be set. */
public class PidgetsViewPager extends ViewPager {

    private static final String TAG = "PidgetsViewPager";

    private boolean manualSwipeEnabled = true;

    public PidgetsViewPager(Context context) {
        super(context);
    }

    public PidgetsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With false, touches no longer move the pages; setCurrentItem still does. */
    public void setEnableManualSwipe(boolean enabled) {
        manualSwipeEnabled = enabled;
    }

    /** Makes every animated page change (setCurrentItem, settling after a swipe) last this long. */
    public void setSwipeDurationMillis(int durationMillis) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext(), durationMillis));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w(TAG, "Page animation length not set", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return manualSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return manualSwipeEnabled && super.onTouchEvent(ev);
    }

    /** A Scroller that ignores the duration the pager asks for and uses a fixed one. */
    private static final class FixedDurationScroller extends Scroller {

        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
