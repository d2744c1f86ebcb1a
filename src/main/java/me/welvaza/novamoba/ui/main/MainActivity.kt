/*
 * Hosts both tabs of the main screen and picks the neighbour or organisation version of each from
 * the stored role. It also keeps a count of chats with unread messages. onCreate adds the feed and
 * menu fragments once, under fixed tags, and the two buttons swap which one is visible. Each
 * onResume refreshes the sign-in token and only then queries the party's chats, publishing the
 * count through unreadMessages.
 */
package me.welvaza.novamoba.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.flow.MutableStateFlow
import me.welvaza.novamoba.GetOrgMessagesQuery
import me.welvaza.novamoba.GetUserMessagesQuery
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.databinding.ActivityMainBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.menu.OrgMenuFragment
import me.welvaza.novamoba.ui.menu.UserMenuFragment
import me.welvaza.novamoba.ui.needs.org.OrgFeedFragment
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.refreshToken

/**
 * The feed and the menu of the signed-in party: a neighbour's or an organisation's.
 */
class MainActivity : BaseActivity() {

    /**
     * Set in onCreate. Reading it before then throws.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * How many of the party's chats have unread messages; null until the chats are loaded.
     */
    val unreadMessages = MutableStateFlow<Int?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideBaseToolbar()

        val neighbor = Preferences.isUserNeighbor()
        // A recreated screen (a new language, say) gets its fragments back from the manager.
        val feed = supportFragmentManager.findFragmentByTag(FEED) ?: if (neighbor) UserFeedFragment() else OrgFeedFragment()
        val menu = supportFragmentManager.findFragmentByTag(MENU) ?: if (neighbor) UserMenuFragment() else OrgMenuFragment()
        // Only a first creation adds the fragments. After a restore, the manager already holds
        // them, and they were found above by tag; the menu starts hidden so the feed shows first.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, feed, FEED)
                .add(binding.container.id, menu, MENU)
                .hide(menu)
                .commit()
        }
        // The listeners capture these exact instances. After a restore, the tag lookup makes them
        // the ones the manager holds.
        binding.feedBtn.setOnClickListener { show(feed, menu) }
        binding.menuBtn.setOnClickListener { show(menu, feed) }

        // Only organisations post needs.
        binding.addNeedBtn.visibility = if (neighbor) View.GONE else View.VISIBLE
        binding.addNeedBtn.setOnClickListener { startActivity(Intent(this, AddNeedActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        // countUnreadChats runs only from the refresh callback. Without a connection, a signed-in
        // user or a successful refresh, unreadMessages keeps its last value.
        refreshToken(this, lifecycleScope) { countUnreadChats() }
    }

    private fun show(shown: Fragment, hidden: Fragment) {
        supportFragmentManager.beginTransaction().show(shown).hide(hidden).commit()
    }

    companion object {
        private const val FEED = "feed"
        private const val MENU = "menu"
    }

    /**
     * Counts the nodes whose hasUnreadMessages is true; a null or unflagged node is not counted. A
     * response with no data or no nodes sets the count to null, as an ApolloException does, so
     * null means unknown rather than zero.
     */
    private fun countUnreadChats() {
        lifecycleScope.launchWhenResumed {
            try {
                unreadMessages.value = if (Preferences.isUserNeighbor()) {
                    apolloClient(this@MainActivity).query(GetUserMessagesQuery()).toDeferred().await()
                        .data?.myContributorChats?.nodes?.count { it?.hasUnreadMessages == true }
                } else {
                    apolloClient(this@MainActivity).query(GetOrgMessagesQuery()).toDeferred().await()
                        .data?.myCollectorChats?.nodes?.count { it?.hasUnreadMessages == true }
                }
            } catch (e: ApolloException) {
                unreadMessages.value = null
            }
        }
    }
}
