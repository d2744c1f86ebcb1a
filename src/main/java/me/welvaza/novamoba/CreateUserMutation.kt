/*
 * Defines the GraphQL mutation createUser, which sends one CreateContributorInput as the variable
 * "input" and reads back the created contributor's __typename and id. Outgoing, composeRequestBody
 * hands this object to OperationRequestBodyComposer, which reads the document, the name and the
 * variables object. Incoming, SimpleOperationResponseParser drives responseFieldMapper, which
 * builds Data, which in turn builds CreateMyContributor from the same reader. Each RESPONSE_FIELDS
 * array is addressed by index, so reads and writes must use the same positions.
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
import me.welvaza.novamoba.type.CreateContributorInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CreateUserMutation (
  val input: CreateContributorInput
) : Mutation<CreateUserMutation.Data, CreateUserMutation.Data,
        Operation.Variables> {

  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Holds no state of its own; both valueMap and marshaller read the enclosing input, each time
   * under the one key "input".
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // The key must match the $input variable declared in QUERY_DOCUMENT; the nested fields come
      // from the input type's own marshaller.
      return InputFieldMarshaller.invoke { writer -> writer.writeObject("input",
          input.marshaller()
          ) }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * The parser calls this for the root data object; Data's companion invoke does the field
   * reading.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { Data(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh Buffer and reuses the source overload; the two overloads below
   * only add ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full document
   * text rather than relying on the id alone.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ):
      ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Data is both the raw and the wrapped type here, so it is returned as is.
   */
  override fun wrapData(data: Data?): Data? = data
  data class Data(
    val createMyContributor: CreateMyContributor?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0],
            createMyContributor?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map marks "input" as a Variable reference, filled from variables() when the
       * request is built; the true flag makes the field optional, which is why createMyContributor
       * is nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("createMyContributor", "createMyContributor",
          mapOf<String, Any>(
            "input" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "input")
            ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = Data(
          createMyContributor = reader.readObject(RESPONSE_FIELDS[0])
          { reader -> CreateMyContributor(reader) }
      )
    }
  }

  data class CreateMyContributor(
    val __typename: String = "Contributor",
    val id: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@CreateMyContributor.__typename)
        // Index 0 is __typename and index 1 is id, the same order used when reading.
        writer.writeInt(RESPONSE_FIELDS[1], this@CreateMyContributor.id)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null)
      )

      /**
       * Both descriptors are non-optional, so a missing value fails here with a
       * NullPointerException from the !! operators.
       */
      operator fun invoke(reader: ResponseReader): CreateMyContributor = CreateMyContributor(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readInt(RESPONSE_FIELDS[1])!!
      )
    }
  }

  companion object {
    /**
     * Returned by operationId(); it is kept beside QUERY_DOCUMENT for that document.
     */
    const val OPERATION_ID: String =
        "5d0e16f1151316deee503704e6f7d7dbb500785ffa5d2b226a7fd1ea6a0e4f73"

    /**
     * The ${'$'} form emits a literal dollar sign that a Kotlin template would otherwise treat as
     * interpolation; trimMargin strips the leading bars before minify compacts the text.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation createUser(${'$'}input: CreateContributorInput!) {
      |  createMyContributor(input: ${'$'}input) {
      |    __typename
      |    id
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Matches the operation name written in QUERY_DOCUMENT.
      override fun name(): String = "createUser"
    }
  }
}
