package me.welvaza.novamoba.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * This class is used to block swiping between ViewPager items by gesture
 **/
class NonSwipeableViewPager : ViewPager {
    /**
     * A null context throws here, not later inside ViewPager.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * Returning false from both handlers stops gestures from turning pages. Pages change only when
     * code sets the current item.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }
}
