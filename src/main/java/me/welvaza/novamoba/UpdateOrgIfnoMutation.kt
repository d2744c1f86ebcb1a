/*
 * Sends one GraphQL mutation that passes a single UpdateCollectorInput variable to
 * updateMyCollector and reads back the collector's type name and its user's name and photo URL.
 * The outer class supplies the operation id, the minified query text and the operation name,
 * exposes the input through a Variables object, and builds request bodies through
 * OperationRequestBodyComposer. Responses are parsed by SimpleOperationResponseParser, which calls
 * Data.Mapper. Data reads UpdateMyCollector, which reads User, and each class resolves its fields
 * through its own RESPONSE_FIELDS array. Each marshaller writes those same fields back in array
 * order.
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
import me.welvaza.novamoba.type.UpdateCollectorInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UpdateOrgIfnoMutation(val input: UpdateCollectorInput) : Mutation<UpdateOrgIfnoMutation.Data, UpdateOrgIfnoMutation.Data, Operation.Variables> {
    /**
     * JVM serialization skips this field. Because variables is not a constructor parameter, the
     * data class's equals and hashCode depend on input alone.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call with the single key "input", which matches $input in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["input"] = input
            return result
        }

        // Writes input as a nested object under "input". The layout of its inner fields comes from
        // input.marshaller().
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeObject("input", input.marshaller())
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * The ByteString overload and both default-adapter overloads funnel into this one, so every
     * parse goes through here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer, which is a BufferedSource, and then delegates.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always includes the full query text, never selects persisted-query mode, and uses the
     * default scalar adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * This is the only overload that lets a caller choose persisted-query mode or leave out the
     * query text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString
            = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Data is already the result type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Root of the response. updateMyCollector is nullable, matching the optional flag true in its
     * ResponseField.
     */
    data class Data(
            val updateMyCollector: UpdateMyCollector?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this.updateMyCollector?.marshaller())
        }

        companion object {
            /**
             * The argument map marks input as a reference to the variable named "input", not a
             * literal value.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("updateMyCollector", "updateMyCollector", mapOf(
                            Pair("input", mapOf(
                                    Pair("kind", "Variable"),
                                    Pair("variableName", "input")))
                    ), true, null)
            )

            /**
             * Reads the single field. A null object leaves updateMyCollector null instead of
             * failing.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                    reader.readObject<UpdateMyCollector>(RESPONSE_FIELDS[0]) { value -> UpdateMyCollector(value) }
            )
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper() { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * The "Collector" default only applies when the class is built by hand. Values read from a
     * response always pass the server's __typename.
     */
    data class UpdateMyCollector(
            val __typename: String = "Collector",
            val user: User
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeObject(RESPONSE_FIELDS[1], this.user.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("user", "user", null, false, null)
            )

            /**
             * Both fields are declared non-optional. If the server sends user as null, the !!
             * throws a NullPointerException and parsing fails here.
             */
            operator fun invoke(reader: ResponseReader): UpdateMyCollector = UpdateMyCollector(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readObject<User>(RESPONSE_FIELDS[1]) { value -> User(value) }!!
            )
            fun Mapper(): ResponseFieldMapper<UpdateMyCollector> = ResponseFieldMapper() { responseReader -> invoke(responseReader) }
        }
    }

    data class User(
            val __typename: String = "User",
            val name: String,
            val photoUrl: String?
    ) {
        /**
         * Writes happen in RESPONSE_FIELDS index order. photoUrl may write null because its field
         * is optional.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this.name)
            writer.writeString(RESPONSE_FIELDS[2], this.photoUrl)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("photoUrl", "photoUrl", null, true, null)
            )

            /**
             * __typename and name must be present, and only photoUrl may be null. For example, a
             * user with no photo gives User("User", name, null).
             */
            operator fun invoke(reader: ResponseReader): User = User(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!,
                    reader.readString(RESPONSE_FIELDS[2])
            )
            fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper() { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * Shared constants that operationId, queryDocument and name return.
     */
    companion object {
        const val OPERATION_ID: String = "90af8c20be73682cfa74c254a224c7e260af6df444e93184954f606698c369f4"
        /**
         * Minified once, when the companion initializes. The escaped \$ keeps Kotlin from treating
         * $input as string interpolation.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation updateOrgIfno(\$input: UpdateCollectorInput!) {\n" +
                "  updateMyCollector(input: \$input) {\n" +
                "    __typename\n" +
                "    user {\n" +
                "      __typename\n" +
                "      name\n" +
                "      photoUrl\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )
        /**
         * Returns the operation name exactly as it is declared in the query text.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "updateOrgIfno"
        }
    }
}
