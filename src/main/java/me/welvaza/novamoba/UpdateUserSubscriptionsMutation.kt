/*
 * Defines a GraphQL mutation for the Apollo client that sends one UpdateContributorInput as the
 * variable "input" and reads back the updated contributor's user id. To send it, the request body
 * is built by OperationRequestBodyComposer from the query document, the operation name and the
 * variables object. The reply goes through SimpleOperationResponseParser into responseFieldMapper,
 * which builds Data, then UpdateMyContributor, then User. Each level reads its fields by index
 * from its own RESPONSE_FIELDS array. Each marshaller writes the same fields back, so reading and
 * writing stay in step with the query text.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import me.welvaza.novamoba.type.UpdateContributorInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only input is a constructor property, so equals and hashCode compare input alone and ignore the
 * variables object.
 */
data class UpdateUserSubscriptionsMutation(
        val input: UpdateContributorInput
) : Mutation<UpdateUserSubscriptionsMutation.Data, UpdateUserSubscriptionsMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "input" must match the $input name in QUERY_DOCUMENT and the variableName in Data's
    // field arguments.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // The input type writes its own fields, nested under "input".
          writer.writeObject("input", input.marshaller())
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser uses this to turn the top-level reader into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer, then follows the same path as the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to the default scalar adapters when the caller gives none.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full query text
   * instead of relying on a persisted query.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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

  /**
   * The only overload that lets the caller choose persisted-query behaviour.
   */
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
   * The mutation's result type and wrapped type are both Data, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val updateMyContributor: UpdateMyContributor?
  ) : Operation.Data {
    /**
     * The field is declared optional, so a null updateMyContributor is written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updateMyContributor?.marshaller())
    }

    companion object {
      /**
       * The "kind" to "Variable" entry makes Apollo resolve the argument from the operation
       * variables named "input", not from a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updateMyContributor", "updateMyContributor", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input"
          )
        ), true, null)
      )

      /**
       * readObject gives null when the field is null, which yields Data(null). The block runs only
       * for a present object.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readObject(RESPONSE_FIELDS[0]) { reader ->
        UpdateMyContributor(reader)
      })

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  data class UpdateMyContributor(
    val __typename: String = "Contributor",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, false, null)
      )

      /**
       * Both fields are declared non-optional, so !! throws NullPointerException if the reply
       * lacks __typename or user.
       */
      operator fun invoke(reader: ResponseReader): UpdateMyContributor =UpdateMyContributor(
              __typename =reader.readString(RESPONSE_FIELDS[0])!!,
              user =reader.readObject<User>(RESPONSE_FIELDS[1]) { reader ->
        User(reader)
      }!!
      )

      fun Mapper(): ResponseFieldMapper<UpdateMyContributor> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  data class User(
    val __typename: String = "User",
    val id: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // The order of writes follows the RESPONSE_FIELDS indices used by invoke.
      writer.writeInt(RESPONSE_FIELDS[1], id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null)
      )

      /**
       * The id is read as an Int. A null value fails at !! and does not default.
       */
      operator fun invoke(reader: ResponseReader): User = User(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              id =
                reader.readInt(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  companion object {
    /**
     * Returned by operationId() for this operation.
     */
    const val OPERATION_ID: String = "93f97832de10c4188ecaf5e19bb0d88838cf292d5c4d42f08a8db4963b03ae35"

    /**
     * Runs once, when the companion object loads. trimMargin strips the "|" prefixes, and ${'$'}
     * yields a literal dollar sign, which Kotlin would otherwise treat as the start of a template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation updateUserSubscriptions(${'$'}input: UpdateContributorInput!) {
        |  updateMyContributor(input: ${'$'}input) {
        |    __typename
        |    user {
        |      __typename
        |      id
        |    }
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This name must match the operation name in QUERY_DOCUMENT.
      override fun name(): String = "updateUserSubscriptions"
    }
  }
}
