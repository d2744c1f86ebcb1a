/*
 * Collects the volunteering details for a new need, validates them together with the title, link
 * and city fields that live in the hosting AddNeedActivity, and opens ReviewActivity. The start
 * date comes from a Material date picker whose callback, onDateSet, fills both the visible date
 * field and selectedDate. Pressing next runs allDataEntered first; only when every check passes is
 * a CreateNeedInput built into the shared input value, and only then is the review screen started.
 * The fragment assumes its activity is an AddNeedActivity and casts to it on every access.
 */
package me.welvaza.novamoba.ui.add_need.dataFragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.apollographql.apollo.api.Input
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Locale
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.FragmentDataVolunteeringBinding
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.utils.LANG_ME
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.extensions.toSnackBar

class VolunteeringDataFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    private lateinit var binding: FragmentDataVolunteeringBinding
    /**
     * Stays empty until onDateSet stores a yyyy-MM-dd string, and allDataEntered rejects the form
     * while it is empty.
     */
    private var selectedDate: String = ""
    private val calendarTomorrow = Calendar.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reset to the current moment plus one day on each view creation, so the picker opens on
        // tomorrow and tomorrow is also its earliest selectable day.
        calendarTomorrow.time = Calendar.getInstance().time
        calendarTomorrow.add(Calendar.DATE, 1)
        binding = FragmentDataVolunteeringBinding.inflate(inflater, container, false)
        binding.dateBtn.setOnClickListener { showDatePicker() }
        binding.hoursBtn.setOnClickListener { binding.hours.requestFocus() }
        binding.next.setOnClickListener{
            if(allDataEntered()){
                // The link text is split on single spaces, and each non-empty piece becomes one
                // links entry.
                val linkList = arrayListOf<String>()
                (activity as AddNeedActivity).binding.needLink.text?.split(" ")?.filter(String::isNotEmpty)?.forEach {
                    linkList.add(it)
                }
                // The shared input is assigned before ReviewActivity starts, so the review screen
                // finds it already set.
                input = (
                    CreateNeedInput(
                    title =  (activity as AddNeedActivity).binding.needTitle.text.toString(),
                        city= (activity as AddNeedActivity).binding.selectCity.selectedItem.toString(),
                        level = (activity as AddNeedActivity).selectedLevel,
                        category = (activity as AddNeedActivity).selectedCategory,
                        description = binding.desc.text.toString(),
                        links = linkList,
                        amount = binding.amount.text.toString().toDouble(),
                    photo = Input.fromNullable((activity as AddNeedActivity).needImage?.let { FileInput(it) }),
                        volunteeringPeople = Input.optional(binding.amount.text.toString().toDouble().toInt()),
                        volunteeringHours = Input.optional(binding.hours.text.toString().toInt()),
                        volunteeringStartDate = Input.optional(selectedDate)))
                startActivity(Intent(activity, ReviewActivity::class.java))
            }
        }
        return binding.root
    }

    private fun showDatePicker(){
        // Calendar.MONTH is zero-based, which matches the month argument the picker expects.
        val datePickerDialog = DatePickerDialog.newInstance(
            this,
            calendarTomorrow.get(Calendar.YEAR),
            calendarTomorrow.get(Calendar.MONTH),
            calendarTomorrow.get(Calendar.DAY_OF_MONTH)
        )
        // Earlier days cannot be picked, so the start date is always at least tomorrow.
        datePickerDialog.minDate = calendarTomorrow
        datePickerDialog.accentColor = ContextCompat.getColor(requireActivity(), R.color.volunteering)
        datePickerDialog.setTitle(getString(R.string.start_date))
        datePickerDialog.setOkText(getString(R.string.ok))
        datePickerDialog.setCancelText(getString(R.string.cancel))
        datePickerDialog.firstDayOfWeek = Calendar.MONDAY
        // The picker locale is overridden only for the LANG_ME language setting. Otherwise the
        // picker keeps its default.
        if(Preferences.getSelectedLanguage() == LANG_ME){
            datePickerDialog.locale = Locale("sh")
        }
        datePickerDialog.show(requireActivity().supportFragmentManager, "DatePickerDialog")
    }

    private fun allDataEntered(): Boolean {
        // Checks run top to bottom and stop at the first failure, so only one field is marked per
        // tap; every failing branch falls through to return false.
        when {
            (activity as AddNeedActivity).binding.needTitle.text.toString().trim().isEmpty() ->{
                (activity as AddNeedActivity).binding.needTitle.error = getString(R.string.mandatory_field)
            }
            (activity as AddNeedActivity).binding.needLink.text.toString().trim().isEmpty() ->{
                (activity as AddNeedActivity).binding.needLink.error = getString(R.string.mandatory_field)
            }
            (activity as AddNeedActivity).binding.selectCity.selectedItemPosition == 0 ->{
                getString(R.string.must_choose_city).toSnackBar(requireActivity() as BaseActivity)
            }
            binding.desc.text.toString().trim().isEmpty() ->{
                binding.desc.error = getString(R.string.mandatory_field)
            }
            binding.amount.text.toString().trim().isEmpty() ->{
                binding.amount.error = getString(R.string.mandatory_field)
            }
            (binding.amount.text.toString().toDoubleOrNull() ?: 0.0) <= 0 ->{
                binding.amount.error = getString(R.string.amount_error)
            }
            binding.hours.text.toString().trim().isEmpty() ->{
                binding.hours.error = getString(R.string.mandatory_field)
            }
            // selectedDate is only set from the picker, so typing in the date field alone does not
            // satisfy this check.
            selectedDate.isEmpty() ->{
                binding.date.error = getString(R.string.mandatory_field)
            }
            else -> return true
        }
        return false
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Clears any mandatory-field error left by a failed validation once a date is chosen.
        binding.date.error = null
        // Shown as day.month.year. with two-digit day and month; for day 5 in monthOfYear 0 this
        // is "05.01." followed by the year and a dot. Locale.ENGLISH keeps the digits ASCII.
        binding.date.setText("${String.format(Locale.ENGLISH,"%02d", dayOfMonth)}." +
                "${String.format(Locale.ENGLISH, "%02d", monthOfYear + 1)}." +
                "$year.")
        // Stored as year-month-day for the request, with the month shifted from zero-based, so
        // monthOfYear 11 becomes "12".
        selectedDate = "$year-" +
                "${String.format(Locale.ENGLISH,"%02d", monthOfYear + 1)}-"+
                "${String.format(Locale.ENGLISH, "%02d", dayOfMonth)}"
    }
}
