/*
 * Defines a GraphQL mutation for the Apollo client that sends one DenyDonationInput and reads back
 * the denied donation's __typename and id. The caller's input is exposed as the single variable
 * "input" and is written as a nested object by the input's own marshaller when the request body is
 * composed. A response goes through SimpleOperationResponseParser, which uses responseFieldMapper
 * to build Data. Data in turn builds the nested DenyMyCollectorDonation from the same reader.
 * Every parse and composeRequestBody overload ends in the fullest form, filling in
 * ScalarTypeAdapters.DEFAULT or fixed flags where the caller gives none.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import me.welvaza.novamoba.type.DenyDonationInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class DenyDonationMutation(val input:DenyDonationInput) : Mutation<DenyDonationMutation.Data, DenyDonationMutation.Data, Operation.Variables> {
  override fun operationId() = OPERATION_ID

  /**
   * Kotlin data-class equality and copy only use the constructor property input, so this object
   * never affects them; it reads input on every call rather than holding a snapshot.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // A new map is built on each call, so callers may change it without touching the mutation.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeObject("input", input.marshaller())
      }
    }
  }

  override fun queryDocument() = QUERY_DOCUMENT

  override fun variables() = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the response and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?) = data

  override fun responseFieldMapper() = ResponseFieldMapper { responseReader -> Data(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so the BufferedSource overload does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Here false, true means no automatic persisted query and the full query text is included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody() = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The single field is nullable because its ResponseField is declared optional (the true flag),
   * so a null result is allowed.
   */
  data class Data(val denyMyCollectorDonation:DenyMyCollectorDonation?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], denyMyCollectorDonation?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map points at the variable named "input" instead of an inline value, matching
       * QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(
    ResponseField.forObject("denyMyCollectorDonation", "denyMyCollectorDonation", mapOf<String, Any>(
          "input" to mapOf(
              "kind" to "Variable",
              "variableName" to "input"
            )
        ),  true, null)
    )

      /**
       * The nested lambda builds the donation from a reader scoped to that object; the result may
       * be null, matching the nullable field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readObject(RESPONSE_FIELDS[0]) { reader ->
            DenyMyCollectorDonation.invoke(reader)
      })

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }
  }

  /**
   * The "Donation" default only applies when constructed by hand; invoke always passes the value
   * read from the response.
   */
  data class DenyMyCollectorDonation(val __typename:String = "Donation", val id:Int) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], id)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
    ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null)
    )

      /**
       * Both fields are declared non-null, so !! throws a NullPointerException if the response
       * lacks either value.
       */
      operator fun invoke(reader: ResponseReader): DenyMyCollectorDonation = DenyMyCollectorDonation(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readInt(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<DenyMyCollectorDonation> = ResponseFieldMapper { responseReader -> DenyMyCollectorDonation.invoke(responseReader) }
    }
  }

  companion object {
    const val OPERATION_ID = "83f61450c142d1f1ee0936f8a7e88887d2fca9d236bdfa55635e27f1ed88cc31"

    /**
     * The dollar signs are escaped so Kotlin keeps them as GraphQL variable markers; minifying
     * runs once, when the companion is initialised.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation denyDonation(\$input: DenyDonationInput!) {\n" +
            "  denyMyCollectorDonation(input: \$input) {\n" +
            "    __typename\n" +
            "    id\n" +
            "  }\n" +
            "}"
        )

    /**
     * This name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "denyDonation"
    }
  }
}
