/*
 * Process-wide helpers shared by the screens. They hold intent and request keys, plus the category
 * list and the signed-in token in globals. They also supply unit labels, locale switching, the
 * progress bar and sign-in checks. refreshToken is the gate most network work passes through: it
 * checks connectivity, fetches a Firebase ID token into token, then runs the caller's block. Only
 * after that can getUID and isApproved decode the token.
 */
package me.welvaza.novamoba.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.auth0.android.jwt.JWT
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import java.util.Locale
import me.welvaza.novamoba.AndroidApp
import me.welvaza.novamoba.GetApprovedDonationsQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.data.City
import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.extensions.getJSON
import me.welvaza.novamoba.utils.extensions.toSnackBar

/**
 * Keys for intent extras. The sender and the receiver must use the same constant.
 */
const val INTENT_CATEGORY = "INTENT_CATEGORY"
const val INTENT_CHAT_TITLE = "INTENT_CHAT_TITLE"
const val INTENT_DONATION = "INTENT_DONATION"
const val INTENT_IBAN = "INTENT_IBAN"
const val INTENT_ID = "INTENT_ID"
const val INTENT_IS_FILTER = "INTENT_IS_FILTER"
const val INTENT_IS_NEIGHBOR = "INTENT_IS_NEIGHBOR"
const val INTENT_LAT = "INTENT_LAT"
const val INTENT_LNG = "INTENT_LNG"
const val INTENT_ORG_NAME = "INTENT_ORG_NAME"
const val INTENT_ORG_PHOTO = "INTENT_ORG_PHOTO"
const val INTENT_USER_NAME = "INTENT_USER_NAME"
const val INTENT_USER_PHOTO = "INTENT_USER_PHOTO"
const val LANG_EN = "en"
const val LANG_ME = "me"
const val NO_INTERNET = "No Internet Connection"
/**
 * Request codes for activity results. Each value is distinct, so a reply can be told apart by its
 * code.
 */
const val REQUEST_BANK_ACCOUNT_REFRESH = 6
const val REQUEST_FILTERS = 3
const val REQUEST_LOCATION = 4
const val REQUEST_NEEDS_REFRESH = 5
const val REQUEST_PICK_FILE = 11
const val REQUEST_PICK_IMAGE = 1
const val REQUEST_USER_UPDATE = 2

/**
 * Filled elsewhere and read by findCategory. The tests clear it after each run.
 */
val allCategories = ArrayList<Category>()

/**
 * Empty until refreshToken succeeds; JWT helpers below read it directly.
 */
var token = ""

/**
 * needString is parsed as a JSON Need. A null or non-KILO food unit yields litres, and a non-PIECE
 * unit yields sets.
 */
fun getUnit(context: Context, category: NeedCategory, needString: String): String {
    // Gson fills the Need type by field name, so unit fields missing from the JSON stay null and
    // fall into the else branches.
    val need = Gson().fromJson(needString, GetApprovedDonationsQuery.Need::class.java)

    return when(category) {
        NeedCategory.FOOD -> {
            if (need.foodUnit?.rawValue == FoodMeasureUnit.KILO.toString()) {
                context.getString(R.string.kg)
            } else {
                context.getString(R.string.l)
            }
        }
        NeedCategory.CLOTHING -> {
            if (need.clothingUnit?.rawValue == ClothingMeasureUnit.PIECE.toString()) {
                context.getString(R.string.pieces)
            } else {
                context.getString(R.string.sets)
            }
        }
        // Firewood and finances use fixed symbols that are not taken from string resources.
        NeedCategory.FIREWOOD -> "m3"
        NeedCategory.SCHOOL_BOOKS -> {
            if (need.schoolBooksUnit?.rawValue == SchoolBooksMeasureUnit.PIECE.toString()) {
                context.getString(R.string.pieces)
            } else {
                context.getString(R.string.sets)
            }
        }
        NeedCategory.FINANCES -> "€"
        NeedCategory.VOLUNTEERING -> context.getString(R.string.volunteers)
        else -> ""
    }
}

fun getGoogleSignInOptions(): GoogleSignInOptions{
    // Asks Google sign-in for the email and for an ID token issued for Setup.googleLoginToken, on
    // top of the default sign-in.
    return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(Setup.googleLoginToken)
        .requestEmail()
        .build()
}

/**
 * token must hold a decodable JWT with an integer "uid" claim, or this throws.
 */
fun getUID(): Int {
    val jwt = JWT(token)
    return jwt.getClaim("uid").asInt()!!
}

/**
 * Like getUID, this decodes the current token, so a token that cannot be decoded throws instead of
 * returning false.
 */
fun isApproved(): Boolean {
    // A missing or non-boolean claim counts as not approved.
    return JWT(token).getClaim("is_validated").asBoolean() == true
}

/**
 * Reports only whether storage may be read now. It never asks for the permission.
 */
fun hasStoragePermission(context: Context) =
    ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

fun changeLocale(context: Context, lcl: String) {
    val locale = Locale(lcl)
    Locale.setDefault(locale)
    val config = Configuration()
    config.locale = locale
    // The language is stored whichever branch below runs.
    Preferences.setSelectedLanguage(lcl)
    // Above N, a configuration context of the application is created from config. At N and below,
    // the resources of context are updated in place.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
        AndroidApp.instance.applicationContext.createConfigurationContext(config)
    } else {
        context.resources.updateConfiguration(
            config,
            context.resources.displayMetrics
        )
    }
}

fun getCities(context: Context, hint: String? = null): ArrayList<City> {
    // Parses the raw JSON resource on every call, and each call returns a new list that the caller
    // may change.
    val cities = Gson().fromJson(R.raw.cities.getJSON(context), Array<City>::class.java)
    return if (hint == null) {
        cities.toCollection(ArrayList())
    } else {
        val list = cities.toCollection(ArrayList())
        // The hint sits at position 0 with an empty second field, so real cities start at index 1.
        list.add(0, City(hint, ""))
        list
    }
}

fun setProgressLine(
    collected: Double,
    amount: Double,
    completedLineID: Int,
    remainingLineID: Int,
    totalLine: ConstraintLayout,
    percentageLbl: AppCompatTextView
) {
    // Truncates toward zero: collected 30 of 120 gives 25, so weights are 0.25 and 0.75. Nothing
    // collected skips the division, and more than the amount (or an amount of 0) shows 100.
    val completed = if (collected > 0) (collected * 100 / amount).toInt().coerceAtMost(100) else 0
    // remaining is taken from the capped value, so the two weights below add up to one whole.
    val remaining = 100 - completed
    val ids = intArrayOf(completedLineID, remainingLineID)
    val weights = floatArrayOf(completed / 100f, remaining / 100f)
    val set = ConstraintSet()
    // Cloning copies the current constraints of totalLine, so only the chain changes when the set
    // is applied back.
    set.clone(totalLine)
    // The two lines are chained across totalLine with these weights, so their widths track the
    // percentage.
    set.createHorizontalChain(
        ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
        ids, weights, ConstraintSet.CHAIN_SPREAD
    )
    set.applyTo(totalLine)
    percentageLbl.text = "$completed%"
}

fun internetConnectionIsOK(activity: BaseActivity): Boolean {
    return if (!isConnected()) {
        // Shows the no-connection snackbar itself, so callers need only act on the false result.
        R.string.no_internet_connection.toSnackBar(activity)
        false
    } else
        true
}

fun refreshToken(
    activity: BaseActivity,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    forceRefresh: Boolean = false,
    runnable: Runnable
) {
    // Without a connection, or with no signed-in user, runnable never runs.
    if (internetConnectionIsOK(activity)) {
        // Work waits until the lifecycle is resumed, so the snackbar has a visible activity.
        lifecycleCoroutineScope.launchWhenResumed {
            // A null current user skips the whole chain, so no listener is attached and nothing is
            // shown. forceRefresh set to true asks Firebase for a new token instead of a cached
            // one. Both listeners are attached to the same task.
            FirebaseAuth.getInstance().currentUser?.getIdToken(forceRefresh)
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // token is replaced before runnable runs, so the callback sees the fresh
                        // value.
                        token = task.result?.token!!
                        runnable.run()
                    }
                }?.addOnFailureListener {
                    // On failure, the complete listener also runs but skips runnable, so this
                    // snackbar is the only visible result.
                    R.string.error.toSnackBar(activity)
                }
        }
    }
}

fun isConnected(): Boolean {
    val connectivityManager =
        AndroidApp.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Null when no network is active.
    val activeNetwork = connectivityManager.activeNetworkInfo
    // An active network that is not yet connected still counts as offline.
    return activeNetwork != null && activeNetwork.isConnected
}

fun isUserLoggedIn(): Boolean {
    val fUser = FirebaseAuth.getInstance().currentUser ?: return false
    val facebookId = getFacebookUserId(fUser)
    // Facebook sign-ins count as logged in without email verification. Every other provider needs
    // a verified email.
    return if (facebookId != null) true else fUser.isEmailVerified
}

/**
 * Scans the provider profiles. A user linked to several providers matches if any of them is
 * Facebook, and that profile's uid is returned.
 */
fun getFacebookUserId(fUser: FirebaseUser): String? {
    for (profile in fUser.providerData) {
        if (FacebookAuthProvider.PROVIDER_ID == profile.providerId) {
            return profile.uid
        }
    }
    return null
}

/**
 * Unknown types fall back to the first category. This throws if allCategories is empty.
 */
fun findCategory(type: String): Category {
    // Compares type with the string form of each category's type, and the first match wins.
    allCategories.forEach {
        if (it.type.toString() == type) {
            return it
        }
    }
    return allCategories[0]
}
