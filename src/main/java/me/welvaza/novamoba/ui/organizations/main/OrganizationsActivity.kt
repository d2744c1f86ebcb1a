/*
 * Shows a searchable, pull-to-refresh list of organizations loaded page by page from a GraphQL
 * query. Startup, search and refresh all run getNewItems, which clears the shared list and passes
 * getOrganizations to refreshToken. getOrganizations builds a fresh adapter and starts a paging
 * loop driven by a conflated channel. Each signal fetches one page with the last cursor, appends
 * it to the shared list and submits a copy to the adapter. The loop stops when the server reports
 * no next page, then detaches the adapter's end-of-list callback.
 */
package me.welvaza.novamoba.ui.organizations.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import me.welvaza.novamoba.GetOrganizationsQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityOrganizationsBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.organizations.map.MapsActivity
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.refreshToken

/**
 * Holds every page loaded for the current query, top-level and shared across the file; getNewItems
 * empties it before each new query starts.
 */
val organizations = mutableListOf<GetOrganizationsQuery.Node>()

class OrganizationsActivity : BaseActivity(), OrganizationsAdapter.Listener {
    lateinit var binding: ActivityOrganizationsBinding
    // A new query cancels the previous paging loop, so its late pages never reach the cleared list.
    private var pagingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrganizationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(R.string.organizations)
        setSearchView { getNewItems() }
        setFooterBtnAction(R.string.show_on_map) { startActivity(Intent(this, MapsActivity::class.java)) }

        binding.swipeRefresh.setOnRefreshListener {
            // The swipe indicator stops at once; getOrganizations shows its own progress bar while
            // loading.
            binding.swipeRefresh.isRefreshing = false
            refreshToken(this@OrganizationsActivity, lifecycleScope) { getNewItems() }
        }

        getNewItems()
    }

    override fun onOrganizationClicked(id: Int) {
        goTo.organizationDetails(id)
    }

    //---------
    // PRIVATE
    //---------

    private fun getNewItems() {
        organizations.clear()
        refreshToken(this@OrganizationsActivity, lifecycleScope) { getOrganizations() }
    }

    private fun getOrganizations() {
        // Each query gets a new adapter, so an old adapter's end-of-list callback cannot feed the
        // new channel.
        val adapter = OrganizationsAdapter(this)
        binding.list.adapter = adapter

        // Each offered signal requests the next page
        val channel = Channel<Unit>(Channel.CONFLATED)
        // This seeds the first page request. Because the channel is conflated, several end-of-list
        // signals sent during one load collapse into a single pending request.
        channel.offer(Unit)
        adapter.onEndOfListReached = { channel.offer(Unit) }
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launchWhenResumed {
            var cursor: String? = null
            for (request in channel) {
                showProgressBar()

                val resp = try {
                    apolloClient(this@OrganizationsActivity)
                        .query(GetOrganizationsQuery(Input.optional(searchFor), Input.optional(cursor)))
                        .toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@OrganizationsActivity)
                    // The failed page is skipped with the cursor unchanged, so the next
                    // end-of-list signal asks for the same page again.
                    continue
                }
                showProgressBar(false)

                resp.data?.collectors?.nodes?.filterNotNull()?.let {
                    organizations.addAll(it)
                    // ListAdapter diffs against the list it last received, so it gets a copy;
                    // resubmitting the mutated shared instance would show no change.
                    adapter.submitList(organizations.toMutableList())
                }
                binding.noData.visibility = if (organizations.isEmpty()) View.VISIBLE else View.GONE

                cursor = resp.data?.collectors?.pageInfo?.endCursor
                // A null or false hasNextPage both end paging; for example, a page with
                // hasNextPage true and endCursor "x" makes the next request start after "x".
                if (resp.data?.collectors?.pageInfo?.hasNextPage != true) {
                    break
                }
            }
            // With the callback detached, binding the last row no longer sends into the channel
            // after it closes.
            adapter.onEndOfListReached = null
            channel.close()
        }
    }
}
