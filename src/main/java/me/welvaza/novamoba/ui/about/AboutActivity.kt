/*
 * Shows the about screen: it inflates its view binding, makes that the content view and sets the
 * about-project title on the toolbar from BaseActivity.
 */
package me.welvaza.novamoba.ui.about

import android.os.Bundle

import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.ActivityAboutBinding
import me.welvaza.novamoba.ui._base.BaseActivity

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.about_this_project))
    }
}
