/*
 * Describes one GraphQL mutation, acceptDonation, for the Apollo runtime: it sends an
 * AcceptDonationInput as its single variable and reads back the type name and id of the accepted
 * donation. The variables object exposes the input both as a map and through a marshaller that
 * writes it as the "input" object. The request-body overloads pass this operation to
 * OperationRequestBodyComposer. Each parse overload ends in SimpleOperationResponseParser with
 * this operation. Data is built from the response reader and in turn builds
 * AcceptMyCollectorDonation from the nested object.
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
import me.welvaza.novamoba.type.AcceptDonationInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AcceptDonationMutation(val input: AcceptDonationInput) : Mutation<AcceptDonationMutation.Data, AcceptDonationMutation.Data, Operation.Variables> {
  /**
   * Marked transient so the anonymous variables object is skipped when the operation is
   * serialized; data-class equality and hashing depend only on input.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key matches the $input variable in QUERY_DOCUMENT and the "variableName" bound in
      // Data's RESPONSE_FIELDS.
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", input.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Every other parse overload ends here: ByteString input is first wrapped in a Buffer, and
   * overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Defaults to sending the full query text and no automatic persisted-query mode; the
   * three-argument overload lets the caller choose both flags.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          ScalarTypeAdapters.DEFAULT
      )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(val acceptMyCollectorDonation: AcceptMyCollectorDonation?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], acceptMyCollectorDonation?.marshaller())
    }

    companion object {
      /**
       * The true argument marks the field nullable, and its input argument is a variable reference
       * rather than a literal value, so it is filled from the operation's variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("acceptMyCollectorDonation", "acceptMyCollectorDonation",
              mapOf("input" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "input"
              )), true, null)
      )

      /**
       * A null acceptMyCollectorDonation field in the response gives a null property here,
       * matching the nullable field declaration.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          acceptMyCollectorDonation = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
            AcceptMyCollectorDonation(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Data serves as both the raw and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class AcceptMyCollectorDonation(
    val `__typename`: String = "Donation",
    val id: Int
  ) {
    /**
     * Indices 0 and 1 must stay aligned with the order of RESPONSE_FIELDS below.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], `__typename`)
      writer.writeInt(RESPONSE_FIELDS[1], id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null)
      )

      /**
       * Both fields are declared non-null (the false argument), and the !! throws a
       * NullPointerException if the reader returns null for either.
       */
      operator fun invoke(reader: ResponseReader): AcceptMyCollectorDonation =
          AcceptMyCollectorDonation(
          `__typename` = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readInt(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<AcceptMyCollectorDonation> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId().
     */
    const val OPERATION_ID: String = "8ce9d5c0c701a5939065ea4ba6909aa935673017de90321bc63cb0d700060a85"

    /**
     * Minified once when the companion is initialised; ${'$'} yields a literal dollar sign so
     * Kotlin does not treat $input as a string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation acceptDonation(${'$'}input: AcceptDonationInput!) {
        |  acceptMyCollectorDonation(input: ${'$'}input) {
        |    __typename
        |    id
        |  }
        |}
        """.trimMargin()
      )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "acceptDonation"
    }
  }
}
