package me.welvaza.novamoba.ui.needs.org

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.apollographql.apollo.api.toInput
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest

import me.welvaza.novamoba.GetOrgFeedQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.FragmentOrgFeedBinding
import me.welvaza.novamoba.type.NeedSortInput
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.CategoriesAdapter
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.utils.REQUEST_NEEDS_REFRESH
import me.welvaza.novamoba.utils.getUID
import me.welvaza.novamoba.utils.allCategories
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.refreshToken

class OrgFeedFragment : BaseFragment(), OrgFeedAdapter.Listener, CategoriesAdapter.Listener {

    lateinit var binding: FragmentOrgFeedBinding

    val needs = mutableListOf<GetOrgFeedQuery.Node>()
    private lateinit var categoriesAdapter: CategoriesAdapter
    private val categories = ArrayList<Category>()
    // A new query cancels the previous paging loop, so its late pages never reach the cleared list.
    private var pagingJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrgFeedBinding.inflate(inflater, container, false)
        binding.ctl.setExpandedTitleTextAppearance(R.style.ExpandedToolbarTitle)
        binding.ctl.setCollapsedTitleTextAppearance(R.style.CollapsedToolbarTitle)

        binding.messagesBtn.setOnClickListener {
            goTo().messages()
        }

        binding.categoriesScroller.visibility = View.VISIBLE
        setCategories()
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            refreshToken(requireActivity() as BaseActivity, lifecycleScope) { getNewItems() }
        }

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

    private fun setCategories() {
        binding.categoriesScroller.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        categories.clear()
        categories.addAll(allCategories)
        for (cat in categories) {
            cat.selected = true
        }
        categoriesAdapter = CategoriesAdapter(categories, this)
        binding.categoriesScroller.adapter = categoriesAdapter
    }

    private fun getNeeds() {
        val adapter = OrgFeedAdapter(needs, this@OrgFeedFragment)
        binding.needs.adapter = adapter
        // Each element sent to the channel requests the next page
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.offer(Unit)
        adapter.onEndOfListReached = {
            channel.offer(Unit)
        }
        var nextCursor: String? = null
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launchWhenResumed {
            for (item in channel) {
                showProgressBar()
                val response = try {
                    apolloClient(requireActivity() as BaseActivity)
                            .query(getFeedQuery(nextCursor)).toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(requireActivity() as BaseActivity)
                    continue
                }
                showProgressBar(false)
                response.data?.needs?.nodes?.filterNotNull()?.apply {
                    needs.addAll(this)
                    adapter.notifyDataSetChanged()
                }
                binding.noData.isVisible = needs.isEmpty()
                nextCursor = response.data?.needs?.pageInfo?.endCursor
                if (response.data?.needs?.pageInfo?.hasNextPage != true) {
                    break
                }
            }
            adapter.onEndOfListReached = null
            channel.close()
        }
    }

    override fun onNeedClicked(id: Int) {
        goTo().needsDetails(this, id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEEDS_REFRESH) {
            getNewItems()
        }
    }

    private fun getNewItems() {
        needs.clear()
        binding.needs.adapter?.notifyDataSetChanged()
        refreshToken(requireActivity() as BaseActivity, lifecycleScope) { getNeeds() }
    }

    fun getFeedQuery(cursor: String?) = GetOrgFeedQuery(
            categories.filter { it.selected }.map { it.type }.toInput(),
            getUID().toInput(),
            listOf(NeedSortInput(
                    createdAt = SortEnumType.DESC.toInput()
            )).toInput(),
            cursor.toInput()
    )


    override fun onCategorySelected(category: Category) {
        for (i in categories.indices) {
            if (categories[i].type == category.type) {
                categories[i].selected = !category.selected
                categoriesAdapter.notifyItemChanged(i)
            }
        }
        getNewItems()
    }

}
