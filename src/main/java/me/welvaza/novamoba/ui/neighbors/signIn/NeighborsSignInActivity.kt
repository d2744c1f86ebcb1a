/*
 * Signs a user in with Facebook, Google or email and password, then registers or updates the
 * account on the GraphQL backend. Both social providers end in credentialSignIn, which turns a
 * provider credential into a Firebase session. After refreshToken, new users go through
 * createAccount and then updatePlatform, while returning users go straight to updatePlatform.
 * Email login reaches updatePlatform only once the Firebase user's email is verified. A backend
 * failure calls logoutAndShowError, which signs out of all three providers, and a success stores
 * the neighbor flag and opens the main screen.
 */
package me.welvaza.novamoba.ui.neighbors.signIn

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import me.welvaza.novamoba.CreateUserMutation
import me.welvaza.novamoba.R
import me.welvaza.novamoba.UpdatePlatformMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityNeighborsSignInBinding
import me.welvaza.novamoba.type.CreateContributorInput
import me.welvaza.novamoba.type.LanguageOption
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.humanitarians.signIn.forgotPassword.ForgotPasswordBottomSheetDialogFragment
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.extensions.isValidEmail
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast
import me.welvaza.novamoba.utils.getGoogleSignInOptions
import me.welvaza.novamoba.utils.internetConnectionIsOK
import me.welvaza.novamoba.utils.isConnected
import me.welvaza.novamoba.utils.refreshToken

class NeighborsSignInActivity : BaseActivity() {
    private lateinit var binding: ActivityNeighborsSignInBinding
    private lateinit var fAuth: FirebaseAuth
    /**
     * Created in setupFacebookLoginMethod during onCreate; onActivityResult dereferences it with
     * !!, so it must exist before any non-Google result arrives.
     */
    private var fbCallbackManager: CallbackManager? = null
    /**
     * Marks the Google sign-in result in onActivityResult; every other request code is handed to
     * the Facebook callback manager.
     */
    private val GOOGLE_REQUEST_CODE = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Facebook SDK is set up before the layout, which contains the Facebook login button,
        // is inflated.
        FacebookSdk.setApplicationId(getString(R.string.FACEBOOK_APP_ID))
        FacebookSdk.sdkInitialize(applicationContext)
        // Initialize Firebase Auth
        fAuth = FirebaseAuth.getInstance()

        binding = ActivityNeighborsSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.sign_in))

        // Both setup calls attach listeners to bound views, so they must run after binding is
        // assigned.
        setupFacebookLoginMethod()
        setupGoogleLoginMethod()


        binding.forgotPassword.setOnClickListener{
            val modalBottomSheet = ForgotPasswordBottomSheetDialogFragment()
            modalBottomSheet.show(supportFragmentManager, modalBottomSheet.tag)
        }
        binding.createAnAccount.setOnClickListener {
            goTo.createAccount()
        }

        binding.signInBtn.setOnClickListener {
            login()
        }

        binding.emailBtn.setOnClickListener {
            // Swaps the social buttons for the email form; onBackPressed swaps them back instead
            // of leaving the screen.
            binding.emailSignInLyt.visibility = VISIBLE
            binding.socialNetworksSignIn.visibility = GONE
        }
    }

    private fun setupFacebookLoginMethod() {
        fbCallbackManager = CallbackManager.Factory.create()
        binding.fbBtn.setReadPermissions("email", "public_profile")
        // This manager only sees the login result because onActivityResult forwards non-Google
        // results to it.
        binding.fbBtn.registerCallback(fbCallbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                showProgressBar()
                // The Facebook access token is exchanged for a Firebase credential, so Firebase
                // holds the session rather than the Facebook SDK.
                val credential: AuthCredential = FacebookAuthProvider
                    .getCredential(result.accessToken.token)
                credentialSignIn(credential)
            }
            override fun onCancel() {
                loginCancel()
            }

            override fun onError(error: FacebookException) {
                R.string.error.toSnackBar(this@NeighborsSignInActivity)
            }
        })
        binding.facebookBtn.setOnClickListener(){
            // The visible button just clicks the hidden Facebook login button, so the callback
            // registered above still handles the outcome.
            binding.fbBtn.performClick()
        }
    }

    private fun setupGoogleLoginMethod() {
        binding.googleBtn.setOnClickListener {
            if(!isConnected()){
                R.string.no_internet_connection.toSnackBar(this)
            } else{
                //"Sign in with Google"-Schaltfläche wurde geklickt
                val googClient = GoogleSignIn.getClient(this, getGoogleSignInOptions())
                val intent = googClient.signInIntent
                startActivityForResult(intent, GOOGLE_REQUEST_CODE)
            }
        }
    }

    private fun credentialSignIn(credential: AuthCredential) {
        // If the connection check fails, the method returns before any progress bar or Firebase
        // call.
        if (!internetConnectionIsOK(this))return
        showProgressBar()
        // Passing the activity scopes the listener to it, and the Tasks API removes such a
        // listener when the activity stops.
        fAuth.signInWithCredential(credential).addOnCompleteListener(this
        ) { loginTask ->
            showProgressBar(false)
            if (loginTask.isSuccessful) {
                // Authentication Success
                if (fAuth.currentUser != null) {
                    // The token is refreshed before any backend mutation so the GraphQL calls
                    // carry the new Firebase session.
                    refreshToken(
                        this,
                        lifecycleScope,
                        true
                    ) {
                        // Firebase reports whether this credential created a new user; only then
                        // is a backend account created before updatePlatform.
                        if (loginTask.result?.additionalUserInfo?.isNewUser!!) {
                            createAccount()
                        } else {
                            updatePlatform()
                        }
                    }
                    // Skips the error handling below, which is only meant for failures. A
                    // successful task with a null currentUser falls through, has no exception, and
                    // shows the generic error.
                    return@addOnCompleteListener
                }
            }

            // A collision means the email already belongs to another sign-in method. The Facebook
            // session is ended here whichever provider supplied the credential.
            if (loginTask.exception is FirebaseAuthUserCollisionException) {
                //email min existuje pomocí jiného loginMetodu
                val textMsg = getString(R.string.facebook_login_error)
                textMsg.toSnackBar(this)
                LoginManager.getInstance().logOut()
            } else {
                loginTask.exception?.message?.let { Log.d("test", it) }
                R.string.error.toSnackBar(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                try {
                    // getResult with ApiException rethrows a failed sign-in as that exception,
                    // which the catch below treats as a cancelled login.
                    val account = task.getResult(
                        ApiException::class.java
                    )
                    if (account != null) {
                        // Firebase is given only the Google ID token; the access token argument is
                        // null.
                        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                        credentialSignIn(credential)
                    }
                } catch (e: ApiException) {
                    loginCancel()
                }
            } else {
                Log.e("error", task.exception.toString())
            }
        } else {
            // Every result without the Google request code goes here.
            fbCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Creates the backend contributor with fixed values: not a business, Serbian language. On
     * success the token is refreshed again before updatePlatform. A response with errors or an
     * ApolloException signs the user out everywhere.
     */
    private fun createAccount(){
        lifecycleScope.launchWhenResumed {
            val input = CreateContributorInput(
                isBusiness = false,
                language = LanguageOption.SERBIAN,
            )
            try {
                showProgressBar()
                val response =
                    apolloClient(this@NeighborsSignInActivity).mutate(CreateUserMutation(input))
                        .toDeferred().await()
                if (response.hasErrors()) {
                    logoutAndShowError()
                } else {
                    R.string.account_created_successfully.toast(this@NeighborsSignInActivity)
                    refreshToken(this@NeighborsSignInActivity,
                        this@NeighborsSignInActivity.lifecycleScope, true) {
                        updatePlatform()
                    }
                }

            } catch (e: ApolloException) {
                logoutAndShowError()
            }
        }
    }

    /**
     * Signs out of Firebase, the Google client and Facebook together, so the next attempt starts
     * with no provider session left over.
     */
    private fun logoutAndShowError(){
        FirebaseAuth.getInstance().signOut()
        val googClient = GoogleSignIn.getClient(this, getGoogleSignInOptions())
        googClient.signOut()
        LoginManager.getInstance().logOut()
        R.string.system_error.toSnackBar(this)
    }

    /**
     * Checks run in order and stop at the first failure, so one call sets at most one error. With
     * an empty email and an empty password, only the email field shows an error.
     */
    private fun allDataEntered(): Boolean {
        if (binding.emailInput.text.toString().trim().isEmpty()){
            binding.emailInput.error = getString(R.string.mandatory_field)
        } else if (!binding.emailInput.text.toString().trim().isValidEmail()){
            binding.emailInput.error = getString(R.string.email_not_valid)
        } else if (binding.passwordInput.text.toString().trim().isEmpty()){
            binding.passwordLyt.error = getString(R.string.mandatory_field)
        } else return true
        return false
    }

    private fun login(){
        if (!allDataEntered()) return
        if (!internetConnectionIsOK(this))return
        showProgressBar()

        // Both the email and the password are trimmed, so leading or trailing spaces in a password
        // are never sent.
        fAuth.signInWithEmailAndPassword(
            binding.emailInput.text.toString().trim() ,
            binding.passwordInput.text.toString().trim()
        )
            .addOnCompleteListener { loginTask ->
                showProgressBar(false)
                if (loginTask.isSuccessful) {
                    // sign in successfully
                    refreshToken(this, lifecycleScope) {
                        // The Firebase session is kept even when the email is unverified; the user
                        // only gets a toast and stays on this screen.
                        if (FirebaseAuth.getInstance().currentUser?.isEmailVerified!!) {
                            updatePlatform()
                        } else {
                            R.string.account_not_verified.toast(this)
                        }
                    }
                } else {
                    // fail login
                    Log.d(activityName, loginTask.exception.toString())
                    // An invalid user, meaning an unknown or disabled account, gets its own
                    // message; every other failure shows the generic error.
                    if (loginTask.exception is FirebaseAuthInvalidUserException){
                        // invalid user
                        R.string.account_not_valid.toSnackBar(this)
                    } else {
                        R.string.error.toSnackBar(this)
                    }
                }
            }
    }

    //shared methods
    private fun loginCancel(){
        // Used for both a cancelled Facebook login and a Google ApiException. It hides the
        // progress bar that those paths may have shown.
        showProgressBar(false)
        R.string.login_canceled.toSnackBar(this)
    }

    override fun onBackPressed() {
        // While the email form is showing, back returns to the social buttons; otherwise the
        // normal back behaviour runs.
        if (binding.emailSignInLyt.isShown){
            binding.emailSignInLyt.visibility = GONE
            binding.socialNetworksSignIn.visibility = VISIBLE
        } else{
            super.onBackPressed()
        }
    }

    private fun updatePlatform() {
        // Waits until the activity is resumed, so the mutation and the navigation never run while
        // the screen is in the background.
        lifecycleScope.launchWhenResumed {
            try {
                showProgressBar()
                val response =
                    apolloClient(this@NeighborsSignInActivity).mutate(UpdatePlatformMutation())
                        .toDeferred().await()
                showProgressBar(false)
                if (response.hasErrors()) {
                    // Only the first GraphQL error is logged before the user is signed out of
                    // every provider.
                    response.errors?.get(0)?.let { Log.d("test", it.message) }
                    logoutAndShowError()
                } else {
                    // The neighbor flag is saved before navigating, so the main screen starts with
                    // it set.
                    Preferences.setUserNeighbor()
                    goTo.mainScreen()
                }
            } catch (e: ApolloException) {
                logoutAndShowError()
            }
        }
    }
}
