/*
 * Shows one organization's profile and its recent needs. onCreate reads the id from the intent,
 * and getOrganization fetches the organization and fills the header. Only when that succeeds does
 * getNeeds load the needs, newest first, in one request with no paging. An empty result closes the
 * screen with an error toast, while a network error shows a snackbar and leaves the screen open.
 */
package me.welvaza.novamoba.ui.organizations.details

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.bumptech.glide.Glide

import me.welvaza.novamoba.GetNeedsByOrgQuery
import me.welvaza.novamoba.GetOrganizationQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityOrganizationDetailsBinding
import me.welvaza.novamoba.type.NeedSortInput
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.INTENT_ID
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast
import me.welvaza.novamoba.utils.refreshToken

class OrganizationDetailsActivity : BaseActivity(), RecentNeedsAdapter.Listener {

    private lateinit var binding: ActivityOrganizationDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrganizationDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.details))
        refreshToken(this, lifecycleScope) {
            // A missing INTENT_ID extra yields id 0, which is passed to the query as is.
            getOrganization(intent.getIntExtra(INTENT_ID, 0))
        }
    }

    private fun getOrganization(id: Int) {
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val res = try {
                apolloClient(this@OrganizationDetailsActivity).query(
                    GetOrganizationQuery(
                        Input.optional(id)
                    )
                ).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@OrganizationDetailsActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // Only the first returned node fills the header; null data or an empty node list falls
            // through to the toast and finish below.
            res.data?.collectors?.nodes?.let {
                if (it.isNotEmpty()) {
                    val node = it[0]!!
                    Glide.with(this@OrganizationDetailsActivity).load(node.user.photoUrl)
                        .into(binding.logo)
                    binding.title.text = node.user.name
                    binding.desc.text = node.description
                    binding.address1.text = node.address
                    binding.email.text = node.user.email
                    // Only the first phone is shown; with no phones the field keeps its layout
                    // text.
                    if(node.phones.isNotEmpty()) {
                        binding.phone.text = node.phones[0]
                    }
                    // The needs are requested only after the organization has loaded, using the
                    // same id.
                    refreshToken(this@OrganizationDetailsActivity, lifecycleScope) {
                        getNeeds(id)
                    }
                    // Returning here skips the error toast and finish that handle the not-found
                    // case.
                    return@launchWhenResumed
                }
            }
            R.string.system_error.toast(this@OrganizationDetailsActivity)
            finish()
        }
    }

    private fun getNeeds(id: Int) {
        // Each call gets a new list and adapter, so a repeated call replaces the rows instead of
        // appending to them.
        val list = arrayListOf<GetNeedsByOrgQuery.Node>()
        val adapter = RecentNeedsAdapter(list, this)
        binding.list.adapter = adapter
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val res = try {
                apolloClient(this@OrganizationDetailsActivity).query(
                    GetNeedsByOrgQuery(
                        Input.optional(id),
                        Input.optional(listOf(NeedSortInput(createdAt = Input.optional(SortEnumType.DESC))))
                    )
                ).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@OrganizationDetailsActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // Null nodes are dropped; null data leaves the list empty without an error message.
            res.data?.needs?.nodes?.let {
                list.addAll(it.filterNotNull())
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onUserClickedOnDonation(id: Int) {
        // Opens the donation details for the need id reported by the clicked row.
        goTo.donationDetails(id)
    }
}
