/*
 * Describes one GraphQL query with no variables that asks for myCollectorDonationsReport with its
 * __typename and path, and maps the reply into typed Kotlin objects. Outgoing requests go through
 * composeRequestBody, which hands this operation to OperationRequestBodyComposer. Incoming replies
 * pass through parse into SimpleOperationResponseParser, which uses responseFieldMapper to build
 * Data. Data in turn reads its single object field through MyCollectorDonationsReport. The
 * marshaller methods walk the same RESPONSE_FIELDS arrays in the other direction and write the
 * objects back out field by field.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class GetDonationsReportQuery : Query<GetDonationsReportQuery.Data, GetDonationsReportQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so byte-string input takes the same streaming path as
   * BufferedSource input.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The one-argument overloads fall back to ScalarTypeAdapters.DEFAULT; this query selects only
   * String fields, so no custom scalar is read.
   */
  override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data>
      = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and leaves automatic persisted queries off; only the
   * three-argument overload lets a caller change either flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString
      = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString
      = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the data unchanged because the wrapped type and the data type are the same class here.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * __typename defaults to "DonationReport" and is non-null, while path may be null, matching the
   * optional flag in its ResponseField.
   */
  data class MyCollectorDonationsReport(
    val __typename: String = "DonationReport",
    val path: String?
  ) {
    /**
     * Indexes 0 and 1 must keep pointing at the __typename and path entries of RESPONSE_FIELDS, or
     * values are written under the wrong field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MyCollectorDonationsReport.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@MyCollectorDonationsReport.path)
    }

    companion object {
      /**
       * Only the second entry passes true for the optional flag, so path is the one field allowed
       * to be absent.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("path", "path", null, true, null))

      /**
       * The !! throws NullPointerException when the reply has no __typename, whereas a missing
       * path simply becomes null.
       */
      operator fun invoke(reader: ResponseReader): MyCollectorDonationsReport = MyCollectorDonationsReport(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          path = reader.readString(RESPONSE_FIELDS[1])
      )

      fun Mapper(): ResponseFieldMapper<MyCollectorDonationsReport> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Data(
    val myCollectorDonationsReport: MyCollectorDonationsReport
  ) : Operation.Data {
    /**
     * Delegates writing of the nested object to the report's own marshaller, so nested fields are
     * serialized by that class.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.myCollectorDonationsReport.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("myCollectorDonationsReport", "myCollectorDonationsReport", null, false, null))

      /**
       * readObject hands a sub-reader for the nested object to MyCollectorDonationsReport; the !!
       * turns a null report into a NullPointerException, in line with the non-optional field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          myCollectorDonationsReport = reader.readObject<MyCollectorDonationsReport>(RESPONSE_FIELDS[0]) { reader ->
            MyCollectorDonationsReport(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() as the identifier the request composer can attach to this
     * operation.
     */
    const val OPERATION_ID: String = "de1b4a662cb307b774d5b759c3941980a05d45fa73640cfa34d4e15c999a0091"

    /**
     * trimMargin strips everything up to each |, and the minifier then compacts the text once at
     * companion initialization, so every request reuses the same string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query GetDonationsReport {
      |  myCollectorDonationsReport {
      |    __typename
      |    path
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetDonationsReport"
    }
  }
}
