/*
 * Runs the profile editing screen in one of two modes chosen by Preferences.isUserNeighbor(): an
 * individual contributor form or an organization (collector) form. In each mode the screen first
 * fills the city spinner, then refreshes the auth token and loads the profile through a GraphQL
 * query to fill the form. Saving builds an update input, adding the picked image as a scaled,
 * Base64-encoded PNG when there is one, and sends a mutation. On success the new name and photo
 * URL go back to the caller as the activity result. The shared fields cities, bitmap and location
 * are filled by setup, by the fetches and by onActivityResult, and are read when saving; the
 * screen also offers logout and account deletion.
 */
package me.welvaza.novamoba.ui.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.bumptech.glide.Glide
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId

import java.io.ByteArrayOutputStream
import java.io.IOException

import me.welvaza.novamoba.DeleteUserMutation
import me.welvaza.novamoba.GetOrganizationProfileQuery
import me.welvaza.novamoba.GetUserQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.UpdateOrgIfnoMutation
import me.welvaza.novamoba.UpdateUserIfnoMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.data.City
import me.welvaza.novamoba.databinding.ActivityProfileBinding
import me.welvaza.novamoba.type.BankAccountOption
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.type.GeoPointInput
import me.welvaza.novamoba.type.UpdateCollectorInput
import me.welvaza.novamoba.type.UpdateContributorInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.INTENT_LAT
import me.welvaza.novamoba.utils.INTENT_LNG
import me.welvaza.novamoba.utils.INTENT_USER_NAME
import me.welvaza.novamoba.utils.INTENT_USER_PHOTO
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.REQUEST_BANK_ACCOUNT_REFRESH
import me.welvaza.novamoba.utils.REQUEST_LOCATION
import me.welvaza.novamoba.utils.REQUEST_PICK_IMAGE
import me.welvaza.novamoba.utils.getCities
import me.welvaza.novamoba.utils.getGoogleSignInOptions
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

class ProfileActivity : BaseActivity() {

    /**
     * Filled by setCitySpinner or setOrgCitySpinner in onCreate before any fetch starts, because
     * findCity searches it when profile data arrives. Spinner position 0 is treated throughout as
     * "no city chosen".
     */
    private lateinit var cities: List<City>
    private lateinit var binding: ActivityProfileBinding
    /**
     * Set only by onActivityResult after an image pick; while it stays null, neither update sends
     * a photo.
     */
    private var bitmap: Bitmap? = null
    /**
     * Used only in collector mode: seeded from the server profile, replaced by the map screen's
     * result, handed to goTo.map, and sent with updateOrgInfo. It may still be null if the profile
     * fetch failed and no map result arrived.
     */
    private var location : GeoPointInput? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(getString(R.string.update_profile))

        binding.picCard.setOnClickListener { goTo.imagePicker() }

        binding.deleteAccount.setOnClickListener { showDeleteDialog() }

        // Contributor saves skip allDataEntered because updateUserInfo checks its one required
        // field itself; organization saves validate before the token refresh, so an invalid form
        // makes no network call.
        binding.saveBtn.setOnClickListener {
            if (Preferences.isUserNeighbor()) {
                refreshToken(this@ProfileActivity, lifecycleScope) { updateUserInfo() }
            } else {
                if (allDataEntered()) {
                    refreshToken(this@ProfileActivity, lifecycleScope) { updateOrgInfo() }
                }
            }
        }

        // The spinner must be set up before the fetch starts, otherwise findCity would read the
        // uninitialised lateinit cities.
        if (Preferences.isUserNeighbor()) {
            binding.userLyt.visibility = View.VISIBLE
            setCitySpinner()
            refreshToken(this@ProfileActivity, lifecycleScope) { fetchUser() }
        } else {
            binding.orgLyt.visibility = View.VISIBLE
            setOrgCitySpinner()
            binding.mapBtn.setOnClickListener { goTo.map(location) }

            binding.bankAccountBtn.setOnClickListener {
                goTo.bankAccount()
            }
            binding.ibanBtn.setOnClickListener {
                goTo.bankAccount(true)
            }
            refreshToken(this@ProfileActivity, lifecycleScope) { getOrganizationProfile() }
        }
    }

    private fun setCitySpinner() {
        cities = getCities(this, getString(R.string.city_hint_optional))
        ArrayAdapter(this, R.layout.item_spinner, cities).also {
            it.setDropDownViewResource(R.layout.item_spinner)
            binding.citySpinner.adapter = it
        }

        binding.citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The safe cast is needed because the selected view can be null.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                //change color when no default selected
                (view as AppCompatTextView?)?.setTextColor(ContextCompat.getColor(this@ProfileActivity,
                    if (position == 0) R.color.gray else R.color.black))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setOrgCitySpinner() {
        cities = getCities(this, getString(R.string.city_hint))
        ArrayAdapter(this, R.layout.item_spinner, cities).also {
            it.setDropDownViewResource(R.layout.item_spinner)
            binding.orgCitySpinner.adapter = it
        }

        binding.orgCitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // This listener colours the spinner's first child rather than the passed view, and
                // checks it for null first because the spinner may not have laid out a child yet.
                if (parent.getChildAt(0) != null) {
                    (parent.getChildAt(0) as AppCompatTextView).setTextColor(ContextCompat.getColor(this@ProfileActivity,
                        if (position == 0) R.color.gray else R.color.black))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun getOrganizationProfile() {
        // launchWhenResumed suspends the block while the activity is not resumed, so UI updates
        // run only in the foreground.
        lifecycleScope.launchWhenResumed {

            showProgressBar()
            val response = try { apolloClient(this@ProfileActivity).query(GetOrganizationProfileQuery()).toDeferred().await() }
                catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@ProfileActivity)
                    return@launchWhenResumed
                }

            showProgressBar(false)
            val myCollector = response.data?.myCollector

            if (myCollector == null) {
                R.string.system_error.toSnackBar(this@ProfileActivity)
                return@launchWhenResumed
            }

            // GeoPointInput is built longitude first, the same order onActivityResult uses for the
            // map result.
            val lng = myCollector.location.longitude
            val lat = myCollector.location.latitude
            location = GeoPointInput(lng, lat)
            binding.apply {
                mapBtnImg.visibility = View.GONE
                mapBtnTxt.text = getString(R.string.update_map_btn_txt)

                Glide.with(this@ProfileActivity)
                    .load(myCollector.user.photoUrl)
                    .into(pic)
                nameTxt.text = myCollector.user.name
                email.text = myCollector.user.email
                orgNameInput.setText(myCollector.user.name)
                descInput.setText(myCollector.description)
                orgCitySpinner.setSelection(findCity(myCollector.city))
                addressInput.setText(myCollector.address)
                idInput.setText(myCollector.idNumber)
            }
            // Each account whose type is LOCAL or INTERNATIONAL relabels its button from "add" to
            // "update" and hides the button's icon; any other type changes nothing.
            myCollector.bankAccounts?.let {
                for (z in 0 until it.size) {
                    val option = it[z]!!.type
                    if (option == BankAccountOption.LOCAL) {
                        binding.apply {
                            bankAccountImg.visibility = View.GONE
                            bankAccountTxt.text = getString(R.string.update_bank_account)
                            bankAccountBtn.visibility = View.VISIBLE
                        }
                    } else if (option == BankAccountOption.INTERNATIONAL) {
                        binding.apply {
                            ibanBtnImg.visibility = View.GONE
                            ibanBtnTxt.text = getString(R.string.update_iban_account)
                            ibanBtn.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Both buttons become visible after the loop whether or not an account exists; the
            // loop only changes their icon and text.
            binding.apply {
                bankAccountBtn.visibility = View.VISIBLE
                ibanBtn.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchUser() {
        lifecycleScope.launchWhenResumed {

            showProgressBar()
            val response = try { apolloClient(this@ProfileActivity).query(GetUserQuery()).toDeferred().await() }
                catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@ProfileActivity)
                    return@launchWhenResumed
                }

            showProgressBar(false)
            val myContributor = response.data?.myContributor

            if (myContributor == null) {
                R.string.system_error.toSnackBar(this@ProfileActivity)
                return@launchWhenResumed
            }

            binding.apply {
                Glide.with(this@ProfileActivity)
                    .load(myContributor.user.photoUrl)
                    .into(pic)
                nameTxt.text = myContributor.user.name
                email.text = myContributor.user.email
                nameInput.setText(myContributor.user.name)
                citySpinner.setSelection(findCity(myContributor.city))
                donateAnonymously.isChecked = myContributor.isAnonymous
            }
        }
    }

    /**
     * Linear search by exact name match. A null or unknown city returns 0, so the spinner falls
     * back to its no-choice entry; for example, a city missing from the list selects position 0.
     */
    private fun findCity(city: String?): Int {
        for (x in cities.indices)
            if (cities[x].name == city)
                return x

        return 0
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.logout -> {
                showLogoutDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showLogoutDialog() {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.logout))
            .setMessage(getString(R.string.logout_confirm))
            .setPositiveButton(R.string.logout) { _, _ -> logout() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The token is refreshed only after the user confirms, so cancelling makes no network call.
     */
    private fun showDeleteDialog() {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.delete_account))
            .setMessage(getString(R.string.delete_confirm))
            .setPositiveButton(R.string.delete_account) { _, _ ->
                refreshToken(this@ProfileActivity, lifecycleScope) { deleteUser() }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun deleteUser() {
        lifecycleScope.launchWhenResumed {

            showProgressBar()
            val response = try { apolloClient(this@ProfileActivity).mutate(DeleteUserMutation()).toDeferred().await() }
                catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@ProfileActivity)
                    return@launchWhenResumed
                }

            // disableMe is treated as a tri-state result: null (no data) and false both show the
            // generic error, and only true logs the user out.
            val disabled = response.data?.disableMe
            if (disabled == null) {
                R.string.system_error.toSnackBar(this@ProfileActivity)
                return@launchWhenResumed
            }

            if (disabled) {
                showProgressBar(false)
                getString(R.string.account_deleted_successfully).toast(this@ProfileActivity)
                logout()
            } else R.string.system_error.toSnackBar(this@ProfileActivity)
        }
    }

    /**
     * Clears local preferences and signs out of the Firebase, Facebook and Google sessions before
     * restarting the app, so the relaunched app starts logged out.
     */
    private fun logout() {
        Preferences.clearPreferences()
        FirebaseAuth.getInstance().signOut()
        LoginManager.getInstance().logOut()
        GoogleSignIn.getClient(this, getGoogleSignInOptions()).signOut()
        resetInstanceId()
        // CLEAR_TOP with CLEAR_TASK restarts the launcher activity in a fresh task, so back
        // navigation cannot return to this screen. The !! throws if the package has no launch
        // intent.
        val mStartActivity = packageManager.getLaunchIntentForPackage(baseContext.packageName)
        mStartActivity!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mStartActivity)
    }

    /**
     * deleteInstanceId is a blocking call, so it runs on a plain background thread. Reading
     * instanceId afterwards requests a new ID. An IOException is only printed, and logout carries
     * on without waiting for this thread.
     */
    private fun resetInstanceId() {
        Thread {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
                FirebaseInstanceId.getInstance().instanceId
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * A name that is only whitespace counts as empty and sets an inline error instead of sending
     * anything.
     */
    private fun updateUserInfo() {
        if (binding.nameInput.text.toString().trim().isEmpty()) {
            binding.nameInput.error = getString(R.string.mandatory_field)
        } else {
            lifecycleScope.launchWhenResumed {

                showProgressBar()
                val response = try { apolloClient(this@ProfileActivity).mutate(UpdateUserIfnoMutation(getUpdateContributorInput())).toDeferred().await() }
                    catch (e: ApolloException) {
                        R.string.system_error.toSnackBar(this@ProfileActivity)
                        return@launchWhenResumed
                    }

                showProgressBar(false)
                // The mutation can complete without an exception yet carry GraphQL errors; those
                // are reported the same way as a network failure.
                if (response.hasErrors()) {
                    R.string.system_error.toSnackBar(this@ProfileActivity)
                    return@launchWhenResumed
                }

                // The extras are read from the mutation response, so the caller receives the
                // server's stored name and photo URL, which may be null if the response lacks
                // them.
                R.string.account_updated_successfully.toast(this@ProfileActivity)
                //return the updated name and photo to the caller.
                Intent().apply {
                    putExtra(INTENT_USER_NAME, response.data?.updateMyContributor?.user?.name)
                    putExtra(INTENT_USER_PHOTO, response.data?.updateMyContributor?.user?.photoUrl)
                    setResult(RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    /**
     * Four branches cover the combinations of "photo picked" and "city chosen": city is sent only
     * when the spinner position is above 0, and photo only when bitmap is set. Fields that are not
     * passed keep the constructor's defaults. Example: no picked image and position 0 fall through
     * to the last return, which sends only name and anonymity.
     */
    private fun getUpdateContributorInput(): UpdateContributorInput {
        // The image is scaled so its longer side is 1000 px, then written as PNG; PNG is lossless,
        // so the quality of 100 has no effect. Base64.DEFAULT wraps the output with line breaks.
        val avtBase64: String? = if (bitmap == null) null else {
            val baos = ByteArrayOutputStream()
            scaleBitmap(bitmap!!, 1000).compress(Bitmap.CompressFormat.PNG, 100, baos)
            val byteArray = baos.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        }

        if (avtBase64 != null) {
            if (binding.citySpinner.selectedItemPosition > 0) {
                val name = Input.optional(binding.nameInput.text.toString())
                val city = Input.optional(binding.citySpinner.selectedItem.toString())
                val anonymous = Input.optional(binding.donateAnonymously.isChecked)
                val photo = Input.optional(FileInput(avtBase64))

                return UpdateContributorInput(name, city, anonymous, photo = photo)
            }
        }

        if (avtBase64  == null) {
            if (binding.citySpinner.selectedItemPosition > 0) {
                val name = Input.optional(binding.nameInput.text.toString())
                val city = Input.optional(binding.citySpinner.selectedItem.toString())
                val anonymous = Input.optional(binding.donateAnonymously.isChecked)

                return UpdateContributorInput(name, city, anonymous)
            }
        }

        if (avtBase64 != null) {
            if (binding.citySpinner.selectedItemPosition == 0) {
                val name = Input.optional(binding.nameInput.text.toString())
                val anonymous = Input.optional(binding.donateAnonymously.isChecked)
                val photo = Input.optional(FileInput(avtBase64))

                return UpdateContributorInput(name, isAnonymous = anonymous, photo = photo)
            }
        }

        val name = Input.optional(binding.nameInput.text.toString())
        val anonymous = Input.optional(binding.donateAnonymously.isChecked)

        return UpdateContributorInput(name, isAnonymous = anonymous)
    }

    /**
     * A when stops at its first true branch, so one tap flags at most one problem, checked in the
     * order name, description, address, ID, city. Example: if name and address are both empty,
     * only the name field shows an error.
     */
    private fun allDataEntered(): Boolean {
        var entered = true
        when {
            binding.orgNameInput.text.toString().trim().isEmpty() -> {
                entered = false
                binding.orgNameInput.error = getString(R.string.mandatory_field)
            }
            binding.descInput.text.toString().trim().isEmpty() -> {
                entered = false
                binding.descInput.error = getString(R.string.mandatory_field)
            }
            binding.addressInput.text.toString().trim().isEmpty() -> {
                entered = false
                binding.addressInput.error = getString(R.string.mandatory_field)
            }
            binding.idInput.text.toString().trim().isEmpty() -> {
                entered = false
                binding.idInput.error = getString(R.string.mandatory_field)
            }
            binding.orgCitySpinner.selectedItemPosition == 0 -> {
                entered = false
                getString(R.string.must_choose_city).toSnackBar(this)
            }
        }
        return entered
    }

    /**
     * The city is always sent here because allDataEntered has already rejected position 0.
     */
    private fun updateOrgInfo() {
        lifecycleScope.launchWhenResumed {

            val avtBase64: String? = if (bitmap == null) null else {
                val baos = ByteArrayOutputStream()
                scaleBitmap(bitmap!!, 1000).compress(Bitmap.CompressFormat.PNG, 100, baos)
                val byteArray = baos.toByteArray()
                Base64.encodeToString(byteArray, Base64.DEFAULT)
            }

            val input: UpdateCollectorInput = if (avtBase64 != null){
                val name = Input.optional(binding.orgNameInput.text.toString())
                val description = Input.optional(binding.descInput.text.toString())
                val address =  Input.optional(binding.addressInput.text.toString())
                val city = Input.optional(binding.orgCitySpinner.selectedItem.toString())
                // On the right-hand side, location still refers to the activity field, because the
                // local of the same name is not in scope until its declaration ends. A null field
                // gives Input.optional(null).
                val location = Input.optional(location)
                val photo = Input.optional(FileInput(avtBase64))

                UpdateCollectorInput(name, description, address, city, location = location, photo = photo)
            } else {
                val name = Input.optional(binding.orgNameInput.text.toString())
                val description = Input.optional(binding.descInput.text.toString())
                val address = Input.optional(binding.addressInput.text.toString())
                val city = Input.optional(binding.orgCitySpinner.selectedItem.toString())
                val location = Input.optional(location)

                UpdateCollectorInput(name, description, address, city, location = location)
            }

            showProgressBar()
            val response = try { apolloClient(this@ProfileActivity).mutate(UpdateOrgIfnoMutation(input)).toDeferred().await() }
                catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@ProfileActivity)
                    return@launchWhenResumed
                }

            showProgressBar(false)
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@ProfileActivity)
                return@launchWhenResumed
            }

            R.string.account_updated_successfully.toast(this@ProfileActivity)
            //return the updated name and photo to the caller.
            Intent().apply {
                putExtra(INTENT_USER_NAME, response.data?.updateMyCollector?.user?.name)
                putExtra(INTENT_USER_PHOTO, response.data?.updateMyCollector?.user?.photoUrl)
                setResult(RESULT_OK, this)
                finish()
            }
        }
    }

    /**
     * resultCode is not checked; each branch acts only on what data carries.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_PICK_IMAGE) {
            // A cancelled pick usually returns no data, so the let block is skipped and the
            // previous bitmap stays.
            data?.data?.let { path ->
                try {
                    // MediaStore.Images.Media.getBitmap is used below API 28; from API 28 on,
                    // ImageDecoder decodes from the content URI. Any failure is printed and leaves
                    // bitmap unchanged.
                    val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        MediaStore.Images.Media.getBitmap(contentResolver, path)
                    } else {
                        val source = ImageDecoder.createSource(contentResolver, path)
                        ImageDecoder.decodeBitmap(source)
                    }
                    this@ProfileActivity.bitmap = bitmap
                    // post queues the preview update on the view's message queue.
                    binding.pic.post { binding.pic.setImageBitmap(this@ProfileActivity.bitmap) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            when (requestCode) {
                REQUEST_LOCATION -> {
                    if (data != null) {
                        // A missing extra falls back to 0.0, so a result without coordinates
                        // stores (0.0, 0.0).
                        val longitude = data.getDoubleExtra(INTENT_LNG, 0.0)
                        val latitude = data.getDoubleExtra(INTENT_LAT, 0.0)
                        location = GeoPointInput(longitude, latitude)
                    }
                }

                // The bank account screen may have added an account, so the profile is reloaded to
                // relabel its buttons.
                REQUEST_BANK_ACCOUNT_REFRESH -> refreshToken(this@ProfileActivity, lifecycleScope) { getOrganizationProfile() }
            }
        }
    }

    /**
     * Keeps the aspect ratio and makes the longer side exactly maxLength, enlarging small images
     * as well. Example: 3000x2000 gives ratio 1.5, so width 1000 and height 666 after truncation;
     * 400x300 becomes 1000x750.
     */
    private fun scaleBitmap(source: Bitmap, maxLength: Int): Bitmap {
        val ratio = source.width.toFloat() / source.height.toFloat()
        val width: Int; val height: Int
        // A square or portrait image takes the else branch: 1000x2000 gives ratio 0.5, so height
        // 1000 and width 500; a square image becomes 1000x1000.
        if (ratio > 1) {
            width = maxLength
            height = (width / ratio).toInt()
        } else {
            height = maxLength
            width = (height * ratio).toInt()
        }
        return Bitmap.createScaledBitmap(source, width, height, true)
    }
}
