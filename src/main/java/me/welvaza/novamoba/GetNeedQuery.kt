/*
 * Defines a GraphQL query that fetches the needs whose id equals an optional variable, and turns
 * the JSON reply into nested immutable data classes. Requests are built by composeRequestBody from
 * the minified query document, the operation id and the variables object. Replies go through
 * parse, which hands the stream to SimpleOperationResponseParser; that parser reads the reply with
 * the mapper from responseFieldMapper, starting at Data and descending through Needs, Node,
 * Collector, User and BankAccount. Each of those six classes keeps a private RESPONSE_FIELDS array
 * that its invoke reader and its marshaller both index by position, so the array, the constructor
 * and both methods must change together. The query text must also list every field those arrays
 * name, or the reader finds nothing to read.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.ClothingType
import me.welvaza.novamoba.type.CustomType
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, two queries with equal id inputs compare equal. With the default
 * Input.absent(), the id key is left out of both valueMap and the marshalled variables, so the
 * request carries no value for $id.
 */
data class GetNeedQuery(val id: Input<Int> = Input.absent()) : Query<GetNeedQuery.Data, GetNeedQuery.Data,
    Operation.Variables> {
    companion object {
        const val OPERATION_ID: String = "4827e2ea6ce95d0e6887d56ef5c94de8ed50d70e4629f64da70cb9bfb51cdf35"

        /**
         * Minified once, when the companion is first used. Every selection here must match a
         * RESPONSE_FIELDS entry below, because readers look fields up by response name. __typename
         * is requested at each object level because every class reads it as a required string with
         * !!.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetNeed(\$id:Int) {\n  needs(where: {id: {eq: \$id}}) {\n    __typename\n    nodes {\n      __typename\n      id\n      donationsCount\n      title\n      city\n      isCompleted\n      level\n      category\n      description\n      amount\n      collected\n      foodType\n      foodUnit\n      clothingType\n      clothingSize\n      clothingUnit\n      financeBankAccountId\n      volunteeringPeople\n      volunteeringStartDate\n      volunteeringHours\n      schoolBooksUnit\n      links\n      photoUrl\n      collector {\n        __typename\n        user {\n          __typename\n          name\n          photoUrl\n          email\n        }\n        bankAccounts {\n          __typename\n          id\n          number\n        }\n      }\n      createdAt\n    }\n  }\n}")

        /**
         * A single shared instance; its name has to match the operation name written in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetNeed"
        }
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * Data serves as both the raw and the wrapped data type, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The other parse overloads all end up here. The parser drives Data.Mapper through this
     * operation's responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so the stream-based overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses the default scalar adapters, which decide what object a DATETIME field becomes. That is
     * why volunteeringStartDate and createdAt are typed Any.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text (withQueryDocument = true) and turns automatic persisted queries
     * off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * The composer receives this operation, so it reads operationId, queryDocument and variables
     * through the overrides in this class.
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

    override fun operationId(): String = OPERATION_ID

    // Only a defined id is sent as a query variable
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call. A defined Input holding 5 yields {id=5}. An absent Input
        // yields an empty map. A defined Input holding null yields {id=null}.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            if (id.defined) {
                result["id"] = id.value
            }
            return result
        }

        // Uses the same defined check as valueMap, so the map view and the written JSON never
        // disagree. The qualified this@GetNeedQuery is needed because the code sits inside an
        // anonymous object.
        override fun marshaller() = InputFieldMarshaller.invoke { writer ->
            if (this@GetNeedQuery.id.defined) {
                writer.writeInt("id", this@GetNeedQuery.id.value)
            }
        }
    }

    /**
     * The root of the reply. needs is nullable because its field is declared nullable in
     * RESPONSE_FIELDS, and invoke reads it without !!.
     */
    data class Data(
        val needs: Needs?
    ) : Operation.Data {
        /**
         * When needs is null, a null object is written in place of the connection.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], needs?.marshaller())
        }

        companion object {
            /**
             * The arguments map mirrors needs(where: {id: {eq: $id}}), with the id entry marked as
             * a variable reference. The argument therefore resolves against the operation's
             * variables instead of a fixed value.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "needs",
                    "needs",
                    mapOf("where" to mapOf("id" to mapOf("eq" to mapOf("kind" to "Variable", "variableName" to "id")))),
                    true,
                    null
                )
            )

            /**
             * readObject gives Needs.invoke a reader scoped to the nested object and returns null
             * if the field is null.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(needs = reader.readObject(RESPONSE_FIELDS[0]) { reader -> Needs.invoke(reader) })

            /**
             * Wraps invoke for the library. responseFieldMapper returns this mapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * The __typename default applies only when an instance is built by hand; invoke always passes
     * the value read from the reply.
     */
    data class Needs(
        val __typename: String = "NeedConnection",
        val nodes: List<Node>?
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // If nodes is null, value?.forEach skips the loop, so no items are written.
            writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("nodes", "nodes", null, true, null)
            )

            /**
             * readList gives each list item a reader that builds one Node. The cast narrows the
             * result to List<Node>?, and a null nodes field stays null.
             */
            operator fun invoke(reader: ResponseReader): Needs = Needs(__typename = reader.readString(RESPONSE_FIELDS[0])!!, nodes = reader.readList<Node>(RESPONSE_FIELDS[1]) { listItemReader -> listItemReader.readObject<Node> { reader -> Node.invoke(reader) } } as List<Node>?)

            fun Mapper(): ResponseFieldMapper<Needs> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * Each non-null parameter matches a RESPONSE_FIELDS entry marked non-nullable and read with
     * !!. A reply that leaves any of them null therefore throws a NullPointerException in invoke.
     * The nullable food, clothing, finance, volunteering and school-book fields may be null.
     */
    data class Node(
        val __typename: String = "Need",
        val id: Int,
        val donationsCount: Int,
        val title: String,
        val city: String,
        val isCompleted: Boolean,
        val level: NeedOption,
        val category: NeedCategory,
        val description: String,
        val amount: Double,
        val collected: Double,
        val foodType: String?,
        val foodUnit: FoodMeasureUnit?,
        val clothingType: ClothingType?,
        val clothingSize: String?,
        val clothingUnit: ClothingMeasureUnit?,
        val financeBankAccountId: Int?,
        val volunteeringPeople: Int?,
        val volunteeringStartDate: Any?,
        val volunteeringHours: Int?,
        val schoolBooksUnit: SchoolBooksMeasureUnit?,
        val links: List<String>,
        val photoUrl: String?,
        val collector: Collector,
        val createdAt: Any
    ) {
        /**
         * The write order follows RESPONSE_FIELDS. Enum values go out as their rawValue strings,
         * which mirrors invoke reading them as strings.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], id)
            writer.writeInt(RESPONSE_FIELDS[2], donationsCount)
            writer.writeString(RESPONSE_FIELDS[3], title)
            writer.writeString(RESPONSE_FIELDS[4], city)
            writer.writeBoolean(RESPONSE_FIELDS[5], isCompleted)
            writer.writeString(RESPONSE_FIELDS[6], level.rawValue)
            writer.writeString(RESPONSE_FIELDS[7], category.rawValue)
            writer.writeString(RESPONSE_FIELDS[8], description)
            writer.writeDouble(RESPONSE_FIELDS[9], amount)
            writer.writeDouble(RESPONSE_FIELDS[10], collected)
            writer.writeString(RESPONSE_FIELDS[11], foodType)
            writer.writeString(RESPONSE_FIELDS[12], foodUnit?.rawValue)
            writer.writeString(RESPONSE_FIELDS[13], clothingType?.rawValue)
            writer.writeString(RESPONSE_FIELDS[14], clothingSize)
            writer.writeString(RESPONSE_FIELDS[15], clothingUnit?.rawValue)
            writer.writeInt(RESPONSE_FIELDS[16], financeBankAccountId)
            writer.writeInt(RESPONSE_FIELDS[17], volunteeringPeople)
            // RESPONSE_FIELDS is typed as plain ResponseField, so the custom-type entries must be
            // cast. Index 18 is volunteeringStartDate and index 24 is createdAt. Reordering the
            // array without updating these indices makes the casts fail at runtime.
            writer.writeCustom(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField, volunteeringStartDate)
            writer.writeInt(RESPONSE_FIELDS[19], volunteeringHours)
            writer.writeString(RESPONSE_FIELDS[20], schoolBooksUnit?.rawValue)
            writer.writeList(RESPONSE_FIELDS[21], links) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeString(it)
                }
            }
            writer.writeString(RESPONSE_FIELDS[22], photoUrl)
            writer.writeObject(RESPONSE_FIELDS[23], collector.marshaller())
            writer.writeCustom(RESPONSE_FIELDS[24] as ResponseField.CustomTypeField, createdAt)
        }

        companion object {
            /**
             * Array position is the only link to the marshaller and invoke. For example, index 6
             * is level, index 16 is financeBankAccountId and index 23 is collector, and the same
             * indices are hard-coded in both methods.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forInt("donationsCount", "donationsCount", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("city", "city", null, false, null),
                ResponseField.forBoolean("isCompleted", "isCompleted", null, false, null),
                ResponseField.forEnum("level", "level", null, false, null),
                ResponseField.forEnum("category", "category", null, false, null),
                ResponseField.forString("description", "description", null, false, null),
                ResponseField.forDouble("amount", "amount", null, false, null),
                ResponseField.forDouble("collected", "collected", null, false, null),
                ResponseField.forString("foodType", "foodType", null, true, null),
                ResponseField.forEnum("foodUnit", "foodUnit", null, true, null),
                ResponseField.forEnum("clothingType", "clothingType", null, true, null),
                ResponseField.forString("clothingSize", "clothingSize", null, true, null),
                ResponseField.forEnum("clothingUnit", "clothingUnit", null, true, null),
                ResponseField.forInt("financeBankAccountId", "financeBankAccountId", null, true, null),
                ResponseField.forInt("volunteeringPeople", "volunteeringPeople", null, true, null),
                ResponseField.forCustomType(
                    "volunteeringStartDate",
                    "volunteeringStartDate",
                    null,
                    true,
                    CustomType.DATETIME,
                    null
                ),
                ResponseField.forInt("volunteeringHours", "volunteeringHours", null, true, null),
                ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true, null),
                ResponseField.forList("links", "links", null, false, null),
                ResponseField.forString("photoUrl", "photoUrl", null, true, null),
                ResponseField.forObject("collector", "collector", null, false, null),
                ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null)
            )

            /**
             * Required enums are read as strings with !! and passed to safeValueOf. Optional enums
             * go through ?.let, so a null stays null and is never converted. links is required: a
             * null list fails at the !! before the cast.
             */
            operator fun invoke(reader: ResponseReader): Node = Node(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                id = reader.readInt(RESPONSE_FIELDS[1])!!,
                donationsCount = reader.readInt(RESPONSE_FIELDS[2])!!,
                title = reader.readString(RESPONSE_FIELDS[3])!!,
                city = reader.readString(RESPONSE_FIELDS[4])!!,
                isCompleted = reader.readBoolean(RESPONSE_FIELDS[5])!!,
                level = NeedOption.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!),
                category = NeedCategory.safeValueOf(reader.readString(RESPONSE_FIELDS[7])!!),
                description = reader.readString(RESPONSE_FIELDS[8])!!,
                amount = reader.readDouble(RESPONSE_FIELDS[9])!!,
                collected = reader.readDouble(RESPONSE_FIELDS[10])!!,
                foodType = reader.readString(RESPONSE_FIELDS[11]),
                foodUnit = reader.readString(RESPONSE_FIELDS[12])?.let { FoodMeasureUnit.safeValueOf(it) },
                clothingType = reader.readString(RESPONSE_FIELDS[13])?.let { ClothingType.safeValueOf(it) },
                clothingSize = reader.readString(RESPONSE_FIELDS[14]),
                clothingUnit = reader.readString(RESPONSE_FIELDS[15])?.let { ClothingMeasureUnit.safeValueOf(it) },
                financeBankAccountId = reader.readInt(RESPONSE_FIELDS[16]),
                volunteeringPeople = reader.readInt(RESPONSE_FIELDS[17]),
                volunteeringStartDate = reader.readCustomType<Any>(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField),
                volunteeringHours = reader.readInt(RESPONSE_FIELDS[19]),
                schoolBooksUnit = reader.readString(RESPONSE_FIELDS[20])?.let { SchoolBooksMeasureUnit.safeValueOf(it) },
                links = reader.readList<String>(RESPONSE_FIELDS[21]) { listItemReader -> listItemReader.readString() }!! as List<String>,
                photoUrl = reader.readString(RESPONSE_FIELDS[22]),
                collector = reader.readObject(RESPONSE_FIELDS[23]) { reader -> Collector.invoke(reader) }!!,
                createdAt = reader.readCustomType<Any>(RESPONSE_FIELDS[24] as ResponseField.CustomTypeField)!!
            )

            /**
             * Wraps invoke in the library's mapper interface.
             */
            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * user is required and read with !!. bankAccounts may be null when the reply omits it.
     */
    data class Collector(
        val __typename: String = "Collector",
        val user: User,
        val bankAccounts: List<BankAccount>?
    ) {
        /**
         * The user is written as a nested object. When bankAccounts is null, the loop is skipped
         * and no items are written.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], user.marshaller())
            writer.writeList(RESPONSE_FIELDS[2], bankAccounts) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("user", "user", null, false, null),
                ResponseField.forList("bankAccounts", "bankAccounts", null, true, null)
            )

            /**
             * Reads the three fields in RESPONSE_FIELDS order. A null user throws at !!, and each
             * bank account is built from its own nested reader.
             */
            operator fun invoke(reader: ResponseReader): Collector = Collector(__typename = reader.readString(
                RESPONSE_FIELDS[0])!!, user = reader.readObject(RESPONSE_FIELDS[1]) { reader -> User.invoke(reader) }!!,
                bankAccounts = reader.readList<BankAccount>(RESPONSE_FIELDS[2]) { listItemReader ->
                    listItemReader.readObject<BankAccount> { reader -> BankAccount.invoke(reader) }
                } as List<BankAccount>?)

            fun Mapper(): ResponseFieldMapper<Collector> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * name and email must be present in the reply; photoUrl may be null.
     */
    data class User(
        val __typename: String = "User",
        val name: String,
        val photoUrl: String?,
        val email: String
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeString(RESPONSE_FIELDS[2], photoUrl)
            writer.writeString(RESPONSE_FIELDS[3], email)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("photoUrl", "photoUrl", null, true, null),
                ResponseField.forString("email", "email", null, false, null)
            )

            /**
             * The three required strings throw at !! when absent; photoUrl is passed through as
             * read.
             */
            operator fun invoke(reader: ResponseReader): User = User(__typename = reader.readString(RESPONSE_FIELDS[0])!!, name = reader.readString(RESPONSE_FIELDS[1])!!, photoUrl = reader.readString(RESPONSE_FIELDS[2]), email = reader.readString(RESPONSE_FIELDS[3])!!)

            fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * Every field is required, so a bank account without an id or number fails in invoke.
     */
    data class BankAccount(
        val __typename: String = "BankAccount",
        val id: Int,
        val number: String
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], id)
            writer.writeString(RESPONSE_FIELDS[2], number)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("number", "number", null, false, null)
            )

            /**
             * Each value comes from the index that matches its RESPONSE_FIELDS entry: 0 for
             * __typename, 1 for id, 2 for number.
             */
            operator fun invoke(reader: ResponseReader): BankAccount = BankAccount(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                id = reader.readInt(RESPONSE_FIELDS[1])!!,
                number = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<BankAccount> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }
}
