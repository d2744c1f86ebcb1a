/*
 * Describes one GraphQL query that pages through the current user's contributor chats, optionally
 * filtered by a search term, cursor and sort order, and turns the JSON reply into nested Kotlin
 * data classes. The three constructor inputs become request variables, and the root field's
 * argument map binds them to searchTerm, after and order. Parsing goes from the parse overloads
 * through the Apollo response parser into Data.invoke, which calls each nested class's invoke in
 * turn: MyContributorChats, PageInfo, Node, Donation, Need, Collector, User. Every nested class
 * reads and writes its fields through a private RESPONSE_FIELDS array, so the array order, the
 * reads and the marshaller writes must stay aligned.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import me.welvaza.novamoba.type.ChatSortInput
import me.welvaza.novamoba.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException

/**
 * Each variable is an Input, so three states are kept apart: absent (left out of the request),
 * defined with a value, and defined with null (sent as an explicit null).
 */
data class GetUserMessagesQuery (
      val query: Input<String?> = Input.absent(),
      val cursor: Input<String?> = Input.absent(),
      val order: Input<List<ChatSortInput>?> = Input.absent()
    ) : Query<GetUserMessagesQuery.Data, GetUserMessagesQuery.Data, Operation.Variables> {

  /**
   * Transient keeps this anonymous object out of Java serialization; it is rebuilt from the
   * constructor inputs, and only those inputs take part in the data class's equals and hashCode.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs get a key. For example, query = Input.fromNullable("abc") with cursor =
    // Input.fromNullable(null) and order left absent gives {"query": "abc", "cursor": null}, with
    // no "order" key.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()

      if (query.defined) {
        result["query"] = query.value
      }

      if (cursor.defined) {
        result["cursor"] = cursor.value
      }

      if (order.defined) {
        result["order"] = order.value
      }

      return result
    }

    // Writes the same defined-only subset as valueMap, but through typed writers, so the two
    // methods must change together.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        if (query.defined) {
          writer.writeString("query", query.value)
        }

        if (cursor.defined) {
          writer.writeString("cursor", cursor.value)
        }

        if (order.defined) {
          // A defined null order reaches writeList as null; otherwise each ChatSortInput writes
          // itself as an object through its own marshaller.
          writer.writeList("order", order.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          } })
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables() = variables

  override fun name() = OPERATION_NAME

  /**
   * The client uses this mapper to turn the top-level "data" object into Data.
   */
  override fun responseFieldMapper() = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
  }

  /**
   * Every other parse overload ends here; the Apollo parser reads the JSON and hands the data
   * object to responseFieldMapper.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so the BufferedSource overload can read them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without adapters, ScalarTypeAdapters.DEFAULT is used, so createdAt is decoded by whatever that
   * default set provides for CustomType.DATETIME.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The short overloads send the full query document and do not ask for automatic persisted
   * queries (autoPersistQueries = false, withQueryDocument = true).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId() = OPERATION_ID

  /**
   * Data serves as both the response type and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?) = data

  /**
   * Paging state for the chat connection: hasNextPage must be present, and endCursor may be null
   * and can be passed back as the cursor input for the next page.
   */
  data class PageInfo(
      val __typename: String = "PageInfo",
      val hasNextPage: Boolean,
      val endCursor: String?
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], this@PageInfo.endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null), ResponseField.forString("endCursor", "endCursor", null, true, null))
      /**
       * The !! reads throw a NullPointerException if __typename or hasNextPage is missing or null
       * in the reply; endCursor is read without !! because its field is declared nullable.
       */
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.PageInfo(reader.readString(RESPONSE_FIELDS[0])!!, reader.readBoolean(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2]))

      fun Mapper() = object : ResponseFieldMapper<PageInfo> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.PageInfo = invoke(responseReader)
      }
    }
  }

  /**
   * Only photoUrl may be null; a reply without a name fails in invoke with a NullPointerException.
   */
  data class User(
      val __typename: String = "User",
      val name: String,
      val photoUrl: String?
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@User.name)
      writer.writeString(RESPONSE_FIELDS[2], this@User.photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("photoUrl", "photoUrl", null, true, null))
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.User(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2]))

      fun Mapper() = object : ResponseFieldMapper<User> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.User = invoke(responseReader)
      }
    }
  }

  /**
   * A collector always carries a user; the non-null user field makes invoke throw if the reply
   * omits it.
   */
  data class Collector(
      val __typename: String = "Collector",
      val user: User
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Collector.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Collector.user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("user", "user", null, false, null))
      /**
       * readObject gives the nested reader to User.invoke, so the user fields are parsed within
       * the user object's scope.
       */
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.Collector(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject(RESPONSE_FIELDS[1]) { object_ -> GetUserMessagesQuery.User.invoke(object_) }!!)

      fun Mapper() = object : ResponseFieldMapper<Collector> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.Collector = invoke(responseReader)
      }
    }
  }

  /**
   * Both title and collector are required, so a Need is built only when the whole chain down to
   * User is present.
   */
  data class Need(
      val __typename: String = "Need",
      val title: String,
      val collector: Collector
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Need.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Need.title)
      writer.writeObject(RESPONSE_FIELDS[2], this@Need.collector.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forObject("collector", "collector", null, false, null))
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.Need(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readObject(RESPONSE_FIELDS[2]) { object_ -> GetUserMessagesQuery.Collector.invoke(object_) }!!)

      fun Mapper() = object : ResponseFieldMapper<Need> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.Need = invoke(responseReader)
      }
    }
  }

  /**
   * The document selects donation twice, once with need and once with id; GraphQL merges the
   * selections into one object, which is why this class reads both.
   */
  data class Donation(
      val __typename: String = "Donation",
      val need: Need,
      val id: Int
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Donation.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Donation.need.marshaller())
      writer.writeInt(RESPONSE_FIELDS[2], this@Donation.id)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("need", "need", null, false, null), ResponseField.forInt("id", "id", null, false, null))
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.Donation(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject(RESPONSE_FIELDS[1]) { object_ -> GetUserMessagesQuery.Need.invoke(object_) }!!, reader.readInt(RESPONSE_FIELDS[2])!!)

      fun Mapper() = object : ResponseFieldMapper<Donation> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.Donation = invoke(responseReader)
      }
    }
  }

  /**
   * The suppression covers the reader lambda parameter in invoke, which shadows the outer reader.
   */
  @Suppress("NAME_SHADOWING")
  data class Node(
      val __typename: String = "Chat",
      val latestMessageContent: String?,
      val createdAt: Any,
      val chatId: Int,
      val donation: Donation?,
      val hasUnreadMessages: Boolean
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Node.latestMessageContent)
      // The cast is needed because writeCustom takes only a CustomTypeField, and index 2 was built
      // with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, createdAt)
      writer.writeInt(RESPONSE_FIELDS[3], this@Node.chatId)
      // A chat without a donation writes null for the field instead of skipping it.
      writer.writeObject(RESPONSE_FIELDS[4], donation?.marshaller())
      writer.writeBoolean(RESPONSE_FIELDS[5], this@Node.hasUnreadMessages)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("latestMessageContent", "latestMessageContent", null, true, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null),
        ResponseField.forInt("chatId", "chatId", null, false, null),
        ResponseField.forObject("donation", "donation", null, true, null),
        ResponseField.forBoolean("hasUnreadMessages", "hasUnreadMessages", null, false, null)
      )
      /**
       * The arguments follow the RESPONSE_FIELDS order; only latestMessageContent and donation may
       * be null, and any other missing field throws at its !!.
       */
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.Node(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readString(RESPONSE_FIELDS[1]),
        reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
        reader.readInt(RESPONSE_FIELDS[3])!!,
        reader.readObject(RESPONSE_FIELDS[4]) { object_ -> Donation.invoke(object_) },
        reader.readBoolean(RESPONSE_FIELDS[5])!!
      )

      fun Mapper() = object : ResponseFieldMapper<Node> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.Node = invoke(responseReader)
      }
    }
  }

  /**
   * One page of chats: totalCount, the paging info, and the page's nodes, where both the list and
   * each entry may be null.
   */
  data class MyContributorChats(
      val __typename: String = "ChatConnection",
      val totalCount: Int,
      val pageInfo: PageInfo,
      val nodes: List<Node?>?
  ) {

    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MyContributorChats.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@MyContributorChats.totalCount)
      writer.writeObject(RESPONSE_FIELDS[2], this@MyContributorChats.pageInfo.marshaller())
      // The writer lambda gets the list as value; a null entry becomes a null object in the output
      // list.
      writer.writeList(RESPONSE_FIELDS[3], this@MyContributorChats.nodes) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )
      /**
       * readList calls the lambda once per element with an item reader, and each item is read as a
       * Node object; a null list field gives null.
       */
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.MyContributorChats(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readInt(RESPONSE_FIELDS[1])!!,
        reader.readObject(RESPONSE_FIELDS[2]) { object_ -> PageInfo.invoke(object_) }!!,
        reader.readList(RESPONSE_FIELDS[3]) { reader -> reader.readObject<Node> { object_ -> Node.invoke(object_) } }
      )

      fun Mapper() = object : ResponseFieldMapper<MyContributorChats> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.MyContributorChats = invoke(responseReader)
      }
    }
  }

  /**
   * myContributorChats is nullable, so a reply whose root field is null still parses into a Data.
   */
  data class Data(
      val myContributorChats: MyContributorChats?
  ) : Operation.Data {

    override fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.myContributorChats?.marshaller())
    }

    companion object {
      /**
       * The argument map tells the response reader which variable feeds each argument: searchTerm
       * comes from query, after from cursor and order from order. It must match the arguments
       * written in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("myContributorChats", "myContributorChats", mapOf("searchTerm" to mapOf("kind" to "Variable", "variableName" to "query"), "after" to mapOf("kind" to "Variable", "variableName" to "cursor"), "order" to mapOf("kind" to "Variable", "variableName" to "order")), true, null))
      operator fun invoke(reader: ResponseReader) = GetUserMessagesQuery.Data(reader.readObject(RESPONSE_FIELDS[0]) { object_ -> GetUserMessagesQuery.MyContributorChats.invoke(object_) })

      fun Mapper() = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): GetUserMessagesQuery.Data = invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to the request composer with the operation; it is a
     * fixed string in this class.
     */
    const val OPERATION_ID = "9404a89938320ca6d88cdd7ff88ef5f89fc88fcbfd0de6ed5cc7c59835b19573"

    /**
     * The escaped dollar signs stop Kotlin string templates, so the GraphQL variable names reach
     * the text literally; the minifier shrinks the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "query GetUserMessages(\$query:String, \$cursor: String, \$order: [ChatSortInput!]) {\n" +
            "  myContributorChats(searchTerm: \$query, after: \$cursor, order: \$order) {\n" +
            "    __typename\n" +
            "    totalCount\n" +
            "    pageInfo {\n" +
            "      __typename\n" +
            "      hasNextPage\n" +
            "      endCursor\n" +
            "    }\n" +
            "    nodes {\n" +
            "      __typename\n" +
            "      latestMessageContent\n" +
            "      createdAt\n" +
            "      chatId\n" +
            "      donation {\n" +
            "        __typename\n" +
            "        need {\n" +
            "          __typename\n" +
            "          title\n" +
            "          collector {\n" +
            "            __typename\n" +
            "            user {\n" +
            "              __typename\n" +
            "              name\n" +
            "              photoUrl\n" +
            "            }\n" +
            "          }\n" +
            "        }\n" +
            "      }\n" +
            "      donation {\n" +
            "        __typename\n" +
            "        id\n" +
            "      }\n" +
            "      hasUnreadMessages\n" +
            "    }\n" +
            "  }\n" +
            "}"
    )

    /**
     * queryDocument() and the minified text give the same operation name, GetUserMessages.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "GetUserMessages"
    }
  }

}
