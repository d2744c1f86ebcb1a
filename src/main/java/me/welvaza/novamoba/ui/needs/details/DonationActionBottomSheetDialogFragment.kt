/*
 * Collects a value from the user and passes it to the hosting NeedDetailsActivity to accept or
 * deny one donation. The secondary constructor packs the mode, the donation id and the category
 * type name into the arguments, and the getters read them back on each access. onCreateView
 * inflates the binding. onActivityCreated then sets the title, the hint, the input rules and the
 * submit handler for the chosen mode. Submit validates the field, then calls the activity and
 * dismisses the sheet.
 */
package me.welvaza.novamoba.ui.needs.details

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.BottomsheetDonationActionBinding
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.ui.donate.DecimalDigitsInputFilter
import me.welvaza.novamoba.utils.findCategory

/**
 * Bottom sheet that either accepts or denies one donation. category must be non-null when
 * acceptDonation is true, because it is dereferenced with !!. The values are kept in the
 * arguments, so the framework can recreate the sheet through the no-argument constructor.
 */
class DonationActionBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    constructor(acceptDonation: Boolean, donationID: Int, category: Category? = null) : this() {
        // Only the category's type name is stored; a null category or a null type leaves this
        // entry null, and the category getter then yields null.
        arguments = bundleOf("acceptDonation" to acceptDonation, "donationID" to donationID, "category" to category?.type?.name)
    }

    private val acceptDonation get() = requireArguments().getBoolean("acceptDonation")
    private val donationID get() = requireArguments().getInt("donationID")
    /**
     * Recomputed on every access: the stored name is looked up again with findCategory each time.
     */
    private val category get() = requireArguments().getString("category")?.let { findCategory(it) }

    /**
     * Assigned in onCreateView and read only later, in onActivityCreated and the submit handlers.
     */
    private lateinit var binding: BottomsheetDonationActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run in onCreate, before the framework builds the dialog, for the theme
        // overlay to apply.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Demo_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetDonationActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onCreateView, so the binding is already initialized here.
        if (acceptDonation) {
            binding.title.text = getString(R.string.accept_donation)
            binding.messageInput.hint = getString(R.string.accept_hint)
            // FOOD, FINANCES and FIREWOOD get a decimal number keyboard plus
            // DecimalDigitsInputFilter(8, 2). Every other category gets whole numbers only and
            // keeps the field's existing filters, because the filter is only set inside that
            // branch.
            binding.messageInput.inputType = when (category!!.type) {
                NeedCategory.FOOD, NeedCategory.FINANCES, NeedCategory.FIREWOOD -> {
                    binding.messageInput.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(8, 2))
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                else -> InputType.TYPE_CLASS_NUMBER
            }
            binding.submit.setOnClickListener {
                acceptDonation()
            }
        } else {
            binding.title.text = getString(R.string.deny_donation)
            binding.messageInput.hint = getString(R.string.deny_hint)
            binding.submit.setOnClickListener {
                denyDonation()
            }
        }
    }

    private fun acceptDonation() {
        // The host must be a NeedDetailsActivity; the cast throws ClassCastException under any
        // other activity.
        with(binding) {
            // Input that is empty or not a number, such as a lone decimal point, gets the field
            // error.
            if (messageInput.text.toString().toDoubleOrNull() == null) {
                messageInput.error = getString(R.string.mandatory_field)
            } else {
                (activity as NeedDetailsActivity).acceptDonation(donationID, messageInput.text.toString().toDouble())
                // Dismissal follows only a valid submission, so invalid input leaves the sheet
                // open with the error showing.
                dismiss()
            }
        }
    }

    private fun denyDonation() {
        with(binding) {
            // Whitespace-only text is rejected, but the untrimmed text is sent, so "  late "
            // reaches denyDonation with its spaces.
            if (messageInput.text.toString().trim().isEmpty()) {
                messageInput.error = getString(R.string.mandatory_field)
            } else {
                (activity as NeedDetailsActivity).denyDonation(donationID, messageInput.text.toString())
                dismiss()
            }
        }
    }
}
