/*
 * A pager that ignores touch, so pages change only through setCurrentItem, and that uses
 * reflection to swap ViewPager's private scroller for one with linear timing and a fixed duration.
 */
package ir.dorrora.sesoot.ui.charity.menu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Custom implementation of {@link ViewPager} that does not allows any gestures.
 * Only accepts change of fragments by calling .setCurrentItem(*) which has a custom delays
 */

public class MyViewPager extends ViewPager {

  public MyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    configureScroller();
  }

  /**
   * If a private field is missing, the exception cause is printed; fields set before the failure
   * keep their new values and the rest keep their defaults.
   */
  private void configureScroller() {
    try {
      Field scroller = ViewPager.class.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      scroller.set(this, new MyScroller(getContext()));

      Field distance = ViewPager.class.getDeclaredField("mFlingDistance");
      distance.setAccessible(true);
      distance.set(this, 10);

      Field minVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
      minVelocity.setAccessible(true);
      minVelocity.set(this, 0);

    } catch (Exception e) {
      System.out.println(e.getCause());
    }
  }

  /**
   * Returning false from both touch methods means the pager never intercepts or handles a touch,
   * so swipes cannot move pages.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return false;
  }

  public class MyScroller extends Scroller {
    MyScroller(Context context) {
      // The linear interpolator makes the slide run at constant speed.
      super(context, new LinearInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // Ignore received duration, use fixed one instead
      super.startScroll(startX, startY, dx, dy, 500);
    }
  }
}
