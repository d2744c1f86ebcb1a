/*
 * Shows one need, fetched by the id from the launching intent, with its details, progress and
 * collector, plus two paged donor lists (approved and pending) that the user switches between with
 * an animated slider. Each network call runs through refreshToken and then a lifecycleScope
 * coroutine that only proceeds while the activity is resumed, with the progress bar shown around
 * each Apollo request. Each donor list is loaded page by page: a conflated channel is signalled
 * once at start and again each time the adapter reports the end of the list, and the loop stops
 * when the server reports no next page. Pending-row buttons open a bottom sheet, and
 * acceptDonation and denyDonation update the local lists; acceptance also reloads the approved
 * donors and the need. Once shouldRefreshNeed is set, leaving the screen returns RESULT_OK instead
 * of just finishing.
 */
package me.welvaza.novamoba.ui.needs.details

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import me.welvaza.novamoba.CompleteNeedMutation
import me.welvaza.novamoba.GetNeedApprovedDonorsQuery
import me.welvaza.novamoba.GetNeedPendingDonorsQuery
import me.welvaza.novamoba.GetNeedQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.AcceptDonationMutation
import me.welvaza.novamoba.DenyDonationMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.ActivityNeedDetailsBinding
import me.welvaza.novamoba.type.AcceptDonationInput
import me.welvaza.novamoba.type.DenyDonationInput
import me.welvaza.novamoba.type.DonationSortInput
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.INTENT_ID
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.setProgressLine
import me.welvaza.novamoba.utils.extensions.bold
import me.welvaza.novamoba.utils.extensions.formatDouble
import me.welvaza.novamoba.utils.extensions.silver
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.extensions.toast

/**
 * Implements the pending adapter's listener, so the accept, deny and message buttons on pending
 * rows call back into this activity.
 */
class NeedDetailsActivity : BaseActivity(), PendingDonorsAdapter.Listener {
    lateinit var binding: ActivityNeedDetailsBinding
    /**
     * Need id read in onCreate; it is 0 when the intent lacks INTENT_ID, and it is sent in every
     * query and mutation below.
     */
    private var id: Int = 0
    /**
     * Set only after a successful acceptance; it makes getNeedDetails copy collected and
     * donationsCount, and it makes back or up finish with RESULT_OK.
     */
    var shouldRefreshNeed = false
    /**
     * Overwritten from the server response only when shouldRefreshNeed is true.
     */
    private var donationsCount: Int = 0
    private var amountCollected: Double = 0.0

    /**
     * These lists accumulate every loaded page; the adapters always receive toList() snapshots, so
     * a later addAll never changes a list an adapter already holds.
     */
    val approved = mutableListOf<GetNeedApprovedDonorsQuery.Node>()
    val pending = mutableListOf<GetNeedPendingDonorsQuery.Node>()
    val approvedDonorsAdapter = ApprovedDonorsAdapter()
    val pendingDonorsAdapter = PendingDonorsAdapter(this) // this is Listener here
    // Restarting the approved list cancels its previous paging loop, so a late page is not
    // appended to the cleared list.
    private var approvedJob: Job? = null

    /**
     * The binding must be inflated before any listener or adapter touches it, and id must be read
     * before the first getNeedDetails call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNeedDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideBaseToolbar()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

        // The token is refreshed before the complete mutation is sent.
        binding.completeBtn.setOnClickListener {
            refreshToken(this, lifecycleScope) { completeNeed(id) }
        }
        // A tap on the tab that is already selected does nothing, so the slider animation does not
        // replay.
        binding.approved.setOnClickListener { if (!approvedDonorsSelected) changeDonors(true) }
        binding.pending.setOnClickListener { if (approvedDonorsSelected) changeDonors(false) }

        // A single divider instance with the separator drawable is shared by both lists; the !!
        // throws if the drawable cannot be loaded.
        DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            val drawable = ContextCompat.getDrawable(this@NeedDetailsActivity, R.drawable.recycler_separator)
            setDrawable(drawable!!)
            binding.approvedDonors.adapter = approvedDonorsAdapter
            binding.pendingDonors.adapter = pendingDonorsAdapter
            binding.approvedDonors.addItemDecoration(this)
            binding.pendingDonors.addItemDecoration(this)
        }
        id = intent.getIntExtra(INTENT_ID, 0)
        refreshToken(this, lifecycleScope) { getNeedDetails() }
    }

    /**
     * true means the approved tab is shown, which is the starting tab.
     */
    var approvedDonorsSelected: Boolean = true

    /**
     * Runs inside donorsHolder.post so the holder's width has been measured. The slider moves to 0
     * for approved or to half the width for pending, e.g. an 800px holder puts it at 400f. The
     * flag and list visibility change in the same posted block.
     */
    private fun changeDonors(newValue: Boolean) {
        binding.donorsHolder.post {
            ObjectAnimator.ofFloat(
                binding.donorsSlider,
                "translationX",
                if (newValue) 0f else binding.donorsHolder.width.toFloat() / 2
            ).apply {
                duration = 300
                start()
            }
            approvedDonorsSelected = newValue
            if (newValue) showApprovedDonors() else showPendingDonors()
        }
    }

    /**
     * Hides the pending list and shows the empty label with the approved-specific text only when
     * no approved donors have loaded yet.
     */
    fun showApprovedDonors() {
        binding.approvedDonors.visibility = VISIBLE
        binding.pendingDonors.visibility = GONE
        if (approved.isEmpty()) {
            binding.noData.visibility = VISIBLE
            binding.noData.text = getString(R.string.no_approved_donors)
        } else binding.noData.visibility = GONE
    }

    /**
     * Mirror of showApprovedDonors for the pending list and its own empty text.
     */
    fun showPendingDonors() {
        binding.approvedDonors.visibility = GONE
        binding.pendingDonors.visibility = VISIBLE
        if (pending.isEmpty()) {
            binding.noData.visibility = VISIBLE
            binding.noData.text = getString(R.string.no_pending_donors)
        } else binding.noData.visibility = GONE
    }

    /**
     * Acts like a collapsing title: the toolbar shows the title once the app bar has scrolled up
     * by at least the big title's height, e.g. a 60px title shows it at offset -60 or below, and
     * otherwise shows a single space.
     */
    private fun setToolbarText(needTitle: String) {
        binding.needTitle.text = needTitle

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset <= -binding.needTitle.height) binding.toolbarTitle.text = needTitle
            else binding.toolbarTitle.text = " "
        })
    }


    /**
     * Passing false refreshes only the need itself and skips reloading both donor lists;
     * acceptDonation does this because it already restarts the approved list.
     */
    fun getNeedDetails(shouldRefreshAll: Boolean = true) {
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val response = try {
                apolloClient(this@NeedDetailsActivity).query(GetNeedQuery(Input.optional(id))).toDeferred().await()

            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // Missing data or an empty node list counts as failure, so the user gets a toast and
            // the screen closes.
            if (response.data?.needs?.nodes?.isNotEmpty() == true) {
                // Only the first node is used, since the query is filtered by this need's id.
                val item = response.data?.needs?.nodes!![0]!!
                setToolbarText(item.title)
                if (shouldRefreshNeed) {
                    amountCollected = item.collected
                    donationsCount = item.donationsCount
                }
                binding.needTitle.text = item.title
                binding.icon.setImageResource(
                    if (item.level == NeedOption.URGENT) R.drawable.img_urgent
                    else R.drawable.img_monthly
                )
                binding.type.text =
                    if (item.level == NeedOption.URGENT) getString(R.string.urgent) else getString(R.string.monthly)

                binding.desc.text = item.description

                Glide.with(this@NeedDetailsActivity)
                    .load(item.photoUrl)
                    .into(binding.needImage)

                // The category is looked up by its enum name, and the unit comes from getUnit
                // given the category type and the whole item serialised to JSON with Gson.
                val category = findCategory(item.category.name)
                val unit = getUnit(this@NeedDetailsActivity, category.type, Gson().toJson(item))
                // Builds the label as category name, a space, then the formatted target amount
                // followed directly by the category unit.
                item.amount.formatDouble().also {
                    val categoryUnit = category.getUnit(unit)
                    binding.categoryLbl.text =
                        "${binding.root.context.getString(category.name)} $it$categoryUnit"
                }

                // The category colour tints the circle, the completed part of the progress bar and
                // the label, so all three always match.
                val color = ContextCompat.getColor(binding.root.context, category.color)
                binding.circle.setBackgroundColor(color)
                binding.needCompleted.setBackgroundColor(color)
                binding.categoryLbl.setTextColor(color)

                setProgressLine(
                    item.collected, item.amount, R.id.need_completed, R.id.need_remaining,
                    binding.percentageLine, binding.percentageLbl
                )

                Glide.with(this@NeedDetailsActivity)
                    .load(item.collector.user.photoUrl)
                    .into(binding.logo)

                binding.name.text = item.collector.user.name
                binding.email.text = item.collector.user.email

                // Builds a bold collected value, " / ", then a silver target, each followed by the
                // unit, e.g. collected 40 and amount 100 show as 40 / 100 plus units.
                binding.currentScore.text = (item.collected.formatDouble() + category.getUnit(unit)).bold()
                binding.currentScore.append(" / ")
                binding.currentScore.append(
                    (item.amount.formatDouble() + category.getUnit(unit)).silver(this@NeedDetailsActivity)
                )

                binding.donators.text = item.donationsCount.toString().bold()
                binding.donators.append(getString(R.string.donations_count_lbl))
                if (shouldRefreshAll) {
                    getApprovedDonations()
                    getPendingDonations()
                }
            } else {
                R.string.system_error.toast(this@NeedDetailsActivity)
                finish()
            }
        }
    }

    /**
     * Pages through approved donations, newest first by the last sort field, appending each page
     * to approved.
     */
    fun getApprovedDonations() {
        // A conflated channel holds at most one pending signal, so repeated end-of-list callbacks
        // during a fetch queue at most one more page request.
        val cursorChannel = Channel<Unit>(Channel.CONFLATED)
        // This initial signal makes the loop fetch the first page right away with a null cursor.
        cursorChannel.offer(Unit)
        approvedDonorsAdapter.onEndOfListReached = { cursorChannel.offer(Unit) }
        var cursor: String? = null
        // Cancels any earlier approved paging loop before the new one starts.
        approvedJob?.cancel()
        approvedJob = lifecycleScope.launchWhenResumed {
            for (ignored in cursorChannel) {
                showProgressBar()
                val response = try {
                    apolloClient(this@NeedDetailsActivity).query(
                        GetNeedApprovedDonorsQuery(
                            Input.optional(cursor),
                            Input.optional(
                                listOf(
                                    DonationSortInput(
                                        Input.absent(),
                                        Input.absent(), Input.absent(), Input.absent(),
                                        Input.absent(), Input.absent(), Input.absent(),
                                        Input.optional(SortEnumType.DESC)
                                    )
                                )
                            ),
                            Input.optional(id)

                        )
                    ).toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                    // On a network error the cursor stays the same, so the next end-of-list signal
                    // retries the same page.
                    continue
                }
                showProgressBar(false)
                response.data?.myCollectorDonations?.nodes?.filterNotNull()?.let {
                    approved.addAll(it)
                    approvedDonorsAdapter.submitList(approved.toList())
                }
                // Refreshes the empty label and visibility for whichever tab is currently
                // selected.
                if (approvedDonorsSelected) showApprovedDonors() else showPendingDonors()
                cursor = response.data?.myCollectorDonations?.pageInfo?.endCursor
                // A null or false hasNextPage ends the loop; the cursor only moves forward after a
                // successful response.
                if (response.data?.myCollectorDonations?.pageInfo?.hasNextPage != true) break
            }
            // The callback is removed before the channel closes, so the adapter cannot signal a
            // finished loop.
            approvedDonorsAdapter.onEndOfListReached = null
            cursorChannel.close()
        }
    }

    /**
     * Same paging scheme as getApprovedDonations, but for pending donations and without a stored
     * job to cancel.
     */
    private fun getPendingDonations() {
        val cursorChannel = Channel<Unit>(Channel.CONFLATED)
        cursorChannel.offer(Unit)
        pendingDonorsAdapter.onEndOfListReached = { cursorChannel.offer(Unit) }
        var cursor: String? = null
        lifecycleScope.launchWhenResumed {
            for (ignored in cursorChannel) {
                showProgressBar()
                val response = try {
                    apolloClient(this@NeedDetailsActivity).query(
                        GetNeedPendingDonorsQuery(
                            Input.optional(cursor),
                            Input.optional(
                                listOf(
                                    DonationSortInput(
                                        Input.absent(),
                                        Input.absent(), Input.absent(), Input.absent(),
                                        Input.absent(), Input.absent(), Input.absent(),
                                        Input.optional(SortEnumType.DESC)
                                    )
                                )
                            ),
                            Input.optional(id)
                        )
                    ).toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                    continue
                }

                showProgressBar(false)

                response.data?.myCollectorDonations?.nodes?.filterNotNull()?.let {
                    pending.addAll(it)
                    pendingDonorsAdapter.submitList(pending.toList())
                }
                // Updates the current tab so the pending empty label disappears once rows arrive.
                if (approvedDonorsSelected) showApprovedDonors() else showPendingDonors()
                cursor = response.data?.myCollectorDonations?.pageInfo?.endCursor
                if (response.data?.myCollectorDonations?.pageInfo?.hasNextPage != true) break
            }
            // Stops end-of-list callbacks once the last pending page has loaded.
            pendingDonorsAdapter.onEndOfListReached = null
            cursorChannel.close()
        }
    }

    /**
     * Opens the bottom sheet in accept mode with the donation id and category; the amount argument
     * is not passed to the sheet.
     */
    override fun onDonationAccepted(id: Int, amount: Double, category: Category) {
        DonationActionBottomSheetDialogFragment(true, id, category).apply {
            show(supportFragmentManager, tag)
        }
    }

    /**
     * Opens the same sheet in deny mode with only the donation id.
     */
    override fun onDonationDenied(id: Int) {
        DonationActionBottomSheetDialogFragment(false, id).apply {
            show(supportFragmentManager, tag)
        }
    }

    override fun onMessageBtnClicked(id: Int) {
        goTo.messages()
    }

    /**
     * After a successful accept, the donation leaves pending, the approved list restarts from its
     * first page, and the need is reloaded without reloading the donor lists.
     */
    fun acceptDonation(id: Int, amount:Double) {
        refreshToken(this, lifecycleScope) {
            lifecycleScope.launchWhenResumed {
                val response = try {
                    showProgressBar()
                    apolloClient(this@NeedDetailsActivity).mutate(
                        AcceptDonationMutation(AcceptDonationInput(id, amount))
                    ).toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                    showProgressBar(false)
                    return@launchWhenResumed
                }
                showProgressBar(false)
                // GraphQL errors in an otherwise delivered response are treated like a network
                // failure.
                if (response.hasErrors()) {
                    R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                    return@launchWhenResumed
                }
                R.string.donations_accepted_successfully.toSnackBar(this@NeedDetailsActivity)
                pending.removeIf { it.id == id }
                pendingDonorsAdapter.submitList(pending.toList())
                // approved must be cleared before getApprovedDonations, because that method
                // appends pages rather than replacing the list.
                approved.clear()
                binding.approvedDonors.scrollToPosition(0)
                getApprovedDonations()
                // From here on, leaving the screen returns RESULT_OK.
                shouldRefreshNeed = true
                refreshToken(this@NeedDetailsActivity, lifecycleScope) { getNeedDetails(false) }
            }
        }
    }

    /**
     * Denial only removes the row from the pending list; the need and the approved list are left
     * unchanged.
     */
    fun denyDonation(id: Int, note: String) {
        refreshToken(this, lifecycleScope) {
            lifecycleScope.launchWhenResumed {
                val response = try {
                    showProgressBar()
                    apolloClient(this@NeedDetailsActivity).mutate(
                        DenyDonationMutation(DenyDonationInput(id, note))
                    ).toDeferred().await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                    showProgressBar(false)
                    return@launchWhenResumed
                }
                showProgressBar(false)
                if (response.hasErrors()) {
                    R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                    return@launchWhenResumed
                }
                R.string.donations_denied_successfully.toSnackBar(this@NeedDetailsActivity)
                pending.removeIf { it.id == id }
                pendingDonorsAdapter.submitList(pending.toList())
            }
        }
    }

    /**
     * Marks the need complete and, on success, closes the screen with RESULT_OK.
     */
    private fun completeNeed(id: Int) {
        lifecycleScope.launchWhenResumed {
            val response = try {
                showProgressBar()
                apolloClient(this@NeedDetailsActivity).mutate(CompleteNeedMutation(id)).toDeferred()
                    .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                showProgressBar(false)
                return@launchWhenResumed
            }
            showProgressBar(false)
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@NeedDetailsActivity)
                return@launchWhenResumed
            }
            // A toast is used because it stays visible after refreshNeed() closes this screen.
            R.string.need_completed_successfully.toast(this@NeedDetailsActivity)
            refreshNeed()
        }
    }

    /**
     * Back finishes with RESULT_OK only after an acceptance; otherwise it falls through to the
     * default behaviour.
     */
    override fun onBackPressed() {
        if (shouldRefreshNeed) refreshNeed() else super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow follows the same rule as back and returns true to mark the event
            // handled.
            android.R.id.home -> {
                if (shouldRefreshNeed) refreshNeed() else finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * RESULT_OK tells the launching screen to reload this need; it is set before finish so the
     * result is delivered.
     */
    private fun refreshNeed() {
        setResult(RESULT_OK)
        finish()
    }
}
