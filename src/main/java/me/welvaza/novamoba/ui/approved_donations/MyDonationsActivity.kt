/*
 * Shows the user's donations one page at a time, using a cursor-based GraphQL query through
 * Apollo. Loading starts only after the token-refresh helper invokes it. A conflated channel
 * drives a single coroutine loop. An initial signal fetches the first page, and each end-of-list
 * signal from the adapter fetches the next. Every response is appended to the adapter's list,
 * updates the empty-state view and the cursor, and the loop stops when the server reports no next
 * page.
 */
package me.welvaza.novamoba.ui.approved_donations

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.channels.Channel
import me.welvaza.novamoba.GetApprovedDonationsQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityApprovedDonationsBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.toSnackBar

class MyDonationsActivity : BaseActivity() {

    private lateinit var binding: ActivityApprovedDonationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApprovedDonationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.approved_donations)
        // The first query is sent only when refreshToken calls this callback.
        refreshToken(this@MyDonationsActivity, lifecycleScope) { getApprovedDonations() }
    }

    private fun getApprovedDonations() {

        // The adapter shares this list, so appending here and notifying is how new pages reach the
        // screen.
        val list = mutableListOf<GetApprovedDonationsQuery.Node>()
        val adapter = DonationsAdapter(list)
        binding.list.adapter = adapter

        // Each element requests the next page; conflated so repeated end-of-list signals collapse into one
        val channel = Channel<Unit>(Channel.CONFLATED)

        // Seeds the channel so the first page loads without waiting for a scroll.
        channel.offer(Unit)

        adapter.onEndOfListReached = {
            channel.offer(Unit)
        }

        // The loop suspends while the activity is not resumed and is cancelled with its lifecycle.
        lifecycleScope.launchWhenResumed {

            // Null for the first request, afterwards the end cursor of the last page received.
            var afterCursor: String? = null

            for (unit in channel) {

                showProgressBar()

                val response = try {
                    apolloClient(this@MyDonationsActivity).query(GetApprovedDonationsQuery(Input.optional(afterCursor)))
                        .toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@MyDonationsActivity)
                    // A failed page is asked for again on the next end-of-list signal.
                    continue
                }

                showProgressBar(false)

                // Null links in the chain and null nodes are skipped. notifyDataSetChanged rebinds
                // rows, which may signal end-of-list again, and conflation absorbs that.
                response.data?.myContributorDonations?.nodes?.filterNotNull()?.run {
                    list.addAll(this)
                    adapter.notifyDataSetChanged()
                }

                // The empty view shows only while no page has yielded any node.
                binding.noData.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                afterCursor = response.data?.myContributorDonations?.pageInfo?.endCursor

                // A missing pageInfo or hasNextPage counts as the last page.
                if (response.data?.myContributorDonations?.pageInfo?.hasNextPage != true) {
                    break
                }
            }

            // Detaching the callback and closing the channel stops any further page requests once
            // the loop has ended.
            adapter.onEndOfListReached = null
            channel.close()
        }
    }
}
