/*
 * Builds and decodes the GraphQL mutation that creates a need from a CreateNeedInput. Requests are
 * composed from QUERY_DOCUMENT plus the variables object, which writes the input under "input".
 * Responses go through SimpleOperationResponseParser, which calls responseFieldMapper, so
 * Data.invoke reads createMyCollectorNeed and CreateMyCollectorNeed.invoke reads its two fields.
 * Id, document and name live in the companion and are the same for every instance.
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
import me.welvaza.novamoba.type.CreateNeedInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CreateNeedMutation(
  val input: CreateNeedInput
) : Mutation<CreateNeedMutation.Data, CreateNeedMutation.Data, Operation.Variables> {
  /**
   * Transient, so Java serialization leaves it out; being declared in the body, it is not part of
   * equals, hashCode or copy either.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // One entry, keyed "input", whose value is the CreateNeedInput instance as given; each call
    // builds a new map.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("input", input)
    }

    // Writes the input as an object field through CreateNeedInput's marshaller, using the variable
    // name from the document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", input.marshaller())
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the response and the wrapped type, so no conversion happens.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * The ByteString and adapter-free overloads all funnel into this call.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh Buffer to get a readable source.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Fixed choice: document text included, automatic persisted queries off.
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
   * Null here means the server returned null for createMyCollectorNeed, which RESPONSE_FIELDS
   * allows.
   */
  data class Data(
    val createMyCollectorNeed: CreateMyCollectorNeed?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], createMyCollectorNeed?.marshaller())
    }

    companion object {
      /**
       * The field's input argument is bound to the operation variable input, and the field is
       * optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("createMyCollectorNeed", "createMyCollectorNeed", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), true, null)
      )

      /**
       * A null response field gives Data(null); an object is read from its nested reader by
       * CreateMyCollectorNeed.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        val createMyCollectorNeed = readObject<CreateMyCollectorNeed>(RESPONSE_FIELDS[0]) { reader ->
          CreateMyCollectorNeed(reader)
        }
        Data(
          createMyCollectorNeed = createMyCollectorNeed
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  data class CreateMyCollectorNeed(
    val __typename: String = "Need",
    val id: Int
  ) {
    /**
     * Field order follows RESPONSE_FIELDS: __typename first, then id.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null)
      )

      /**
       * A missing __typename or id makes the !! throw NullPointerException. The "Need" default
       * applies only when callers build the object directly.
       */
      operator fun invoke(reader: ResponseReader): CreateMyCollectorNeed = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        CreateMyCollectorNeed(
          __typename = __typename,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<CreateMyCollectorNeed> = ResponseFieldMapper { responseReader ->
        CreateMyCollectorNeed(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "e7e7fffcc4a900c3c84e5e0d4d45ff445cd3f3030039778d5aebf4a4befe1b9a"

    /**
     * The raw string keeps $input through ${'$'}; trimMargin removes the margins, and minify
     * shortens the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation CreateNeed(${'$'}input: CreateNeedInput!) {
        |  createMyCollectorNeed(input: ${'$'}input) {
        |    __typename
        |    id
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateNeed"
    }
  }
}
