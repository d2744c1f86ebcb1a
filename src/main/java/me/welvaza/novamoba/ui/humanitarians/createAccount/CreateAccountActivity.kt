/*
 * Signs a user up with Firebase Authentication from an email and password form, then either
 * creates a contributor record through an Apollo GraphQL mutation or opens the
 * application-submission screen. The path depends on the boolean extra read from the starting
 * intent. On the neighbor path, refreshToken wraps the mutation, and after a mutation without
 * errors a second refreshToken call signs the user out, shows a toast and finishes. Every failure
 * along the way is reported as a snackbar. binding and fAuth are lateinit and are set in onCreate
 * before any click can reach them.
 */
package me.welvaza.novamoba.ui.humanitarians.createAccount

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import me.welvaza.novamoba.CreateUserMutation
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityCreateAccountBinding
import me.welvaza.novamoba.type.CreateContributorInput
import me.welvaza.novamoba.type.LanguageOption
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.humanitarians.submitApplication.HumanitariansSubmitApplicationActivity
import me.welvaza.novamoba.utils.INTENT_IS_NEIGHBOR
import me.welvaza.novamoba.utils.internetConnectionIsOK
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.isValidEmail
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

class CreateAccountActivity: BaseActivity() {
    private lateinit var binding : ActivityCreateAccountBinding
    private lateinit var fAuth : FirebaseAuth

    //    Ako je true, onda je usao ovde iz Humanitars > As a neighbor,
//    Ako je false, onda je usao ovde iz Humanitars > As a Humanitarian
    private var isNeighbor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

//      FirebaseAuth instance
        fAuth = FirebaseAuth.getInstance()

        binding = ActivityCreateAccountBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setToolbarTitle(getString(R.string.create_account))
        // The extra defaults to false, so starting without it takes the humanitarian path, which
        // skips the Apollo mutation.
        isNeighbor = intent.getBooleanExtra(INTENT_IS_NEIGHBOR, false)
        // The business checkbox is read only in createAccount, which runs only on the neighbor
        // path, so hiding it elsewhere loses nothing.
        binding.asBusiness.visibility = if (isNeighbor) View.VISIBLE else View.GONE
        binding.signInBtn.setOnClickListener {
            // The email is trimmed before sign-up, but the password is passed exactly as typed.
            signUpUser(binding.emailInput.text.toString().trim(), binding.passwordInput.text.toString())
        }
    }

    private fun allDataEntered() : Boolean {
        // The checks run in order and stop at the first failure, so one attempt marks one field.
        // With an empty email and an empty password, only the email shows an error.
        when {
            binding.emailInput.text.toString().trim().isEmpty()         -> binding.emailInput.error = getString(R.string.mandatory_field)
            !binding.emailInput.text.toString().trim().isValidEmail()   -> binding.emailInput.error = getString(R.string.email_not_valid)
            binding.passwordInput.text.toString().trim().isEmpty()      -> binding.passwordLyt.error = getString(R.string.mandatory_field)
            binding.confirmPasswordInput.text.toString().trim().isEmpty() -> binding.confirmPasswordLyt.error = getString(R.string.mandatory_field)
            binding.confirmPasswordInput.text.toString().trim() != binding.passwordInput.text.toString().trim() -> binding.confirmPasswordLyt.error = getString(R.string.passwords_do_not_match)
            else -> return true
        }

        // This is reached only when one of the branches above has set an error.
        return false
    }

//  Mozemo opet da iskoristimo FirebaseAuth pre nego sto krenemo pravljenje korisnika u Apolli. Koristimo FirebaseAuth, da ustanovimo,
//  da li vec postoji korisnik sa ovim emailom
    private fun signUpUser(email : String, password : String) {
        if (allDataEntered()) {
            // When the connectivity check returns false, signUpUser does nothing further.
            if (internetConnectionIsOK(this)) {
                showProgressBar()
                Log.d("test", "createUserWithEmailAndPassword()")
                fAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { task ->
                    showProgressBar(false)
                    val fAuthUser = fAuth.currentUser
                    // Success needs both a completed task and a signed-in current user, because
                    // the later token refresh and mutation depend on that session.
                    if (task.isSuccessful && fAuthUser != null) {
                        Log.d("test", "Task is successful")
                        // The trailing lambda belongs to refreshToken, while the else belongs to
                        // the if, so only the neighbor path creates the Apollo account.
                        if (isNeighbor) refreshToken(this, lifecycleScope) {
                            createAccount()
                        } else {
                            startActivity(Intent(this, HumanitariansSubmitApplicationActivity::class.java))
                            finish()
                        }
                    } else {
                        // The exception type picks the message: a collision means the email is
                        // already registered, and a weak password gets its own text.
                        when (task.exception) {
                            is FirebaseAuthUserCollisionException -> R.string.email_already_in_use.toSnackBar(this)
                            is FirebaseAuthWeakPasswordException -> R.string.sign_up_failed_password_error.toSnackBar(this)
                            else -> R.string.sign_up_failed.toSnackBar(this)
                        }
                    }
                }
            }
        }
    }

    //  Odavde nam nastavak posla. Kreiranje korisnika u Apolli. Koristi se zeton, koji se nalazi u FirebaseAuth korisniku.
    private fun createAccount() {
        // launchWhenResumed holds the block until the activity is resumed, so the UI is touched
        // only while the activity is visible.
        lifecycleScope.launchWhenResumed {
            val isBusiness = binding.asBusiness.isChecked
            // The language is fixed to SERBIAN whatever the device locale is.
            val languageOption = LanguageOption.SERBIAN
            val createUserInput = CreateContributorInput(isBusiness, languageOption)
            try {
                showProgressBar()
                // await suspends until the response arrives. Transport failures throw an
                // ApolloException, while server-side GraphQL errors come back inside the result.
                val result = apolloClient(this@CreateAccountActivity).mutate(CreateUserMutation(createUserInput)).toDeferred().await()
                showProgressBar(false)
                if (result.hasErrors()) {
                    Log.d("test", "response.hasErrors()")
                    R.string.system_error.toSnackBar(this@CreateAccountActivity)
                } else {
                    refreshToken(this@CreateAccountActivity, lifecycleScope, true) {
                        // The Firebase session is ended after the account is created, and the
                        // toast asks the user to verify before signing in again.
                        FirebaseAuth.getInstance().signOut()
                        R.string.account_created_successfully_please_verify.toast(this@CreateAccountActivity)
                        finish()
                    }
                }
            } catch (e : ApolloException) {
//              U slucaju greske
                Log.d("test", "ApolloException")
                R.string.system_error.toSnackBar(this@CreateAccountActivity)
                showProgressBar(false)
            }
        }
    }
}
