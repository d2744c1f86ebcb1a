/*
 * Builds a food need the same way as the firewood form, adding a food type text and a measure unit
 * chosen with two toggles. The unit lives in selectedUnit, which changeUnit updates inside a
 * posted block while animating a slider under the toggles. The next tap reads selectedUnit when it
 * builds the CreateNeedInput. allDataEntered runs the firewood checks in the same order and then
 * requires a non-blank food type, so the food type error shows only once every earlier field
 * passes.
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
import me.welvaza.novamoba.databinding.FragmentDataFoodBinding
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.utils.extensions.toSnackBar

/**
 * Same flow as the firewood form, with food type and measure unit added to the
 * CreateNeedInput.
 */
class FoodDataFragment : BaseFragment() {

    private lateinit var binding: FragmentDataFoodBinding
    /**
     * Starts at KILO, so the kilo toggle does nothing until the litre one has been chosen.
     */
    private var selectedUnit = FoodMeasureUnit.KILO

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataFoodBinding.inflate(inflater, container, false)

        binding.kgUnit.setOnClickListener {
            if(selectedUnit != FoodMeasureUnit.KILO) {
                changeUnit(FoodMeasureUnit.KILO)
            }
        }
        // Switches only while KILO is selected, so tapping the litre toggle again does not restart
        // the animation.
        binding.lUnit.setOnClickListener {
            if(selectedUnit == FoodMeasureUnit.KILO) {
                changeUnit(FoodMeasureUnit.LETER)
            }
        }


        binding.next.setOnClickListener {
            if(allDataEntered()) {

                val links = mutableListOf<String>()
                (activity as AddNeedActivity).binding.needLink.text?.let {
                    // Splitting on one space; the empty pieces of doubled spaces are dropped.
                    for(item in it.split(" ").filter(String::isNotEmpty)){
                        links.add(item)
                    }
                }

                val title = (activity as AddNeedActivity).binding.needTitle.text.toString()
                val city = (activity as AddNeedActivity).binding.selectCity.selectedItem.toString()
                val level = (activity as AddNeedActivity).selectedLevel
                val category = (activity as AddNeedActivity).selectedCategory
                val desc = binding.desc.text.toString()
                val quantity = binding.amount.text.toString().toDouble()
                val url = Input.fromNullable((activity as AddNeedActivity).needImage?.let { FileInput(it) })
                // Input.optional is given non-null values here, so foodType and foodUnit are
                // always sent; the food type keeps any spaces that the check trimmed off.
                val foodType = Input.optional(binding.typeOfFood.text.toString())
                val measure = Input.optional(selectedUnit)

                input = (CreateNeedInput(
                    title = title,
                    city = city,
                    level = level,
                    category = category,
                    description = desc,
                    links = links,
                    amount = quantity,
                    foodType = foodType,
                    foodUnit = measure,
                    photo = url,
                ))

                startActivity(Intent(activity, ReviewActivity::class.java))
            }
        }


        return binding.root
    }

    /**
     * Same order as the firewood checks with the food type last; the first failing field gets the
     * error and the fields after it are not looked at.
     */
    private fun allDataEntered(): Boolean {
        if ((activity as AddNeedActivity).binding.needTitle.text.toString().trim().isEmpty()){
            (activity as AddNeedActivity).binding.needTitle.error = this.getString(R.string.mandatory_field)
            return false
        }else if ((activity as AddNeedActivity).binding.needLink.text.toString().trim().isEmpty()){
            (activity as AddNeedActivity).binding.needLink.error = this.getString(R.string.mandatory_field)
            return false
        }else if ((activity as AddNeedActivity).binding.selectCity.selectedItemPosition == 0) {
            getString(R.string.must_choose_city).toSnackBar(requireActivity() as BaseActivity)
            return false
        }else if (binding.desc.text.toString().trim().isEmpty()) {
            binding.desc.error = this.getString(R.string.mandatory_field)
            return false
        }else if (binding.amount.text.toString().trim().isEmpty()) {
            binding.amount.error = this.getString(R.string.mandatory_field)
            return false
        }else if ((binding.amount.text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
            binding.amount.error = this.getString(R.string.amount_error)
            return false
        }else if (binding.typeOfFood.text.toString().trim().isEmpty()) {
            binding.typeOfFood.error = this.getString(R.string.mandatory_field)
            return false
        }

        return true
    }

    // Slides the unit indicator under the chosen unit and remembers the choice
    private fun changeUnit(newValue: FoodMeasureUnit) {
        // Posting runs the block later on the UI thread, so selectedUnit changes only when the
        // block runs, not at the tap itself.
        binding.unitHolder.post(){

            // KILO sits at 0 and the other unit at half the holder's width: with a 400 px holder
            // the slider moves to 200f over 300 ms.
            val moveTo = if(newValue == FoodMeasureUnit.KILO) 0f else binding.unitHolder.width.toFloat()/2
            val move = ObjectAnimator.ofFloat(binding.unitSlider, "translationX", moveTo).apply {
                duration = 300L
            }

            move.start()
            selectedUnit = newValue

        }
    }

}
