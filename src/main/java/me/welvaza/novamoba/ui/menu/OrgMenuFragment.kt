/*
 * Shows the organization's menu screen. Each button either starts an activity or hands off to
 * goTo(). When the view is created, the auth token is refreshed first, and then the organization
 * profile is fetched with Apollo. That profile fills the logo and name views and subscribes the
 * device to Firebase topics for the user, the chosen language and the current environment.
 * onActivityResult repaints the same logo and name views after a REQUEST_USER_UPDATE result, so
 * both paths depend on the binding set up in onCreateView.
 */
package me.welvaza.novamoba.ui.menu

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import me.welvaza.novamoba.GetOrganizationProfileQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.FragmentMenuOrgBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.about.AboutActivity
import me.welvaza.novamoba.ui.language.LanguageActivity
import me.welvaza.novamoba.ui.report.DonationsReportActivity
import me.welvaza.novamoba.utils.INTENT_USER_NAME
import me.welvaza.novamoba.utils.INTENT_USER_PHOTO
import me.welvaza.novamoba.utils.LANG_EN
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.REQUEST_USER_UPDATE
import me.welvaza.novamoba.utils.Setup
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.toSnackBar

class OrgMenuFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; the click handlers, the profile coroutine and onActivityResult all
     * read it afterwards, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMenuOrgBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        binding = FragmentMenuOrgBinding.inflate(inflater, container, false)


        // Navigation for this button and the messages button goes through goTo() rather than an
        // explicit Intent.
        binding.profileBtn.setOnClickListener { goTo().profile(this) }
        binding.additionalInfo.setOnClickListener { goTo().openWebPage("https://charity-info.example/") }

        binding.about.setOnClickListener { startActivity(Intent(activity, AboutActivity::class.java)) }
        binding.languages.setOnClickListener { startActivity(Intent(activity, LanguageActivity::class.java)) }
        binding.donations.setOnClickListener { startActivity(Intent(activity, DonationsReportActivity::class.java)) }
        binding.messages.setOnClickListener { goTo().messages() }


        // Refresh authentication token
        refreshToken(activity as BaseActivity, lifecycleScope) {
            // The profile query runs only from the callback handed to refreshToken, so it starts
            // after refreshToken invokes that callback rather than directly during view creation.
            getOrganizationProfile()
        }

        return binding.root
    }


    /**
     * Fragment.onActivityResult is deprecated, so the warning is suppressed to keep using it.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if(resultCode == RESULT_OK) {
            when(requestCode) {
                // Only REQUEST_USER_UPDATE with RESULT_OK is handled; data is expected to be
                // non-null and carry the photo and name extras.
                REQUEST_USER_UPDATE -> {
                    // Load logo
                    Glide.with(this).load(data!!.getStringExtra(INTENT_USER_PHOTO)).into(binding.logo)
                    // Load name
                    binding.name.text = data.getStringExtra(INTENT_USER_NAME)
                }
            }
        }
    }

    private fun getOrganizationProfile() {

        // launchWhenResumed suspends the block whenever the fragment is not resumed and cancels it
        // when the lifecycle is destroyed, so the views are touched only while the fragment is on
        // screen.
        lifecycleScope.launchWhenResumed {

            // Show ProgressBar until data is loaded or error occurs
            showProgressBar()

            // Get profile
            val response = try {

                apolloClient(requireActivity() as BaseActivity).query(GetOrganizationProfileQuery()).toDeferred().await()

            } catch (e: ApolloException) {

                R.string.system_error.toSnackBar(requireActivity() as BaseActivity)
                // Leaves the coroutine right after the error snackbar, so the logo, name and topic
                // subscriptions are not touched on a failed request.
                return@launchWhenResumed
            }
            // Hide ProgressBar when data is loaded
            showProgressBar(false)

            // Null both when the response has no data and when the collector field itself is null;
            // either case falls into the error branch below.
            val myCollector = response.data?.myCollector

            if(myCollector !=null) {
                // Load logo
                Glide.with(this@OrgMenuFragment).load(myCollector.user.photoUrl).into(binding.logo)
                // Load name
                binding.name.text = myCollector.user.name

                // Subscribe to topics
                FirebaseMessaging.getInstance().subscribeToTopic("user-${myCollector.id}")

                // Any language other than LANG_EN falls back to the Serbian topic, so the device
                // joins exactly one language topic.
                if(Preferences.getSelectedLanguage() == LANG_EN) {
                    FirebaseMessaging.getInstance().subscribeToTopic("lang-ENGLISH")
                } else {
                    FirebaseMessaging.getInstance().subscribeToTopic("lang-SERBIAN")
                }

                // The topic name is built from the current environment, e.g. an environment value
                // of X yields the topic "env-X".
                FirebaseMessaging.getInstance().subscribeToTopic("env-${ Setup.currentEnvironment}")

                Log.d("FTS---sub----", "user-${myCollector.id}")
                // The condition is the inverse of the one above with its branches swapped, so the
                // logged language topic matches the one actually subscribed.
                if(Preferences.getSelectedLanguage() != LANG_EN) {
                    Log.d("FTS---sub----", "lang-SERBIAN")
                } else {
                    Log.d("FTS---sub----", "lang-ENGLISH")
                }
                Log.d("FTS---sub----", "env-${ Setup.currentEnvironment}")

            } else {
                // Reached only after a successful request, so the progress bar has already been
                // hidden by this point.
                R.string.system_error.toSnackBar(requireActivity() as BaseActivity)
            }
        }
    }

}
