/*
 * Builds a GraphQL query for one page of the current collector's donations, filtered on the server
 * to status ACCEPTED, with an optional paging cursor and sort order. It turns the JSON reply into
 * nested immutable objects: Data, MyCollectorDonations, PageInfo, Node, Need and Donor. To send
 * it, composeRequestBody combines the query text with the values from the private variables
 * object. To read the reply, parse passes it to SimpleOperationResponseParser, which calls
 * responseFieldMapper and then each nested Mapper, every one reading through its own
 * RESPONSE_FIELDS array. Each marshaller writes the same fields back in the same index order, so
 * the query text, the arrays, the mappers and the marshallers must change together.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.CustomType
import me.welvaza.novamoba.type.DonationSortInput
import me.welvaza.novamoba.type.DonationStatus
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both inputs default to Input.absent(), which leaves them out of the request altogether. Because
 * variables is declared in the body and not in the constructor, the generated equals and hashCode
 * compare only cursor and order.
 */
data class GetDonationsForOrganizationQuery(
    val cursor: Input<String> = Input.absent(),
    val order: Input<List<DonationSortInput>> = Input.absent()
) : Query<GetDonationsForOrganizationQuery.Data, GetDonationsForOrganizationQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Data is both the raw and the wrapped result type, so the parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * A new Data.Mapper is created on each call, and it reads the top-level fields from the reader
   * the parser supplies.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.Mapper().map(it)
  }

  /**
   * Hands this operation to the parser, which uses responseFieldMapper above to build Data and the
   * given adapters to convert custom scalars such as createdAt.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that the ByteString and BufferedSource overloads share
   * the parsing path above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Uses autoPersistQueries false and withQueryDocument true, so the full QUERY_DOCUMENT text is
   * sent with the variables and not only the operation id.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,autoPersistQueries = false,withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose the persisted-query flags. With withQueryDocument false, the server
   * must already know the query by its operation id.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,autoPersistQueries = autoPersistQueries,withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters)

  /**
   * Root of the reply. myCollectorDonations is nullable here and in its ResponseField, so a null
   * connection gives Data(null) instead of a parse failure.
   */
  data class Data(
    val myCollectorDonations: MyCollectorDonations?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], myCollectorDonations?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the query text. after and order are bound by name to the cursor
       * and order variables through kind Variable, while the status filter is a fixed literal that
       * callers cannot change.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("myCollectorDonations", "myCollectorDonations", mapOf<String, Any>(
              "after" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "cursor"
              ),
              "where" to mapOf(
                  "status" to mapOf(
                      "eq" to "ACCEPTED"
                  )
              ),
              "order" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "order"
              )
          ), true, null)
      )

      /**
       * Reads the single root field and, when it is present, delegates the nested object to
       * MyCollectorDonations.Mapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(
          myCollectorDonations = it.readObject<MyCollectorDonations>(RESPONSE_FIELDS[0]) { reader ->
            MyCollectorDonations.Mapper().map(reader)
          }
        )
      }
    }
  }

  /**
   * One page of the connection. totalCount is read as a non-null field, separate from the page
   * contents, and nodes may be null or contain null items.
   */
  data class MyCollectorDonations(
    val __typename: String = "DonationConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], totalCount)
      it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
      // When nodes is null, the writer body does nothing. A null item inside the list is written
      // as a null object, so its position is kept.
      it.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
        if (value != null) {
          for (listItem in value) {
            listItemWriter.writeObject(listItem?.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("totalCount", "totalCount", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
      )

      /**
       * Each !! throws a NullPointerException if the reply lacks __typename, totalCount or
       * pageInfo. That matches their non-null ResponseField declarations. nodes has no !!, so a
       * missing list stays null.
       */
      fun Mapper(): ResponseFieldMapper<MyCollectorDonations> = ResponseFieldMapper {
        MyCollectorDonations(
          __typename = it.readString(RESPONSE_FIELDS[0])!!,
          totalCount = it.readInt(RESPONSE_FIELDS[1])!!,
          pageInfo = it.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
            PageInfo.Mapper().map(reader)
          }!!,
          nodes = it.readList(RESPONSE_FIELDS[3]) { reader ->
            reader.readObject<Node> { reader ->
              Node.Mapper().map(reader)
            }
          }
        )
      }
    }
  }

  /**
   * Paging state for the page. While hasNextPage is true, passing endCursor back as the cursor
   * input binds it to the after argument for the next request.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      // endCursor is nullable in both the field and the mapper, for example when a page carries no
      // cursor.
      it.writeString(RESPONSE_FIELDS[2], endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
          ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
        PageInfo(
          __typename = it.readString(RESPONSE_FIELDS[0])!!,
          hasNextPage = it.readBoolean(RESPONSE_FIELDS[1])!!,
          endCursor = it.readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  /**
   * A single donation. status is converted from its raw string with safeValueOf, and the
   * marshaller writes it back through rawValue.
   */
  data class Node(
    val __typename: String = "Donation",
    val id: Int,
    val status: DonationStatus,
    val createdAt: Any,
    val need: Need,
    val donor: Donor
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], status.rawValue)
      // The cast is needed because writeCustom takes a CustomTypeField. It holds because index 3
      // was built with forCustomType.
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, createdAt)
      it.writeObject(RESPONSE_FIELDS[4], need.marshaller())
      it.writeObject(RESPONSE_FIELDS[5], donor.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME,
              null),
          ResponseField.forObject("need", "need", null, false, null),
          ResponseField.forObject("donor", "donor", null, false, null)
      )

      /**
       * createdAt is declared as DATETIME and read as Any. Its runtime type depends on the adapter
       * in the ScalarTypeAdapters given to parse. A missing value throws through the !!.
       */
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper {
        Node(
          __typename = it.readString(RESPONSE_FIELDS[0])!!,
          id = it.readInt(RESPONSE_FIELDS[1])!!,
          status = DonationStatus.safeValueOf(it.readString(RESPONSE_FIELDS[2])!!),
          createdAt = it.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          need = it.readObject<Need>(RESPONSE_FIELDS[4]) { reader ->
            Need.Mapper().map(reader)
          }!!,
          donor = it.readObject<Donor>(RESPONSE_FIELDS[5]) { reader ->
            Donor.Mapper().map(reader)
          }!!
        )
      }
    }
  }

  /**
   * The need a donation answers. level and category are required enums, and the three unit fields
   * are nullable and read independently.
   */
  data class Need(
    val __typename: String = "Need",
    val level: NeedOption,
    val description: String,
    val title: String,
    val category: NeedCategory,
    val clothingUnit: ClothingMeasureUnit?,
    val foodUnit: FoodMeasureUnit?,
    val schoolBooksUnit: SchoolBooksMeasureUnit?,
    val amount: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], level.rawValue)
      it.writeString(RESPONSE_FIELDS[2], description)
      it.writeString(RESPONSE_FIELDS[3], title)
      it.writeString(RESPONSE_FIELDS[4], category.rawValue)
      // A null unit is written as a null string, matching the nullable forEnum declarations at
      // indexes 5 to 7.
      it.writeString(RESPONSE_FIELDS[5], clothingUnit?.rawValue)
      it.writeString(RESPONSE_FIELDS[6], foodUnit?.rawValue)
      it.writeString(RESPONSE_FIELDS[7], schoolBooksUnit?.rawValue)
      it.writeDouble(RESPONSE_FIELDS[8], amount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("level", "level", null, false, null),
          ResponseField.forString("description", "description", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forEnum("category", "category", null, false, null),
          ResponseField.forEnum("clothingUnit", "clothingUnit", null, true, null),
          ResponseField.forEnum("foodUnit", "foodUnit", null, true, null),
          ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true, null),
          ResponseField.forDouble("amount", "amount", null, false, null)
      )

      /**
       * Enum fields are read as strings and converted with each type's safeValueOf. The ?.let
       * calls skip conversion for null units so they stay null. The other fields require a value
       * through !!.
       */
      fun Mapper(): ResponseFieldMapper<Need> = ResponseFieldMapper {
        Need(
          __typename = it.readString(RESPONSE_FIELDS[0])!!,
          level = NeedOption.safeValueOf(it.readString(RESPONSE_FIELDS[1])!!),
          description = it.readString(RESPONSE_FIELDS[2])!!,
          title = it.readString(RESPONSE_FIELDS[3])!!,
          category = NeedCategory.safeValueOf(it.readString(RESPONSE_FIELDS[4])!!),
          clothingUnit = it.readString(RESPONSE_FIELDS[5])?.let {
            ClothingMeasureUnit.safeValueOf(it)
          },
          foodUnit = it.readString(RESPONSE_FIELDS[6])?.let { FoodMeasureUnit.safeValueOf(it) },
          schoolBooksUnit = it.readString(RESPONSE_FIELDS[7])?.let {
            SchoolBooksMeasureUnit.safeValueOf(it)
          },
          amount = it.readDouble(RESPONSE_FIELDS[8])!!
        )
      }
    }
  }

  /**
   * Donor holds only the typename and a required name.
   */
  data class Donor(
    val __typename: String = "User",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Donor> = ResponseFieldMapper {
        Donor(
          __typename = it.readString(RESPONSE_FIELDS[0])!!,
          name = it.readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  /**
   * Excluded from Java serialization, and built once per query instance from the cursor and order
   * it captures.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs are added. With cursor absent, the map has no cursor key. A defined
    // Input holding null is added as an explicit null value.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (cursor.defined) {
        result["cursor"] = cursor.value
      }
      if (order.defined) {
        result["order"] = order.value
      }
      return result
    }

    // Follows the same defined-only rule when writing the request body, so an absent input never
    // appears there.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        if (cursor.defined) {
          writer.writeString("cursor", cursor.value)
        }
        if (order.defined) {
          // When order is defined but holds null, writeList receives null. Otherwise each
          // DonationSortInput is written as a nested object through its own marshaller, in list
          // order.
          writer.writeList("order", order.value?.let { value_ ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                value_.forEach { value_ ->
                  listItemWriter.writeObject(value_.marshaller())
                }
              }
            }
          })
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "8687306b954aa6c661cf4d11a1e5e572a4dd8684163f37782fa849b73b567b5f"

    /**
     * trimMargin removes the leading bar prefixes, and each dollar expression yields a literal
     * dollar sign for the GraphQL variables. The minifier then compacts the text. Field names and
     * arguments here must match the RESPONSE_FIELDS arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query GetDonationsForOrganization(${'$'}cursor: String, ${'$'}order: [DonationSortInput!]) {
        |  myCollectorDonations(after: ${'$'}cursor, where: {status: {eq: ACCEPTED}}, order: ${'$'}order) {
        |    __typename
        |    totalCount
        |    pageInfo {
        |      __typename
        |      hasNextPage
        |      endCursor
        |    }
        |    nodes {
        |      __typename
        |      id
        |      status
        |      createdAt
        |      need {
        |        __typename
        |        level
        |        description
        |        title
        |        category
        |        clothingUnit
        |        foodUnit
        |        schoolBooksUnit
        |        amount
        |      }
        |      donor {
        |        __typename
        |        name
        |      }
        |    }
        |  }
        |}
        """.trimMargin())

    /**
     * Returns the same name that is declared after the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetDonationsForOrganization"
    }
  }
}
