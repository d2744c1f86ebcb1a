/*
 * Shows one chat's messages, loading history a page at a time over GraphQL and then appending live
 * messages from a subscription, and sends either typed text or a picked file. onCreate starts
 * updateChat and getMessages. Each page is prepended to messages, and groupDataIntoHashMap turns
 * the whole list into date-header and message rows. generateListFromMap then submits those rows
 * and chooses where to scroll. subscribe feeds new messages through the same path. downloadedRows,
 * messageFromSubscription and isListScrolledToLastDownloadedMessages pass scroll state between
 * these steps, while onActivityResult fills fileEncodedContent and fileName before calling
 * sendMessage.
 */
package me.welvaza.novamoba.ui.messages.conversation

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.coroutines.toFlow
import com.apollographql.apollo.exception.ApolloException
import com.google.gson.Gson
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retryWhen
import me.welvaza.novamoba.GetMessagesInsideChatQuery
import me.welvaza.novamoba.GetMessagesInsideChatQuery.Node
import me.welvaza.novamoba.GetMessaggesSubscription
import me.welvaza.novamoba.R
import me.welvaza.novamoba.SendMessageMutation
import me.welvaza.novamoba.UpdateChatMutation
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.data.chat.ChatObject
import me.welvaza.novamoba.data.chat.DateObject
import me.welvaza.novamoba.data.chat.ListObject
import me.welvaza.novamoba.databinding.ActivityConversationBinding
import me.welvaza.novamoba.type.MessageSortInput
import me.welvaza.novamoba.type.NamedFileInput
import me.welvaza.novamoba.type.SendDonationMessageInput
import me.welvaza.novamoba.type.SortEnumType
import me.welvaza.novamoba.ui.report.DownloadActivity
import me.welvaza.novamoba.utils.INTENT_CHAT_TITLE
import me.welvaza.novamoba.utils.INTENT_ID
import me.welvaza.novamoba.utils.REQUEST_PICK_FILE
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.token
import me.welvaza.novamoba.utils.extensions.formatDate
import me.welvaza.novamoba.utils.extensions.toSnackBar
import java.io.IOException

/**
 * The adapter reports attachment taps back through the Listener interface, which lands in
 * onAttachmentClicked.
 */
class ConversationActivity : DownloadActivity(), MessagesAdapter.Listener {

    private lateinit var binding: ActivityConversationBinding
    var chatID = 0
    /**
     * Counts adapter rows, headers included, from the last submit rather than messages.
     * generateListFromMap compares it with the new row count to find how many rows were added.
     */
    var downloadedRows = 0
    /**
     * Set by subscribe and cleared in the submitList callback, so a live message always jumps to
     * the bottom.
     */
    var messageFromSubscription = false

    /**
     * Kept in ascending createdAt order: older pages are inserted at index 0 and live messages are
     * appended.
     */
    var messages: MutableList<Node> = mutableListOf()
    val adapter = MessagesAdapter(this)
    private var lastVisibleItemPosition = 0
    /**
     * Set true once a submit has finished positioning the list and cleared by every onScrolled
     * call. While true, reaching the top does not request another page.
     */
    private var isListScrolledToLastDownloadedMessages = true
    /**
     * Cleared once the subscription starts, so later pages never open a second one.
     */
    var shouldSubscribe = true
    /**
     * When non-empty, sendMessage sends a file instead of text. It is emptied after every send
     * attempt.
     */
    private var fileEncodedContent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConversationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideBaseToolbar()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbarTitle.text = intent.getStringExtra(INTENT_CHAT_TITLE)
        binding.messages.adapter = adapter
        // The layout is not reversed, so index 0 is the oldest row at the top and the last index
        // is the newest.
        val llm = LinearLayoutManager(this@ConversationActivity, LinearLayoutManager.VERTICAL, false)
        binding.messages.layoutManager = llm
        binding.messages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isListScrolledToLastDownloadedMessages = false
                lastVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition()
            }
        })

        // The keyboard's send action goes through the button, so both paths share its empty-text
        // check.
        binding.newMessage.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    binding.sendBtn.performClick()
                    true
                }
                else -> false
            }
        }

        chatID = intent.getIntExtra(INTENT_ID, 0)

        refreshToken(this@ConversationActivity, lifecycleScope) {
            updateChat()
            getMessages()
        }

        binding.sendBtn.setOnClickListener {
            // Whitespace-only text is ignored. Files skip this check because they are sent from
            // onActivityResult.
            if(binding.newMessage.text.toString().trim().isNotEmpty()) {
                refreshToken(this@ConversationActivity, lifecycleScope) {
                    sendMessage()
                }
            }

        }

        binding.attachBtn.setOnClickListener {
            goTo.filePicker()
        }
    }

    fun updateChat(){
        // launchWhenResumed suspends the work while the activity is not resumed. Errors are
        // dropped, because this mutation only marks the chat and its result is unused.
        lifecycleScope.launchWhenResumed {
            try {
                apolloClient(this@ConversationActivity)
                        .mutate(UpdateChatMutation(chatID))
                        .toDeferred()
                        .await()
            } catch (e: ApolloException) {
                return@launchWhenResumed
            }
        }
    }

    fun subscribe(){
        // Runs after the first page loads. retryWhen restarts the flow after each error, so the
        // subscription lasts as long as the lifecycle scope.
        lifecycleScope.launchWhenResumed {
             val call = apolloClient(this@ConversationActivity)
                    .subscribe(GetMessaggesSubscription(chatID))
            call.toFlow()
                .retryWhen { _, attempt ->
                    // Retries after 1 * attempt seconds on any error.
                    delay(1_000 * attempt)
                    // Always retry.
                    true
                }
                .collect() { response ->
                    response.data?.onMessageSent?.let {
                        // The JSON round trip turns the subscription payload into the query's Node
                        // type by matching field names, so both sources share one list.
                        val json = Gson().toJson(it)
                        val newMessage : Node =  Gson().fromJson(json, Node::class.java)
                        messages.add(newMessage)
                        downloadedRows++
                        messageFromSubscription = true
                        // Every live message regroups and resubmits the whole list.
                        groupDataIntoHashMap(messages)
                        updateChat()
                    }
            }
        }
    }

    private fun getMessages() {

        // CONFLATED holds at most one pending request, so repeated top-of-list callbacks during a
        // load collapse into a single extra page. The first offer loads the newest page.
        val paginateChannel = Channel<Unit>(Channel.CONFLATED)
        paginateChannel.offer(Unit)

        // Holds the startCursor of the last page received and is sent with the next request.
        var after: String? = null

        adapter.onTopOfListReached = {
            if (!isListScrolledToLastDownloadedMessages)
                paginateChannel.offer(Unit)
        }

        lifecycleScope.launchWhenResumed {
            for (request in paginateChannel) {
                showProgressBar()
                val response = try {
                    apolloClient(this@ConversationActivity)
                            .query(GetMessagesInsideChatQuery(chatID,
                                Input.optional(after),
                                Input.optional(listOf(MessageSortInput(createdAt = Input.optional(SortEnumType.ASC)))))
                            )
                            .toDeferred()
                            .await()
                } catch (e: ApolloException) {
                    R.string.system_error.toSnackBar(this@ConversationActivity)
                    // On failure the loop waits for the next offer. after is unchanged, so the
                    // same page is requested again.
                    continue
                }

                showProgressBar(false)

                response.data?.myMessages?.nodes?.filterNotNull()?.let {
                    // Each page holds older messages, so it goes in front of those already shown.
                    messages.addAll(0, it)
                    groupDataIntoHashMap(messages)
                }

                // The subscription opens only after history has arrived, so live messages land
                // after the loaded ones.
                if (shouldSubscribe){
                    refreshToken(this@ConversationActivity, lifecycleScope, true){
                        subscribe()
                        shouldSubscribe = false
                    }
                }

                after = response.data?.myMessages?.pageInfo?.startCursor
                // A missing data or pageInfo also ends paging, because only an explicit true
                // continues.
                if (response.data?.myMessages?.pageInfo?.hasPreviousPage != true) {
                    break
                }
            }
            // After the last page, reaching the top does nothing and the loop's channel is closed.
            adapter.onTopOfListReached = null
            paginateChannel.close()
        }
    }

    /**
     * LinkedHashMap keeps the order in which dates first appear, so ascending messages give
     * ascending date groups. Each group is a set, so nodes equal under Node's equals appear once.
     */
    fun groupDataIntoHashMap(chatModelList: List<Node>) {

        val groupedHashMap: LinkedHashMap<String, MutableSet<Node>> = LinkedHashMap()

        for (chatModel in chatModelList) {

            // The cast requires createdAt to hold a String.
            val date = (chatModel.createdAt as String).formatDate()

            if (groupedHashMap.containsKey(date)) {

                groupedHashMap[date]!!.add(chatModel)

            } else {

                val list: MutableSet<Node> = mutableSetOf()
                list.add(chatModel)
                groupedHashMap[date] = list
            }
        }

        generateListFromMap(groupedHashMap)
    }

    /**
     * Flattens the groups into one list, with each date header followed by that day's messages.
     */
    private fun generateListFromMap(groupedHashMap: LinkedHashMap<String, MutableSet<Node>>) {

        val consolidatedList: MutableList<ListObject> = ArrayList()

        for (date in groupedHashMap.keys) {
            val dateItem = DateObject()
            dateItem.date = date
            consolidatedList.add(dateItem)

            for (chatModel in groupedHashMap[date]!!) {
                val generalItem = ChatObject()
                generalItem.chatModel = chatModel
                consolidatedList.add(generalItem)
            }
        }

        (consolidatedList.size - downloadedRows).let { currentPosition ->
            downloadedRows += (consolidatedList.size - downloadedRows)

            // currentPosition is the number of rows added since the last submit, and
            // downloadedRows becomes the new size. Example: a first page of 12 rows gives 12 and
            // 12, which are equal, so the list scrolls to the bottom. A later page bringing the
            // total to 20 gives currentPosition 8, which scrolls to index 8, where the previously
            // shown top now sits.
            adapter.submitList(consolidatedList) {
                when {
                    messageFromSubscription -> {
                        messageFromSubscription = false
                        binding.messages.scrollToPosition(adapter.itemCount - 1)
                    }
                    // An empty chat has no last row to scroll to.
                    downloadedRows == 0 -> {}
                    downloadedRows == currentPosition ->  {
                        binding.messages.smoothScrollToPosition(adapter.itemCount - 1)
                    }
                    else -> binding.messages.smoothScrollToPosition(currentPosition)
                }
                // Runs after every submit and turns pagination back on.
                isListScrolledToLastDownloadedMessages = true
            }
        }
    }

    override fun onAttachmentClicked(attachmentURL: String) {
        // The file name is the last path segment of the URL, and the access token travels as a
        // query parameter.
        fileName = attachmentURL.substringAfterLast("/")
        downloadFile("$attachmentURL?access_token=$token")
    }

    private fun sendMessage(){

        lifecycleScope.launchWhenResumed {
            // In file mode the message text is fileName, and anything typed is not sent.
            val input = if(fileEncodedContent.isEmpty())
                SendDonationMessageInput(chatID, binding.newMessage.text.toString())
            else
                SendDonationMessageInput(chatID,
                    fileName,
                    Input.optional(NamedFileInput(fileName, fileEncodedContent)))
            val response = try {
                showProgressBar()
                apolloClient(this@ConversationActivity)
                    .mutate(SendMessageMutation(input))
                    .toDeferred()
                    .await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(this@ConversationActivity)
                // The failed attachment is dropped, so the next send carries the typed text.
                fileEncodedContent = ""
                fileName = ""
                return@launchWhenResumed
            }
            // Cleared on success too, before the error check, so a sent file is never attached
            // again.
            fileEncodedContent = ""
            fileName = ""
            showProgressBar(false)
            if (response.hasErrors()) {
                R.string.system_error.toSnackBar(this@ConversationActivity)
                return@launchWhenResumed
            }
            // The input is cleared only when the server returns a sent message.
            response.data?.sendDonationMessage?.let {
                showProgressBar(false)
                binding.newMessage.setText("")
            } ?: run {
                R.string.system_error.toSnackBar(this@ConversationActivity)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_FILE){
            // Picker was cancelled or returned nothing.
            val pickedFile: Uri = data?.data ?: return
            // The whole file is read into memory before encoding.
            fileEncodedContent = getBase64ForUriAndPossiblyCrash(pickedFile)
            // A file that could not be read is reported instead of sending the typed text.
            if (fileEncodedContent.isEmpty()) {
                R.string.system_error.toSnackBar(this)
                return
            }
            // Only the display name is used, and the size is discarded.
            fileName = getFileNameAndSize(data.data!!).first
            sendMessage()
        }
    }

    private fun getBase64ForUriAndPossiblyCrash(uri: Uri): String {
        return try {
            val inputStream = this@ConversationActivity.contentResolver.openInputStream(uri)!!
            // use closes the stream even when reading throws.
            val bytes = inputStream.use { it.readBytes() }
            // Base64.DEFAULT wraps its output with line breaks.
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (ex: IOException) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Silences the lint warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    private fun getFileNameAndSize(uri: Uri): Pair<String, String> {
        val returnCursor: Cursor = contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        // Only the first row of the cursor is read.
        returnCursor.moveToFirst()
        val fileName = returnCursor.getString(nameIndex)
        val fileSize = returnCursor.getLong(sizeIndex).toString()
        returnCursor.close()
        return Pair(fileName, fileSize)
    }
}
