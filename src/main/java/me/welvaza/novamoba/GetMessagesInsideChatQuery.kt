/*
 * Describes a GraphQL query, built on the Apollo runtime, that asks for one chat's messages, at
 * most 20 per request, paged backward by a cursor and optionally sorted. The constructor values
 * become request variables through `variables()`, which offers them as a plain map and as a
 * marshaller writing the same keys. `composeRequestBody` pairs those variables with
 * `QUERY_DOCUMENT` to build the request. Replies come in through `parse`, which hands
 * `Data.invoke` to the response parser. Reading then runs down the tree: `Data` reads
 * `MyMessages`, which reads `PageInfo` and each `Node`, which in turn reads its `Attachment`,
 * `Receiver` and `Sender`; each nested class reads and writes its fields by the same positions in
 * its own `RESPONSE_FIELDS`.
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
import me.welvaza.novamoba.type.CustomType
import me.welvaza.novamoba.type.MessageSortInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only `chatId` is required. `cursor` and `order` default to `Input.absent()`, and absent values
 * are left out of the request entirely. An `Input` that is defined but holds null is still sent,
 * as an explicit null.
 */
data class GetMessagesInsideChatQuery(
  val chatId: Int,
  val cursor: Input<String> = Input.absent(),
  val order: Input<List<MessageSortInput>> = Input.absent()
) : Query<GetMessagesInsideChatQuery.Data, GetMessagesInsideChatQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds the map from the current properties on each call. Example: chatId = 7 with both
    // inputs absent gives {"chatId": 7}; adding `Input.fromNullable("abc")` as cursor gives
    // {"chatId": 7, "cursor": "abc"}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["chatId"] = chatId
      if (cursor.defined) {
        result["cursor"] = cursor.value
      }
      if (order.defined) {
        result["order"] = order.value
      }
      return result
    }

    // Writes the same keys under the same defined-checks as `valueMap`, so the two views of the
    // variables agree; a change to one needs the same change in the other.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeInt("chatId", chatId)
        if (cursor.defined) {
          writer.writeString("cursor", cursor.value)
        }
        if (order.defined) {
          // Each `MessageSortInput` writes itself as a nested object through its own marshaller.
          // If `order` is defined but null, `let` yields null and the list is written as null.
          writer.writeList("order", order.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          } })
        }
      }
    }
  }

  /**
   * Fixed identifier of this operation, available to the request composer when persisted queries
   * are requested.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * `Data` is both the raw and the wrapped result type here, so no wrapping takes place.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Root mapper used by the response parser; all reading of the reply starts at `Data.invoke`.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * All four `parse` overloads end up here: the ByteString forms wrap the bytes in a `Buffer`, and
   * the forms without adapters use `ScalarTypeAdapters.DEFAULT`, which decides what object
   * `createdAt` becomes.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next always send the full query document and turn persisted queries off;
   * only the third overload lets the caller choose both.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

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
   * `myMessages` is declared nullable (`true` in its field), so a null reply field gives a `Data`
   * holding null rather than an error.
   */
  data class Data(
    val myMessages: MyMessages?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(field = RESPONSE_FIELDS[0], marshaller = myMessages?.marshaller())
    }

    companion object {
      /**
       * Field arguments mirror the query document. Entries whose kind is "Variable" are resolved
       * from the operation's variables, so `before` takes the value of `cursor`, while `last` is
       * the fixed literal "20". These values take part in identifying the field, so they must stay
       * in step with `QUERY_DOCUMENT`.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("myMessages", "myMessages", mapOf<String, Any>(
          "chatId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "chatId"
          ),
          "order" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "order"
          ),
          "last" to "20",
          "before" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "cursor"
          )
        ), true, null)
      )

      /**
       * Reads the one root field; the nested lambda runs only when the reply holds an object
       * there.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          myMessages = reader.readObject<MyMessages>(RESPONSE_FIELDS[0]) { reader ->
            MyMessages(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * `nodes` can be null, and so can each item in it; `totalCount` and `pageInfo` are required.
   */
  data class MyMessages(
    val __typename: String = "MessageConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      writer.writeInt(field = RESPONSE_FIELDS[1], value = totalCount)
      writer.writeObject(field = RESPONSE_FIELDS[2], marshaller = pageInfo.marshaller())
      // A null `nodes` list is written as null, and a null item is written as a null object.
      writer.writeList(field = RESPONSE_FIELDS[3], values = nodes) { value, listItemWriter ->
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
       * Required fields are unwrapped with `!!`, so a reply that has null in any of them throws
       * NullPointerException here rather than yielding a partial object. List items are read one
       * by one, and null entries stay null.
       */
      operator fun invoke(reader: ResponseReader): MyMessages = MyMessages(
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

      fun Mapper(): ResponseFieldMapper<MyMessages> = ResponseFieldMapper<MyMessages> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * `createdAt` is typed `Any` because it is the custom `DATETIME` scalar; its runtime class comes
   * from the adapter registered for that type in the `ScalarTypeAdapters` given to `parse`.
   */
  data class Node(
    val __typename: String = "Message",
    val attachment: Attachment?,
    val content: String,
    val receiver: Receiver,
    val sender: Sender,
    val createdAt: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      writer.writeObject(field = RESPONSE_FIELDS[1], marshaller = attachment?.marshaller())
      writer.writeString(field = RESPONSE_FIELDS[2], value = content)
      writer.writeObject(field = RESPONSE_FIELDS[3], marshaller = receiver.marshaller())
      writer.writeObject(field = RESPONSE_FIELDS[4], marshaller = sender.marshaller())
      // The cast is needed because the array is typed as plain `ResponseField`, while
      // `forCustomType` creates the `CustomTypeField` subtype; it holds only while index 5 stays
      // the custom-type entry.
      writer.writeCustom(field = RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, value =
          createdAt)
    }

    companion object {
      /**
       * Positions in this array are shared by `marshaller` and `invoke`; reordering entries means
       * updating both.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("attachment", "attachment", null, true, null),
        ResponseField.forString("content", "content", null, false, null),
        ResponseField.forObject("receiver", "receiver", null, false, null),
        ResponseField.forObject("sender", "sender", null, false, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME,
            null)
      )

      /**
       * `attachment` is the only nullable object here. `receiver`, `sender`, `content` and
       * `createdAt` throw on null through `!!`.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          attachment = reader.readObject<Attachment>(RESPONSE_FIELDS[1]) { reader ->
            Attachment(reader)
          },
          content = reader.readString(RESPONSE_FIELDS[2])!!,
          receiver = reader.readObject<Receiver>(RESPONSE_FIELDS[3]) { reader ->
            Receiver(reader)
          }!!,
          sender = reader.readObject<Sender>(RESPONSE_FIELDS[4]) { reader ->
            Sender(reader)
          }!!,
          createdAt = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
      )

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper<Node> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Same shape as `Receiver`: `id` is required, and `photoUrl` may be null.
   */
  data class Sender(
    val __typename: String = "User",
    val id: Int,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      writer.writeInt(field = RESPONSE_FIELDS[1], value = id)
      writer.writeString(field = RESPONSE_FIELDS[2], value = photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Sender = Sender(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readInt(RESPONSE_FIELDS[1])!!,
          photoUrl = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<Sender> = ResponseFieldMapper<Sender> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Separate class with the same fields as `Sender`, one per selection in the query.
   */
  data class Receiver(
    val __typename: String = "User",
    val id: Int,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      writer.writeInt(field = RESPONSE_FIELDS[1], value = id)
      writer.writeString(field = RESPONSE_FIELDS[2], value = photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Receiver = Receiver(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readInt(RESPONSE_FIELDS[1])!!,
          photoUrl = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<Receiver> = ResponseFieldMapper<Receiver> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * `url` may be null, while `size` is a required floating-point value and throws on null through
   * `!!`.
   */
  data class Attachment(
    val __typename: String = "AttachmentPayload",
    val url: String?,
    val size: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      writer.writeString(field = RESPONSE_FIELDS[1], value = url)
      writer.writeDouble(field = RESPONSE_FIELDS[2], value = size)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forDouble("size", "size", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Attachment = Attachment(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1]),
          size = reader.readDouble(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<Attachment> = ResponseFieldMapper<Attachment> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Describes the page just fetched. Because the query asks for `last: 20` before the cursor,
   * passing `startCursor` back as `cursor` requests the next older page while `hasPreviousPage` is
   * true.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasPreviousPage: Boolean,
    val startCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      writer.writeBoolean(field = RESPONSE_FIELDS[1], value = hasPreviousPage)
      writer.writeString(field = RESPONSE_FIELDS[2], value = startCursor)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false,
            null),
        ResponseField.forString("startCursor", "startCursor", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[1])!!,
          startCursor = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper<PageInfo> { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "0690005035c7684cce366e816537fc57276e740f75b2012eea35292ba1bedf82"

    /**
     * `${'$'}` puts a literal dollar sign into the Kotlin raw string, `trimMargin` strips the
     * leading `|` of each line, and `minify` compacts the whitespace before the text is sent. Its
     * selections and arguments must match the `RESPONSE_FIELDS` arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query GetMessagesInsideChat(${'$'}chatId: Int!, ${'$'}cursor: String, ${'$'}order: [MessageSortInput!]) {
        |  myMessages(chatId: ${'$'}chatId, order: ${'$'}order, last: 20, before: ${'$'}cursor) {
        |    __typename
        |    totalCount
        |    pageInfo {
        |      __typename
        |      hasPreviousPage
        |      startCursor
        |    }
        |    nodes {
        |      __typename
        |      attachment {
        |        __typename
        |        url
        |        size
        |      }
        |      content
        |      receiver {
        |        __typename
        |        id
        |        photoUrl
        |      }
        |      sender {
        |        __typename
        |        id
        |        photoUrl
        |      }
        |      createdAt
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Name reported by `name()`; it matches the operation name declared in `QUERY_DOCUMENT`.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetMessagesInsideChat"
    }
  }
}
