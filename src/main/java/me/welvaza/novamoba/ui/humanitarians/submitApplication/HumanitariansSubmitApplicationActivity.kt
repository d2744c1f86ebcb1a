/*
 * Collects an organization's details from a form and submits them as a
 * CreateMyOrganizationMutation over Apollo GraphQL. A click on submit validates the fields with
 * allDataEntered, then passes submitApp to refreshToken as a callback. submitApp runs in the
 * lifecycle scope while the activity is resumed and shows the progress bar. It then awaits the
 * mutation and either reports a system error or shows a success message and closes the activity.
 */
package me.welvaza.novamoba.ui.humanitarians.submitApplication

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException

import me.welvaza.novamoba.CreateMyOrganizationMutation
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityHumanitariansSubmitApplicationBinding
import me.welvaza.novamoba.type.CreateCollectorInput
import me.welvaza.novamoba.type.LanguageOption
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.isValidEmail
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

class HumanitariansSubmitApplicationActivity : BaseActivity() {

    private lateinit var binding: ActivityHumanitariansSubmitApplicationBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHumanitariansSubmitApplicationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.submit_application))

        binding.submit.setOnClickListener {
            if (allDataEntered()) {
                // submitApp is not called directly; it runs only when refreshToken invokes this
                // callback.
                refreshToken(this, lifecycleScope) { submitApp() }
            }
        }
    }


    // Data entered checks --------------------------------------------------------------------------------------------------------
    private fun allDataEntered(): Boolean {
        var result = false

        // Checks run top to bottom and only the first failing field gets an error. For example,
        // with both organization and address empty, only the organization field is flagged.
        when {
            binding.orgInput.text.toString().trim().isEmpty() -> binding.orgInput.error = getString(R.string.mandatory_field)
            binding.addressInput.text.toString().trim().isEmpty() -> binding.addressInput.error = getString(R.string.mandatory_field)
            // The phone and pib fields are not trimmed, so a value of only spaces counts as
            // entered.
            binding.contactPhoneInput.text.toString().isEmpty() -> binding.contactPhoneInput.error = getString(R.string.mandatory_field)
            binding.pibInput.text.toString().isEmpty() -> binding.pibInput.error = getString(R.string.mandatory_field)
            binding.contactEmailInput.text.toString().trim().isEmpty() -> binding.contactEmailInput.error = getString(R.string.mandatory_field)
            !binding.contactEmailInput.text.toString().trim().isValidEmail() -> binding.contactEmailInput.error = getString(R.string.email_not_valid)
            else -> result = true
        }

        return result
    }


    // Submit app ---------------------------------------------------------------------------------------------------------------------------------
    private fun submitApp() =
        lifecycleScope.launchWhenResumed {
            // The language is fixed to SERBIAN and the texts are sent untrimmed, although
            // validation compared trimmed text. The phone number is wrapped in a one-element list.
            val createMyOrgInput = CreateCollectorInput(binding.orgInput.text.toString(), LanguageOption.SERBIAN, "" , binding.addressInput.text.toString(),
                "", listOf(binding.contactPhoneInput.text.toString()), "", binding.contactEmailInput.text.toString(), binding.pibInput.text.toString())
            val mutation = CreateMyOrganizationMutation(createMyOrgInput)
            val response = try {
                showProgressBar()
                // toDeferred turns the Apollo call into a Deferred, so the coroutine suspends on
                // await instead of registering callbacks.
                apolloClient(this@HumanitariansSubmitApplicationActivity).mutate(mutation).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@HumanitariansSubmitApplicationActivity)
                return@launchWhenResumed
            }

            showProgressBar(false)

            // GraphQL errors arrive inside a normal response rather than as an exception, so they
            // are checked here, apart from the catch above.
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@HumanitariansSubmitApplicationActivity)
            } else {
                R.string.org_account_created.toast(this@HumanitariansSubmitApplicationActivity)
                // The form closes only after a successful creation; on either error path the user
                // stays on it with the entered data.
                finish()
            }
        }

}
