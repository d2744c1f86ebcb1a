/*
 * Describes the UpdatePlatform GraphQL mutation. It takes no variables and passes the platform as
 * the ANDROID literal inside the query text. Request bodies come from
 * OperationRequestBodyComposer, using this operation's minified document and fixed id. Responses
 * go through SimpleOperationResponseParser into Data, which holds the nullable boolean
 * updateMyPlatform. Data's single RESPONSE_FIELDS entry is used by both invoke and marshaller, so
 * reading and writing agree on the field's name and arguments.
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

/**
 * Records that the signed-in user uses the Android app; callers read only hasErrors().
 */
class UpdatePlatformMutation : Mutation<UpdatePlatformMutation.Data, UpdatePlatformMutation.Data, Operation.Variables> {

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  /**
   * There are no variables, so the shared empty variables object is returned and the request
   * carries none.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each call builds a mapper that delegates to Data's companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer and reuses the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without adapters, parsing falls back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The default body sends the full document and leaves automatic persisted queries off.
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
   * The only result is the boolean returned by updateMyPlatform. It is declared nullable, so it
   * can be null.
   */
  data class Data(
    val updateMyPlatform: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], updateMyPlatform)
    }

    companion object {
      /**
       * The platform argument is fixed to ANDROID here, matching the literal in QUERY_DOCUMENT
       * rather than any variable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("updateMyPlatform", "updateMyPlatform", mapOf<String, Any>("platform" to "ANDROID"), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        // There is no !! here, so a missing value becomes null instead of throwing.
        val updateMyPlatform = readBoolean(RESPONSE_FIELDS[0])
        Data(
          updateMyPlatform = updateMyPlatform
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "46797d3624de5b6e41a120b663404c146a20df1cfaa7216dab0b994b6bb87202"

    /**
     * Minified once, when the companion loads. The document needs no placeholders because the
     * operation takes no variables.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation UpdatePlatform {
        |  updateMyPlatform(platform: ANDROID)
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdatePlatform"
    }
  }
}
