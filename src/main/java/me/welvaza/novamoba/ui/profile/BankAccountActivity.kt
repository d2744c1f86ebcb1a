/*
 * Shows a form for one bank account: either a local account (bank name and number) or an
 * international one (IBAN details). A boolean intent extra picks which kind. At start, inside
 * refreshToken, it queries the organization profile. If an account of the matching type exists,
 * its fields fill the form and saving turns into an update of that account's id. Saving validates
 * the visible fields and then, inside refreshToken, sends a create or update mutation built from
 * the form. Success shows a toast and closes the screen, and only the create path reports
 * RESULT_OK to the caller.
 */
package me.welvaza.novamoba.ui.profile

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import me.welvaza.novamoba.CreateBankAccountMutation
import me.welvaza.novamoba.GetOrganizationProfileQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.UpdateBankAccountMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityBankAccountBinding
import me.welvaza.novamoba.type.BankAccountOption
import me.welvaza.novamoba.type.CreateBankAccountInput
import me.welvaza.novamoba.type.UpdateBankAccountInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.INTENT_IBAN
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast
import me.welvaza.novamoba.utils.refreshToken

class BankAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityBankAccountBinding
    /**
     * Set once in onCreate from the intent. It decides which field group is shown, validated,
     * prefilled and sent, and which BankAccountOption is matched and written.
     */
    private var isIban: Boolean = false
    /**
     * Stays false until getBankAccounts finds an account of the matching type. The save button
     * reads it at click time, so a tap before the query finishes sends a create.
     */
    private var isUpdate: Boolean = false
    /**
     * Id of the matched account, passed to the update mutation; it keeps its initial 0 while
     * isUpdate is false.
     */
    private var accountID: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra defaults to false, so the local-account form is shown.
        isIban = intent.getBooleanExtra(INTENT_IBAN,false)
        setToolbarTitle(if (isIban) R.string.add_iban_info else R.string.add_bank_account)
        binding.localFields.visibility = if(isIban) View.GONE else View.VISIBLE
        binding.ibanFields.visibility = if(isIban) View.VISIBLE else View.GONE
        // Validation runs before refreshToken, so a blank field stops the request entirely and no
        // token call is made.
        binding.saveBtn.setOnClickListener {
            if (allDataEntered()) refreshToken(this@BankAccountActivity, lifecycleScope){
                if (isUpdate) updateBankAccount()
                else createBankAccount()

            }
        }
        // The profile load runs through refreshToken, the same wrapper used for saving.
        refreshToken(this@BankAccountActivity, lifecycleScope) {
            getBankAccounts()
        }
    }

    private fun getBankAccounts() {
        // launchWhenResumed suspends this block while the activity is not resumed, so the query
        // and the form filling wait for the resumed state.
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val response = try {
                apolloClient(this@BankAccountActivity).query(GetOrganizationProfileQuery()).toDeferred()
                    .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@BankAccountActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // Any null level along data, myCollector or bankAccounts yields null, which is handled
            // as an error rather than as an empty list.
            val bankAccounts = response.data?.myCollector?.bankAccounts
            if (bankAccounts == null) {
                R.string.system_error.toSnackBar(this@BankAccountActivity)
            } else {
                // Every entry is visited. If several accounts share the active type, the last one
                // overwrites the fields and accountID: LOCAL accounts with ids 3 then 7 leave
                // accountID at 7.
                bankAccounts.forEach {
                    when {
                        // A null list element throws here through the non-null assertion. Entries
                        // of the type not being edited match neither branch and are skipped.
                        it!!.type == BankAccountOption.LOCAL && !isIban -> {
                            isUpdate = true
                            this@BankAccountActivity.accountID = it.id
                            binding.localBankNameInput.setText(it.bankName)
                            binding.localBankNumberInput.setText(it.number)
                        }
                        it.type == BankAccountOption.INTERNATIONAL && isIban -> {
                            isUpdate = true
                            this@BankAccountActivity.accountID = it.id
                            binding.ibanInput.setText(it.number)
                            binding.orgNameInput.setText(it.name)
                            binding.countryInput.setText(it.country)
                            binding.addressInput.setText(it.address)
                            binding.bankInput.setText(it.bankName)
                            binding.bankBracnhInput.setText(it.bankBranch)
                            binding.swiftInput.setText(it.bankSwift)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the active group's fields in a fixed order and stops at the first blank one, where
     * whitespace-only counts as blank. It sets the error only on that field. For example, with org
     * name filled and country set to "  ", country gets the error, false is returned and address
     * is never checked. It returns true only when every field of the group is non-blank.
     */
    private fun allDataEntered(): Boolean {
        when {
            isIban -> {
                when {
                    binding.orgNameInput.text.toString().trim().isEmpty() -> {
                        binding.orgNameInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.countryInput.text.toString().trim().isEmpty() -> {
                        binding.countryInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.addressInput.text.toString().trim().isEmpty() -> {
                        binding.addressInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.ibanInput.text.toString().trim().isEmpty() -> {
                        binding.ibanInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.bankInput.text.toString().trim().isEmpty() -> {
                        binding.bankInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.bankBracnhInput.text.toString().trim().isEmpty() -> {
                        binding.bankBracnhInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.swiftInput.text.toString().trim().isEmpty() -> {
                        binding.swiftInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    else -> return true
                }
            }
            else -> {
                when {
                    binding.localBankNameInput.text.toString().trim().isEmpty() -> {
                        binding.localBankNameInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    binding.localBankNumberInput.text.toString().trim().isEmpty() -> {
                        binding.localBankNumberInput.error = getString(R.string.mandatory_field)
                        return false
                    }
                    else -> return true
                }
            }
        }
    }

    private fun updateBankAccount(){
        lifecycleScope.launchWhenResumed {
            // Values are sent as entered, untrimmed, even though validation trimmed them. Only the
            // international variant leaves idNumber unset.
            val account: UpdateBankAccountInput = if (isIban){
                UpdateBankAccountInput(
                    title = Input.optional(""),
                    type = Input.optional(BankAccountOption.INTERNATIONAL),
                    number = Input.optional(binding.ibanInput.text.toString()),
                    name = Input.optional(binding.orgNameInput.text.toString()),
                    country = Input.optional(binding.countryInput.text.toString()),
                    address = Input.optional(binding.addressInput.text.toString()),
                    bankName = Input.optional(binding.bankInput.text.toString()),
                    bankBranch = Input.optional(binding.bankBracnhInput.text.toString()),
                    bankSwift = Input.optional(binding.swiftInput.text.toString())
                )
            }
            else {
                // The local variant sends explicit empty strings for every field the local form
                // does not collect, including idNumber, title and swift.
                UpdateBankAccountInput(
                    title = Input.optional(""),
                    idNumber = Input.optional(""),
                    type = Input.optional(BankAccountOption.LOCAL),
                    number = Input.optional(binding.localBankNumberInput.text.toString()),
                    name = Input.optional(""),
                    country = Input.optional(""),
                    address = Input.optional(""),
                    bankName = Input.optional(binding.localBankNameInput.text.toString()),
                    bankBranch = Input.optional(""),
                    bankSwift = Input.optional("")
                )
            }
            // The progress bar is shown only after the input is built, right before the network
            // call.
            showProgressBar()
            val response = try {
                // accountID comes from the account matched in getBankAccounts; the mutation sends
                // it alongside the full input.
                apolloClient(this@BankAccountActivity).mutate(UpdateBankAccountMutation(accountID, account)).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@BankAccountActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // GraphQL errors in an otherwise successful response also show the generic error and
            // keep the screen open, so the user can tap save again.
            if (response.hasErrors()) R.string.system_error.toSnackBar(this@BankAccountActivity)
            else {
                if (isIban) R.string.iban_updated_successfully.toast(this@BankAccountActivity)
                else R.string.bank_account_updated_successfully.toast(this@BankAccountActivity)
                // No result is set before finishing, so the caller receives Android's default
                // RESULT_CANCELED after an update.
                finish()
            }
        }
    }

    /**
     * Mirrors updateBankAccount, but it sends no id and the server assigns one to the new account.
     */
    private fun createBankAccount(){
        lifecycleScope.launchWhenResumed {
            val account: CreateBankAccountInput = if (isIban){
                CreateBankAccountInput(
                        title = Input.optional(""),
                        type = Input.optional(BankAccountOption.INTERNATIONAL),
                        number = Input.optional(binding.ibanInput.text.toString()),
                        name = Input.optional(binding.orgNameInput.text.toString()),
                        country = Input.optional(binding.countryInput.text.toString()),
                        address = Input.optional(binding.addressInput.text.toString()),
                        bankName = Input.optional(binding.bankInput.text.toString()),
                        bankBranch = Input.optional(binding.bankBracnhInput.text.toString()),
                        bankSwift = Input.optional(binding.swiftInput.text.toString())
                )
            }
            else {
                // The local input repeats the empty-string defaults of the update path so both
                // mutations carry the same field set.
                CreateBankAccountInput(
                        title = Input.optional(""),
                        idNumber = Input.optional(""),
                        type = Input.optional(BankAccountOption.LOCAL),
                        number = Input.optional(binding.localBankNumberInput.text.toString()),
                        name = Input.optional(""),
                        country = Input.optional(""),
                        address = Input.optional(""),
                        bankName = Input.optional(binding.localBankNameInput.text.toString()),
                        bankBranch = Input.optional(""),
                        bankSwift = Input.optional("")
                )
            }
            showProgressBar()
            val response = try {
                // Failure handling matches the update path: an exception or a response with errors
                // shows the generic error and stays on the form.
                apolloClient(this@BankAccountActivity).mutate(CreateBankAccountMutation(account)).toDeferred()
                        .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@BankAccountActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            if (response.hasErrors()) R.string.system_error.toSnackBar(this@BankAccountActivity)
            else {
                if (isIban) R.string.iban_created_successfully.toast(this@BankAccountActivity)
                else R.string.bank_account_created_successfully.toast(this@BankAccountActivity)
                // Only a successful create reports RESULT_OK, letting the caller tell a newly
                // added account apart from an update or a back press.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
