/*
 * A ViewPager that the user cannot swipe and that moves only through setCurrentItem, with every
 * page change animated linearly over a fixed 500 ms. replaceScroller swaps private ViewPager
 * fields by reflection right after construction. If a field lookup fails, the exception's cause is
 * printed and the fields not yet set keep their defaults.
 */
package ir.dorrora.sesoot.ui.internet.refactor.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    private void replaceScroller() {
        try {

            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new MyScroller(getContext()));

            Field mFlingDistance = ViewPager.class.getDeclaredField("mFlingDistance");
            mFlingDistance.setAccessible(true);
            mFlingDistance.set(this, 10);

            Field mMinimumVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
            mMinimumVelocity.setAccessible(true);
            mMinimumVelocity.set(this, 0);

        } catch (Exception e) {
            System.out.println(e.getCause());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false from both touch hooks means no drag or fling is ever handled, so swiping
        // never changes the page.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public class MyScroller extends Scroller {
        MyScroller(Context context) {
            super(context, new LinearInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is discarded, so every scroll takes 500 ms.
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }
}
