/*
 * Builds a firewood need from the host AddNeedActivity's title, links, city, level, category and
 * image, plus this fragment's description and amount. A tap on next runs allDataEntered, which
 * checks the host's fields before the fragment's own and stops at the first failure. Only when
 * every check passes is the package-level input replaced with a new CreateNeedInput and
 * ReviewActivity started. Apart from the binding the fragment keeps no state, so every value is
 * read again on each tap.
 */
package me.welvaza.novamoba.ui.add_need.dataFragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.apollographql.apollo.api.Input
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.FragmentDataFirewoodBinding
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.utils.extensions.toSnackBar

/**
 * Collects the firewood description and amount, reads the shared fields from the hosting
 * AddNeedActivity, and sets input to a CreateNeedInput. The host must be an AddNeedActivity,
 * or every cast throws.
 */
class FirewoodDataFragment : BaseFragment() {

    /**
     * Set in onCreateView; the click listener and allDataEntered both read it, so neither may run
     * before the view exists.
     */
    private lateinit var binding: FragmentDataFirewoodBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataFirewoodBinding.inflate(inflater, container, false)

        binding.next.setOnClickListener {
            if(allDataEntered()) {

                // The check below rejects a link field with nothing but whitespace, so at least
                // one piece always lands here: "a" gives ["a"].
                val links = mutableListOf<String>()
                (activity as AddNeedActivity).binding.needLink.text?.let {
                    // Splitting on a single space and dropping the empty pieces, so "a  b" gives
                    // ["a", "b"].
                    for(item in it.split(" ").filter(String::isNotEmpty)){
                        links.add(item)
                    }
                }

                // Only the check trims the title, so " Hi " passes and is sent with its spaces.
                val title = (activity as AddNeedActivity).binding.needTitle.text.toString()
                val city = (activity as AddNeedActivity).binding.selectCity.selectedItem.toString()
                val level = (activity as AddNeedActivity).selectedLevel
                val category = (activity as AddNeedActivity).selectedCategory
                val desc = binding.desc.text.toString()
                // allDataEntered has already rejected a blank amount, one that is not a number
                // and any value of zero or below.
                val quantity = binding.amount.text.toString().toDouble()
                // With no image chosen, Input.fromNullable still marks photo as given, with a null
                // value.
                val url = Input.fromNullable((activity as AddNeedActivity).needImage?.let { FileInput(it) })


                input = (CreateNeedInput(
                    title = title,
                    city = city,
                    level = level,
                    category = category,
                    description = desc,
                    links = links,
                    amount = quantity,
                    photo = url
                ))

                // input is set before the review screen starts.
                startActivity(Intent(activity, ReviewActivity::class.java))

            }

        }

        return binding.root
    }

    /**
     * Stops at the first failing check and marks only that field, so at most one error shows per
     * tap. City position 0 counts as no choice and gets a snackbar instead of a field error.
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
        }
        return true
    }

}
