/*
 * Shows an organization's donations in a paged list, newest first, and lets the user export them
 * as a spreadsheet. After a token refresh, getDonations binds an adapter to the shared donations
 * list. It then runs a loop that fetches one page for each signal on a conflated channel: the
 * first signal is sent at once, and later ones come from the adapter when its end is reached. Each
 * page is appended to the list and moves the cursor forward until the server reports no next page.
 * The export button appears once data exists; it refreshes the token and downloads the report file
 * whose path the server returns.
 */
package me.welvaza.novamoba.ui.report

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.channels.Channel
import me.welvaza.novamoba.GetDonationsForOrganizationQuery
import me.welvaza.novamoba.GetDonationsReportQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityDonationsReportBinding
import me.welvaza.novamoba.type.DonationSortInput
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.refreshToken

class DonationsReportActivity: DownloadActivity() {

    private lateinit var binding: ActivityDonationsReportBinding
    /**
     * The adapter is given this same list, so appending to it and calling notifyDataSetChanged
     * shows the new rows.
     */
    private val donations = mutableListOf<GetDonationsForOrganizationQuery.Node>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDonationsReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.donations_report)

        refreshToken(this, lifecycleScope) {
            getDonations()
        }
    }

    private fun getDonations() {
        val adapter = DonationsAdapter(donations)
        binding.list.adapter = adapter

        // Each element sent to the channel requests the next page
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.offer(Unit)
        adapter.onEndOfListReached = { channel.offer(Unit) }

        lifecycleScope.launchWhenResumed {
            // A null cursor requests the first page; each loop pass replaces it with the page's
            // endCursor.
            var cursor: String? = null
            val sort = listOf(
                DonationSortInput(
                    createdAt = Input.optional(SortEnumType.DESC)
                )
            )

            for (unit in channel) {
                showProgressBar()
                val result = try {
                    apolloClient(this@DonationsReportActivity)
                        .query(
                            GetDonationsForOrganizationQuery(
                                cursor = Input.optional(cursor),
                                order = Input.optional(sort)
                            )
                        )
                        .toDeferred()
                        .await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@DonationsReportActivity)
                    // The cursor is left unchanged, so the next end-of-list signal retries the
                    // same page.
                    continue
                }
                showProgressBar(false)

                result.data?.myCollectorDonations?.nodes?.filterNotNull()?.let {
                    donations.addAll(it)
                    adapter.notifyDataSetChanged()
                }
                binding.noData.visibility = if (donations.isEmpty()) View.VISIBLE else View.GONE
                if (donations.isNotEmpty()) {
                    // Re-registered after every page, so the button is set only once at least one
                    // donation has loaded.
                    setFooterBtnAction(R.string.export) {
                        if (hasStoragePermission())
                            refreshToken(this@DonationsReportActivity, lifecycleScope) {
                                getExportedFile()
                            }
                    }
                }

                val pageInfo = result.data?.myCollectorDonations?.pageInfo
                cursor = pageInfo?.endCursor
                // A null or false hasNextPage ends paging; afterwards the adapter callback is
                // cleared and the channel closed, so scrolling triggers no further fetches.
                if (pageInfo?.hasNextPage != true) {
                    break
                }
            }
            adapter.onEndOfListReached = null
            channel.close()
        }
    }

    fun getExportedFile() {
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val response = try {
                apolloClient(this@DonationsReportActivity)
                    .query(GetDonationsReportQuery())
                    .toDeferred()
                    .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@DonationsReportActivity)
                return@launchWhenResumed
            }

            showProgressBar(false)
            // A response without a report path shows the error snackbar and downloads nothing.
            val path = response.data?.myCollectorDonationsReport?.path ?: run {
                R.string.system_error.toSnackBar(this@DonationsReportActivity)
                return@launchWhenResumed
            }
            fileName = "${getString(R.string.donations_report)}.xlsx"
            downloadFile(path)
        }
    }
}
