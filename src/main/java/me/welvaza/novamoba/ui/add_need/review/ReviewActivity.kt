/*
 * Shows a read-only summary of the need stored in the imported `input` object and, once the user
 * confirms, sends it to the server as a CreateNeedMutation. onCreate fills the bound views from
 * `input`: level, category label, description, the amount with its unit, and a type or details
 * line that depends on the category. The finish button runs refreshToken first and passes
 * createNeed as its continuation. createNeed shows a progress bar, awaits the Apollo mutation,
 * reports failures with a snackbar, and on success shows a toast and goes to the main screen.
 */
package me.welvaza.novamoba.ui.add_need.review

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import me.welvaza.novamoba.CreateNeedMutation
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityReviewBinding
import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.ClothingType
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.formatDouble
import me.welvaza.novamoba.utils.extensions.formatShortDate
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

class ReviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(getString(R.string.review_entry))

        // The category is looked up by the enum's name; it supplies the label resource and the
        // getUnit formatting used below.
        val category = findCategory(input.category.name)

        binding.level.text = getString(if (input.level == NeedOption.URGENT) R.string.urgent else R.string.monthly)
        binding.categoryLbl.text = getString(category.name)
        binding.description.text = input.description

        // For food, clothing and school books only one unit is matched explicitly, so a null unit
        // or any other unit falls to the second label (litres or sets).
        val unit = when (input.category) {
            NeedCategory.FOOD -> {
                val measureUnit = input.foodUnit.value as FoodMeasureUnit?
                if (measureUnit?.rawValue == FoodMeasureUnit.KILO.toString()) getString(R.string.kg) else getString(R.string.l)
            }
            NeedCategory.CLOTHING -> {
                val measureUnit = input.clothingUnit.value as ClothingMeasureUnit?
                if (measureUnit?.rawValue == ClothingMeasureUnit.PIECE.toString()) getString(R.string.pieces) else getString(R.string.sets)
            }
            NeedCategory.FIREWOOD -> "m3"
            NeedCategory.SCHOOL_BOOKS -> {
                val measureUnit = input.schoolBooksUnit.value as SchoolBooksMeasureUnit?
                if (measureUnit?.rawValue == SchoolBooksMeasureUnit.PIECE.toString()) getString(R.string.pieces) else getString(R.string.sets)
            }
            NeedCategory.FINANCES -> "€"
            NeedCategory.VOLUNTEERING -> getString(R.string.volunteers)
            else -> ""
        }
        val formattedAmount = input.amount.formatDouble()
        // The amount text is the formatted number followed directly by whatever category.getUnit
        // returns for the label chosen above.
        binding.amount.text = "$formattedAmount${category.getUnit(unit)}"
        val type = when (input.category) {
            NeedCategory.FOOD -> {
                input.foodType.value
            }
            NeedCategory.CLOTHING -> {
                // The `!!` requires a clothing type whenever the category is clothing; a null
                // value throws here.
                when (input.clothingType.value!!) {
                    ClothingType.INFANT -> getString(R.string.infant)
                    ClothingType.MEN -> getString(R.string.men)
                    ClothingType.WOMEN -> getString(R.string.women)
                    ClothingType.BOY -> getString(R.string.boy)
                    ClothingType.GIRL -> getString(R.string.girl)
                    else -> ""
                }
            }
            NeedCategory.FIREWOOD,
            NeedCategory.SCHOOL_BOOKS,
            NeedCategory.FINANCES,
            NeedCategory.UNKNOWN__ -> {
                ""
            }
            NeedCategory.VOLUNTEERING -> {
                // For volunteering the card title is replaced with the details label, and the
                // start date and hours go on two lines of the same text.
                binding.typeTitle.text = getString(R.string.details)
                getString(R.string.start_date) + ": " + input.volunteeringStartDate.value.toString().formatShortDate() +
                    ",\n" + getString(R.string.number_of_hours) + ": " + input.volunteeringHours.value.toString()
            }
        }
        binding.type.text = type
        // Hide the type card when there is nothing to show
        if (binding.type.text.isEmpty()) {
            binding.typeCard.visibility = View.GONE
        }

        binding.finish.setOnClickListener {
            // The token refresh runs before the mutation is sent, and createNeed is handed over as
            // the callback to run afterwards.
            refreshToken(this, lifecycleScope) { createNeed() }
        }
    }

    private fun createNeed() {
        // launchWhenResumed suspends the block while the activity is not resumed, so the request
        // and the UI updates after it only run in that state.
        lifecycleScope.launchWhenResumed {
            val response = try {
                showProgressBar()
                apolloClient(this@ReviewActivity).mutate(CreateNeedMutation(input)).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@ReviewActivity)
                showProgressBar(false)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // A response can arrive and still carry GraphQL errors; these get the same snackbar,
            // and the progress bar is already hidden.
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@ReviewActivity)
                return@launchWhenResumed
            }
            R.string.need_created_successfully.toast(this@ReviewActivity)
            // The app navigates to the main screen only after a response with no errors.
            goTo.mainScreen()
        }
    }
}
