/*
 * Application subclass that, on process start, builds the composition root, stores itself as a
 * globally reachable instance, runs environment setup, applies the saved language and fills the
 * shared category list.
 */
package me.welvaza.novamoba

import android.app.Application
import me.welvaza.novamoba.composition.AppCompositionRoot
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.Setup
import me.welvaza.novamoba.utils.allCategories
import me.welvaza.novamoba.utils.changeLocale

class AndroidApp : Application() {

	companion object {
		/**
		 * Assigned only in onCreate; reading instance before then throws
		 * UninitializedPropertyAccessException.
		 */
		private lateinit var _instance: AndroidApp
		val instance: AndroidApp get() = _instance
	}
	lateinit var appCompositionRoot: AppCompositionRoot

	override fun onCreate() {
		appCompositionRoot = AppCompositionRoot()
		super.onCreate()
		_instance = this
		Setup.setEnvironment()

		// Uses the application context and the language stored in Preferences, after environment
		// setup has run.
		changeLocale(applicationContext, Preferences.getSelectedLanguage())

		populateCategories()
	}

	/**
	 * Appends rather than replaces, so each call adds six entries; ids 1 to 6 pair each
	 * NeedCategory with its string, drawable and colour resources.
	 */
	private fun populateCategories() {
		allCategories.add(Category(1, NeedCategory.FOOD, R.string.food, R.drawable.img_food, R.color.food))
		allCategories.add(Category(2, NeedCategory.CLOTHING, R.string.clothing, R.drawable.img_clothing, R.color.clothing))
		allCategories.add(Category(3, NeedCategory.FIREWOOD, R.string.firewood, R.drawable.img_firewood, R.color.firewood))
		allCategories.add(Category(4, NeedCategory.SCHOOL_BOOKS, R.string.school_books, R.drawable.img_school_books, R.color.school_books))
		allCategories.add(Category(5, NeedCategory.FINANCES, R.string.finance, R.drawable.img_finances, R.color.finance))
		allCategories.add(Category(6, NeedCategory.VOLUNTEERING, R.string.volunteering, R.drawable.img_volunteering, R.color.volunteering))
	}
}
