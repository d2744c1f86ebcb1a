/*
 * Edits either the needs-list filter or the user's notification subscriptions, depending on a
 * boolean read from the launching intent. In filter mode the screen is seeded from the shared
 * filter collections. Otherwise the user's current subscriptions are loaded from the GraphQL
 * server. Organizations are fetched in pages, and each page is triggered through a conflated
 * channel that the browse adapter signals at the end of its list. The ids in
 * subscribedOrganisationIds decide whether a node sits in the selected strip or in the browse
 * list. The footer button refreshes the token and then either writes the filter back and returns
 * RESULT_OK, or sends a mutation and re-syncs the Firebase topics.
 */
package me.welvaza.novamoba.ui.filter

import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import me.welvaza.novamoba.GetOrganizationsQuery
import me.welvaza.novamoba.GetUserSubscriptionsQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.UpdateUserSubscriptionsMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.data.City
import me.welvaza.novamoba.databinding.ActivityFilterBinding
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.UpdateContributorInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.add_need.CategoriesAdapter
import me.welvaza.novamoba.ui.needs.user.categoriesFilter
import me.welvaza.novamoba.ui.needs.user.citiesFilter
import me.welvaza.novamoba.ui.needs.user.levelsFilter
import me.welvaza.novamoba.ui.needs.user.orgsFilter
import me.welvaza.novamoba.utils.INTENT_IS_FILTER
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.allCategories
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getCities
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.resToPx
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

/**
 * Acts as the listener for all three list adapters and for the search field, so every user
 * selection ends up changing state held on this activity.
 */
class FilterActivity : BaseActivity(),
        CategoriesAdapter.Listener,
        VerticalOrganizationsAdapter.Listener,
        SelectedOrganizationsAdapter.Listener,
        CitiesAdapter.Listener,
        SearchView.OnQueryTextListener {

    internal lateinit var binding: ActivityFilterBinding
    private lateinit var categoriesAdapter: CategoriesAdapter
    /**
     * Holds the list from getCities; each City's selected flag is the only record of the chosen
     * cities, read by both saveFilters and updateUserSubscriptions.
     */
    private lateinit var allCities: ArrayList<City>
    /**
     * Read once in onCreate; it picks the titles, the footer label, what the top switch means and
     * which save path runs.
     */
    private var isFilter = false
    /**
     * Filled by setCategories from allCategories; the selected flags are read when saving.
     */
    private val categories = ArrayList<Category>()
    // A new query cancels the previous paging loop, so its late pages never reach the cleared list.
    private var pagingJob: Job? = null

    /**
     * Sent as the search argument of every organizations query; an empty string is used after the
     * search is closed.
     */
    internal var searchForOrg = ""
    /**
     * Browse list; each page appends to it, and getNewItems clears it before a new search.
     */
    internal val allOrganizations = ArrayList<GetOrganizationsQuery.Node>()
    private val organizationsAdapter = VerticalOrganizationsAdapter(this)
    /**
     * Nodes shown in the selected strip; the move functions keep it in step with
     * subscribedOrganisationIds.
     */
    private val selectedOrganizations = mutableListOf<GetOrganizationsQuery.Node>()
    private val selectedOrganizationsAdapter = SelectedOrganizationsAdapter(this)
    /**
     * Chosen organization ids; they are copied into orgsFilter, sent in the mutation, and turned
     * into collect- topics.
     */
    internal val subscribedOrganisationIds = ArrayList<Int>()
    /**
     * Topics derived from the server state at load time, so they can all be unsubscribed before
     * the new set is subscribed; it stays empty in filter mode.
     */
    private val subscribedTopics = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideBaseToolbar()

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

        allCities = getCities(this)

        isFilter = intent.getBooleanExtra(INTENT_IS_FILTER, false)

        // Posting defers setToolbarText to a later turn of the main loop, after onCreate has
        // returned.
        binding.title.post { setToolbarText() }

        // Both save paths run only after refreshToken, so each request goes out with a current
        // token.
        setFooterBtnAction(if (isFilter) R.string.apply else R.string.save) {
            refreshToken(this@FilterActivity, lifecycleScope) {
                if (isFilter) saveFilters()
                else updateUserSubscriptions()
            }
        }

        setSearchView()

        binding.topSwitch.text = getString(if (isFilter) R.string.view_only_urgent_needs else R.string.notifications)
        // In filter mode the switch means urgent-only, so it is on when MONTHLY is absent from
        // levelsFilter; saveFilters reverses this mapping.
        binding.topSwitch.isChecked =
                if (isFilter) !levelsFilter.contains(NeedOption.MONTHLY) else Preferences.isPushEnabled()

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.recycler_separator)!!
        decoration.setDrawable(drawable)
        binding.allOrganizations.addItemDecoration(decoration)
        binding.allOrganizations.adapter = organizationsAdapter

        // Two horizontal rows, so selected organizations scroll sideways in two lines.
        binding.selectedOrganizations.layoutManager =
                StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL)
        binding.selectedOrganizations.adapter = selectedOrganizationsAdapter

        // The ids are added before getOrganizations starts, so the first page is already split
        // into selected and browse entries.
        refreshToken(this@FilterActivity, lifecycleScope) {
            if (isFilter) {
                setCategories(categoriesFilter)
                setCities(citiesFilter)
                subscribedOrganisationIds.addAll(orgsFilter)
                getOrganizations()
            } else {
                getUserSubscriptions()
            }
        }
    }

    private fun setToolbarText() {
        binding.title.text = getString(if (isFilter) R.string.filter else R.string.subscription)
        // The toolbar shows the title only once the app bar has collapsed past the large title.
        // For example, with a title height of 60 px, any offset of -60 or lower shows the text.
        binding.appBarLayout.addOnOffsetChangedListener { _, offset ->
            if (offset <= -binding.title.height) {
                binding.toolbarTitle.text =
                        getString(if (isFilter) R.string.filter else R.string.subscription)
            } else {
                binding.toolbarTitle.text = " "
            }
        }
    }

    private fun saveFilters() {
        // Switch on removes MONTHLY from levelsFilter; switch off adds it.
        if (!binding.topSwitch.isChecked) levelsFilter.add(NeedOption.MONTHLY)
        else levelsFilter.remove(NeedOption.MONTHLY)

        // Each filter collection is rebuilt from scratch from the current flags, so deselected
        // entries drop out.
        citiesFilter.clear()
        for (city in allCities) if (city.selected) citiesFilter.add(city.name)

        categoriesFilter.clear()
        for (category in categories) if (category.selected) categoriesFilter.add(category.type)

        orgsFilter.clear()
        orgsFilter.addAll(subscribedOrganisationIds)

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Collects every current topic into subscribedTopics and marks the current selections before
     * paging starts.
     */
    private fun getUserSubscriptions() {
        lifecycleScope.launchWhenResumed {
            showProgressBar()

            val response = try {
                apolloClient(this@FilterActivity).query(GetUserSubscriptionsQuery())
                        .toDeferred()
                        .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@FilterActivity)
                return@launchWhenResumed
            }

            showProgressBar(false)

            val myContributor = response.data?.myContributor
            if (myContributor == null) {
                R.string.system_error.toSnackBar(this@FilterActivity)
                return@launchWhenResumed
            }

            for (cityName in myContributor.subscribedCities) {
                // findCity falls back to the first city for an unknown name, so such a name
                // produces that city's topic.
                subscribedTopics.add("city-${findCity(cityName!!).code}")
                Log.d("FTS---get----", "city-${findCity(cityName).code}")
            }

            for (category in myContributor.subscribedCategories) {
                subscribedTopics.add("cat-${findCategory(category.name).id}")
                Log.d("FTS---get----", "cat-${findCategory(category.name).id}")
            }

            // Subscribed organizations share the shape of organization nodes, so convert them via JSON
            val json = Gson().toJson(myContributor.subscribedOrganizations!!)
            selectedOrganizations.addAll(
                    Gson().fromJson(json, Array<GetOrganizationsQuery.Node>::class.java)
            )

            // Each subscribed organization gets its id recorded and a collect- topic added.
            for (organisation in selectedOrganizations) {
                subscribedOrganisationIds.add(organisation.id)
                subscribedTopics.add("collect-${organisation.id}")
                Log.d("FTS---get----", "collect-${organisation.id}")
            }

            setCategories(myContributor.subscribedCategories)
            setCities(myContributor.subscribedCities)
            // Shows the selected strip right away, before the first page of organizations arrives.
            refreshLists()

            // Called last, so the ids are known when the first page is split.
            getOrganizations()
        }
    }

    private fun setSearchView() {
        val searchView = binding.searchView
        searchView.setOnQueryTextListener(this)
        // Expanding on any click lets a tap anywhere on the view open the field.
        searchView.setOnClickListener { searchView.onActionViewExpanded() }

        // These are internal views of the appcompat SearchView, looked up by their ids.
        val searchPlate = binding.searchView.findViewById<View>(R.id.search_plate)
        searchPlate.background = null

        val searchEdit = searchView.findViewById<TextView>(R.id.search_src_text)
        searchEdit.hint = getString(R.string.search)

        val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setColorFilter(
                ContextCompat.getColor(this, R.color.gray),
                PorterDuff.Mode.MULTIPLY
        )
        // Clears the query and the search term, then reloads from the first page.
        closeButton.setOnClickListener {
            binding.searchView.setQuery("", true)
            binding.searchView.clearFocus()
            searchForOrg = ""
            getNewItems()
        }
    }

    /**
     * Only a submit triggers a fresh load; returning false leaves the SearchView its default
     * handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        searchForOrg = query!!
        getNewItems()
        return false
    }

    /**
     * Typing only logs, so the list does not change until the query is submitted.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        Log.d(activityName, "in search typed: ${newText!!}")
        return false
    }

    private fun getNewItems() {
        // Cleared before the new paging loop starts, so results from the old and new searches
        // never mix.
        allOrganizations.clear()
        refreshToken(this@FilterActivity, lifecycleScope) { getOrganizations() }
    }

    private fun getOrganizations() {
        // A conflated channel holds at most one pending signal, so repeated end-of-list callbacks
        // during a fetch collapse into a single next page. The first offer starts page one.
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.offer(Unit)

        // The adapter callback is replaced on every call, so it always feeds the newest channel.
        organizationsAdapter.onEndOfListReached = {
            channel.offer(Unit)
        }

        pagingJob?.cancel()
        pagingJob = lifecycleScope.launchWhenResumed {
            // A null cursor asks for the first page; after each page it holds that page's
            // endCursor.
            var cursor: String? = null
            // Each signal fetches one page; once the loop breaks, later signals are ignored.
            for (i in channel) {
                showProgressBar()

                val response = try {
                    apolloClient(this@FilterActivity).query(GetOrganizationsQuery(Input.optional(searchForOrg), Input.optional(cursor)))
                            .toDeferred()
                            .await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@FilterActivity)
                    // Continuing keeps the same cursor, so the next end-of-list signal retries the
                    // failed page.
                    continue
                }

                showProgressBar(false)

                // Null nodes are dropped, and a missing data block becomes an empty page.
                val newItems = ArrayList<GetOrganizationsQuery.Node>().apply {
                    addAll(response.data?.collectors?.nodes?.filterNotNull().orEmpty())
                }

                Log.d("------", "size ${newItems.size}")

                if (newItems.isNotEmpty()) {
                    // Organizations the user already picked are dropped here, so an id appears in
                    // the selected list or the browse list but not both.
                    // Chosen organizations that are not listed as selected yet, such as those of an
                    // earlier filter, join the selected list.
                    selectedOrganizations.addAll(newItems.filter {
                        subscribedOrganisationIds.contains(it.id) && selectedOrganizations.none { s -> s.id == it.id }
                    })
                    newItems.removeIf { subscribedOrganisationIds.contains(it.id) }
                    allOrganizations.addAll(newItems)
                }

                refreshLists()

                // The empty view depends only on the browse list, not on the selected strip.
                binding.noData.visibility = if (allOrganizations.isEmpty()) View.VISIBLE else View.GONE

                val endCursor = response.data?.collectors?.pageInfo?.endCursor
                val hasNextPage = response.data?.collectors?.pageInfo?.hasNextPage ?: false

                // For example, if hasNextPage is true and endCursor is "x", the next signal
                // queries after "x". If it is false or the page info is missing, the loop ends.
                if (hasNextPage) cursor = endCursor else break
            }
        }
    }

    /**
     * Builds the input from the current selection flags and the id list, then changes local push
     * settings only after the server accepts it.
     */
    private fun updateUserSubscriptions() {
        lifecycleScope.launchWhenResumed {
            val mySubscribedCategories = ArrayList<NeedCategory>().apply {
                for (category in categories)
                    if (category.selected) add(category.type)
            }
            val mySubscribedCities = ArrayList<String>().apply {
                for (city in allCities)
                    if (city.selected) add(city.name)
            }

            val updateInput = UpdateContributorInput(
                    subscribedCategories = Input.optional(mySubscribedCategories),
                    subscribedCities =  Input.optional(mySubscribedCities),
                    subscribedOrganisationIds = Input.optional(subscribedOrganisationIds)
            )

            val response = try {
                showProgressBar()
                apolloClient(this@FilterActivity).mutate(UpdateUserSubscriptionsMutation(updateInput))
                        .toDeferred()
                        .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@FilterActivity)
                return@launchWhenResumed
            }

            showProgressBar(false)

            // GraphQL errors in the response count as failure, and no local settings are changed.
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@FilterActivity)
                return@launchWhenResumed
            }

            updateLocalFirebaseSettings(mySubscribedCategories, mySubscribedCities)

            R.string.subscriptions_saved_successfully.toast(this@FilterActivity)
            finish()
        }
    }

    private fun updateLocalFirebaseSettings(mySubscribedCategories: ArrayList<NeedCategory>,
                                            mySubscribedCities: ArrayList<String>) {
        // In subscription mode the switch stands for push notifications.
        Preferences.setPushEnabled(binding.topSwitch.isChecked)

        // Every topic loaded at start is unsubscribed first. A topic kept in both sets is
        // therefore unsubscribed and then subscribed again.
        for (topic in subscribedTopics) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            Log.d("FTS---uns----", topic)
        }

        for (city in mySubscribedCities) {
            FirebaseMessaging.getInstance().subscribeToTopic("city-${findCity(city).code}")
            Log.d("FTS---sub----", "city-${findCity(city).code}")
        }

        for (category in mySubscribedCategories) {
            FirebaseMessaging.getInstance().subscribeToTopic("cat-${findCategory(category.name).id}")
            Log.d("FTS---sub----", "cat-${findCategory(category.name).id}")
        }

        for (number in subscribedOrganisationIds) {
            FirebaseMessaging.getInstance().subscribeToTopic("collect-${number}")
            Log.d("FTS---sub----", "collect-${number}")
        }
    }

    /**
     * Only sets flags for matching names and never clears them. The adapter and layout manager are
     * replaced on each call.
     */
    private fun setCities(subscribedCities: List<String?>) {
        val municipalities = binding.municipalities

        for (city in allCities) {
            if (subscribedCities.contains(city.name)) city.selected = true
        }

        municipalities.adapter = CitiesAdapter(allCities, this)

        val flowLayoutManager = FlowLayoutManager()
        flowLayoutManager.setAutoMeasureEnabled(true)
        municipalities.layoutManager = flowLayoutManager

        // Puts the same m4 margin on all four sides of every city item.
        municipalities.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.apply {
                    bottom = R.dimen.m4.resToPx(this@FilterActivity).toInt()
                    right = R.dimen.m4.resToPx(this@FilterActivity).toInt()
                    left = R.dimen.m4.resToPx(this@FilterActivity).toInt()
                    top = R.dimen.m4.resToPx(this@FilterActivity).toInt()
                }
            }
        })
    }

    /**
     * Appends allCategories to categories and flags each one whose type is among the subscribed
     * categories.
     */
    private fun setCategories(subscribedCategories: List<NeedCategory>) {
        val categoriesRecycler = binding.categoriesRecycler
        val categoriesLayout = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        categories.addAll(allCategories)

        for (category in categories)
            for (selectedCategory in subscribedCategories)
                if (category.type == selectedCategory) category.selected = true

        categoriesRecycler.layoutManager = categoriesLayout
        categoriesAdapter = CategoriesAdapter(categories, this)
        categoriesRecycler.adapter = categoriesAdapter
    }

    /**
     * The id is recorded before the move, so the id set and both lists stay in agreement.
     */
    override fun onOrganizationClicked(id: Int) {
        subscribedOrganisationIds.add(id)
        moveFromAllToSelected(listOf(id))
    }

    override fun onSelectedOrganizationClicked(id: Int) {
        moveFromSelectedToAll(id)
    }

    /**
     * Toggles every city whose name matches.
     */
    override fun onCitySelected(name: String) {
        for (city in allCities) {
            if (city.name == name) city.selected = !city.selected
        }
    }

    /**
     * The new flag is the negation of the passed category's flag, not the stored one. For example,
     * a passed selected=false makes the stored flag true. notifyItemChanged then redraws that row.
     */
    override fun onCategorySelected(category: Category) {
        for (i in 0 until categories.size) {
            if (categories[i].type == category.type) {
                categories[i].selected = !category.selected
                categoriesAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Copies each matching browse node into the selected list unless it is already there, then
     * removes every node with those ids from the browse list.
     */
    private fun moveFromAllToSelected(organisationIds: List<Int>) {
        for (id in organisationIds) {
            for (organisation in allOrganizations) {
                if (id == organisation.id && !selectedOrganizations.contains(organisation)) {
                    selectedOrganizations.add(organisation)
                }
            }
        }

        allOrganizations.removeIf { organisationIds.contains(it.id) }
        refreshLists()
    }

    /**
     * Moves the node back to the end of the browse list and drops its id from both the selected
     * list and the id set.
     */
    private fun moveFromSelectedToAll(unsubscribedOrganisationId: Int) {
        for (organisation in selectedOrganizations) {
            if (organisation.id == unsubscribedOrganisationId) allOrganizations.add(organisation)
        }

        selectedOrganizations.removeIf { it.id == unsubscribedOrganisationId }
        subscribedOrganisationIds.removeIf { it == unsubscribedOrganisationId }

        refreshLists()
    }

    /**
     * New list copies are handed over on every call, so the adapters never hold the backing lists
     * that later calls change.
     */
    internal fun refreshLists() {
        val newItems = ArrayList<GetOrganizationsQuery.Node>().apply {
            addAll(allOrganizations)
        }
        organizationsAdapter.submitList(newItems)

        val newSelectedItems = ArrayList<GetOrganizationsQuery.Node>().apply {
            addAll(selectedOrganizations)
        }
        selectedOrganizationsAdapter.submitList(newSelectedItems)
    }

    /**
     * Falls back to the first city when no name matches, which requires allCities to be non-empty.
     */
    private fun findCity(cityName: String): City {
        for (city in allCities) if (city.name == cityName) return city
        return allCities[0]
    }
}
