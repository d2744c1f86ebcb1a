/*
 * Defines a GraphQL mutation for the Apollo client that updates a collector bank account, selected
 * by an integer id, with an UpdateBankAccountInput, and reads back the account's typename and id.
 * The outer class gives Apollo the operation id, the minified document and the name, and supplies
 * its two variables through an anonymous Variables object. To parse a response,
 * SimpleOperationResponseParser calls responseFieldMapper, which builds Data, and Data builds the
 * nested UpdateMyCollectorBankAccount. Each nested type reads and writes through the same
 * RESPONSE_FIELDS array, so reading and marshalling use the same field order.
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
import me.welvaza.novamoba.type.UpdateBankAccountInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, equality, hashCode and copy cover only the constructor values id and input, and
 * the variables object is built from them.
 */
data class UpdateBankAccountMutation(val id:Int, val input: UpdateBankAccountInput) : Mutation<UpdateBankAccountMutation.Data, UpdateBankAccountMutation.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The raw data type and the wrapped data type are both Data, so the parsed value is returned
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data;
    }

    override fun name(): OperationName {
        return OPERATION_NAME;
    }

    override fun variables(): Operation.Variables {
        return variables;
    }
    /**
     * The other three parse overloads all end here: a ByteString is first copied into an okio
     * Buffer, and a call with no adapters uses ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters);
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * The object reads the id and input properties each time it is asked, and its keys "id" and
     * "input" match the $id and $input variable names in QUERY_DOCUMENT; renaming one side alone
     * breaks the request.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            var parameters: MutableMap<String, Any> = mutableMapOf()

            parameters["id"] = id;
            parameters["input"] = input;

            return parameters;
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeInt("id", id)
                // The input is written as a nested object through its own marshaller, not as a
                // single scalar value.
                writer.writeObject("input", input.marshaller())

            }
        }
    }
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader ->
            Data.invoke(reader)
        }
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Passing false and true composes a body that sends the full query document and does not
        // use automatic persisted queries.
        return OperationRequestBodyComposer.compose(this,false,true,scalarTypeAdapters);
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this,false,true, ScalarTypeAdapters.DEFAULT);
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    data class Data(
            val updateMyCollectorBankAccount: UpdateMyCollectorBankAccount?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], updateMyCollectorBankAccount?.marshaller());
            }
        }

        companion object {
            /**
             * The single field is nullable, and its arguments map bankAccountId to the variable id
             * and input to the variable input, which is why the server field name differs from the
             * class's id.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.Companion.forObject(
                    "updateMyCollectorBankAccount", "updateMyCollectorBankAccount", mapOf("bankAccountId" to mapOf("kind" to "Variable", "variableName" to "id"), "input" to mapOf("kind" to "Variable", "variableName" to "input")), true, null))

            /**
             * If the server returns null for the field, Data holds null instead of a nested
             * object.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        reader.readObject<UpdateMyCollectorBankAccount>(RESPONSE_FIELDS[0]) { reader ->
                            UpdateMyCollectorBankAccount.invoke(reader);
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader ->
                    Data.invoke(responseReader);
                };
            }
        }
    }

    data class UpdateMyCollectorBankAccount(
            val __typename: String = "BankAccount",
            val id: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename);
                writer.writeInt(RESPONSE_FIELDS[1], id);
            }
        }

        companion object {
            /**
             * Index 0 holds __typename and index 1 holds id; the marshaller and invoke both depend
             * on this order.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.Companion.forString("__typename","__typename",null, false, null),
                    ResponseField.Companion.forInt("id", "id", null, false, null)
            )

            /**
             * Both fields are declared non-null, so the !! throws a NullPointerException when the
             * response omits either one; the "BankAccount" default for __typename applies only
             * when the class is built directly.
             */
            operator fun invoke(reader: ResponseReader): UpdateMyCollectorBankAccount {
                return UpdateMyCollectorBankAccount(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readInt(RESPONSE_FIELDS[1])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<UpdateMyCollectorBankAccount> {
                return ResponseFieldMapper { responseReader ->
                    UpdateMyCollectorBankAccount.invoke(responseReader);
                };
            }
        }
    }

    companion object {
        const val OPERATION_ID = "4722baecc3c5aefb31fd891134067dc637b5e110677ce6b4cb9db2ba166e4daa"
        /**
         * The document is minified once, when the companion is initialised. The ${'$'} templates
         * place literal dollar signs in the raw string, which produces $id and $input.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
    mutation UpdateBankAccount(${'$'}id: Int!, ${'$'}input: UpdateBankAccountInput!) {
      updateMyCollectorBankAccount(bankAccountId: ${'$'}id, input:${'$'}input) {
        __typename
        id
      }
    }
    """.trimIndent()
        )
        val OPERATION_NAME: OperationName = object: OperationName {
            override fun name(): String {
                return "UpdateBankAccount";
            }
        }
    }
}
