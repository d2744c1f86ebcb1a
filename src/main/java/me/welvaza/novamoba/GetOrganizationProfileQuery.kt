/*
 * Describes a GraphQL query with no variables that fetches the current collector's profile and
 * maps it to and from typed Kotlin objects using Apollo. To parse, the parse overloads hand the
 * bytes to SimpleOperationResponseParser, which calls responseFieldMapper, which calls
 * Data.invoke. That builds MyCollector, which in turn builds its BankAccount, Location and User
 * children from nested readers. Each class's marshaller walks the same fields in the other
 * direction to write a response. In every nested class, the index of each RESPONSE_FIELDS entry
 * must match the index used in both its invoke and its marshaller, or values land under the wrong
 * key.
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
import me.welvaza.novamoba.type.BankAccountOption
import me.welvaza.novamoba.type.LanguageOption
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Uses Data for both the raw and the wrapped result type, so wrapData can hand data back
 * untouched.
 */
class GetOrganizationProfileQuery(): Query<GetOrganizationProfileQuery.Data, GetOrganizationProfileQuery.Data, Operation.Variables> {

    companion object {
        /**
         * Fixed identifier returned by operationId(). The request composer can send it instead of
         * the full query text when auto-persisted queries are turned on.
         */
        const val OPERATION_ID = "138cd2fc4232b3d37b32844a9d4e8b3c8fc5699a47bdf1c358d0b82f86791c4b"

        /**
         * Minified once, when the companion is first used. Each field name and each nesting level
         * here must match a RESPONSE_FIELDS entry below, because the reader looks up response keys
         * by those names.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query GetOrganizationProfile {\n  myCollector {\n    __typename\n    id\n    idNumber\n    language\n    bankAccounts {\n      __typename\n      id\n      address\n      bankBranch\n      bankName\n      number\n      bankSwift\n      country\n      name\n      type\n    }\n    address\n    city\n    contactEmail\n    contactName\n    phones\n    location {\n      __typename\n      latitude\n      longitude\n    }\n    description\n    user {\n      __typename\n      name\n      photoUrl\n      email\n    }\n  }\n}"
        )

        /**
         * Matches the name written after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name() = "GetOrganizationProfile"
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query declares no variables, so the shared empty instance is returned and the request
     * body carries no variable values.
     */
    override fun variables() = Operation.EMPTY_VARIABLES

    override fun name() = OPERATION_NAME

    /**
     * Entry point of the parsing chain: every root reader is turned into Data by Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * Main parse path; the other three overloads all end up here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so that byte input goes through the same source-based
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Default adapters are enough here, because every field is read as a built-in String, Int,
     * Double, enum string, list or object.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text, with auto-persisted queries turned off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Same body as the overload above, but with the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * Lets the caller choose between sending the query text and relying on the operation id.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun operationId(): String = OPERATION_ID

    /**
     * Identity, since the wrapped type and the data type are the same class.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The myCollector field is optional in the response, so a null value there gives Data(null)
     * instead of an error.
     */
    data class Data(
        val myCollector: MyCollector?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller
            = ResponseFieldMarshaller {
                // When myCollector is null, the marshaller passed is null and the field is written
                // as null.
                it.writeObject(RESPONSE_FIELDS[0], myCollector?.marshaller())
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("myCollector", "myCollector", null, true, null)
            )

            /**
             * Reads the single root field. A non-null object is handed to MyCollector.invoke with
             * its own nested reader.
             */
            operator fun invoke(
                reader: ResponseReader
            ): Data = reader.run {
                Data(
                    myCollector = readObject<MyCollector>(RESPONSE_FIELDS[0]) { myCollectorReader ->
                        MyCollector(myCollectorReader)
                    }
                )
            }

            /**
             * Builds the same mapping as responseFieldMapper, exposed for callers that need a
             * mapper on its own.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                invoke(it)
            }
        }
    }

    /**
     * The __typename default applies only when the class is built in code. The invoke below always
     * passes the value read from the response.
     */
    data class MyCollector(
        val __typename: String = "Collector",
        val id: Int,
        val idNumber: String,
        val language: LanguageOption,
        val bankAccounts: List<BankAccount?>?,
        val address: String,
        val city: String,
        val contactEmail: String,
        val contactName: String,
        val phones: List<String>,
        val location: Location,
        val description: String?,
        val user: User
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order. Enum values are written back as their
         * rawValue strings, so they round-trip through LanguageOption.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeInt(RESPONSE_FIELDS[1], id)
                it.writeString(RESPONSE_FIELDS[2], idNumber)
                it.writeString(RESPONSE_FIELDS[3], language.rawValue)
                // Both the list and its items may be null. For a null list the block writes
                // nothing, and a null item is written as a null object.
                it.writeList(
                    RESPONSE_FIELDS[4],
                    bankAccounts
                ) { items, listItemWriter ->
                    items?.forEach { item ->
                        listItemWriter.writeObject(item?.marshaller())
                    }
                }
                it.writeString(RESPONSE_FIELDS[5], address)
                it.writeString(RESPONSE_FIELDS[6], city)
                it.writeString(RESPONSE_FIELDS[7], contactEmail)
                it.writeString(RESPONSE_FIELDS[8], contactName)
                // The phones list is non-null, so every string in it is written as one list
                // element.
                it.writeList(
                    RESPONSE_FIELDS[9],
                    phones
                ) { items, listItemWriter ->
                    items?.forEach(listItemWriter::writeString)
                }
                it.writeObject(RESPONSE_FIELDS[10], location.marshaller())
                // description is the only optional scalar here, so a null value is written as
                // null.
                it.writeString(RESPONSE_FIELDS[11], description)
                it.writeObject(RESPONSE_FIELDS[12], user.marshaller())
            }

        companion object {
            /**
             * The fourth argument is the optional flag. It is true only for bankAccounts and
             * description, which matches the two nullable properties.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("idNumber", "idNumber", null, false, null),
                ResponseField.forEnum("language", "language", null, false, null),
                ResponseField.forList("bankAccounts", "bankAccounts", null, true, null),
                ResponseField.forString("address", "address", null, false, null),
                ResponseField.forString("city", "city", null, false, null),
                ResponseField.forString("contactEmail", "contactEmail", null, false, null),
                ResponseField.forString("contactName", "contactName", null, false, null),
                ResponseField.forList("phones", "phones", null, false, null),
                ResponseField.forObject("location", "location", null, false, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forObject("user", "user", null, false, null)
            )

            /**
             * Each !! makes a missing or null required field throw a NullPointerException, which
             * fails the whole parse. There is no partial result.
             */
            operator fun invoke(
                reader: ResponseReader
            ): MyCollector = reader.run {
                MyCollector(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    id = readInt(RESPONSE_FIELDS[1])!!,
                    idNumber = readString(RESPONSE_FIELDS[2])!!,
                    language = readString(RESPONSE_FIELDS[3])!!.let {
                        // The raw enum string is converted through LanguageOption.safeValueOf, the
                        // counterpart of the rawValue written by the marshaller.
                        LanguageOption.safeValueOf(it)
                    },
                    bankAccounts = readList<BankAccount>(RESPONSE_FIELDS[4]) {
                        // Each list element is read as a nested object and built by
                        // BankAccount.invoke.
                        it.readObject<BankAccount> {
                            BankAccount(it)
                        }
                    },
                    address = readString(RESPONSE_FIELDS[5])!!,
                    city = readString(RESPONSE_FIELDS[6])!!,
                    contactEmail = readString(RESPONSE_FIELDS[7])!!,
                    contactName = readString(RESPONSE_FIELDS[8])!!,
                    phones = readList<String>(RESPONSE_FIELDS[9]) {
                        // readList yields a nullable list of nullable strings. The !! and the cast
                        // turn it into the non-null List<String> the property needs, and the cast
                        // does not check elements at runtime because of type erasure.
                        it.readString()
                    }!! as List<String>,
                    location = readObject<Location>(RESPONSE_FIELDS[10]) { locReader ->
                        Location(locReader)
                    }!!,
                    description = readString(RESPONSE_FIELDS[11]),
                    user = readObject<User>(RESPONSE_FIELDS[12]) { userReader ->
                        User(userReader)
                    }!!
                )
            }

            /**
             * Standalone mapper, used the same way as Data.Mapper.
             */
            fun Mapper(): ResponseFieldMapper<MyCollector> = ResponseFieldMapper.invoke {
                invoke(it)
            }
        }
    }

    /**
     * Only __typename, id, number and type are required. Every other account detail may be null in
     * the response.
     */
    data class BankAccount(
        val __typename: String = "BankAccount",
        val id: Int,
        val address: String?,
        val bankBranch: String?,
        val bankName: String?,
        val number: String,
        val bankSwift: String?,
        val country: String?,
        val name: String?,
        val type: BankAccountOption
    ) {
        /**
         * Writes the nullable fields as they are, so a null address or bankSwift stays null in the
         * written output.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeInt(RESPONSE_FIELDS[1], id)
                it.writeString(RESPONSE_FIELDS[2], address)
                it.writeString(RESPONSE_FIELDS[3], bankBranch)
                it.writeString(RESPONSE_FIELDS[4], bankName)
                it.writeString(RESPONSE_FIELDS[5], number)
                it.writeString(RESPONSE_FIELDS[6], bankSwift)
                it.writeString(RESPONSE_FIELDS[7], country)
                it.writeString(RESPONSE_FIELDS[8], name)
                // The enum is written as its rawValue, the same string that
                // BankAccountOption.safeValueOf reads back.
                it.writeString(RESPONSE_FIELDS[9], type.rawValue)
            }

        companion object {
            /**
             * Optional flags are true for address, bankBranch, bankName, bankSwift, country and
             * name, which matches the nullable constructor parameters.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("address", "address", null, true, null),
                ResponseField.forString("bankBranch", "bankBranch", null, true, null),
                ResponseField.forString("bankName", "bankName", null, true, null),
                ResponseField.forString("number", "number", null, false, null),
                ResponseField.forString("bankSwift", "bankSwift", null, true, null),
                ResponseField.forString("country", "country", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forEnum("type", "type", null, false, null)
            )

            operator fun invoke(
                reader: ResponseReader
            ): BankAccount = reader.run {
                // A null id, number, type or __typename throws through !!. A null value in any
                // other field just becomes null.
                BankAccount(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    id = readInt(RESPONSE_FIELDS[1])!!,
                    address = readString(RESPONSE_FIELDS[2]),
                    bankBranch = readString(RESPONSE_FIELDS[3]),
                    bankName = readString(RESPONSE_FIELDS[4]),
                    number = readString(RESPONSE_FIELDS[5])!!,
                    bankSwift = readString(RESPONSE_FIELDS[6]),
                    country = readString(RESPONSE_FIELDS[7]),
                    name = readString(RESPONSE_FIELDS[8]),
                    type = readString(RESPONSE_FIELDS[9])!!.let { BankAccountOption.safeValueOf(it) }
                )
            }

            /**
             * Standalone mapper for a single bank account object.
             */
            fun Mapper(): ResponseFieldMapper<BankAccount> = ResponseFieldMapper.invoke {
                invoke(it)
            }
        }
    }

    /**
     * Built from the response's location object. Both coordinates are required Doubles.
     */
    data class Location(
        val __typename: String = "GeoPoint",
        val latitude: Double,
        val longitude: Double
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                // Coordinates are written as Doubles, matching the forDouble entries, so they are
                // not converted to strings.
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeDouble(RESPONSE_FIELDS[1], latitude)
                it.writeDouble(RESPONSE_FIELDS[2], longitude)
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forDouble("latitude", "latitude", null, false, null),
                ResponseField.forDouble("longitude", "longitude", null, false, null)
            )

            operator fun invoke(
                reader: ResponseReader
            ): Location = reader.run {
                // A missing latitude or longitude throws through !!, so a location with only one
                // coordinate fails the parse.
                Location(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    latitude = readDouble(RESPONSE_FIELDS[1])!!,
                    longitude = readDouble(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Standalone mapper for a single location object.
             */
            fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke {
                invoke(it)
            }
        }
    }

    /**
     * photoUrl is the only optional field; name and email must always be present.
     */
    data class User(
        val __typename: String = "User",
        val name: String,
        val photoUrl: String?,
        val email: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                // The write order follows the RESPONSE_FIELDS indices 0 to 3.
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], name)
                it.writeString(RESPONSE_FIELDS[2], photoUrl)
                it.writeString(RESPONSE_FIELDS[3], email)
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("photoUrl", "photoUrl", null, true, null),
                ResponseField.forString("email", "email", null, false, null)
            )

            /**
             * Reads the user object. A null name or email throws through !!, while a null photoUrl
             * stays null.
             */
            operator fun invoke(
                reader: ResponseReader
            ): User = reader.run {
                User(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    name = readString(RESPONSE_FIELDS[1])!!,
                    photoUrl = readString(RESPONSE_FIELDS[2]),
                    email = readString(RESPONSE_FIELDS[3])!!
                )
            }

            /**
             * Standalone mapper for a single user object.
             */
            fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke {
                invoke(it)
            }
        }
    }
}
