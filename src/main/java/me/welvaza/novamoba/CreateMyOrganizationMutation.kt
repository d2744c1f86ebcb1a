/*
 * Describes one GraphQL mutation for a client library: it carries a CreateCollectorInput, sends it
 * as the single variable "input", and turns the JSON reply back into typed objects. Requests go
 * through composeRequestBody, which hands this operation, with its minified document and
 * variables, to the library's body composer. Replies go through the parse overloads, which all end
 * in SimpleOperationResponseParser. The library then reads fields through responseFieldMapper,
 * building Data, which in turn builds CreateMyCollector from the nested object. Data and
 * CreateMyCollector can also write themselves back out through marshallers that use the same field
 * tables.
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

import java.io.IOException

import me.welvaza.novamoba.type.CreateCollectorInput

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CreateMyOrganizationMutation(val input: CreateCollectorInput) : Mutation<CreateMyOrganizationMutation.Data, CreateMyOrganizationMutation.Data, Operation.Variables> {

    /**
     * Marked transient so it is skipped when this data class is serialized. It holds the only
     * variable the document declares, and both its map and its marshaller read the current input.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            this["input"] = this@CreateMyOrganizationMutation.input
        }

        // Writes the input under the same name as $input in the document, leaving the nested
        // fields to the input type's own marshaller.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke {
            it.writeObject("input", this@CreateMyOrganizationMutation.input.marshaller())
        }
    }

    companion object {
        const val OPERATION_ID: String = "ba959e91aa6dee6419cb4219ce297c33e615ef27a9056a6d368512b0150629c4"
        /**
         * Minified once, when the companion is initialised. The selection asks for __typename and
         * id, which are exactly the two fields CreateMyCollector reads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""mutation createMyOrganization(${'$'}input: CreateCollectorInput!) {
            |  createMyCollector(input: ${'$'}input) {
            |    __typename
            |    id
            |  }
            |}""".trimMargin())

        /**
         * Matches the operation name inside QUERY_DOCUMENT, createMyOrganization, not the selected
         * field createMyCollector.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "createMyOrganization"
        }

    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * Every other parse overload ends here: a ByteString is first written into a fresh Buffer, and
     * a call without adapters uses ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the no-argument one below always include the full document and never
     * enable persisted queries; the no-argument form only adds the default scalar adapters.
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
     * Passes the caller's two flags through unchanged, unlike the two overloads above, which fix
     * them.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is already the operation's own data type, so it is returned without wrapping.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The Collector default applies only to objects built in code; objects read from a response
     * take whatever __typename the server sent.
     */
    data class CreateMyCollector(val __typename: String = "Collector", val id: Int) {

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("id", "id", null, false, null)
            )

            /**
             * Reads fields by position in RESPONSE_FIELDS, so index 0 must stay __typename and
             * index 1 must stay id. Both are declared non-optional, and the !! throws a
             * NullPointerException if the reader returns null for either.
             */
            operator fun invoke(reader: ResponseReader): CreateMyCollector {
                return CreateMyCollector(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readInt(RESPONSE_FIELDS[1])!!
                )
            }

            @Suppress("UNCHECKED_CAST")
            @JvmName("Mapper")
            fun mapper(): ResponseFieldMapper<CreateMyCollector> {
                return ResponseFieldMapper.invoke {
                    invoke(it)
                }
            }

        }

        /**
         * Writes the fields through the same table, and in the same order, that invoke reads them.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], this.__typename)
            it.writeInt(RESPONSE_FIELDS[1], this.id)
        }

    }

    data class Data(val createMyCollector: CreateMyCollector?) : Operation.Data {

        companion object {
            /**
             * The argument map ties the field's input argument to the operation variable named
             * input, and the true flag marks createMyCollector as optional, matching its nullable
             * property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("createMyCollector", "createMyCollector", mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        reader.readObject(RESPONSE_FIELDS[0]) {
                            CreateMyCollector.invoke(it)
                        }
                )
            }

            @Suppress("UNCHECKED_CAST")
            @JvmName("Mapper")
            fun mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke {
                    invoke(it)
                }
            }

        }

        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            // A null createMyCollector is written as a null object; otherwise the nested object
            // writes its own fields.
            it.writeObject(RESPONSE_FIELDS[0], if (this@Data.createMyCollector == null) null else this@Data.createMyCollector?.marshaller())
        }

    }

}
