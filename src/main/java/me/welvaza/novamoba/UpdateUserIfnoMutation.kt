/*
 * Builds a GraphQL mutation that sends one UpdateContributorInput value and turns the server's
 * JSON reply into typed Kotlin objects through the Apollo runtime. The caller constructs the
 * mutation with an input. The client then reads queryDocument, variables and composeRequestBody to
 * form the request. It calls parse, which feeds the reply through responseFieldMapper into Data,
 * then UpdateMyContributor, then User. Each nested class keeps its own RESPONSE_FIELDS array,
 * which its reader and marshaller index in the same order, so those arrays and the query text must
 * change together.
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
import me.welvaza.novamoba.type.UpdateContributorInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UpdateUserIfnoMutation (
  val input: UpdateContributorInput
) : Mutation<UpdateUserIfnoMutation.Data, UpdateUserIfnoMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      override fun valueMap(): Map<String, Any> {
        // The single key "input" matches the $input variable in QUERY_DOCUMENT; renaming either
        // side breaks the binding between variable and argument.
        val result = mutableMapOf<String, Any>()
        result["input"] = input
        return result
      }

      // Writes the input as a nested object by delegating to its own marshaller, so the
      // field-level encoding of UpdateContributorInput stays in that type.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", input.marshaller())
      }
    }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Reading starts at the root of the response data; Data then descends into the nested objects.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { responseReader -> Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so both input forms go through the same
   * BufferedSource path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes false for automatic persisted queries and true for including the query text, so this
   * overload and the next always send the full document; only the three-argument overload lets
   * callers choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the raw and the wrapped data type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data
  data class User(
    val __typename: String = "User",
    val name: String,
    val photoUrl: String?
  ) {
    /**
     * The write order follows RESPONSE_FIELDS indices 0 to 2.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], photoUrl)
    }

    companion object {
      /**
       * Only photoUrl has its optional flag (fourth argument) set to true, matching its nullable
       * Kotlin type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): User = reader.run {
        // The !! throws if the server omits or nulls a field declared non-optional; a User reply
        // without name fails the whole parse rather than yielding a partial object.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val photoUrl = readString(RESPONSE_FIELDS[2])
        User(
          __typename = __typename,
          name = name,
          photoUrl = photoUrl
        )
      }

      /**
       * Wraps the reader-based invoke so the class can be passed where a ResponseFieldMapper is
       * expected.
       */
      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke { responseReader ->
        User(responseReader)
      }
    }
  }

  data class UpdateMyContributor(
    val __typename: String = "Contributor",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UpdateMyContributor = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A missing or null user object throws here because the field is declared non-optional.
        val user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
          User(reader)
        }!!
        UpdateMyContributor(
          __typename = __typename,
          user = user
        )
      }

      fun Mapper(): ResponseFieldMapper<UpdateMyContributor> =
          ResponseFieldMapper.invoke { responseReader -> UpdateMyContributor(responseReader) }
    }
  }

  data class Data(
    val updateMyContributor: UpdateMyContributor?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updateMyContributor?.marshaller())
    }

    companion object {
      /**
       * The arguments map declares that the field's input argument is resolved from the operation
       * variable named input, tying it to variables().
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updateMyContributor", "updateMyContributor", mapOf(
              "input" to mapOf(
                "kind" to "Variable",
                "variableName" to "input"
              )
          ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // There is no !! here because the field is optional, so a reply where updateMyContributor
        // is null yields Data holding null instead of throwing.
        val updateMyContributor = readObject<UpdateMyContributor>(RESPONSE_FIELDS[0]) { reader ->
          UpdateMyContributor(reader)
        }
        Data(
          updateMyContributor = updateMyContributor
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
          Data(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); this is a fixed constant, not derived from QUERY_DOCUMENT, so
     * editing the query text does not change it.
     */
    const val OPERATION_ID: String =
        "90ebfb902b851998b12890929a3f13b1899dafda6cfc360a1110ca5cb067db41"

    /**
     * Minified once when the class loads; the ${'$'} escapes produce literal dollar signs for
     * GraphQL variable syntax, and the selected fields must match the RESPONSE_FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          mutation updateUserIfno(${'$'}input: UpdateContributorInput!) {
            updateMyContributor(input: ${'$'}input) {
              __typename
              user {
                __typename
                name
                photoUrl
              }
            }
          }
          """
    )

    /**
     * Returns the same name that QUERY_DOCUMENT declares after the mutation keyword.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "updateUserIfno"
      }
  }
}
