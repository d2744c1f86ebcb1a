/*
 * Sends a password reset email for the address typed into a bottom sheet. A click on submit runs
 * resetPassword, which validates the field through allDataEntered and checks the connection before
 * calling Firebase. The host activity's progress bar is shown while the request runs. The
 * completion listener hides it, then either confirms and closes the sheet or reports the failure.
 */
package me.welvaza.novamoba.ui.humanitarians.signIn.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException

import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.BottomsheetForgotPasswordBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.internetConnectionIsOK
import me.welvaza.novamoba.utils.extensions.isValidEmail
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

class ForgotPasswordBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomsheetForgotPasswordBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme overlay must be set here, before the dialog is created, for the sheet to pick
        // it up.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Demo_BottomSheetDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The listener is attached here because the binding exists only after onCreateView has
        // run.
        binding.submit.setOnClickListener { resetPassword() }
    }


    private fun resetPassword() {
        // Both casts require the host to be a BaseActivity; with any other activity they throw
        // ClassCastException.
        if (allDataEntered() && internetConnectionIsOK(requireActivity() as BaseActivity)) {
            // The host is kept here, since the sheet may be swiped away before the reply arrives.
            val host = activity as BaseActivity
            host.showProgressBar()

            FirebaseAuth.getInstance()
                .sendPasswordResetEmail(binding.emailInput.text.toString().trim())
                .addOnCompleteListener{ task ->
                    host.showProgressBar(false)

                    if (task.isSuccessful) {
                        R.string.password_reset_sent.toSnackBar(host)
                        dismiss()
                    } else {
                        // An address with no Firebase account fails with
                        // FirebaseAuthInvalidUserException and gets its own message; every other
                        // failure falls back to the generic error toast.
                        if (task.exception is FirebaseAuthInvalidUserException) {
                            R.string.no_account_with_this_email.toast(host)
                        } else {
                            R.string.error.toast(host)
                        }
                    }
                }
        }
    }


    // Data entered checks --------------------------------------------------------------------------------------------------------
    private fun allDataEntered(): Boolean {
        var result = false

        // Only the first failing check sets an error, and result then stays false. An input of
        // only spaces trims to empty, so it shows the mandatory field message rather than the
        // invalid email one.
        when {
            binding.emailInput.text.toString().trim().isEmpty() -> binding.emailInput.error = getString(R.string.mandatory_field)
            !binding.emailInput.text.toString().trim().isValidEmail() -> binding.emailInput.error = getString(R.string.email_not_valid)
            else -> result = true
        }

        return result
    }

}
