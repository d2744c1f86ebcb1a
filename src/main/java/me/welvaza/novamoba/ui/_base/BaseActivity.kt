/*
 * Base activity that places each subclass's view inside a shared shell containing a collapsing
 * toolbar, search view, footer button and progress bar, and that forces the saved language and a
 * fixed font scale. setContentView creates the binding that every toolbar, footer, progress and
 * search helper uses, so those helpers must be called after it. onCreate takes goTo and
 * errorHandler from a lazily built composition root and records the language. onResume then
 * recreates the activity if that language has changed. setSearchView stores a Runnable, and both
 * query submission and the close button run it after updating searchFor.
 */
package me.welvaza.novamoba.ui._base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import java.util.Locale
import me.welvaza.novamoba.AndroidApp
import me.welvaza.novamoba.R
import me.welvaza.novamoba.composition.ActivityCompositionRoot
import me.welvaza.novamoba.composition.AppCompositionRoot
import me.welvaza.novamoba.databinding.ActivityBaseBinding
import me.welvaza.novamoba.utils.CustomContextWrapper
import me.welvaza.novamoba.utils.ErrorHandler
import me.welvaza.novamoba.utils.Goto
import me.welvaza.novamoba.utils.Preferences

/**
 * All Activities which inherit on this activity
 * will have this data.
 */
open class BaseActivity : AppCompatActivity(), SearchView.OnQueryTextListener {

    protected lateinit var activityName: String
    /**
     * The last submitted query, which the search Runnable reads. It is "" before any search and
     * after the close button is pressed.
     */
    var searchFor = ""
        protected set
    private lateinit var binding: ActivityBaseBinding
    private lateinit var content: FrameLayout
    lateinit var currentLang: String
    private lateinit var searchAction: Runnable
    lateinit var goTo: Goto
    lateinit var errorHandler: ErrorHandler
    private val appCompositionRoot: AppCompositionRoot
        get() = (application as AndroidApp).appCompositionRoot
    /**
     * Built on first access in onCreate, so it can reach the application's root through the cast
     * to AndroidApp.
     */
    private val compositionRoot: ActivityCompositionRoot by lazy {
        ActivityCompositionRoot(
            activity = this,
            appCompositionRoot = appCompositionRoot
        )
    }

    /**
     * Only callers that pass a View get the wrapping. The given view goes into the shell's content
     * frame, and the shell becomes the real content.
     */
    override fun setContentView(view: View) {
        activityName = "------- ${this.javaClass.simpleName}"
        binding = ActivityBaseBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.ctl.setExpandedTitleTextAppearance(R.style.ExpandedToolbarTitle)
        binding.ctl.setCollapsedTitleTextAppearance(R.style.CollapsedToolbarTitle)
        content = binding.content
        content.addView(view)
        super.setContentView(binding.root)
    }

    /**
     * Init app configuration.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val configuration = resources.configuration
        adjustFontScale(configuration)

        goTo = compositionRoot.goTo
        errorHandler = compositionRoot.errorHandler
        // Stored so that onResume can spot a language change made on another screen.
        currentLang = Preferences.getSelectedLanguage()
    }

    override fun onResume() {
        super.onResume()
        if (currentLang != Preferences.getSelectedLanguage()) {
            // Recreating runs attachBaseContext again, which picks up the newly selected locale.
            recreate()
        }
    }

    private fun adjustFontScale(configuration: Configuration) {
        // Ignores the user's system font-size setting. Setting scaledDensity equal to density
        // makes sp equal to dp, so a density of 2.0 gives a scaledDensity of 2.0 whatever the
        // system scale.
        configuration.fontScale = 1.0F
        val metrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the saved language's Locale so that string and resource
        // lookups resolve in that language.
        val context = CustomContextWrapper.wrap(
            newBase,
            Locale(Preferences.getSelectedLanguage())
        )
        super.attachBaseContext(context)
    }

    protected fun hideBaseToolbar() {
        binding.appBarLayout.visibility = View.GONE
    }

    protected fun setToolbarTitle(title: String) {
        supportActionBar!!.title = title
    }

    protected fun setToolbarTitle(@StringRes title: Int) {
        supportActionBar!!.title = getString(title)
    }

    protected fun setToolbarExpanded(expanded: Boolean = true) {
        binding.appBarLayout.setExpanded(expanded)
    }

    fun setFooterBtnAction(@StringRes title: Int, runnable: Runnable) {
        binding.baseFooter.visibility = View.VISIBLE
        binding.footerBtn.setText(title)
        binding.footerBtn.setOnClickListener { runnable.run() }
    }

    open fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // If nothing has focus, a fresh View is used as the source of the window token instead of
        // dereferencing null.
        imm.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken, 0
        )
    }

    fun showProgressBar(show: Boolean = true) {
        if (show) {
            binding.baseProgressBar.visibility = View.VISIBLE
            // Blocks all touches on the window while the bar is shown. Input stays blocked until
            // showProgressBar(false) clears the flag.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.baseProgressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up arrow, set up in setContentView, and here it
        // simply finishes the activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    protected fun setSearchView(runnable: Runnable) {
        searchAction = runnable
        binding.searchView.apply {
            visibility = View.VISIBLE
            setOnQueryTextListener(this@BaseActivity)
            setOnClickListener { this.onActionViewExpanded() }
        }
        // Looks up the SearchView's inner parts by id to remove the plate background, set the hint
        // and tint the close icon gray.
        val searchPlate = binding.searchView.findViewById<View>(R.id.search_plate)
        searchPlate.background = null
        val searchText = binding.searchView.findViewById<TextView>(R.id.search_src_text)
        searchText.hint = getString(R.string.search)
        val closeButtonImage = binding.searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButtonImage.setColorFilter(
            ContextCompat.getColor(this, R.color.gray),
            PorterDuff.Mode.MULTIPLY
        )
        // Replaces the default close behaviour. It empties the query, drops focus, resets
        // searchFor and reruns the action, so the screen reloads with no filter.
        closeButtonImage.setOnClickListener {
            binding.searchView.setQuery("", true)
            binding.searchView.clearFocus()
            searchFor = ""
            searchAction.run()
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Assumes a non-null query. Returning false leaves the SearchView's own submit handling in
        // place.
        searchFor = query!!
        searchAction.run()
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Typing is only logged. Filtering happens only on submit or close.
        Log.d(activityName, "in search typed: " + newText!!)
        return false
    }
}
