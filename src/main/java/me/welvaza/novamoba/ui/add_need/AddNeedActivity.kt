/*
 * Screen for creating a need. The user picks an urgency level on a sliding toggle, a city from a
 * spinner, a category from a horizontal list and, optionally, an image. Choosing a category sets
 * selected flags in the list shared with CategoriesAdapter, refreshes the changed rows and flips
 * the pager to that category's detail fragment. Adding an image goes from the button through a
 * permission launcher and a content picker, and ends as Base64 JPEG text in needImage.
 * selectedLevel, selectedCategory and needImage hold the current choices.
 */
package me.welvaza.novamoba.ui.add_need

import android.Manifest
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.data.City
import me.welvaza.novamoba.databinding.ActivityAddNeedBinding
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.dataFragments.ClothingDataFragment
import me.welvaza.novamoba.ui.add_need.dataFragments.FinanceDataFragment
import me.welvaza.novamoba.ui.add_need.dataFragments.FirewoodDataFragment
import me.welvaza.novamoba.ui.add_need.dataFragments.FoodDataFragment
import me.welvaza.novamoba.ui.add_need.dataFragments.SchoolBooksDataFragment
import me.welvaza.novamoba.ui.add_need.dataFragments.VolunteeringDataFragment
import me.welvaza.novamoba.utils.allCategories
import me.welvaza.novamoba.utils.getCities
import me.welvaza.novamoba.utils.hasStoragePermission

/**
 * This is top-level, so one value is shared by all code that uses it. It must be assigned before
 * any read, or Kotlin throws UninitializedPropertyAccessException.
 */
lateinit var input: CreateNeedInput

class AddNeedActivity : BaseActivity(), CategoriesAdapter.Listener {

    /**
     * This list instance is handed to CategoriesAdapter, so the selected flags changed here are
     * what the adapter binds.
     */
    private val categories = ArrayList<Category>()
    private lateinit var categoriesAdapter: CategoriesAdapter
    lateinit var binding: ActivityAddNeedBinding

    var selectedLevel = NeedOption.URGENT
    /**
     * FOOD matches page 0 of the pager, FoodDataFragment, which is where the pager starts.
     */
    var selectedCategory = NeedCategory.FOOD

    // Permissions
    private lateinit var requestStoragePermissionLauncher: ActivityResultLauncher<String>
    private lateinit var pickImages: ActivityResultLauncher<String>
    private lateinit var cities: List<City>

    /**
     * Base64 text of the picked image, or null until a pick succeeds.
     */
    var needImage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.add_need)
        // Both launchers are registered here in onCreate because registerForActivityResult must be
        // called before the activity reaches STARTED.
        setupStoragePermission()
        binding.apply {
            // Switches the level to URGENT unless it is already selected
            urgent.setOnClickListener {
                if (selectedLevel != NeedOption.URGENT) changeLevel(NeedOption.URGENT)
            }
            // Switches the level to MONTHLY unless it is already selected
            monthly.setOnClickListener {
                if (selectedLevel != NeedOption.MONTHLY) changeLevel(NeedOption.MONTHLY)
            }
            // Adds an image to the need
            addImage.setOnClickListener {
                if (hasStoragePermission(root.context)) {
                    pickImages.launch("image/*")
                } else {
                    requestStoragePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
        setCitySpinner()
        // Marks FOOD as selected before the pager is attached; the pager then opens on page 0, the
        // food page, so both agree.
        setCategories()
        setDetailsPager()
    }

    private fun setupStoragePermission() {

        requestStoragePermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // After a grant the picker opens at once, so the user does not have to tap again.
                pickImages.launch("image/*")
                Log.d("", "Permission granted.")
            } else {
                Log.d("", "Permission denied.")
            }
        }

        // A null uri means the pick was cancelled. needImage then keeps its old value, and it
        // stays null if nothing was picked yet.
        pickImages =
                registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                    if (uri != null) {
                        Glide.with(this).load(uri).into(binding.addImage)
                        // Decodes the full image, compresses it as JPEG at quality 100 and
                        // Base64-encodes the bytes; the Glide call above only updates the preview.
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                        val byteArray = byteArrayOutputStream.toByteArray()
                        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
                        needImage = encoded
                    }
                }
    }

    /**
     * The post delays the work until after layout, so levelHolder.width is measured. MONTHLY
     * slides levelSlider to half that width (a width of 400 gives 200) and URGENT slides it back
     * to 0, over 300 ms. selectedLevel changes only when the posted block runs.
     */
    private fun changeLevel(newValue: NeedOption) {
       binding.levelHolder.post {
            val translateX = ObjectAnimator.ofFloat(
                binding.levelSlider,
                "translationX",
                if (newValue == NeedOption.URGENT) 0f else binding.levelHolder.width.toFloat() / 2
            )
            translateX.duration = 300
            translateX.start()
            selectedLevel = newValue
        }
    }

    // ------------------------------------------------------------------------- CATEGORIES-- //

    private fun setCategories() {
        val layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        // addAll adds references to the same Category objects, so setting selected on them also
        // changes the entries in allCategories.
        categories.addAll(allCategories)
        binding.categoriesRecycler.layoutManager = layoutManager
        categoriesAdapter = CategoriesAdapter(categories, this)
        binding.categoriesRecycler.adapter = categoriesAdapter
        updateCategories()
    }

    private fun setCitySpinner() {
        // getCities is given the hint text, which the listener below treats as entry 0.
        cities = getCities(this, getString(R.string.city_hint))
        val citiesAdapter = ArrayAdapter<City>(
            this@AddNeedActivity,
            R.layout.item_spinner,
            cities
        )
        citiesAdapter.setDropDownViewResource(R.layout.item_spinner)
        binding.selectCity.adapter = citiesAdapter
        binding.selectCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The hint entry at position 0 is shown in gray; the view is null until the
                // spinner has laid out its selection.
                val view = view as AppCompatTextView?
                view?.setTextColor(
                    ContextCompat.getColor(
                        this@AddNeedActivity,
                        if (position == 0) R.color.gray else R.color.black))

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    override fun onCategorySelected(category: Category) {
        selectedCategory = category.type
        updateCategories()
        // The page index is category.id - 1, so ids must start at 1 and follow the order in
        // ViewPagerAdapter.getItem. For example, id 1 opens page 0, FoodDataFragment. Passing
        // false skips the scroll animation.
        binding.pager.setCurrentItem(category.id - 1, false)
    }

    /**
     * Notifies only rows whose look may change: the row of selectedCategory and any row still
     * flagged from an earlier choice. Other rows are not rebound.
     */
    private fun updateCategories() {
        for (i in categories.indices) {
            val category = categories[i]
            if (category.type == selectedCategory) {
                categories[i].selected = true
                categoriesAdapter.notifyItemChanged(i)
            } else if (category.selected) {
                categories[i].selected = false
                categoriesAdapter.notifyItemChanged(i)
            }
        }
    }

    // ------------------------------------------------------------------------ pager setup -- //

    private fun setDetailsPager() {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        binding.pager.adapter = adapter
    }

    /**
     * One page per category. Positions 0 to 4 map to fixed fragments and any later position falls
     * back to VolunteeringDataFragment, so page order must match category ids.
     */
    private inner class ViewPagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {
        override fun getCount() = categories.size
        override fun getItem(position: Int): BaseFragment = when (position) {
            0 -> FoodDataFragment()
            1 -> ClothingDataFragment()
            2 -> FirewoodDataFragment()
            3 -> SchoolBooksDataFragment()
            4 -> FinanceDataFragment()
            else -> VolunteeringDataFragment()
        }
    }

}
