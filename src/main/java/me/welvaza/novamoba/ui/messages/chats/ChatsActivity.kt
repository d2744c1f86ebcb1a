/*
 * Shows the account's chats as a paged GraphQL feed, using user chats or org chats depending on
 * Preferences.isUserNeighbor(). getNewItems runs on every resume and from the search view
 * callback; it clears both local lists, refreshes the token, then starts a paging loop that
 * fetches one page per signal on a conflated channel, and the adapter's end-of-list callback sends
 * the next signal. Swiping a row left deletes that chat through a mutation, then submits a fresh
 * copy of the local list. Two drawing helpers paint a colored strip with a delete icon behind a
 * swiped row and fill gaps while rows animate.
 */
package me.welvaza.novamoba.ui.messages.chats

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import me.welvaza.novamoba.DeleteMyChatMutation
import me.welvaza.novamoba.GetOrgMessagesQuery
import me.welvaza.novamoba.GetUserMessagesQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityMessagesBinding
import me.welvaza.novamoba.type.ChatSortInput
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.messages.conversation.ConversationActivity
import me.welvaza.novamoba.utils.INTENT_CHAT_TITLE
import me.welvaza.novamoba.utils.INTENT_ID
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.refreshToken

/**
 * Implements both adapter listeners, so a click from either list goes to openChat.
 */
class ChatsActivity : BaseActivity(), OrgChatsAdapter.Listener, UserChatsAdapter.Listener {

    private lateinit var binding: ActivityMessagesBinding

    /**
     * Pages are appended here as they arrive, and onSwiped indexes this list by adapter position,
     * so its order must match what the adapter shows.
     */
    private val userChats = mutableListOf<GetUserMessagesQuery.Node>()
    private val orgChats = mutableListOf<GetOrgMessagesQuery.Node>()
    private val orgChatsAdapter = OrgChatsAdapter(this)
    private val userChatsAdapter = UserChatsAdapter(this)
    // A new query cancels the previous paging loop, so its late pages never reach the cleared list.
    private var pagingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.messages)
        setSearchView { getNewItems() }
        setUpItemTouchHelper()
        setUpAnimationDecoratorHelper()
    }

    override fun onResume() {
        super.onResume()
        getNewItems()
    }

    /**
     * Clearing does not resubmit anything, so the adapter keeps its previous rows until the first
     * new page submits a fresh copy.
     */
    private fun getNewItems() {
        userChats.clear()
        orgChats.clear()
        // The user-or-org branch is chosen once per refresh, after the token refresh completes.
        refreshToken(this@ChatsActivity, lifecycleScope) { if (Preferences.isUserNeighbor()) getUserMessages() else getOrgMessages() }
    }

    private fun getUserMessages() {
        binding.list.adapter = userChatsAdapter
        // A conflated channel keeps at most one pending signal, so several end-of-list callbacks
        // during one fetch collapse into a single next-page request.
        val channel = Channel<Unit>(Channel.CONFLATED)
        // The first signal is queued up front so the first page loads without waiting for a
        // scroll.
        channel.offer(Unit)
        userChatsAdapter.setOnEndOfListReached { channel.offer(Unit) }

        pagingJob?.cancel()
        // launchWhenResumed suspends the loop while the activity is not resumed, and it resumes
        // once the activity is resumed again.
        pagingJob = lifecycleScope.launchWhenResumed {
            try {
                // A null cursor requests the first page; after each page it holds that page's
                // endCursor.
                var cursor: String? = null
                // Each received signal fetches exactly one page; the loop stops when there is no
                // next page or the channel is closed.
                for (msg in channel) {
                    showProgressBar()
                    val response = apolloClient(this@ChatsActivity)
                        .query(
                            GetUserMessagesQuery(
                                query = Input.optional(searchFor),
                                cursor = Input.optional(cursor),
                                order = Input.optional(
                                    listOf(
                                        ChatSortInput(
                                            Input.absent(),
                                            Input.absent(),
                                            Input.optional(SortEnumType.DESC)
                                        )
                                    )
                                )
                            )
                        )
                        .toDeferred().await()
                    showProgressBar(false)

                    // If data or nodes are null, nothing is appended, but the empty-state view is
                    // still updated from the accumulated list.
                    val nodes = response.data?.myContributorChats?.nodes?.filterNotNull()
                    nodes?.let {
                        userChats.addAll(it)
                        // A new list holding all pages so far is submitted rather than userChats
                        // itself, so later changes to userChats do not alter the list the adapter
                        // holds.
                        val submit = mutableListOf<GetUserMessagesQuery.Node>()
                        submit.addAll(userChats)
                        userChatsAdapter.submitList(submit)
                    }
                    binding.noData.visibility = if (userChats.isEmpty()) View.VISIBLE else View.GONE

                    val endCursor = response.data?.myContributorChats?.pageInfo?.endCursor
                    // A missing hasNextPage counts as false and ends paging.
                    val hasNextPage = (response.data?.myContributorChats?.pageInfo?.hasNextPage == true)
                    if (hasNextPage) {
                        cursor = endCursor
                    } else {
                        break
                    }
                }
                // After the last page, the callback is detached and the channel closed, so further
                // scrolling sends no signals.
                userChatsAdapter.setOnEndOfListReached(null)
                channel.close()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@ChatsActivity)
            }
        }
    }

    /**
     * Same paging scheme as getUserMessages, but it reads myCollectorChats and fills orgChats and
     * orgChatsAdapter.
     */
    private fun getOrgMessages() {
        binding.list.adapter = orgChatsAdapter
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.offer(Unit)
        orgChatsAdapter.setOnEndOfListReached { channel.offer(Unit) }

        pagingJob?.cancel()
        pagingJob = lifecycleScope.launchWhenResumed {
            try {
                var cursor: String? = null
                for (msg in channel) {
                    showProgressBar()
                    val response = apolloClient(this@ChatsActivity)
                        .query(
                            GetOrgMessagesQuery(
                                query = Input.optional(searchFor),
                                cursor = Input.optional(cursor),
                                order = Input.optional(
                                    listOf(
                                        ChatSortInput(
                                            Input.absent(),
                                            Input.absent(),
                                            Input.optional(SortEnumType.DESC)
                                        )
                                    )
                                )
                            )
                        )
                        .toDeferred().await()
                    showProgressBar(false)

                    val nodes = response.data?.myCollectorChats?.nodes?.filterNotNull()
                    nodes?.let {
                        orgChats.addAll(it)
                        val submit = mutableListOf<GetOrgMessagesQuery.Node>()
                        submit.addAll(orgChats)
                        orgChatsAdapter.submitList(submit)
                    }
                    binding.noData.visibility = if (orgChats.isEmpty()) View.VISIBLE else View.GONE

                    val endCursor = response.data?.myCollectorChats?.pageInfo?.endCursor
                    val hasNextPage = (response.data?.myCollectorChats?.pageInfo?.hasNextPage == true)
                    if (hasNextPage) {
                        cursor = endCursor
                    } else {
                        break
                    }
                }
                orgChatsAdapter.setOnEndOfListReached(null)
                channel.close()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@ChatsActivity)
            }
        }
    }

    /**
     * The local list changes only after the server reports deleteMyChat true. Every entry with a
     * matching chatId is then removed from whichever list the current preference selects, and a
     * copy is submitted. A false result, null data or an Apollo failure each shows the generic
     * error.
     */
    private fun deleteChat(id: Int) {
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            try {
                val response = apolloClient(this@ChatsActivity).mutate(DeleteMyChatMutation(id)).toDeferred().await()
                response.data?.let {
                    if (it.deleteMyChat) {
                        showProgressBar(false)
                        getString(R.string.chat_deleted_successfully).toSnackBar(this@ChatsActivity)
                        if (Preferences.isUserNeighbor()) {
                            userChats.removeIf { item -> item.chatId == id }
                            val submit = mutableListOf<GetUserMessagesQuery.Node>()
                            submit.addAll(userChats)
                            userChatsAdapter.submitList(submit)
                        } else {
                            orgChats.removeIf { item -> item.chatId == id }
                            val submit = mutableListOf<GetOrgMessagesQuery.Node>()
                            submit.addAll(orgChats)
                            orgChatsAdapter.submitList(submit)
                        }
                    } else {
                        R.string.system_error.toSnackBar(this@ChatsActivity)
                    }
                } ?: R.string.system_error.toSnackBar(this@ChatsActivity)
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@ChatsActivity)
            }
        }
    }

    override fun onOrgChatClicked(id: Int, name: String) {
        openChat(id, name)
    }

    override fun onUserChatClicked(id: Int, name: String) {
        openChat(id, name)
    }

    private fun openChat(id: Int, name: String) {
        val intent = Intent(this, ConversationActivity::class.java)
        intent.putExtra(INTENT_ID, id)
        intent.putExtra(INTENT_CHAT_TITLE, name)
        startActivity(intent)
    }

    private fun setUpItemTouchHelper() {
        // No drag directions and only left swipes are enabled, so onMove is never expected to
        // reorder rows.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            private lateinit var xMark: Drawable
            private var xMarkMargin: Int = 0
            // Drawables and the margin are loaded on the first draw rather than at construction,
            // and this flag makes that happen once.
            private var initiated: Boolean = false

            private lateinit var background: Drawable
            private fun init() {
                background = ColorDrawable(ContextCompat.getColor(this@ChatsActivity, R.color.tundra))
                xMark = ContextCompat.getDrawable(this@ChatsActivity, R.drawable.img_delete_icon)!!
                xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                xMarkMargin = this@ChatsActivity.resources.getDimension(R.dimen.m16).toInt()
                initiated = true
            }

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return super.getSwipeDirs(recyclerView, viewHolder)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            // The swiped position indexes the local list directly, which relies on the submitted
            // list matching userChats or orgChats in order.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                val position = viewHolder.adapterPosition
                deleteChat(if (Preferences.isUserNeighbor()) userChats[position].chatId else orgChats[position].chatId)
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
            ) {
                val itemView = viewHolder.itemView
                val itemHeight = itemView.bottom - itemView.top

                // A holder with no adapter position, such as one being removed, gets no background
                // or icon.
                if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }

                if (!initiated) {
                    init()
                }

                // draw background
                background.setBounds(
                    itemView.right + dX.toInt(),
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
                // dX is negative during a left swipe, so the strip spans from the row's shifted
                // edge to its right edge, which is the area the row uncovers. For example, with
                // right = 1080 and dX = -300, the strip covers x from 780 to 1080.
                background.draw(c)

                // draw x mark
                val xMarkTop = itemView.top + (itemHeight - xMark.intrinsicWidth) / 2
                // The icon is drawn as a square using its intrinsic width for both sides, centered
                // vertically and inset by xMarkMargin from the right edge. For example, with a row
                // height of 200 and an icon width of 48, the top is itemView.top + 76.
                val xMarkLeft = itemView.right - xMarkMargin - xMark.intrinsicWidth
                val xMarkRight = itemView.right - xMarkMargin
                val xMarkBottom = xMarkTop + xMark.intrinsicWidth
                xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom)
                xMark.draw(c)

                // The row itself is drawn after the background and icon, so it sits on top of them
                // as it slides.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.list)
    }

    /**
     * While rows animate after an insert or removal, this decoration paints the gap between rows
     * sliding into place with the same color as the swipe background.
     */
    private fun setUpAnimationDecoratorHelper() {

        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {

            private var initiated: Boolean = false

            private lateinit var background: Drawable
            private fun init() {
                background = ColorDrawable(ContextCompat.getColor(this@ChatsActivity, R.color.tundra))
                initiated = true
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                if (!initiated) {
                    init()
                }
                // It draws only while the item animator runs, and it assumes an animator is set.
                if (parent.itemAnimator!!.isRunning) {
                    var lastViewComingDown: View? = null
                    var firstViewComingUp: View? = null
                    val left = 0
                    val right = parent.width
                    var top = 0
                    var bottom = 0
                    val childCount = parent.layoutManager!!.childCount
                    // The scan keeps the last child with a negative translation, which is still
                    // above its final spot, and the first child with a positive translation, which
                    // is still below its final spot.
                    for (i in 0 until childCount) {
                        val child = parent.layoutManager!!.getChildAt(i)
                        when {
                            child!!.translationY < 0 -> {
                                lastViewComingDown = child
                            }
                            child.translationY > 0 -> {
                                if (firstViewComingUp == null) {
                                    firstViewComingUp = child
                                }
                            }
                        }
                    }
                    when {
                        // When both are found, the gap runs from the upper view's current bottom
                        // to the lower view's current top. For example, a bottom of 400 with
                        // translationY -100 gives top 300, and a top of 400 with translationY 150
                        // gives bottom 550.
                        lastViewComingDown != null && firstViewComingUp != null -> {
                            top = lastViewComingDown.bottom + lastViewComingDown.translationY.toInt()
                            bottom = firstViewComingUp.top + firstViewComingUp.translationY.toInt()
                        }
                        // With only an upper moving view, the gap spans from its shifted bottom
                        // down to its final bottom.
                        lastViewComingDown != null -> {
                            top = lastViewComingDown.bottom + lastViewComingDown.translationY.toInt()
                            bottom = lastViewComingDown.bottom
                        }
                        // With only a lower moving view, the gap spans from its final top down to
                        // its shifted top.
                        firstViewComingUp != null -> {
                            top = firstViewComingUp.top
                            bottom = firstViewComingUp.top + firstViewComingUp.translationY.toInt()
                        }
                    }
                    // If neither kind of view was found, top and bottom stay 0, so the background
                    // has zero height and nothing visible is painted.
                    background.setBounds(left, top, right, bottom)
                    background.draw(c)
                }
                super.onDraw(c, parent, state)
            }
        })
    }
}
