/*
 * Defines a typed GraphQL mutation, sent through the Apollo client, that takes one integer as the
 * variable input and passes it to completeMyCollectorNeed as needId. Requests are built by handing
 * this object to OperationRequestBodyComposer, which reads the query document, operation name and
 * variables. Responses come back through the parse overloads, which all end in
 * SimpleOperationResponseParser; that parser uses responseFieldMapper to build Data, which in turn
 * reads the nested CompleteMyCollectorNeed. Both nested types also write themselves back out
 * through their marshallers, using the same RESPONSE_FIELDS entries they read with.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CompleteNeedMutation(val input: Int) : Mutation<CompleteNeedMutation.Data, CompleteNeedMutation.Data, Operation.Variables> {
  /**
   * Built once per instance from input. Because it is not a constructor property, the data class
   * equals and hashCode ignore it, and the annotation marks the JVM field transient for Java
   * serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match the $input name declared in QUERY_DOCUMENT, or the server will not bind
    // the value.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
      put("input", input)
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Written as an Int to match the Int! type declared for the variable.
        writer.writeInt("input", input)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader) = Data(responseReader)
  }

  /**
   * The ByteString and default-adapter overloads below all chain into this one, so every parse
   * goes through SimpleOperationResponseParser.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Defaults send the full query document without the automatic persisted query flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the raw and the wrapped result type, so it is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val completeMyCollectorNeed: CompleteMyCollectorNeed?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // When completeMyCollectorNeed is null, a null object is written for the field.
        it.writeObject(RESPONSE_FIELDS[0], completeMyCollectorNeed?.marshaller())
      }

    companion object {
      /**
       * The argument map binds needId to the input variable, and the true flag marks the result as
       * nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("completeMyCollectorNeed", "completeMyCollectorNeed", mapOf<String, Any>(
          "needId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input"
          )
        ), true, null)
      )

      /**
       * The nested reader is handed to CompleteMyCollectorNeed.invoke to build the object for this
       * field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readObject<CompleteMyCollectorNeed>(RESPONSE_FIELDS[0]) {
            CompleteMyCollectorNeed.invoke(it)
          })

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class CompleteMyCollectorNeed(
    val __typename: String = "Need",
    val id: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeInt(RESPONSE_FIELDS[1], id)
      }

    companion object {
      /**
       * Index 0 and index 1 are used by both the marshaller and invoke, so the order of entries
       * must stay fixed.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null)
      )

      /**
       * The !! operators throw a NullPointerException if the response omits or nulls __typename or
       * id. The "Need" default applies only to direct construction.
       */
      operator fun invoke(reader: ResponseReader): CompleteMyCollectorNeed = CompleteMyCollectorNeed(reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!)

      fun Mapper(): ResponseFieldMapper<CompleteMyCollectorNeed> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "51f48359be4f4c7c640283ec9c790e1652cdfb5de00643db678db3dc2a080f71"

    /**
     * ${'$'} puts a literal dollar sign into the raw string. trimMargin removes the | margins, and
     * minify then compacts the text before it is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation CompleteNeed(${'$'}input: Int!) {
        |  completeMyCollectorNeed(needId:${'$'}input) {
        |    __typename
        |    id
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the name after mutation in QUERY_DOCUMENT.
      override fun name(): String = "CompleteNeed"
    }
  }
}
