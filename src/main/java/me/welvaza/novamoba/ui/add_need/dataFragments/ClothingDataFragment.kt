/*
 * Collects the clothing details of a new need, checks them along with the title, link and city
 * fields held by the hosting AddNeedActivity, and then builds a CreateNeedInput in the shared
 * input property before opening ReviewActivity. onCreateView fills the category spinner and wires
 * the piece/set toggle and the next button. The chosen unit lives in selectedUnit and changes only
 * through changeUnit, which also slides the indicator. The host activity is cast to
 * AddNeedActivity throughout, so the fragment only works inside that activity.
 */
package me.welvaza.novamoba.ui.add_need.dataFragments

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.apollographql.apollo.api.Input
import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.ClothingCategory
import me.welvaza.novamoba.databinding.FragmentDataClothingBinding
import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.ClothingType
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.utils.extensions.toSnackBar

class ClothingDataFragment : BaseFragment() {

    private lateinit var binding: FragmentDataClothingBinding
    /**
     * Stays PIECE until the set option is tapped; it is updated inside a posted runnable, so right
     * after changeUnit returns it can still hold the old value.
     */
    private var selectedUnit: ClothingMeasureUnit = ClothingMeasureUnit.PIECE // default

    /**
     * The same list backs the spinner adapter, so a spinner position indexes straight into it;
     * index 0 is the placeholder with ClothingType.UNKNOWN__.
     */
    private var clothingCategories: MutableList<ClothingCategory> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDataClothingBinding.inflate(inflater, container, false)

        setClothingCategories()

        binding.pieceUnit.setOnClickListener {
            // Tapping the unit that is already selected does nothing, so the slider is not
            // animated again.
            if (selectedUnit != ClothingMeasureUnit.PIECE)
                changeUnit(ClothingMeasureUnit.PIECE)
        }

        binding.setUnit.setOnClickListener {
            // Switching to SET happens only from PIECE, the other state this toggle shows.
            if (selectedUnit == ClothingMeasureUnit.PIECE)
                changeUnit(ClothingMeasureUnit.SET)
        }

        binding.next.setOnClickListener {
            if (allDataEntered()) {
                // Links are entered separated by spaces; "a  b" splits into "a", "", "b", and the
                // empty piece is dropped to give two links.
                val linkSeparated = arrayListOf<String>()
                (activity as AddNeedActivity).binding.needLink.text?.split(" ")?.filter(String::isNotEmpty)?.forEach {
                    linkSeparated.add(it)
                }

                input = (
                    CreateNeedInput(
                        (activity as AddNeedActivity).binding.needTitle.text.toString(),
                        (activity as AddNeedActivity).binding.selectCity.selectedItem.toString(),
                        (activity as AddNeedActivity).selectedLevel,
                        (activity as AddNeedActivity).selectedCategory,
                        binding.desc.text.toString(),
                        linkSeparated,
                        amount = binding.amount.text.toString().toDouble(),
                        clothingType = Input.optional(clothingCategories[binding.clothingCategory.selectedItemPosition].type),
                        clothingSize = Input.optional(binding.size.text.toString()),
                        clothingUnit = Input.optional(selectedUnit),
                        photo = Input.fromNullable((activity as AddNeedActivity).needImage?.let { FileInput(it) })
                        )
                )

                startActivity(Intent(activity, ReviewActivity::class.java))
            }
        }

        return binding.root
    }

    // check that all required data is entered, showing an error on the first missing field
    private fun allDataEntered(): Boolean {
        // The checks run in order and stop at the first failure, so one tap flags only one field;
        // every failing branch falls through to return false.
        if ((activity as AddNeedActivity).binding.needTitle.text.toString().trim().isEmpty())
            (activity as AddNeedActivity).binding.needTitle.error = getString(R.string.mandatory_field)
        else if ((activity as AddNeedActivity).binding.needLink.text.toString().trim().isEmpty())
            (activity as AddNeedActivity).binding.needLink.error = getString(R.string.mandatory_field)
        else if ((activity as AddNeedActivity).binding.selectCity.selectedItemPosition == 0)
            // Position 0 of the city spinner is treated as "no city chosen", so it is reported in
            // a snackbar rather than as a field error.
            getString(R.string.must_choose_city).toSnackBar(requireActivity() as BaseActivity)
        else if (binding.desc.text.toString().trim().isEmpty())
            binding.desc.error = getString(R.string.mandatory_field)
        else if (binding.amount.text.toString().trim().isEmpty())
            binding.amount.error = getString(R.string.mandatory_field)
        else if ((binding.amount.text.toString().toDoubleOrNull() ?: 0.0) <= 0)
            binding.amount.error = getString(R.string.amount_error)
        else if (binding.size.text.toString().trim().isEmpty())
            binding.size.error = getString(R.string.mandatory_field)
        else if (binding.clothingCategory.selectedItemPosition == 0)
            getString(R.string.must_choose_clothing_category).toSnackBar(requireActivity() as BaseActivity)
        else return true

        return false
    }

    // slide the unit indicator under the selected unit
    private fun changeUnit(newValue: ClothingMeasureUnit) {
        // post waits until unitHolder has been laid out, so width is real; with a width of 400 the
        // slider moves to 200 for SET and back to 0 for PIECE.
        binding.unitHolder.post {
            ObjectAnimator.ofFloat(
                binding.unitSlider,
                "translationX",
                if (newValue == ClothingMeasureUnit.PIECE)
                    0F
                else
                    binding.unitHolder.width.toFloat() / 2
            ).apply {
                duration = 300
                start()
            }

            // The unit is stored only once the animation has started, inside the same runnable.
            selectedUnit = newValue
        }
    }

    private fun setClothingCategories() {
        // The spinner uses this list, not a copy, so it must be assigned before the adapter is
        // built and must not be reordered later.
        clothingCategories = getCategories()

        ArrayAdapter(
            requireActivity(),
            R.layout.item_spinner,
            clothingCategories
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.clothingCategory.adapter = it
            binding.clothingCategory.onItemSelectedListener = object:
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // the placeholder entry is shown in gray
                    parent?.getChildAt(0)?.let { tv ->
                        (tv as AppCompatTextView).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                if (position == 0) R.color.gray else R.color.black
                            )
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}

            }
        }
    }

    /**
     * The order here sets the spinner positions; the first entry is the gray placeholder that
     * allDataEntered rejects.
     */
    private fun getCategories(): MutableList<ClothingCategory> {
        return mutableListOf<ClothingCategory>(
            ClothingCategory(getString(R.string.category), ClothingType.UNKNOWN__),
            ClothingCategory(getString(R.string.men), ClothingType.MEN),
            ClothingCategory(getString(R.string.women), ClothingType.WOMEN),
            ClothingCategory(getString(R.string.boy), ClothingType.BOY),
            ClothingCategory(getString(R.string.girl), ClothingType.GIRL),
            ClothingCategory(getString(R.string.infant), ClothingType.INFANT)
        )
    }

}
