/*
 * Empty ViewPager page-change listener, so that subclasses in this package override only the
 * callbacks they need.
 */
package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.support.v4.view.ViewPager;

abstract class ViewPagerListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
