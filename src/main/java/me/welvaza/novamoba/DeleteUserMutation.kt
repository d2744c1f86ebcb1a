/*
 * Sends the argument-free GraphQL mutation named DeleteUser, whose only selection is the Boolean
 * field disableMe. With no variables, the request body consists of the document and an empty
 * variables set. Parsing runs through SimpleOperationResponseParser into Data.invoke. Unlike the
 * other mutations here, the result field is optional, so a null answer still parses.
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
 * A plain class with no constructor arguments, so two instances are equal only if they are the
 * same object.
 */
class DeleteUserMutation : Mutation<DeleteUserMutation.Data, DeleteUserMutation.Data, Operation.Variables> {

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  /**
   * The shared empty-variables instance, since the document declares no variables.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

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
   * Document included, persisted queries off, with the given scalar adapters.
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
   * disableMe is nullable to match its optional response field.
   */
  data class Data(
    val disableMe: Boolean?
  ) : Operation.Data {
    // A null disableMe is passed to writeBoolean as null.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], disableMe)
    }

    companion object {
      /**
       * No arguments, and optional is true, so the server may return null here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("disableMe", "disableMe", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        // Read without !!, so a null field gives Data(null) rather than an exception.
        val disableMe = readBoolean(RESPONSE_FIELDS[0])
        Data(
          disableMe = disableMe
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "b477b263b11ab34b6f7f2463fbe80fed924d115b2d3ac82345ac83cea46a8c8a"

    /**
     * After trimMargin and minify, the text holds only the operation name and the disableMe
     * selection.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation DeleteUser {
        |  disableMe
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteUser"
    }
  }
}
