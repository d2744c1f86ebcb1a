/*
 * Defines a GraphQL query with no variables that fetches the current contributor record and its
 * nested user, built on the Apollo runtime. Requests are built by the composeRequestBody overloads
 * from this operation's id and minified document. Responses go through parse to
 * SimpleOperationResponseParser, which calls responseFieldMapper and then Data, MyContributor and
 * User invoke in turn, each reading its own RESPONSE_FIELDS. Each marshaller writes fields back
 * through the same RESPONSE_FIELDS array, so the array order and the index used in each read or
 * write must stay in step.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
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

/**
 * Data fills both data type slots, and wrapData returns it unchanged.
 */
class GetUserQuery : Query<GetUserQuery.Data, GetUserQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val myContributor: MyContributor?
    ) : Operation.Data {
        /**
         * When myContributor is null, a null marshaller is written for the field, which its
         * descriptor allows because it is declared optional.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            val field = RESPONSE_FIELDS[0]
            writer.writeObject(
                field,
                this@Data.myContributor?.marshaller()
            )
        }

        companion object {
            /**
             * The arguments to forObject are response name, field name, arguments, optional flag
             * and conditions, so true here marks myContributor as nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("myContributor", "myContributor", null, true, null)
            )

            /**
             * readObject hands the lambda a nested reader positioned on the myContributor object,
             * and the lambda is not called when the field is null.
             */
            operator fun  invoke(reader: ResponseReader): Data {
                return Data(
                    myContributor = reader.readObject<MyContributor>(RESPONSE_FIELDS[0]) { reader
                        ->
                        MyContributor.invoke(reader)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader
                ->
                Data.invoke(responseReader)
            }


        }
    }

    /**
     * The __typename default is used only when the class is built by hand, because invoke always
     * passes the value read from the response.
     */
    data class MyContributor(
        val __typename: String = "Contributor",
        val id: Int,
        val city: String?,
        val isAnonymous: Boolean,
        val user: User
    ) {
        /**
         * Index 0 is __typename, 1 id, 2 city, 3 isAnonymous and 4 user, so reordering
         * RESPONSE_FIELDS silently swaps what each write targets.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer -> writer.writeString(RESPONSE_FIELDS[0], this@MyContributor.__typename)
            writer.writeInt(RESPONSE_FIELDS[1], this@MyContributor.id)
            writer.writeString(RESPONSE_FIELDS[2], this@MyContributor.city)
            writer.writeBoolean(RESPONSE_FIELDS[3], this@MyContributor.isAnonymous)
            writer.writeObject(RESPONSE_FIELDS[4], this@MyContributor.user.marshaller())
        }

        companion object {
            /**
             * Only city is optional, matching the single nullable scalar property in the
             * constructor.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("city", "city", null, true, null),
                ResponseField.forBoolean("isAnonymous", "isAnonymous", null, false, null),
                ResponseField.forObject("user", "user", null, false, null)
            )

            /**
             * The non-null assertions throw NullPointerException if the response omits or nulls
             * id, isAnonymous, user or __typename, whereas a null city passes through.
             */
            operator fun  invoke(reader: ResponseReader): MyContributor {
                return MyContributor(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readInt(RESPONSE_FIELDS[1])!!,
                    city = reader.readString(RESPONSE_FIELDS[2]),
                    isAnonymous = (reader.readBoolean(RESPONSE_FIELDS[3]))!!,
                    user = reader.readObject<User>(RESPONSE_FIELDS[4]) { reader ->
                        User.invoke(reader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<MyContributor> = ResponseFieldMapper<MyContributor> { responseReader
                ->
                MyContributor.invoke(responseReader)
            }
        }
    }

    data class User(
        val __typename: String = "User",
        val name: String,
        val photoUrl: String?,
        val email: String
    ) {
        /**
         * Writes fields in index order: 0 __typename, 1 name, 2 photoUrl, 3 email; photoUrl may be
         * written as null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer -> writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@User.name)
            writer.writeString(RESPONSE_FIELDS[2], this@User.photoUrl)
            writer.writeString(RESPONSE_FIELDS[3], this@User.email)
        }

        companion object {
            /**
             * photoUrl is the only optional field, matching its nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("photoUrl", "photoUrl", null, true, null),
                ResponseField.forString("email", "email", null, false, null)
            )

            /**
             * A missing name, email or __typename fails here through the !! assertions rather than
             * producing a partial User.
             */
            operator fun  invoke(reader: ResponseReader): User {
                return User(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    name = reader.readString(RESPONSE_FIELDS[1])!!,
                    photoUrl = reader.readString(RESPONSE_FIELDS[2]),
                    email = reader.readString(RESPONSE_FIELDS[3])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper<User> { responseReader
                ->
                User.invoke(responseReader)
            }
        }
    }

    /**
     * Fixes autoPersistQueries to false and withQueryDocument to true, so the full query text is
     * sent with only the scalar adapters chosen by the caller.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
        this,
        false,
        true,
        scalarTypeAdapters
    )

    /**
     * Same flags as the overload above, using the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        this,
        false,
        true,
        ScalarTypeAdapters.DEFAULT
    )

    /**
     * Passes the caller's flags straight to the composer, so this is the only overload that can
     * leave the document out or request persisted queries.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
        this,
        autoPersistQueries,
        withQueryDocument,
        scalarTypeAdapters
    )

    /**
     * Delegates with default adapters to the BufferedSource overload that does the actual parsing.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(
        source,
        this,
        scalarTypeAdapters
    )

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Writes the bytes into a fresh okio Buffer so byte input follows the same parsing path as
     * stream input.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun name(): OperationName = OPERATION_NAME

    companion object {
        /**
         * Returned by operationId() and so reaches the request body through the composer.
         */
        const val OPERATION_ID: String = "a71ca7304a7729cbb0c24474daeb150cb5454d24593a6597c13347898dd53b72"

        /**
         * Minified once, when the companion is initialized; the selections here must match the
         * RESPONSE_FIELDS arrays, or the readers look for fields the server never returns.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query GetUser {\n" +
        "  myContributor {\n" +
        "    __typename\n" +
        "    id\n" +
        "    city\n" +
        "    isAnonymous\n" +
        "    user {\n" +
        "      __typename\n" +
        "      name\n" +
        "      photoUrl\n" +
        "      email\n" +
        "    }\n" +
        "  }\n" +
        "}"
        )

        /**
         * Returned by name(), and matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "GetUser"
    }
        }
}
