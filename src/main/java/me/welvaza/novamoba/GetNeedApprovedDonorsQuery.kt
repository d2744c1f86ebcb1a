/*
 * Builds an Apollo GraphQL query that fetches accepted donations for one need from
 * `myCollectorDonations`, with optional paging cursor and sort order. The three constructor
 * `Input`s feed the `variables` object, whose `valueMap` and `marshaller` both skip any input left
 * absent. `composeRequestBody` combines those variables with `QUERY_DOCUMENT` and
 * `OPERATION_NAME`. On the way back, `parse` hands the JSON to `SimpleOperationResponseParser`,
 * which calls `responseFieldMapper` to reach `Data.invoke`; each nested `invoke` reads its own
 * fields and calls the next type's `invoke`. Every nested type keeps a private `RESPONSE_FIELDS`
 * array whose indexes its `invoke` and `marshaller` share, so both must keep the same order.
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
import kotlin.jvm.Transient

/**
 * Each variable distinguishes "not sent" from "sent as null". For example, `Input.absent()` leaves
 * the key out of the request, while `Input.fromNullable(null)` sends it with a null value. Because
 * this is a data class, two queries with equal inputs compare equal.
 */
data class GetNeedApprovedDonorsQuery(
  val cursor: Input<String> = Input.absent(),
  val order: Input<List<DonationSortInput>> = Input.absent(),
  val need: Input<Int> = Input.absent()
) : Query<GetNeedApprovedDonorsQuery.Data, GetNeedApprovedDonorsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Adds only defined inputs, so `need = Input.fromNullable(7)` with the other two absent yields
    // `{"need": 7}`. These keys must match the `variableName` entries in `Data.RESPONSE_FIELDS`.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (cursor.defined) {
        result["cursor"] = cursor.value
      }
      if (order.defined) {
        result["order"] = order.value
      }
      if (need.defined) {
        result["need"] = need.value
      }
      return result
    }

    // Writes the same defined-only entries as `valueMap`, in JSON form, for the request body. Both
    // methods must change together.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (cursor.defined) {
        writer.writeString("cursor", cursor.value)
      }

      if (order.defined) {
        // A defined but null list is written as null. Otherwise each `DonationSortInput` is
        // written as an object through its own marshaller.
        writer.writeList("order", order.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
        } })
      }

      if (need.defined) {
        writer.writeInt("need", need.value)
      }
    }
  }


  /**
   * Fixed identifier for this operation, returned unchanged on every call.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This is the bridge the response parser uses to turn the root JSON object into `Data`.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * Returns the data unchanged, because the query's raw data type and wrapped type are both
   * `Data`.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The other three `parse` overloads end up here, defaulting the scalar adapters and wrapping a
   * `ByteString` in an okio `Buffer` first.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With `autoPersistQueries` false and `withQueryDocument` true, the body carries the full query
   * text rather than relying on a persisted query.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(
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
   * Root of the response. `myCollectorDonations` is declared nullable, so a null field yields
   * `Data(null)` instead of an error.
   */
  data class Data(
    val myCollectorDonations: MyCollectorDonations?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], myCollectorDonations?.marshaller())
    }


    companion object {
      /**
       * The argument map mirrors the query text. `ACCEPTED` is a literal, and each
       * `kind`/`variableName` pair names an operation variable by its key in `valueMap`. Renaming
       * a variable therefore needs changes both here and in `QUERY_DOCUMENT`.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("myCollectorDonations", "myCollectorDonations", mapOf<String, Any>(
          "where" to mapOf(
              "status" to mapOf(
                  "eq" to "ACCEPTED"
                ),
              "need" to mapOf(
                  "id" to mapOf(
                      "eq" to mapOf(
                          "kind" to "Variable",
                          "variableName" to "need"
                        )
                    )
                )
            ),
          "after" to mapOf(
              "kind" to "Variable",
              "variableName" to "cursor"
            ),
          "order" to mapOf(
              "kind" to "Variable",
              "variableName" to "order"
            )
        ), true, null)
      )

      /**
       * Reads the single root field and delegates the nested object to
       * `MyCollectorDonations.invoke`. A null JSON value leaves the field null.
       */
      fun invoke(reader: ResponseReader): Data = Data(
        myCollectorDonations = reader.readObject<MyCollectorDonations>(RESPONSE_FIELDS[0]) { reader ->
          MyCollectorDonations.invoke(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }
    }
  }

  /**
   * One page of the donation connection: paging state, the overall count, and the donations on
   * this page.
   */
  data class MyCollectorDonations(
    val __typename: String = "DonationConnection",
    val pageInfo: PageInfo,
    val totalCount: Int,
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
      writer.writeInt(RESPONSE_FIELDS[2], totalCount)
      // A null `nodes` list is written as null, and null entries inside it are written as null
      // objects, matching what `invoke` accepts.
      writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
        if (value != null) {
          value.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
        }}
    }


    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      fun invoke(reader: ResponseReader): MyCollectorDonations {
        // The `!!` makes a missing non-null field throw `NullPointerException` while parsing, so a
        // partial server object fails instead of being built.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
          PageInfo.invoke(reader)
        }!!
        val totalCount = reader.readInt(RESPONSE_FIELDS[2])!!
        // Both the list and each element may be null. Element objects are read by `Node.invoke`.
        val nodes = reader.readList<Node>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Node> { reader ->
            Node.invoke(reader)
          }
        }

        return MyCollectorDonations(
          __typename = __typename,
          pageInfo = pageInfo,
          totalCount = totalCount,
          nodes = nodes
        )
      }

      fun Mapper(): ResponseFieldMapper<MyCollectorDonations> = ResponseFieldMapper { MyCollectorDonations.invoke(it) }
    }
  }

  /**
   * One accepted donation, linking an amount to the need it covers and the donor who gave it.
   */
  data class Node(
    val __typename: String = "Donation",
    val amount: Double,
    val need: Need,
    val donor: Donor
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeDouble(RESPONSE_FIELDS[1], amount)
      writer.writeObject(RESPONSE_FIELDS[2], need.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], donor.marshaller())
    }


    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("amount", "amount", null, false, null),
        ResponseField.forObject("need", "need", null, false, null),
        ResponseField.forObject("donor", "donor", null, false, null)
      )

      /**
       * Reads fields in `RESPONSE_FIELDS` order. `need` and `donor` are required, so a null for
       * either throws here.
       */
      fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val amount = reader.readDouble(RESPONSE_FIELDS[1])!!
        val need = reader.readObject<Need>(RESPONSE_FIELDS[2]) { reader ->
          Need.invoke(reader)
        }!!
        val donor = reader.readObject<Donor>(RESPONSE_FIELDS[3]) { reader ->
          Donor.invoke(reader)
        }!!

        return Node(
          __typename = __typename,
          amount = amount,
          need = need,
          donor = donor
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { Node.invoke(it) }
    }
  }

  /**
   * Only `photoUrl` may be null. `name` and `__typename` are required on read.
   */
  data class Donor(
    val __typename: String = "User",
    val photoUrl: String?,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], photoUrl)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }


    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      fun invoke(reader: ResponseReader): Donor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val photoUrl = reader.readString(RESPONSE_FIELDS[1])
        val name = reader.readString(RESPONSE_FIELDS[2])!!

        return Donor(
          __typename = __typename,
          photoUrl = photoUrl,
          name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Donor> = ResponseFieldMapper { Donor.invoke(it) }
    }
  }

  /**
   * Enum fields arrive as strings and are converted with each enum's `safeValueOf`. `marshaller`
   * writes them back through `rawValue`, so a read then write round-trips the server string.
   */
  data class Need(
    val __typename: String = "Need",
    val category: NeedCategory,
    val clothingUnit: ClothingMeasureUnit?,
    val foodUnit: FoodMeasureUnit?,
    val schoolBooksUnit: SchoolBooksMeasureUnit?,
    val amount: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], category.rawValue)
      // A null unit is written as JSON null, mirroring the nullable `forEnum` declarations.
      writer.writeString(RESPONSE_FIELDS[2], clothingUnit?.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], foodUnit?.rawValue)
      writer.writeString(RESPONSE_FIELDS[4], schoolBooksUnit?.rawValue)
      writer.writeDouble(RESPONSE_FIELDS[5], amount)
    }


    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("category", "category", null, false, null),
        ResponseField.forEnum("clothingUnit", "clothingUnit", null, true, null),
        ResponseField.forEnum("foodUnit", "foodUnit", null, true, null),
        ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true, null),
        ResponseField.forDouble("amount", "amount", null, false, null)
      )

      fun invoke(reader: ResponseReader): Need {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // `category` is required, so the string is checked with `!!` before conversion.
        val category = NeedCategory.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
        // The units are kept as raw strings here and converted below only when non-null, so an
        // absent unit stays null rather than being passed to `safeValueOf`.
        val clothingUnit = reader.readString(RESPONSE_FIELDS[2])
        val foodUnit = reader.readString(RESPONSE_FIELDS[3])
        val schoolBooksUnit = reader.readString(RESPONSE_FIELDS[4])
        val amount = reader.readDouble(RESPONSE_FIELDS[5])!!

        return Need(
          __typename = __typename,
          category = category,
          clothingUnit = clothingUnit?.let{ ClothingMeasureUnit.safeValueOf(it)},
          foodUnit = foodUnit?.let{ FoodMeasureUnit.safeValueOf(it)},
          schoolBooksUnit = schoolBooksUnit?.let{ SchoolBooksMeasureUnit.safeValueOf(it)},
          amount = amount
        )
      }

      fun Mapper(): ResponseFieldMapper<Need> = ResponseFieldMapper { Need.invoke(it) }
    }
  }

  /**
   * Paging state of the connection. The query sends its `cursor` variable as the `after` argument,
   * and `endCursor` is the cursor value the connection reports for this page.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], endCursor)
    }


    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // `hasNextPage` is required. `endCursor` may be null, for example on an empty page.
        val hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val endCursor = reader.readString(RESPONSE_FIELDS[2])

        return PageInfo(
          __typename = __typename,
          hasNextPage = hasNextPage,
          endCursor = endCursor
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { PageInfo.invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by `operationId()`. It is not included in the body built with `autoPersistQueries`
     * false.
     */
    const val OPERATION_ID: String =
        "a84f3b2840b673eb29311275a51c40ff8d1473214b0ca102741ccde901ca8d21"

    /**
     * `${'$'}` puts a literal dollar sign into the Kotlin raw string, `trimMargin` strips the `|`
     * prefixes, and `minify` compacts the whitespace. The selected field names must stay in step
     * with every `RESPONSE_FIELDS` array, or parsing will look up keys the server never sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetNeedApprovedDonors(${'$'}cursor: String, ${'$'}order: [DonationSortInput!], ${'$'}need: Int) {
          |  myCollectorDonations(where: {status: {eq: ACCEPTED}, need: {id: {eq: ${'$'}need}}}, after: ${'$'}cursor, order: ${'$'}order) {
          |    __typename
          |    pageInfo {
          |      __typename
          |      hasNextPage
          |      endCursor
          |    }
          |    totalCount
          |    nodes {
          |      __typename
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
     * Returned by `name()`, and used as the operation name in the composed request body.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetNeedApprovedDonors"
    }
  }
}
