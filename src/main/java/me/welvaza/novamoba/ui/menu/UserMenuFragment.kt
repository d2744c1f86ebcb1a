/*
 * Builds the user menu screen: it inflates the view binding, wires each menu row to a navigation
 * action, and loads the signed-in contributor through a GraphQL query that is handed to
 * refreshToken as a callback. The fetched contributor fills the header photo and name, and
 * subscribes the device to Firebase messaging topics for that user, the selected language and the
 * current environment. A later successful REQUEST_USER_UPDATE result rewrites the same header
 * views. The binding is assigned in onCreateView, so getUser and onActivityResult rely on that
 * having run first.
 */
package me.welvaza.novamoba.ui.menu

import android.app.Activity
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
import me.welvaza.novamoba.GetUserQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.FragmentMenuUserBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.about.AboutActivity
import me.welvaza.novamoba.ui.approved_donations.MyDonationsActivity
import me.welvaza.novamoba.ui.language.LanguageActivity
import me.welvaza.novamoba.ui.organizations.main.OrganizationsActivity
import me.welvaza.novamoba.utils.INTENT_USER_NAME
import me.welvaza.novamoba.utils.INTENT_USER_PHOTO
import me.welvaza.novamoba.utils.LANG_EN
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.REQUEST_USER_UPDATE
import me.welvaza.novamoba.utils.Setup
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.toSnackBar

class UserMenuFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMenuUserBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMenuUserBinding.inflate(inflater, container, false)


        binding.profileBtn.setOnClickListener { goTo().profile(this) }
        binding.additionalInfo.setOnClickListener { goTo().openWebPage("https://charity-app.example/") }
        binding.about.setOnClickListener { startActivity(Intent(activity, AboutActivity::class.java)) }
        binding.languages.setOnClickListener { startActivity(Intent(activity, LanguageActivity::class.java)) }

        // getUser is passed as a lambda together with the host activity and this fragment's
        // lifecycleScope; when it runs is decided inside refreshToken. The cast throws
        // ClassCastException if the host is not a BaseActivity.
        refreshToken(requireActivity() as BaseActivity, lifecycleScope) { getUser() }

        binding.userMessages.setOnClickListener { goTo().messages() }
        binding.approvedDonations.setOnClickListener { startActivity(Intent(activity, MyDonationsActivity::class.java)) }
        binding.organizations.setOnClickListener { startActivity(Intent(activity, OrganizationsActivity::class.java)) }
        binding.subscriptions.setOnClickListener { goTo().subscriptions() }

        return binding.root
    }

    /**
     * Results other than RESULT_OK are ignored, as is any request code besides
     * REQUEST_USER_UPDATE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // REQUEST_USER_UPDATE returns the edited photo and name as extras, so the header
                // is updated from them without querying the user again.
                REQUEST_USER_UPDATE -> {
                    Glide.with(this).load(data!!.getStringExtra(INTENT_USER_PHOTO)).into(binding.logo)
                    binding.name.text = data.getStringExtra(INTENT_USER_NAME)
                }
            }
        }
    }

    private fun getUser() {
        // launchWhenResumed suspends the block whenever the fragment's lifecycle drops below
        // RESUMED, so the query and the view updates advance only while the screen is resumed.
        lifecycleScope.launchWhenResumed {

            //              loader
            showProgressBar()

            // Only ApolloException is caught. On that path an error snackbar is shown and the
            // coroutine ends, leaving the header as it was.
            val response = try {
                apolloClient(
                    requireActivity() as BaseActivity
                ).query(GetUserQuery()).toDeferred().await()
            } catch (e: ApolloException) {
                //              user message
                R.string.system_error.toSnackBar(
                    requireActivity() as BaseActivity
                )
                return@launchWhenResumed
            }

            //              loader
            showProgressBar(false)

            // Missing data and a null myContributor both lead to the same error snackbar as a
            // failed request.
            val myContributor = response.data?.myContributor

            if (myContributor == null) {
                //              user message
                R.string.system_error.toSnackBar(
                    requireActivity() as BaseActivity
                )
            } else {

                Glide.with(this@UserMenuFragment).load(myContributor.user.photoUrl).into(binding.logo)
                binding.name.text = myContributor.user.name

                // The topic name embeds the contributor id, so a contributor with id 42 subscribes
                // to "user-42".
                FirebaseMessaging.getInstance().subscribeToTopic("user-${myContributor.id}")

                // Any language other than LANG_EN maps to the SERBIAN topic.
                FirebaseMessaging.getInstance().subscribeToTopic(
                    "lang-" + if (Preferences.getSelectedLanguage() == LANG_EN) "ENGLISH" else "SERBIAN"
                )
                FirebaseMessaging.getInstance().subscribeToTopic(
                    "env-" + Setup.currentEnvironment
                )

                // These logs repeat, under one shared tag, the three topic names just subscribed
                // to.
                Log.d("FTS---sub----", "user-${myContributor.id}")

                Log.d(
                    "FTS---sub----", "lang-" + if (Preferences.getSelectedLanguage() == LANG_EN) "ENGLISH" else "SERBIAN"
                )

                Log.d("FTS---sub----", "env-" + Setup.currentEnvironment)

            }
        }
    }

}
