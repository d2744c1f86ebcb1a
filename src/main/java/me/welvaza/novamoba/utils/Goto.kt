/*
 * Gathers the app's navigation behind one BaseActivity. Internal screens get their arguments as
 * INTENT_ extras. Some screens are started for a result with a REQUEST_ code, delivered to either
 * the activity or a passed fragment. mainScreen, onBoarding and donationSuccess also finish the
 * current activity so Back cannot return to it. The remaining methods hand off to outside apps: a
 * custom tab, the browser, the dialer, an email chooser, a maps geo URI, and image or file
 * pickers. Only the pickers catch a missing handler.
 */
package me.welvaza.novamoba.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import me.welvaza.novamoba.R
import me.welvaza.novamoba.type.GeoPointInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.donate.DonateActivity
import me.welvaza.novamoba.ui.donate.DonateSuccessActivity
import me.welvaza.novamoba.ui.filter.FilterActivity
import me.welvaza.novamoba.ui.humanitarians.createAccount.CreateAccountActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.messages.chats.ChatsActivity
import me.welvaza.novamoba.ui.needs.details.NeedDetailsActivity
import me.welvaza.novamoba.ui.onBoarding.OnBoardingActivity
import me.welvaza.novamoba.ui.organizations.details.OrganizationDetailsActivity
import me.welvaza.novamoba.ui.organizations.map.MapsActivity
import me.welvaza.novamoba.ui.profile.BankAccountActivity
import me.welvaza.novamoba.ui.profile.ProfileActivity
import me.welvaza.novamoba.utils.extensions.toSnackBar

class Goto(private val activity: BaseActivity) {

    fun mainScreen() {
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack so MainActivity becomes the task root.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    fun messages() {
        activity.startActivity(Intent(activity, ChatsActivity::class.java))
    }

    fun profile(fragment: BaseFragment) {
        // The REQUEST_ codes tell results apart. Fragment calls deliver their result to that
        // fragment.
        fragment.startActivityForResult(Intent(activity, ProfileActivity::class.java), REQUEST_USER_UPDATE)
    }

    fun onBoarding() {
        activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
        activity.finish()
    }

    /**
     * Defaults to the neighbor flow unless false is passed.
     */
    fun createAccount(isNeighbor: Boolean = true) {
        val intent = Intent(activity, CreateAccountActivity::class.java)
        intent.putExtra(INTENT_IS_NEIGHBOR, isNeighbor)
        activity.startActivity(intent)
    }

    /**
     * The result comes back to the activity, not a fragment, under REQUEST_BANK_ACCOUNT_REFRESH.
     */
    fun bankAccount(isIBAN: Boolean = false) {
        val intent = Intent(activity, BankAccountActivity::class.java)
        intent.putExtra(INTENT_IBAN, isIBAN)
        activity.startActivityForResult(intent, REQUEST_BANK_ACCOUNT_REFRESH)
    }

    /**
     * Shares FilterActivity with subscriptions; INTENT_IS_FILTER true selects filter mode and
     * returns the choice to the fragment.
     */
    fun filter(fragment: BaseFragment) {
        val intent = Intent(activity, FilterActivity::class.java)
        intent.putExtra(INTENT_IS_FILTER, true)
        fragment.startActivityForResult(intent, REQUEST_FILTERS)
    }

    /**
     * With a null location both coordinate extras are null.
     */
    fun map(location: GeoPointInput?) {
        val intent = Intent(activity, MapsActivity::class.java)
        intent.putExtra(INTENT_LAT, location?.latitude)
        intent.putExtra(INTENT_LNG, location?.longitude)
        activity.startActivityForResult(intent, REQUEST_LOCATION)
    }

    fun subscriptions() {
        val intent = Intent(activity, FilterActivity::class.java)
        // False opens FilterActivity in subscription mode, with no result expected.
        intent.putExtra(INTENT_IS_FILTER, false)
        activity.startActivity(intent)
    }

    fun organizationDetails(id: Int) {
        val intent = Intent(activity, OrganizationDetailsActivity::class.java)
        intent.putExtra(INTENT_ID, id)
        activity.startActivity(intent)
    }

    /**
     * The fragment gets REQUEST_NEEDS_REFRESH back when the details screen closes.
     */
    fun needsDetails(fragment: BaseFragment, id: Int) {
        val intent = Intent(activity, NeedDetailsActivity::class.java)
        intent.putExtra(INTENT_ID, id)
        fragment.startActivityForResult(intent, REQUEST_NEEDS_REFRESH)
    }

    fun donationDetails(id: Int) {
        val intent = Intent(activity, DonateActivity::class.java)
        intent.putExtra(INTENT_ID, id)
        activity.startActivity(intent)
    }

    fun donationSuccess(category: String?, orgName: String, orgPhoto: String?, donation: String) {
        val intent = Intent(activity, DonateSuccessActivity::class.java)
        intent.putExtra(INTENT_CATEGORY, category)
        intent.putExtra(INTENT_ORG_NAME, orgName)
        intent.putExtra(INTENT_ORG_PHOTO, orgPhoto)
        intent.putExtra(INTENT_DONATION, donation)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Opens the link in a custom tab inside the app, while browser hands it to an external app;
     * neither catches a missing handler.
     */
    fun openWebPage(link: String) {
        CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(link))
    }

    fun browser(link: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun dialer(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills in the number; the user still places the call, so no call
        // permission is needed.
        intent.data = Uri.parse("tel:$phone")
        activity.startActivity(intent)
    }

    fun emailComposer(emailTo: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
        // The rfc822 type narrows the chooser to email apps; EXTRA_EMAIL takes an array of
        // addresses.
        emailIntent.type = "message/rfc822"
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_email)))
    }

    fun googleMaps(lat: Double, lng: Double) {
        // For 42.4, 19.26 this builds geo:42.4,19.26?q=42.4%2C19.26&z=16, which drops a pin at
        // zoom level 16.
        val gmmIntentUri =
            Uri.parse("geo:$lat,$lng" + "?q=" + Uri.encode("$lat,$lng") + "&z=16")
        val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        activity.startActivity(intent)
    }

    /**
     * The result returns to the activity as REQUEST_PICK_IMAGE; if no app can pick, an error
     * snackbar is shown.
     */
    fun imagePicker() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.type = "image/*"
        getIntent.addCategory(Intent.CATEGORY_OPENABLE)
        val chooserIntent = Intent.createChooser(getIntent, activity.getString(R.string.pick_image))
        try {
            activity.startActivityForResult(chooserIntent, REQUEST_PICK_IMAGE)
        } catch (e: ActivityNotFoundException) {
            activity.getString(R.string.error).toSnackBar(activity)
        }
    }

    fun filePicker() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        // Accepts any MIME type, unlike imagePicker.
        getIntent.type = "*/*"
        getIntent.addCategory(Intent.CATEGORY_OPENABLE)
        val chooserIntent = Intent.createChooser(getIntent, activity.getString(R.string.pick_file))
        try {
            activity.startActivityForResult(chooserIntent, REQUEST_PICK_FILE)
        } catch (e: ActivityNotFoundException) {
            activity.getString(R.string.error).toSnackBar(activity)
        }
    }
}
