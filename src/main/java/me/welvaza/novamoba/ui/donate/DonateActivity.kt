/*
 * Shows one need, loaded by id from the GraphQL backend, and lets the user donate to it. onCreate
 * reads the id from the intent, wires the footer button and starts getNeed through refreshToken.
 * getNeed fills the category card, the details text, the quantity input rules and the progress
 * line, and stores the need's collector in organization. The footer button checks the quantity,
 * then calls createDonation, which sends the mutation and opens the success screen with the stored
 * collector unless the donation is denied or fails. Both requests run in launchWhenResumed blocks,
 * so they are suspended while the activity is not resumed.
 */
package me.welvaza.novamoba.ui.donate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.bumptech.glide.Glide
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import me.welvaza.novamoba.CreateDonationMutation
import me.welvaza.novamoba.GetNeedQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityDonateBinding
import me.welvaza.novamoba.type.ClothingType
import me.welvaza.novamoba.type.CreateDonationInput
import me.welvaza.novamoba.type.DonationStatus
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.INTENT_ID
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.setProgressLine
import me.welvaza.novamoba.utils.extensions.formatDouble
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast
import me.welvaza.novamoba.utils.extensions.formatDate

class DonateActivity : BaseActivity() {

    // Bindings
    private lateinit var binding: ActivityDonateBinding

    // Vars
    private var needID: Int = 0
    private var organization: GetNeedQuery.Collector? = null
    /**
     * Label given to the ClipData when the bank account is copied; the copied text itself is the
     * account number.
     */
    private val bankAccountLbl = "label"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDonateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.donation))
        setFooterBtnAction(title = R.string.donate) {
            // Blank or non-numeric input only marks the field with an error and sends nothing; a
            // parsable number starts createDonation after refreshToken.
            if (binding.quantity.text.toString().toDoubleOrNull() == null) {
                binding.quantity.error = getString(R.string.mandatory_field)
            } else refreshToken(this@DonateActivity, lifecycleScope) { createDonation() }
        }
        // Without an INTENT_ID extra this is 0, and that 0 is both queried here and sent as needId
        // by createDonation.
        needID = intent.getIntExtra(INTENT_ID, 0)
        refreshToken(this@DonateActivity, lifecycleScope) { getNeed(needID) }

    }

    private fun getNeed(id: Int) {
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val response = try {
                apolloClient(this@DonateActivity).query(
                    GetNeedQuery(
                        id = Input.optional(id)
                    )
                ).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@DonateActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // A missing or empty nodes list is treated as "need not found": the user sees a toast
            // and the screen closes before any view is filled.
            if (response.data?.needs?.nodes.isNullOrEmpty()) {
                R.string.system_error.toast(this@DonateActivity)
                finish()
            } else {
                // Only the first node is shown, even if the query returns several.
                val need = response.data!!.needs?.nodes?.get(0)
                val category = findCategory(need!!.category.name)
                binding.categoryImg.setImageResource(category.image)
                binding.categoryCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context, category.color
                    )
                )
                binding.categoryName.text = getString(category.name)
                binding.org.text = need.collector.user.name
                binding.title.text = need.title
                binding.text.text = need.description
                binding.level.text =
                    getString(if (need.level == NeedOption.URGENT) R.string.urgent else R.string.monthly)
                // Stays empty for firewood, school books and unknown categories, so the details
                // view keeps its layout visibility for them.
                var details = ""
                when (category.type) {
                    NeedCategory.FINANCES -> {
                        // Takes the number of the bank account whose id equals
                        // financeBankAccountId; if several match, the last one wins, and if none
                        // matches the text ends with ": " and no number.
                        need.collector.bankAccounts?.forEach {
                            if (it?.id == need.financeBankAccountId) details = it!!.number
                        }
                        details = getString(R.string.bank_number_hint) + ": " + details
                    }
                    NeedCategory.VOLUNTEERING -> details = getString(R.string.start_date) + ": " +
                            need.volunteeringStartDate.toString().formatDate() + ", " +
                            getString(R.string.number_of_hours) + ": " +
                            need.volunteeringHours
                    NeedCategory.CLOTHING -> details =
                        getString(R.string.category) + ": " + (when (need.clothingType) {
                            ClothingType.INFANT -> getString(R.string.infant)
                            ClothingType.MEN -> getString(R.string.men)
                            ClothingType.WOMEN -> getString(R.string.women)
                            ClothingType.BOY -> getString(R.string.boy)
                            ClothingType.GIRL -> getString(R.string.girl)
                            else -> details
                        })
                    NeedCategory.FOOD -> details =
                        getString(R.string.type_of_food) + ": " + need.foodType
                    NeedCategory.FIREWOOD, NeedCategory.SCHOOL_BOOKS, NeedCategory.UNKNOWN__ -> {}
                }
                // The view is only ever made visible here, never hidden.
                if (details.isNotEmpty()) {
                    binding.details.visibility = View.VISIBLE
                    binding.details.text = details
                }
                if (category.type == NeedCategory.FINANCES) {
                    binding.btnCopyBankAccount.visibility = View.VISIBLE
                    binding.btnCopyBankAccount.setOnClickListener {
                        // Copies the last space-separated word of details, so it relies on the
                        // account number having no spaces; for a details text of "<hint>: 12 34"
                        // only "34" would be copied.
                        val list = details.split(" ")
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(bankAccountLbl, list[list.size - 1])
                        clipboard.setPrimaryClip(clip)
                    }
                }
                // getUnit receives the whole need serialized by Gson, and category.getUnit turns
                // its result into the label shown after the needed amount and beside the input.
                val unit = getUnit(this@DonateActivity, category.type, Gson().toJson(need))
                val needed = need.amount.formatDouble()
                val unitLabel = category.getUnit(unit)
                binding.quantity.run {
                    inputType = when (category.type) {
                        NeedCategory.FINANCES, NeedCategory.FOOD, NeedCategory.FIREWOOD -> {
                            // Allow decimal numbers with max 8 and 2 decimals
                            filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(8, 2))
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        }
                        // Clothing, school books, volunteering and unknown accept whole numbers
                        // only and get no digit filter.
                        NeedCategory.CLOTHING -> InputType.TYPE_CLASS_NUMBER
                        NeedCategory.SCHOOL_BOOKS -> InputType.TYPE_CLASS_NUMBER
                        NeedCategory.VOLUNTEERING -> InputType.TYPE_CLASS_NUMBER
                        NeedCategory.UNKNOWN__ -> InputType.TYPE_CLASS_NUMBER
                    }
                }
                // The needed amount and unit are joined with a space.
                binding.needed.text = needed + " " + unitLabel
                binding.unitLbl.text = unitLabel
                binding.donations.text =
                    need.donationsCount.toString() + " " + binding.root.context.getString(R.string.donations_count_lbl)
                // createDonation reads this for the success screen; it stays null while no need has
                // loaded.
                organization = need.collector
                Glide.with(binding.root.context).load(need.collector.user.photoUrl).into(binding.logo)
                binding.needCompleted.setBackgroundColor(
                    ContextCompat.getColor(
                        this@DonateActivity, category.color
                    )
                )
                // Draws the collected share of the need's amount into the completed and remaining
                // views and the percentage label.
                setProgressLine(
                    collected = need.collected,
                    amount = need.amount,
                    R.id.need_completed,
                    R.id.need_remaining,
                    totalLine = binding.percentageLine,
                    percentageLbl = binding.percentageLbl
                )
            }
        }
    }

    private fun createDonation() {
        lifecycleScope.launchWhenResumed {
            val input = CreateDonationInput(
                needId = needID,
                amount = binding.quantity.text.toString().toDouble(),
                notes = Input.optional(binding.noteInput.text.toString())
            )
            val response = try {
                // The progress bar is shown inside the try, so it is already visible when the
                // request starts.
                showProgressBar()
                apolloClient(this@DonateActivity).mutate(
                    CreateDonationMutation(input = input)
                ).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@DonateActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // Errors returned in the GraphQL response do not throw an ApolloException, so they are
            // checked here separately.
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@DonateActivity)
                return@launchWhenResumed
            }
            // A DENIED donation only shows a message and leaves the user on this screen; any other
            // status, null included, takes the success path.
            if (response.data?.createMyContributorDonation?.status == DonationStatus.DENIED) {
                R.string.donation_denied.toSnackBar(this@DonateActivity)
            } else {
                // Category and unit are rebuilt from the need returned by the mutation, not from
                // the one loaded in getNeed.
                val category = findCategory(response.data?.createMyContributorDonation?.need!!.category.name)
                // The donated amount shown comes from the server's response, not from the text the
                // user typed.
                val donated = response.data?.createMyContributorDonation?.amount!!.formatDouble()
                val unit = category.getUnit(
                    getUnit(
                        this@DonateActivity, category.type,
                        Gson().toJson(response.data?.createMyContributorDonation?.need!!)
                    )
                )
                // donated and unit are joined without a space, unlike the needed label above.
                goTo.donationSuccess(
                    category = category.type.toString(),
                    orgName = organization?.user?.name ?: "",
                    orgPhoto = organization?.user?.photoUrl,
                    donation = donated + unit
                )
            }
        }
    }
}
