/*
 * A per-activity holder that builds a Goto and an ErrorHandler for its activity on first access,
 * then reuses each instance.
 */
package me.welvaza.novamoba.composition

import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.ErrorHandler
import me.welvaza.novamoba.utils.Goto

class ActivityCompositionRoot (
    private val activity: BaseActivity,
    private val appCompositionRoot: AppCompositionRoot

    ){

    public val goTo: Goto by lazy {
        Goto(activity)
    }


    public val errorHandler: ErrorHandler by lazy {
        ErrorHandler(activity)

    }
}
