/*
 * Signs a user in with email and password and, for approved accounts, reports the platform to the
 * backend before opening the main screen. login first runs allDataEntered, then checks
 * connectivity, then calls FirebaseAuth. On success refreshToken runs, and its callback either
 * calls updatePlatform or shows a toast. updatePlatform sends UpdatePlatformMutation through
 * Apollo, stores a false neighbor flag and navigates on.
 */
package me.welvaza.novamoba.ui.humanitarians.signIn

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import me.welvaza.novamoba.R
import me.welvaza.novamoba.UpdatePlatformMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityHumanitariansSignInBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.humanitarians.signIn.forgotPassword.ForgotPasswordBottomSheetDialogFragment
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.internetConnectionIsOK
import me.welvaza.novamoba.utils.isApproved
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.isValidEmail
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

class HumanitariansSignInActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener can fire; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityHumanitariansSignInBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHumanitariansSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(getString(R.string.sign_in))

        setToolbarExpanded(false)

        binding.apply {
            createAnAccount.setOnClickListener {
                goTo.createAccount(false)
            }

            signInBtn.setOnClickListener {
                login()
            }

            forgotPassword.setOnClickListener {
                val fragment = ForgotPasswordBottomSheetDialogFragment()
                fragment.show(supportFragmentManager, fragment.tag)
            }
        }
    }

    /**
     * Checks stop at the first failure, so only one field gets an error per call: with email and
     * password both blank, only the email shows mandatory_field. Input is trimmed, so
     * whitespace-only text counts as empty.
     */
    private fun allDataEntered(): Boolean {

        when {
            binding.emailInput.text.toString().trim().isEmpty() -> {
                binding.emailInput.error = getString(R.string.mandatory_field)
            }

            !binding.emailInput.text.toString().trim().isValidEmail() -> {
                binding.emailInput.error = getString(R.string.email_not_valid)
            }

            binding.passwordInput.text.toString().trim().isEmpty() -> {
                binding.passwordInput.error = getString(R.string.mandatory_field)
            }

            else -> {
                return true
            }
        }

        // Reached by each branch that set an error.
        return false

    }

    /**
     * When the connection check fails, nothing further happens here and no message is shown.
     */
    private fun login() {
        if (allDataEntered()) {

            if (internetConnectionIsOK(this)) {
                showProgressBar()

                FirebaseAuth.getInstance().signInWithEmailAndPassword(
                    binding.emailInput.text.toString().trim(),
                    binding.passwordInput.text.toString().trim()
                ).addOnCompleteListener { task ->
                    showProgressBar(false)
                    if (task.isSuccessful) {
                        // updatePlatform runs only inside this callback, after refreshToken has
                        // finished its work.
                        refreshToken(this, lifecycleScope) {
                            if (isApproved()) {
                                updatePlatform()
                            } else {
                                R.string.org_account_created.toast(this)
                            }
                        }
                    } else {
                        // An unknown or disabled account gives account_not_valid; any other
                        // failure, such as a wrong password, gives invalid_field.
                        if (task.exception is FirebaseAuthInvalidUserException) {
                            R.string.account_not_valid.toSnackBar(this)
                        } else {
                            R.string.invalid_field.toSnackBar(this)
                        }
                    }
                }
            }
        }
    }

    private fun updatePlatform() {

        // The block is suspended while the activity is not resumed, so UI calls and navigation
        // wait until it is visible.
        lifecycleScope.launchWhenResumed {
            // The try expression yields the response or leaves the coroutine early on a network or
            // parsing failure.
            val response = try {
                showProgressBar()
                apolloClient(this@HumanitariansSignInActivity).mutate(UpdatePlatformMutation())
                    .toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@HumanitariansSignInActivity)
                return@launchWhenResumed
            }

            showProgressBar(false)

            // GraphQL errors come back inside a normal response without an exception, so they need
            // this separate check.
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@HumanitariansSignInActivity)
                return@launchWhenResumed
            }
            // Written only after the mutation succeeded without errors.
            Preferences.setUserNeighbor(false)
            goTo.mainScreen()
        }

    }
}
