/*
 * Hides the activity's progress bar whenever an error is reported.
 */
package me.welvaza.novamoba.utils

import me.welvaza.novamoba.ui._base.BaseActivity

class ErrorHandler(private val activity: BaseActivity) {
    fun showErrorMessage(error: String) {
        activity.showProgressBar(false)
    }
}
