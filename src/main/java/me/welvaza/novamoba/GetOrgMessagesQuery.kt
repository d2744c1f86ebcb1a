/*
 * Fetches one page of the caller's chats over GraphQL, optionally filtered by a search term,
 * started after a cursor and sorted by a list of sort inputs. The three constructor inputs become
 * request variables through the variables object, and composeRequestBody sends them together with
 * QUERY_DOCUMENT. On the way back, parse hands the bytes to the Apollo parser, which starts at
 * Data.Mapper. Each nested class's invoke then reads its fields in the order of its
 * RESPONSE_FIELDS array and builds the level below it: Data, then MyCollectorChats, then PageInfo
 * and Node, then Donation, Need and Donor. The marshaller methods walk the same tree the other
 * way, writing each object out through the same field arrays.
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

/**
 * Every input defaults to Input.absent(), so a variable the caller leaves out is dropped from the
 * request instead of being sent. An input that is defined but holds a null value passes the
 * defined checks below and is written as an explicit null.
 */
data class GetOrgMessagesQuery(
        val query: Input<String> = Input.absent(),
        val cursor: Input<String> = Input.absent(),
        val order: Input<List<ChatSortInput>> = Input.absent()
) : Query<GetOrgMessagesQuery.Data, GetOrgMessagesQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds the map from defined inputs only. For example, if only cursor is set to "abc", the
    // result is {"cursor": "abc"}. The keys must match the $query, $cursor and $order names in
    // QUERY_DOCUMENT and in Data's argument map.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (this@GetOrgMessagesQuery.query.defined) {
        result["query"] = this@GetOrgMessagesQuery.query.value
      }
      if (this@GetOrgMessagesQuery.cursor.defined) {
        result["cursor"] = this@GetOrgMessagesQuery.cursor.value
      }
      if (this@GetOrgMessagesQuery.order.defined) {
        result["order"] = this@GetOrgMessagesQuery.order.value
      }
      return result
    }

    // Writes the same defined variables into the request JSON, using the same keys and skip rules
    // as valueMap. The two methods must be kept in step.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        if (this@GetOrgMessagesQuery.query.defined) {
          writer.writeString("query", this@GetOrgMessagesQuery.query.value)
        }
        if (this@GetOrgMessagesQuery.cursor.defined) {
          writer.writeString("cursor", this@GetOrgMessagesQuery.cursor.value)
        }
        if (this@GetOrgMessagesQuery.order.defined) {
          // Each ChatSortInput writes itself as an object through its own marshaller. If order is
          // defined but holds null, the let yields null and the whole list is written as null.
          writer.writeList("order", this@GetOrgMessagesQuery.order.value?.let { list ->
            InputFieldWriter.ListWriter.invoke { listItemWriter ->
              for (listItem in list) {
                listItemWriter.writeObject(listItem.marshaller())
              }
            }
          })
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query's data type and its wrapped type are both Data, so the parsed value is passed
   * through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser gets this operation, so the parsed result is built by responseFieldMapper, which is
   * Data.Mapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
          Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into a new Buffer, then reuses the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
          Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * These one-argument overloads use the DEFAULT adapters for createdAt's DATETIME custom type.
   * Callers that need another mapping pass their own adapters to the two-argument overloads.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The body carries the full document text and does not ask for automatic persisted queries.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters):
          ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Both flags are passed straight through, so the caller decides whether the body carries the
   * document text and whether it marks the request for persisted queries.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * This is the entry point the parser calls to turn the response root into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data>
          = Data.Mapper()

  /**
   * hasNextPage tells whether more chats follow. endCursor is the value to pass back as the cursor
   * input, which the query uses as the after argument, to fetch the next page.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
        writer.writeString(RESPONSE_FIELDS[2], this@PageInfo.endCursor)
      }
    }

    companion object {
      /**
       * Both marshaller and invoke address these fields by index, so reordering this array changes
       * which field each of them reads or writes. The fourth argument marks nullability: only
       * endCursor is nullable, which matches its String? type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
          ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      /**
       * The !! on required fields makes a missing or null value throw NullPointerException. No
       * partial PageInfo is ever built.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        return PageInfo(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!,
            endCursor = reader.readString(RESPONSE_FIELDS[2])
        )
      }
      /**
       * Wraps invoke so the parser can build PageInfo from a reader.
       */
      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
      }
    }
  }

  /**
   * Holds the single title field that the query selects on a donation's need.
   */
  data class Need(
    val __typename: String = "Need",
    val title: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Need.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@Need.title)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null)
      )

      /**
       * Reads __typename and title in array order. Both are declared non-null, so a null from the
       * server throws.
       */
      operator fun invoke(reader: ResponseReader): Need {
        return Need(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            title = reader.readString(RESPONSE_FIELDS[1])!!
        )
      }
      fun Mapper(): ResponseFieldMapper<Need> = ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
      }
    }
  }

  /**
   * The GraphQL type behind this class is User, as its default __typename shows. photoUrl may be
   * null, and name may not.
   */
  data class Donor(
    val __typename: String = "User",
    val name: String,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Donor.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@Donor.name)
        writer.writeString(RESPONSE_FIELDS[2], this@Donor.photoUrl)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Donor {
        return Donor(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            name = reader.readString(RESPONSE_FIELDS[1])!!,
            photoUrl = reader.readString(RESPONSE_FIELDS[2])
        )
      }
      fun Mapper(): ResponseFieldMapper<Donor> = ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
      }
    }
  }

  /**
   * The query selects donation twice, once with need and donor and once with id. GraphQL merges
   * the two selections, so all three fields arrive on one object and are held here together.
   */
  data class Donation(
    val __typename: String = "Donation",
    val need: Need,
    val donor: Donor,
    val id: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Donation.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this@Donation.need.marshaller())
        writer.writeObject(RESPONSE_FIELDS[2], this@Donation.donor.marshaller())
        writer.writeInt(RESPONSE_FIELDS[3], this@Donation.id)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("need", "need", null, false, null),
          ResponseField.forObject("donor", "donor", null, false, null),
          ResponseField.forInt("id", "id", null, false, null)
      )

      /**
       * need and donor are read as nested objects through their own invoke functions. Like id,
       * they are forced non-null, so a null for any of them fails the whole Donation.
       */
      operator fun invoke(reader: ResponseReader): Donation {
        return Donation(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            need = reader.readObject<Need>(RESPONSE_FIELDS[1]) { reader ->
              Need(reader)
            }!!,
            donor = reader.readObject<Donor>(RESPONSE_FIELDS[2]) { reader ->
              Donor(reader)
            }!!,
            id = reader.readInt(RESPONSE_FIELDS[3])!!
        )
      }
      fun Mapper(): ResponseFieldMapper<Donation> = ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
      }
    }
  }

  /**
   * One chat in the page. createdAt is typed Any because its value comes from whatever adapter is
   * registered for CustomType.DATETIME.
   */
  data class Node(
    val __typename: String = "Chat",
    val latestMessageContent: String?,
    val createdAt: Any,
    val chatId: Int,
    val donation: Donation?,
    val hasUnreadMessages: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@Node.latestMessageContent)
        // The cast holds only while index 2 is built with forCustomType, which creates a
        // CustomTypeField. Moving that entry breaks this line and the matching read in invoke.
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Node.createdAt)
        writer.writeInt(RESPONSE_FIELDS[3], this@Node.chatId)
        // A chat without a donation writes a null object instead of calling a marshaller.
        writer.writeObject(RESPONSE_FIELDS[4], this@Node.donation?.marshaller())
        writer.writeBoolean(RESPONSE_FIELDS[5], this@Node.hasUnreadMessages)
      }
    }

    companion object {
      /**
       * Only latestMessageContent and donation are marked nullable here, matching the two nullable
       * properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("latestMessageContent", "latestMessageContent", null, true, null),
          ResponseField.forCustomType("createdAt", "createdAt", null, false,
          CustomType.DATETIME, null),
          ResponseField.forInt("chatId", "chatId", null, false, null),
          ResponseField.forObject("donation", "donation", null, true, null),
          ResponseField.forBoolean("hasUnreadMessages", "hasUnreadMessages", null, false, null)
      )

      /**
       * latestMessageContent and donation are read without !!, so a null stays null. Every other
       * field throws on null.
       */
      operator fun invoke(reader: ResponseReader): Node {
        return Node(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            latestMessageContent = reader.readString(RESPONSE_FIELDS[1]),
            createdAt = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
            chatId = reader.readInt(RESPONSE_FIELDS[3])!!,
            donation = reader.readObject<Donation>(RESPONSE_FIELDS[4]) { reader ->
              Donation(reader)
            },
            hasUnreadMessages = reader.readBoolean(RESPONSE_FIELDS[5])!!
        )
      }
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
      }
    }
  }

  /**
   * A connection page: totalCount gives the overall count, pageInfo drives paging, and nodes holds
   * this page's chats. nodes may be null, and so may any entry in it.
   */
  data class MyCollectorChats(
    val __typename: String = "ChatConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@MyCollectorChats.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this@MyCollectorChats.totalCount)
        writer.writeObject(RESPONSE_FIELDS[2], this@MyCollectorChats.pageInfo.marshaller())
        // If nodes is null, nothing is written for the items. A null entry is written as a null
        // object.
        writer.writeList(RESPONSE_FIELDS[3], this@MyCollectorChats.nodes) { list, listItemWriter ->
          list?.forEach { listItem -> listItemWriter.writeObject(listItem?.marshaller()) }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("totalCount", "totalCount", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
      )

      /**
       * pageInfo is required, and nodes is read item by item. Each element that is a JSON object
       * becomes a Node, and null elements stay null in the list.
       */
      operator fun invoke(reader: ResponseReader): MyCollectorChats {
        return MyCollectorChats(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            totalCount = reader.readInt(RESPONSE_FIELDS[1])!!,
            pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
              PageInfo(reader)
            }!!,
            nodes = reader.readList<Node>(RESPONSE_FIELDS[3]) { reader ->
              reader.readObject<Node> { reader ->
                Node(reader)
              }
            }
        )
      }
      fun Mapper(): ResponseFieldMapper<MyCollectorChats> = ResponseFieldMapper.invoke {
          responseReader -> invoke(responseReader)
      }
    }
  }

  /**
   * The response root. myCollectorChats is nullable, so a null field gives a Data with no chats
   * rather than an error.
   */
  data class Data(
    val myCollectorChats: MyCollectorChats?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.myCollectorChats?.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map links each field argument to a variable by name. searchTerm reads the
       * query variable, after reads cursor, and order reads order. Renaming a variable means
       * changing this map, valueMap, marshaller and QUERY_DOCUMENT together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("myCollectorChats", "myCollectorChats", mapOf<String, Any>(
          "searchTerm" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "query"
                      ),
          "after" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "cursor"
                      ),
          "order" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "order"
                      )
        ), true, null)
      )

      /**
       * Reads the single root field and delegates everything below it to MyCollectorChats.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            myCollectorChats = reader.readObject<MyCollectorChats>(RESPONSE_FIELDS[0]) { reader ->
              MyCollectorChats(reader)
            }
        )
      }
      fun Mapper(): ResponseFieldMapper<Data>
              = ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * A fixed identifier for this operation, returned by operationId().
     */
    const val OPERATION_ID: String =
        "6582d9891edf5aae87703265fda802646de17ed714935587337ccd917e0b8251"
    /**
     * ${'$'} puts a literal dollar sign into the text, so Kotlin does not treat $query and the
     * others as string templates. The minifier strips the layout whitespace before the text is
     * sent. The fields selected here must line up with the RESPONSE_FIELDS arrays of the matching
     * classes, or reads will find no value for them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query GetOrgMessages(${'$'}query:String, ${'$'}cursor: String, ${'$'}order: [ChatSortInput!]) {\n" +
            "  myCollectorChats(searchTerm: ${'$'}query, after: ${'$'}cursor, order: ${'$'}order) {\n" +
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
            "        }\n" +
            "        donor {\n" +
            "          __typename\n" +
            "          name\n" +
            "          photoUrl\n" +
            "        }\n" +
            "      }\n" +
            "      donation {\n" +
            "        __typename\n" +
            "        id\n" +
            "      }\n" +
            "      hasUnreadMessages\n" +
            "    }\n" +
            "  }\n" +
            "}")
    /**
     * Returns the same name that the document declares after the query keyword.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetOrgMessages"
    }
  }
}
