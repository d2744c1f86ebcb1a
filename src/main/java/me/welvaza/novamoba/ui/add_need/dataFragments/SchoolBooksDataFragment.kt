/*
 * Collects the school-books part of a new need (description, amount and a piece/set unit) and
 * joins it with the title, links, city, level, category and image held by the host
 * AddNeedActivity, which it casts to directly. On Next, allDataEntered validates the fields in a
 * fixed order. Only then does it build a CreateNeedInput, store it in the package-level input and
 * open ReviewActivity. The unit toggle animates a slider and updates selectedUnit.
 */
package me.welvaza.novamoba.ui.add_need.dataFragments

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.apollographql.apollo.api.Input
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.FragmentDataSchoolBooksBinding
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.utils.extensions.toSnackBar

class SchoolBooksDataFragment : BaseFragment() {
    private lateinit var binding: FragmentDataSchoolBooksBinding
    /**
     * Starts as PIECE, which matches the slider's resting translation of 0.
     */
    private var selectedUnit = SchoolBooksMeasureUnit.PIECE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDataSchoolBooksBinding.inflate(
            inflater, container, false
        )

        binding.pieceUnit.setOnClickListener {
            // Skips the animation when the tapped unit is already selected.
            if (selectedUnit != SchoolBooksMeasureUnit.PIECE) {
                changeUnit(SchoolBooksMeasureUnit.PIECE)
            }
        }

        binding.setUnit.setOnClickListener {
            // With only PIECE and SET offered, "currently PIECE" means "not yet SET".
            if (selectedUnit == SchoolBooksMeasureUnit.PIECE) {
                changeUnit(SchoolBooksMeasureUnit.SET)
            }
        }

        binding.next.setOnClickListener {
            if (allDataEntered()) {
                // Links are typed space-separated; splitting "a  b" gives "a", "", "b", and the
                // filter keeps only "a" and "b".
                val useful = ArrayList<String>()
                (activity as AddNeedActivity).binding.needLink.text?.split(" ")?.filter(String::isNotEmpty)
                    ?.forEach { useful.add(it) }
                val needInput = CreateNeedInput(
                    title = (activity as AddNeedActivity).binding.needTitle.text.toString(),
                    city = (activity as AddNeedActivity).binding.selectCity.selectedItem.toString(),
                    level = (activity as AddNeedActivity).selectedLevel,
                    category = (activity as AddNeedActivity).selectedCategory,
                    description = binding.desc.text.toString(),
                    links = useful,
                    amount = binding.amount.text.toString().toDouble(),
                    schoolBooksUnit = Input.optional(selectedUnit),
                    photo = Input.fromNullable((activity as AddNeedActivity).needImage?.let { FileInput(it) })
                )

                // Set before ReviewActivity starts so the built input is in place when the review
                // screen opens.
                input = (needInput)
                startActivity(Intent(activity, ReviewActivity::class.java))
            }
        }

        return binding.root
    }

    private fun allDataEntered(): Boolean {
        // The checks form one else-if chain, so only the first failing field gets an error and
        // true is returned only when every check passes.
        if ((activity as AddNeedActivity).binding.needTitle.text.toString().trim().isEmpty())
            (activity as AddNeedActivity).binding.needTitle.error = getString(R.string.mandatory_field)
        else if ((activity as AddNeedActivity).binding.needLink.text.toString().trim().isEmpty())
            (activity as AddNeedActivity).binding.needLink.error = getString(R.string.mandatory_field)
        else if ((activity as AddNeedActivity).binding.selectCity.selectedItemPosition == 0)
            // Position 0 counts as "no city chosen", and the message goes to a snackbar instead of
            // a field error.
            getString(R.string.must_choose_city).toSnackBar(requireActivity() as BaseActivity)
        else if (binding.desc.text.toString().trim().isEmpty())
            binding.desc.error = getString(R.string.mandatory_field)
        else if (binding.amount.text.toString().trim().isEmpty())
            binding.amount.error = getString(R.string.mandatory_field)
        else if ((binding.amount.text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
            binding.amount.error = getString(R.string.amount_error)
        } else
            return true
        return false
    }

    private fun changeUnit(newValue: SchoolBooksMeasureUnit) {
        // Posting runs the change after layout, so unitHolder.width is measured rather than 0.
        binding.unitHolder.post {
            // Slide the selector to the left half for PIECE, to the right half for SET
            val animation = ObjectAnimator.ofFloat(
                binding.unitSlider,
                "translationX",
                if (newValue == SchoolBooksMeasureUnit.PIECE) 0f else binding.unitHolder.width.toFloat() / 2
            )
            animation.duration = 300
            animation.start()
            selectedUnit = newValue
        }
    }
}
