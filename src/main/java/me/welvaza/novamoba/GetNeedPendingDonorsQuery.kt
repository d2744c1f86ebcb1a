/*
 * Builds and decodes the GraphQL operation "GetNeedPendingDonors" for the Apollo client: it asks
 * myCollectorDonations for PENDING donations to one need, one page at a time, with optional cursor
 * and sort order. The three Input fields feed both the variables map and the JSON variable writer,
 * and the request body is composed from QUERY_DOCUMENT or OPERATION_ID. On the way back,
 * SimpleOperationResponseParser hands the "data" object to Data.Mapper, which reads down through
 * MyCollectorDonations, PageInfo, Node, Need and Donor. Each nested class pairs a RESPONSE_FIELDS
 * array with an invoke reader and a marshaller that share the same field indexes. The cursor
 * variable is bound to the "after" argument, so a caller can pass a previous page's
 * pageInfo.endCursor to get the next page.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.DonationSortInput
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * All three inputs default to Input.absent(), so GetNeedPendingDonorsQuery() sends no variables at
 * all, and the server then applies only the fixed PENDING filter. In Apollo,
 * Input.fromNullable(null) is defined and sends an explicit null, which differs from absent. The
 * variables property is declared in the class body and not in the constructor, so data-class
 * equals and copy consider only cursor, order and need.
 */
data class GetNeedPendingDonorsQuery(val cursor: Input<String?> = Input.absent(), val order: Input<List<DonationSortInput>?> = Input.absent(), val need: Input<Int?> = Input.absent()) : Query<GetNeedPendingDonorsQuery.Data, GetNeedPendingDonorsQuery.Data, Operation.Variables> {
    // Only variables that were explicitly set are sent with the request.
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a plain map of the defined variables, holding raw values with no marshalling. For
        // example, cursor = Input.fromNullable("abc"), need = Input.fromNullable(7) and order left
        // absent give {cursor=abc, need=7}, and order's DonationSortInput objects are stored as
        // they are.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            if (this@GetNeedPendingDonorsQuery.cursor.defined) {
                this["cursor"] = this@GetNeedPendingDonorsQuery.cursor.value
            }
            if (this@GetNeedPendingDonorsQuery.order.defined) {
                this["order"] = this@GetNeedPendingDonorsQuery.order.value
            }
            if (this@GetNeedPendingDonorsQuery.need.defined) {
                this["need"] = this@GetNeedPendingDonorsQuery.need.value
            }
        }

        // Writes the same variables as JSON for the request body. It uses the same defined checks
        // as valueMap, so a variable added to one must be added to the other or the two views will
        // disagree.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            if (this@GetNeedPendingDonorsQuery.cursor.defined) {
                writer.writeString("cursor", this@GetNeedPendingDonorsQuery.cursor.value)
            }
            if (this@GetNeedPendingDonorsQuery.order.defined) {
                // A defined but null order reaches writeList as null and is sent as an explicit
                // null. Otherwise each DonationSortInput writes itself as a nested object through
                // its own marshaller, in list order.
                writer.writeList("order", this@GetNeedPendingDonorsQuery.order.value?.let { value ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        value.forEach { value ->
                            listItemWriter.writeObject(value.marshaller())
                        }
                    }
                })
            }
            if (this@GetNeedPendingDonorsQuery.need.defined) {
                // A need that is defined with a null value is written as a JSON null and is not
                // left out, so it still reaches the id eq filter in the query.
                writer.writeInt("need", this@GetNeedPendingDonorsQuery.need.value)
            }
        }
    }

    /**
     * Returns the fixed persisted-query identifier. OperationRequestBodyComposer uses it when the
     * body is composed with autoPersistQueries set.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * Data is both the raw and the wrapped type parameter of Query, so the parsed data is passed
     * through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Every parse overload ends here: the parser reads the response envelope and uses
     * responseFieldMapper to turn "data" into Data, with the given scalar adapters.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Wraps the bytes in a new okio Buffer so the byte form goes through the same BufferedSource
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Sets the default body: not auto-persisted, with the full query document included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

    data class Data(
        val myCollectorDonations: MyCollectorDonations?
    ) : Operation.Data {
        // When myCollectorDonations is null, the writer receives a null marshaller and records the
        // field as null.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], myCollectorDonations?.marshaller())
            }

        companion object {
            /**
             * The argument map mirrors the query: status eq PENDING is a literal, while need,
             * after and order are variable references that are resolved from the operation's
             * variables. The field is nullable, so its absence does not fail parsing.
             */
            val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forObject("myCollectorDonations", "myCollectorDonations", mapOf<String, Any>(
                        "where" to mapOf<String, Any?>(
                            "status" to mapOf<String, Any?>(
                            "eq" to "PENDING"
                            ),
                            "need" to mapOf<String, Any?>("id" to mapOf<String, Any?>(
                                "eq" to mapOf<String, Any?>(
                                    "kind" to "Variable",
                                    "variableName" to "need"
                                )
                            ))
                        ),
                        "after" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "cursor"
                        ),
                        "order" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "order"
                        )
                        ), true, null))
            /**
             * Reads the single top-level object and delegates its contents to
             * MyCollectorDonations; a null object in the response leaves myCollectorDonations
             * null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    myCollectorDonations = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                        MyCollectorDonations(reader)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class MyCollectorDonations(
        val __typename: String = "DonationConnection",
        val pageInfo: PageInfo,
        val totalCount: Int,
        val nodes: List<Node?>?
    ) {
        /**
         * Writes fields in RESPONSE_FIELDS index order. A null nodes list is written as null, and
         * null entries inside it are written as null objects, so the list keeps its length and
         * positions.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
                writer.writeInt(RESPONSE_FIELDS[2], totalCount)
                writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
                    value?.forEach { value ->
                        listItemWriter.writeObject(value?.marshaller())
                    }
                }
            }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false,
                        null),
                    ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
                    ResponseField.forInt("totalCount", "totalCount", null, false, null),
                    ResponseField.forList("nodes", "nodes", null, true, null))
            /**
             * The non-null fields use !!, so a response that leaves out __typename, pageInfo or
             * totalCount throws a NullPointerException while reading. nodes may be null, and each
             * element may be null, because readObject can return null for an item.
             */
            operator fun invoke(reader: ResponseReader): MyCollectorDonations {
                return MyCollectorDonations(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    pageInfo = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                        PageInfo(reader) }!!,
                    totalCount = reader.readInt(RESPONSE_FIELDS[2])!!,
                    nodes = reader.readList(RESPONSE_FIELDS[3]) { reader ->
                        reader.readObject { reader ->
                            Node(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<MyCollectorDonations> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Node(
        val __typename: String = "Donation",
        val id: Int,
        val amount: Double,
        val need: Need,
        val donor: Donor
    ) {
        /**
         * The nested need and donor are written through their own marshallers; both are non-null,
         * matching the !! reads in invoke.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeDouble(RESPONSE_FIELDS[2], amount)
                writer.writeObject(RESPONSE_FIELDS[3], need.marshaller())
                writer.writeObject(RESPONSE_FIELDS[4], donor.marshaller())
            }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("id", "id", null, false, null),
                    ResponseField.forDouble("amount", "amount", null, false, null),
                    ResponseField.forObject("need", "need", null, false, null),
                    ResponseField.forObject("donor", "donor", null, false, null))
            /**
             * Every Node field is required, so a null id, amount, need or donor in any list item
             * throws here and fails the whole parse.
             */
            operator fun invoke(reader: ResponseReader): Node {
                return Node(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readInt(RESPONSE_FIELDS[1])!!,
                    amount = reader.readDouble(RESPONSE_FIELDS[2])!!,
                    need = reader.readObject(RESPONSE_FIELDS[3]) { reader ->
                        Need(reader) }!!,
                    donor = reader.readObject(RESPONSE_FIELDS[4]) { reader ->
                        Donor(reader) }!!)
            }

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        /**
         * Fixed identifier sent in place of the document when queries are auto-persisted; it is
         * kept as a separate constant next to QUERY_DOCUMENT.
         */
        const val OPERATION_ID = "d8a3da069afb275a6274568826f8ee36c38c399326e67ced5feb7bb3d1a997e5"

        /**
         * trimMargin removes everything up to and including each leading "|". The ${'$'} form puts
         * a literal dollar sign into the text so that $cursor, $order and $need are not treated as
         * Kotlin templates, and minify then compacts the whitespace. The selected fields must stay
         * in step with the RESPONSE_FIELDS arrays, because the readers look values up by those
         * response names.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            """
        |query GetNeedPendingDonors(${'$'}cursor: String, ${'$'}order: [DonationSortInput!], ${'$'}need: Int) {
        |  myCollectorDonations(where: {status: {eq: PENDING}, need: {id: {eq: ${'$'}need}}}, after: ${'$'}cursor, order: ${'$'}order) {
        |    __typename
        |    pageInfo {
        |      __typename
        |      hasNextPage
        |      endCursor
        |    }
        |    totalCount
        |    nodes {
        |      __typename
        |      id
        |      amount
        |      need {
        |        __typename
        |        category
        |        clothingUnit
        |        foodUnit
        |        schoolBooksUnit
        |        amount
        |      }
        |      donor {
        |        __typename
        |        photoUrl
        |        name
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
        )

        /**
         * Supplies the operation name that goes with the request body.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "GetNeedPendingDonors"
        }
    }

    data class PageInfo(
        val __typename: String = "PageInfo",
        val hasNextPage: Boolean,
        val endCursor: String?
    ) {
        /**
         * endCursor may be written as null; hasNextPage is always written as a Boolean.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
                writer.writeString(RESPONSE_FIELDS[2], endCursor)
            }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false,
                        null),
                    ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false,
                        null),
                    ResponseField.forString("endCursor", "endCursor", null, true, null))
            /**
             * endCursor is read without !! because the field is nullable; it can be null when
             * there is no page to continue from. hasNextPage is required and throws when it is
             * missing.
             */
            operator fun invoke(reader: ResponseReader): PageInfo {
                return PageInfo(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    endCursor = reader.readString(RESPONSE_FIELDS[2]))
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Donor(
        val __typename: String = "User",
        val photoUrl: String?,
        val name: String
    ) {
        /**
         * photoUrl may be null and is written as such; name is required.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], photoUrl)
                writer.writeString(RESPONSE_FIELDS[2], name)
            }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("photoUrl", "photoUrl", null, true, null),
                    ResponseField.forString("name", "name", null, false, null))
            /**
             * Only photoUrl may come back null; a missing name or __typename throws a
             * NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): Donor {
                return Donor(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    photoUrl = reader.readString(RESPONSE_FIELDS[1]),
                    name = reader.readString(RESPONSE_FIELDS[2])!!)
            }

            fun Mapper(): ResponseFieldMapper<Donor> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Need(
        val __typename: String = "Need",
        val category: NeedCategory,
        val clothingUnit: ClothingMeasureUnit?,
        val foodUnit: FoodMeasureUnit?,
        val schoolBooksUnit: SchoolBooksMeasureUnit?,
        val amount: Double
    ) {
        /**
         * Enum values are written back as their rawValue strings, the same strings invoke reads,
         * so a value written here reads back to the same enum.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], category.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], clothingUnit?.rawValue)
                writer.writeString(RESPONSE_FIELDS[3], foodUnit?.rawValue)
                writer.writeString(RESPONSE_FIELDS[4], schoolBooksUnit?.rawValue)
                writer.writeDouble(RESPONSE_FIELDS[5], amount)
            }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("category", "category", null, false, null),
                    ResponseField.forEnum("clothingUnit", "clothingUnit", null, true, null),
                    ResponseField.forEnum("foodUnit", "foodUnit", null, true, null),
                    ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true,
                        null),
                    ResponseField.forDouble("amount", "amount", null, false, null))
            /**
             * Reads each enum field as a string and converts it through that enum's safeValueOf.
             * category is required and uses !!, while the three unit fields use ?.let, so a null
             * unit string skips the conversion and the property stays null.
             */
            operator fun invoke(reader: ResponseReader): Need {
                return Need(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    category = reader.readString(RESPONSE_FIELDS[1])!!.let {
                        NeedCategory.safeValueOf(it) },
                    clothingUnit = reader.readString(RESPONSE_FIELDS[2])?.let {
                        ClothingMeasureUnit.safeValueOf(it) },
                    foodUnit = reader.readString(RESPONSE_FIELDS[3])?.let {
                        FoodMeasureUnit.safeValueOf(it) },
                    schoolBooksUnit = reader.readString(RESPONSE_FIELDS[4])?.let {
                        SchoolBooksMeasureUnit.safeValueOf(it) },
                    amount = reader.readDouble(RESPONSE_FIELDS[5])!!)
            }

            /**
             * Wraps invoke as a ResponseFieldMapper so a Need can be read on its own, outside a
             * Node.
             */
            fun Mapper(): ResponseFieldMapper<Need> = ResponseFieldMapper { invoke(it) }
        }
    }

}
