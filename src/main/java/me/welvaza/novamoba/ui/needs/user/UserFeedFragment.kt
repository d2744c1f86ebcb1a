/*
 * Shows a paged feed of needs from GetUserFeedQuery, filtered by the module-level lists and sorted
 * newest first. getNeeds puts a fresh adapter over the shared needs list and starts a coroutine
 * that fetches one page per signal on a channel. Each response's end cursor feeds the next query,
 * until the server reports no next page. Swipe-to-refresh and an OK result from the filter screen
 * clear the list and restart from the first page, and a badge follows the activity's
 * unread-message count.
 */
package me.welvaza.novamoba.ui.needs.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.apollographql.apollo.api.toInput
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest

import me.welvaza.novamoba.GetUserFeedQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.FragmentUserFeedBinding
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.NeedSortInput
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.utils.REQUEST_FILTERS
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.refreshToken

/**
 * Module-level filters read by getFeedQuery on every page request, so a change to them applies to
 * the next query; levels start with both URGENT and MONTHLY.
 */
val levelsFilter = mutableListOf(NeedOption.URGENT, NeedOption.MONTHLY)
val citiesFilter = mutableListOf<String>()
val categoriesFilter = mutableListOf<NeedCategory>()
val orgsFilter = mutableListOf<Int>()

/**
 * The neighbours' feed: the needs that match the filters above, newest first.
 */
class UserFeedFragment : BaseFragment(), UserFeedAdapter.Listener {

    lateinit var binding: FragmentUserFeedBinding

    // Shared by reference with every adapter created in getNeeds; rows are appended page by page
    // and cleared before each reload.
    val needs = mutableListOf<GetUserFeedQuery.Node>()
    // A new query cancels the previous paging loop, so its late pages never reach the cleared list.
    private var pagingJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserFeedBinding.inflate(inflater, container, false)
        binding.ctl.setExpandedTitleTextAppearance(R.style.ExpandedToolbarTitle)
        binding.ctl.setCollapsedTitleTextAppearance(R.style.CollapsedToolbarTitle)

        binding.messagesBtn.setOnClickListener {
            goTo().messages()
        }
        binding.filterBtn.setOnClickListener {
            goTo().filter(this)
        }
        binding.swipeRefresh.setOnRefreshListener {
            // Hides the swipe spinner at once; loading is shown through showProgressBar inside the
            // paging loop instead.
            binding.swipeRefresh.isRefreshing = false
            getNewItems()
        }

        // Runs on the view's lifecycle scope, so badge updates stop with the view; a null or zero
        // count hides the badge.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            (activity as MainActivity).unreadMessages.collectLatest {
                if (it != null && it > 0) {
                    binding.counter.visibility = View.VISIBLE
                    binding.counter.text = "$it"
                } else {
                    binding.counter.visibility = View.GONE
                }
            }
        }
        // A recreated view starts from the first page again instead of appending it to the old rows.
        needs.clear()
        refreshToken(requireActivity() as BaseActivity, lifecycleScope) { getNeeds() }
        return binding.root
    }

    private fun getNeeds() {
        val adapter = UserFeedAdapter(needs, this)
        binding.needs.adapter = adapter
        // Each element sent to the channel requests the next page
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.offer(Unit)
        adapter.onEndOfListReached = {
            channel.offer(Unit)
        }
        // Null asks for the first page; afterwards it holds the endCursor of the last page
        // received.
        var nextCursor: String? = null
        pagingJob?.cancel()
        // The loop only runs while the fragment is resumed and suspends otherwise.
        pagingJob = lifecycleScope.launchWhenResumed {
            for (item in channel) {
                showProgressBar()
                val response = try {
                    apolloClient(requireActivity() as BaseActivity)
                            .query(getFeedQuery(nextCursor)).toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(requireActivity() as BaseActivity)
                    // After a network error the same cursor is requested again at the next signal,
                    // instead of ending the loop.
                    continue
                }
                showProgressBar(false)
                response.data?.findNeeds?.nodes?.filterNotNull()?.apply {
                    needs.addAll(this)
                    adapter.notifyDataSetChanged()
                }
                binding.noData.isVisible = needs.isEmpty()
                nextCursor = response.data?.findNeeds?.pageInfo?.endCursor
                // A missing response or pageInfo also ends paging, because only an explicit true
                // continues.
                if (response.data?.findNeeds?.pageInfo?.hasNextPage != true) {
                    break
                }
            }
            // Clearing the callback and closing the channel stop further page requests once the
            // feed is exhausted.
            adapter.onEndOfListReached = null
            channel.close()
        }
    }

    override fun onUserNeedClicked(id: Int) {
        goTo().donationDetails(id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the filter request reloads; cancelling the filter screen
        // keeps the current rows.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FILTERS) {
            getNewItems()
        }
    }

    private fun getNewItems() {
        // Clearing and notifying first removes the old rows at once, before the new first page is
        // fetched.
        needs.clear()
        binding.needs.adapter?.notifyDataSetChanged()
        refreshToken(requireActivity() as BaseActivity, lifecycleScope) { getNeeds() }
    }

    fun getFeedQuery(cursor: String?) = GetUserFeedQuery(
            levelsFilter,
            categoriesFilter,
            citiesFilter,
            orgsFilter,
            listOf(NeedSortInput(
                    createdAt = SortEnumType.DESC.toInput()
            )).toInput(),
            cursor.toInput()
    )
}
