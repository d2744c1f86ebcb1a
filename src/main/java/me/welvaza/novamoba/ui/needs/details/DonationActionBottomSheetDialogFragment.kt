package me.welvaza.novamoba.ui.needs.details

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.BottomsheetDonationActionBinding
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.ui.donate.DecimalDigitsInputFilter

/**
 * Bottom sheet that either accepts or denies one donation. category must be non-null when
 * acceptDonation is true, because it is dereferenced with !!.
 */
class DonationActionBottomSheetDialogFragment(
    private val acceptDonation: Boolean,
    private val donationID: Int,
    private val category: Category? = null
) : BottomSheetDialogFragment() {

    private lateinit var binding: BottomsheetDonationActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect before the dialog is created, so it has to be called in
        // onCreate.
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

    /**
     * binding is assigned in onCreateView, which always runs before this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (acceptDonation) {
            binding.title.text = getString(R.string.accept_donation)
            binding.messageInput.hint = getString(R.string.accept_hint)
            // Decimal input and the digit filter apply only to food, finances and firewood. Other
            // categories accept whole numbers only.
            binding.messageInput.inputType = when (category!!.type) {
                NeedCategory.FOOD, NeedCategory.FINANCES, NeedCategory.FIREWOOD -> {
                    // Assigning the array replaces any filters already set on the field.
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

    /**
     * The host must be a NeedDetailsActivity. Any other host fails the cast when submit is
     * pressed.
     */
    private fun acceptDonation() {
        with(binding) {
            // Whitespace-only input counts as empty. The untrimmed text is what gets parsed as a
            // Double.
            if (messageInput.text.toString().trim().isEmpty()) {
                messageInput.error = getString(R.string.mandatory_field)
            } else {
                (activity as NeedDetailsActivity).acceptDonation(donationID, messageInput.text.toString().toDouble())
                dismiss()
            }
        }
    }

    /**
     * The denial reason is passed on as raw text, without parsing.
     */
    private fun denyDonation() {
        with(binding) {
            if (messageInput.text.toString().trim().isEmpty()) {
                messageInput.error = getString(R.string.mandatory_field)
            } else {
                (activity as NeedDetailsActivity).denyDonation(donationID, messageInput.text.toString())
                dismiss()
            }
        }
    }
}
