/*
 * Deletes one chat by its integer id as a GraphQL mutation. The id given to the constructor
 * becomes the variable input, which the document passes to the server field as chatId. The server
 * answers with one required Boolean, read by Data.invoke. Request bodies come from
 * OperationRequestBodyComposer, and responses go through SimpleOperationResponseParser using
 * responseFieldMapper.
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

data class DeleteMyChatMutation(
  val input: Int
) : Mutation<DeleteMyChatMutation.Data, DeleteMyChatMutation.Data, Operation.Variables> {
  /**
   * Transient and outside the constructor, so it is neither serialized nor compared by equals.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // DeleteMyChatMutation(42) yields the map {"input"=42}, with the Int boxed as its value.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("input", input)
    }

    // Written as a plain Int variable, since there is no input object to marshal.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("input", input)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Unless told otherwise, the body holds the document and the variables, without automatic
   * persisted queries.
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

  /**
   * deleteMyChat is a non-null Boolean because its field is non-optional.
   */
  data class Data(
    val deleteMyChat: Boolean
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], deleteMyChat)
    }

    companion object {
      /**
       * The server argument is chatId, but its value is taken from the variable input, matching
       * deleteMyChat(chatId: $input) in the document. The false flag makes the field required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("deleteMyChat", "deleteMyChat", mapOf<String, Any>(
          "chatId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        // A null or missing result makes the !! throw NullPointerException instead of producing
        // Data.
        val deleteMyChat = readBoolean(RESPONSE_FIELDS[0])!!
        Data(
          deleteMyChat = deleteMyChat
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "4c88faacfb1038c2acaeff480f2678ab95a07e739b961f7464e04d4b06fd24d0"

    /**
     * ${'$'} puts a literal dollar in the raw string; the result is trimmed at the margins and
     * then minified.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation DeleteMyChat(${'$'}input: Int!) {
        |  deleteMyChat(chatId: ${'$'}input)
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteMyChat"
    }
  }
}
