/*
 * Lets the user switch the app language between two codes shown in a list that a card tap opens
 * and closes. Tapping the option that is not currently stored sends a GraphQL mutation to save the
 * choice on the server, and the mutation type depends on the account type. Only a response without
 * exceptions or errors leads to changing the locale and recreating the screen. Tapping the
 * language already in use just hides the list.
 */
package me.welvaza.novamoba.ui.language

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import me.welvaza.novamoba.R
import me.welvaza.novamoba.UpdateOrgIfnoMutation
import me.welvaza.novamoba.UpdateUserIfnoMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityLanguageBinding
import me.welvaza.novamoba.type.LanguageOption
import me.welvaza.novamoba.type.UpdateCollectorInput
import me.welvaza.novamoba.type.UpdateContributorInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.LANG_EN
import me.welvaza.novamoba.utils.LANG_ME
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.changeLocale
import me.welvaza.novamoba.utils.extensions.toSnackBar

class LanguageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.language)
        binding.card.setOnClickListener {
            // isShown is false if the list or any ancestor is hidden, so each tap flips between
            // hidden and visible.
            binding.languages.visibility = if (binding.languages.isShown) View.GONE else View.VISIBLE
        }
        binding.mne.setOnClickListener {
            // The request is sent only when the stored language differs from the tapped one, so
            // tapping the current language costs no network call.
            if (Preferences.getSelectedLanguage() == LANG_EN)
                updateLang(LANG_ME)
            else binding.languages.visibility = View.GONE
        }
        binding.eng.setOnClickListener {
            if (Preferences.getSelectedLanguage() == LANG_ME)
                updateLang(LANG_EN)
            else binding.languages.visibility = View.GONE
        }
    }

    private fun updateLang(lang: String) {
        // The block runs only while the activity is resumed, so the request and its result
        // handling happen in the foreground.
        lifecycleScope.launchWhenResumed {

            // The mutation depends on the account type. Any code other than LANG_EN maps to SERBIAN.
            val mutate = if (Preferences.isUserNeighbor())
                UpdateUserIfnoMutation(
                    UpdateContributorInput(
                        language = Input.optional(if (lang == LANG_EN) LanguageOption.ENGLISH else LanguageOption.SERBIAN)
                    )
                ) else UpdateOrgIfnoMutation(
                UpdateCollectorInput(
                    language = Input.optional(if (lang == LANG_EN) LanguageOption.ENGLISH else LanguageOption.SERBIAN)
                )
            )
            val response = try {
                showProgressBar()
                // Suspends until the server answers. Transport or parsing failures throw
                // ApolloException, which is caught below.
                apolloClient(this@LanguageActivity).mutate(mutate).toDeferred().await()
            } catch (e: ApolloException) {
                // handle protocol errors
                R.string.system_error.toSnackBar(this@LanguageActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)

            // A response can carry GraphQL errors without throwing. These count as failures too
            // and leave the locale unchanged.
            if (response.hasErrors()) {
                // handle application errors
                R.string.system_error.toSnackBar(this@LanguageActivity)
                return@launchWhenResumed
            }

            changeLang(lang)
        }
    }

    internal fun changeLang(lang: String) {
        changeLocale(this, lang)
        // The locale must be set before recreating so the rebuilt activity loads its strings in
        // the new language.
        recreate()
    }


}
