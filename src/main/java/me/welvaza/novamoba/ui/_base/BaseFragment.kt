/*
 * Base for the app's fragments. On creation it records a name prefixed with dashes, and it
 * forwards progress display and navigation to the host activity. The no-argument showProgressBar
 * and goTo cast the host to BaseActivity, so they work only inside one.
 */
package me.welvaza.novamoba.ui._base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

import me.welvaza.novamoba.utils.Goto

open class BaseFragment : Fragment() {

    protected lateinit var fragmentName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentName = "------- " + this.javaClass.simpleName
    }

    /**
     * The fragment must be attached, since activity!! throws otherwise. The touch-blocking flag
     * set when showing stays on the window until a call with false clears it.
     */
    fun showProgressBar(show: Boolean, progressBar: ProgressBar) {
        if (show) {
            progressBar.visibility = View.VISIBLE
            // Block touches on the window while loading
            activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.visibility = View.GONE
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun showProgressBar(show: Boolean = true) {
        (activity as BaseActivity).showProgressBar(show)
    }

    fun goTo(): Goto {
        return (activity as BaseActivity).goTo
    }
}
