/*
 * Defines a GraphQL mutation that sends one integer variable and reads back the chat object the
 * server updated. The mutation class gives Apollo the query text, name, id and variables.
 * composeRequestBody turns these into a request body. parse passes a response to
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data from a
 * ResponseReader. Data reads its single object field and delegates to UpdateMyChatAccessTimestamp,
 * whose RESPONSE_FIELDS order must match the reads in invoke and the writes in marshaller.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UpdateChatMutation(
  val input: Int
) : Mutation<UpdateChatMutation.Data, UpdateChatMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      // The key must match the $input variable declared in QUERY_DOCUMENT, or the server sees a
      // required Int! left unset.
      put("input", input)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("input", input)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped type, so the value is returned unchanged, null
   * included.
   */
  override fun wrapData(`data`: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so that every parse overload ends in the
   * BufferedSource version.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text with automatic persisted queries off, so the server needs no prior
   * knowledge of OPERATION_ID.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      composeRequestBody(ScalarTypeAdapters.DEFAULT)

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

  data class Data(
    val updateMyChatAccessTimestamp: UpdateMyChatAccessTimestamp
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updateMyChatAccessTimestamp.marshaller())
    }

    companion object {
      /**
       * The argument map marks chatId as taken from the operation variable named input rather than
       * a literal. Index 0 is shared by marshaller and invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updateMyChatAccessTimestamp", "updateMyChatAccessTimestamp",
            mapOf<String, Any>(
          "chatId" to mapOf<String, Any>(
              "kind" to "Variable",
            "variableName" to "input"
          )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        // The field is declared non-null, so !! throws NullPointerException if the reader yields
        // null.
        val updateMyChatAccessTimestamp = readObject<UpdateMyChatAccessTimestamp>(RESPONSE_FIELDS[0]) { reader ->
          UpdateMyChatAccessTimestamp(reader)
        }!!
        Data(
          updateMyChatAccessTimestamp = updateMyChatAccessTimestamp
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  /**
   * The "Chat" default applies only to direct construction; invoke always passes the __typename
   * read from the response.
   */
  data class UpdateMyChatAccessTimestamp(
    val __typename: String = "Chat",
    val chatId: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], chatId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("chatId", "chatId", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UpdateMyChatAccessTimestamp = with(reader) {
        // Both reads use !! because the fields are non-null in the schema, so a missing value
        // throws instead of yielding a partial object.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val chatId = readInt(RESPONSE_FIELDS[1])!!
        UpdateMyChatAccessTimestamp(
          __typename = __typename,
          chatId = chatId
        )
      }

      fun Mapper(): ResponseFieldMapper<UpdateMyChatAccessTimestamp> = ResponseFieldMapper { responseReader ->
        UpdateMyChatAccessTimestamp(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "022a5e728e66f8042f138998ebab2d669463dbb22a301be271dd57b26c5dbd39"

    /**
     * trimMargin strips the | prefixes, and the minifier compacts whitespace. ${'$'} produces a
     * literal dollar sign so that Kotlin does not treat $input as a string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation UpdateChat(${'$'}input: Int!) {
        |  updateMyChatAccessTimestamp(chatId: ${'$'}input) {
        |    __typename
        |    chatId
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateChat"
    }
  }
}
