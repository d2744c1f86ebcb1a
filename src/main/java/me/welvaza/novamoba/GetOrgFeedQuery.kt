/*
 * Builds and runs one GraphQL query that fetches a page of needs whose isCompleted is false,
 * filtered by category and collecting organization, sorted by caller-supplied order and paged by
 * cursor. The four optional inputs are turned by the variables object into a map and into a
 * marshaller, and composeRequestBody uses that marshaller together with QUERY_DOCUMENT to build
 * the request. Parsing passes the response to SimpleOperationResponseParser, which calls
 * responseFieldMapper, and reading then goes down the tree Data, Needs, PageInfo and Node. Each
 * nested class keeps a RESPONSE_FIELDS array that its invoke reader and its marshaller writer both
 * index, so positions, field kinds and QUERY_DOCUMENT must all change together.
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
import me.welvaza.novamoba.type.ClothingType
import me.welvaza.novamoba.type.CustomType
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.NeedSortInput
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each input defaults to Input.absent(), which leaves that variable out of the request entirely.
 * An Input that is defined but holds null is still written, as an explicit null. For example,
 * passing only organizationID and categories sends those two variables and no cursor, so the
 * server returns the first page.
 */
data class GetOrgFeedQuery(
        val categories: Input<List<NeedCategory>> = Input.absent(),
        val organizationID: Input<Int> = Input.absent(),
        val order: Input<List<NeedSortInput>> = Input.absent(),
        val cursor: Input<String> = Input.absent()
) : Query<GetOrgFeedQuery.Data, GetOrgFeedQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed identifier kept in the companion. It belongs to the text of QUERY_DOCUMENT,
   * so editing the document without replacing the identifier puts the two out of step.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The defaults switch automatic persisted queries off and include the full query text. The body
   * therefore carries the document together with the variables written by the marshaller, using
   * the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Gives the caller control of both flags. For example, passing autoPersistQueries true and
   * withQueryDocument false lets the body rely on the operation id instead of the query text.
   */
  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Falls back to the default scalar adapters, which matters for the two DATETIME fields in Node
   * because their runtime type comes from the adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Converts the bytes and then uses the BufferedSource overload, so both input forms end in the
   * same parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    // An okio Buffer is itself a BufferedSource, so writing the ByteString into it is enough to
    // reuse the source-based parse.
    val buffer = Buffer().write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * The query's data and wrapped data are the same type, so the value passes through unchanged,
   * including null.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * The parser calls this mapper with a reader positioned on the response data, and Data.invoke
   * builds the tree from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs become keys. For example, categories = Input.fromNullable(null) with
    // everything else absent gives the map {"categories": null}, while leaving it absent gives an
    // empty map.
    override fun valueMap(): Map<String, Any?> = buildMap {
      if (categories.defined) {
        put("categories", categories.value)
      }
      if (organizationID.defined) {
        put("organizationID", organizationID.value)
      }
      if (order.defined) {
        put("order", order.value)
      }
      if (cursor.defined) {
        put("cursor", cursor.value)
      }
    }

    // Writes the same keys under the same defined checks as valueMap, so the two views of the
    // variables agree. A change to one needs the same change in the other.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (categories.defined) {
        // Each category is written as its rawValue string inside a list writer. A defined but null
        // list takes the else branch and writes an explicit null list.
        writer.writeList("categories", categories.value.let { it -> if (it != null) InputFieldWriter.ListWriter { listItemWriter -> for (item in it) {
          listItemWriter.writeString(item.rawValue)
        } } else null })
      }
      if (organizationID.defined) {
        // writeInt accepts the nullable value directly, so a defined null organizationID is sent
        // as null.
        writer.writeInt("organizationID", organizationID.value)
      }
      if (order.defined) {
        // Each sort entry is written as a nested object by that entry's own marshaller, giving a
        // list of input objects.
        writer.writeList("order", order.value.let { it -> if (it != null) InputFieldWriter.ListWriter { listItemWriter -> for (item in it) {
          listItemWriter.writeObject(item.marshaller())
        } } else null })
      }
      if (cursor.defined) {
        writer.writeString("cursor", cursor.value)
      }
    }
  }

  /**
   * Root of the response. needs is nullable because its field is declared optional, so a null
   * needs in the data parses without error.
   */
  data class Data(
      val needs: Needs?
  ) : Operation.Data {
    /**
     * Writes the tree back out through the same field definition. A null needs is written as a
     * null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.needs?.marshaller())
    }

    companion object {
      /**
       * This argument map mirrors the needs arguments in QUERY_DOCUMENT. The isCompleted filter is
       * the literal "false", and each "kind": "Variable" entry refers by name to a key of
       * valueMap. Renaming a variable means changing it here, in the document and in both variable
       * writers.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          responseName = "needs",
          fieldName = "needs",
          arguments = mapOf(
            "where" to mapOf(
              "isCompleted" to mapOf(
                "eq" to "false"
              ),
              "category" to mapOf(
                "in" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "categories"
                )
              ),
              "collector" to mapOf(
                "id" to mapOf(
                  "eq" to mapOf(
                    "kind" to "Variable",
                    "variableName" to "organizationID"
                  )
                )
              )
            ),
            "order" to mapOf(
              "kind" to "Variable",
              "variableName" to "order"
            ),
            "after" to mapOf(
              "kind" to "Variable",
              "variableName" to "cursor"
            )
          ),
          optional = true,
          conditions = null
        )
      )

      /**
       * readObject only calls the lambda when the field holds an object. Otherwise needs stays
       * null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val needs = reader.readObject<Needs>(RESPONSE_FIELDS[0]) { reader ->
          Needs(reader)
        }
        return Data(
            needs = needs
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  /**
   * One page of the needs connection. totalCount and pageInfo are required, while nodes may be
   * null and may also contain null entries.
   */
  data class Needs(
      val __typename: String = "NeedConnection",
      val totalCount: Int,
      val pageInfo: PageInfo,
      val nodes: List<Node?>?
  ) {
    /**
     * Writes fields in the same index order as RESPONSE_FIELDS. The index and the write call must
     * agree in kind, so a string field needs writeString, for example.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Needs.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Needs.totalCount)
      writer.writeObject(RESPONSE_FIELDS[2], this@Needs.pageInfo.marshaller())
      // A null nodes list is written as a null list. A null element inside the list is written as
      // a null object.
      writer.writeList(RESPONSE_FIELDS[3], this@Needs.nodes) { value, listItemWriter -> value?.forEach {
          value -> listItemWriter.writeObject(value?.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          fieldName = "__typename",
          responseName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forInt(
          fieldName = "totalCount",
          responseName = "totalCount",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forObject(
          fieldName = "pageInfo",
          responseName = "pageInfo",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forList(
          fieldName = "nodes",
          responseName = "nodes",
          arguments = null,
          optional = true,
          conditions = null
        )
      )

      /**
       * Each !! turns a missing required field into a NullPointerException, which fails the parse
       * of the whole response rather than yielding a partial Needs.
       */
      operator fun invoke(reader: ResponseReader): Needs {
        val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
        val totalCount: Int = reader.readInt(RESPONSE_FIELDS[1])!!
        val pageInfo: PageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
          PageInfo(reader)
        }!!
        // Gives null when nodes itself is null. For each element, readObject calls Node only when
        // the element is an object, so null elements stay null in the list.
        val nodes: List<Node?>? = reader.readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Node> { reader ->
            Node(reader)
          }
        }
        return Needs(
            __typename = __typename,
            totalCount = totalCount,
            pageInfo = pageInfo,
            nodes = nodes
        )
      }

      fun Mapper(): ResponseFieldMapper<Needs> = ResponseFieldMapper.invoke { Needs(it) }
    }
  }

  /**
   * Paging state for the connection. The query passes cursor as the after argument, so the next
   * page can be requested with this endCursor while hasNextPage is true. endCursor is nullable,
   * which matters for a page with no nodes.
   */
  data class PageInfo(
      val __typename: String = "PageInfo",
      val hasNextPage: Boolean,
      val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], this@PageInfo.endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          fieldName = "__typename",
          responseName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forBoolean(
          fieldName = "hasNextPage",
          responseName = "hasNextPage",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "endCursor",
          responseName = "endCursor",
          arguments = null,
          optional = true,
          conditions = null
        )
      )

      /**
       * __typename and hasNextPage are required and fail with !! when missing. endCursor is read
       * without !!, so a null cursor is accepted.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
        val hasNextPage: Boolean = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val endCursor: String? = reader.readString(RESPONSE_FIELDS[2])
        return PageInfo(
            __typename = __typename,
            hasNextPage = hasNextPage,
            endCursor = endCursor
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { PageInfo(it) }
    }
  }

  /**
   * One need. Enum-valued fields use the project's enum types, and the two DATETIME fields are
   * typed Any because the registered scalar adapter decides their runtime type. Nullable
   * properties match the fields declared optional in RESPONSE_FIELDS.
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
      val links: List<String>,
      val photoUrl: String?,
      val schoolBooksUnit: SchoolBooksMeasureUnit?,
      val createdAt: Any
  ) {
    /**
     * Enum properties are written back as their rawValue strings. The nullable enums use ?. so
     * that a null property is written as null instead of failing.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Node.id)
      writer.writeInt(RESPONSE_FIELDS[2], this@Node.donationsCount)
      writer.writeString(RESPONSE_FIELDS[3], this@Node.title)
      writer.writeString(RESPONSE_FIELDS[4], this@Node.city)
      writer.writeBoolean(RESPONSE_FIELDS[5], this@Node.isCompleted)
      writer.writeString(RESPONSE_FIELDS[6], this@Node.level.rawValue)
      writer.writeString(RESPONSE_FIELDS[7], this@Node.category.rawValue)
      writer.writeString(RESPONSE_FIELDS[8], this@Node.description)
      writer.writeDouble(RESPONSE_FIELDS[9], this@Node.amount)
      writer.writeDouble(RESPONSE_FIELDS[10], this@Node.collected)
      writer.writeString(RESPONSE_FIELDS[11], this@Node.foodType)
      writer.writeString(RESPONSE_FIELDS[12], this@Node.foodUnit?.rawValue)
      writer.writeString(RESPONSE_FIELDS[13], this@Node.clothingType?.rawValue)
      writer.writeString(RESPONSE_FIELDS[14], this@Node.clothingSize)
      writer.writeString(RESPONSE_FIELDS[15], this@Node.clothingUnit?.rawValue)
      writer.writeInt(RESPONSE_FIELDS[16], this@Node.financeBankAccountId)
      writer.writeInt(RESPONSE_FIELDS[17], this@Node.volunteeringPeople)
      // writeCustom needs a CustomTypeField. The cast holds because index 18 is built with
      // forCustomType, and it would throw ClassCastException if that entry changed kind.
      writer.writeCustom(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField, this@Node.volunteeringStartDate)
      // Each link is written as a string element. links is non-null, so forEach always runs, and
      // an empty list writes an empty list.
      writer.writeList(RESPONSE_FIELDS[19], this@Node.links) { value, listItemWriter -> value?.forEach {
          value -> listItemWriter.writeString(value) } }
      writer.writeString(RESPONSE_FIELDS[20], this@Node.photoUrl)
      writer.writeString(RESPONSE_FIELDS[21], this@Node.schoolBooksUnit?.rawValue)
      writer.writeCustom(RESPONSE_FIELDS[22] as ResponseField.CustomTypeField, this@Node.createdAt)
    }

    companion object {
      /**
       * The array holds 23 entries, indexes 0 to 22, and index n here is the field read and
       * written at index n in invoke and marshaller. Inserting a field anywhere shifts every later
       * index in both methods.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          fieldName = "__typename",
          responseName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forInt(
          fieldName = "id",
          responseName = "id",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forInt(
          fieldName = "donationsCount",
          responseName = "donationsCount",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "title",
          responseName = "title",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "city",
          responseName = "city",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forBoolean(
          fieldName = "isCompleted",
          responseName = "isCompleted",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forEnum(
          fieldName = "level",
          responseName = "level",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forEnum(
          fieldName = "category",
          responseName = "category",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "description",
          responseName = "description",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forDouble(
          fieldName = "amount",
          responseName = "amount",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forDouble(
          fieldName = "collected",
          responseName = "collected",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "foodType",
          responseName = "foodType",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forEnum(
          fieldName = "foodUnit",
          responseName = "foodUnit",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forEnum(
          fieldName = "clothingType",
          responseName = "clothingType",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "clothingSize",
          responseName = "clothingSize",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forEnum(
          fieldName = "clothingUnit",
          responseName = "clothingUnit",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forInt(
          fieldName = "financeBankAccountId",
          responseName = "financeBankAccountId",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forInt(
          fieldName = "volunteeringPeople",
          responseName = "volunteeringPeople",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forCustomType(
          fieldName = "volunteeringStartDate",
          responseName = "volunteeringStartDate",
          arguments = null,
          optional = true,
          scalarType = CustomType.DATETIME,
          conditions = null
        ),
        ResponseField.forList(
          fieldName = "links",
          responseName = "links",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          fieldName = "photoUrl",
          responseName = "photoUrl",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forEnum(
          fieldName = "schoolBooksUnit",
          responseName = "schoolBooksUnit",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forCustomType(
          fieldName = "createdAt",
          responseName = "createdAt",
          arguments = null,
          optional = false,
          scalarType = CustomType.DATETIME,
          conditions = null
        )
      )

      /**
       * Required fields use !!, so the first missing one throws and stops the parse. Optional
       * fields are read as nullable values and passed on unchanged.
       */
      operator fun invoke(reader: ResponseReader): Node {
        val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
        val id: Int = reader.readInt(RESPONSE_FIELDS[1])!!
        val donationsCount: Int = reader.readInt(RESPONSE_FIELDS[2])!!
        val title: String = reader.readString(RESPONSE_FIELDS[3])!!
        val city: String = reader.readString(RESPONSE_FIELDS[4])!!
        val isCompleted: Boolean = reader.readBoolean(RESPONSE_FIELDS[5])!!
        // The !! applies to the raw string. A null level therefore fails before safeValueOf is
        // called, and only a present string is converted to NeedOption.
        val level: NeedOption = NeedOption.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!)
        val category: NeedCategory = NeedCategory.safeValueOf(reader.readString(RESPONSE_FIELDS[7])!!)
        val description: String = reader.readString(RESPONSE_FIELDS[8])!!
        val amount: Double = reader.readDouble(RESPONSE_FIELDS[9])!!
        val collected: Double = reader.readDouble(RESPONSE_FIELDS[10])!!
        val foodType: String? = reader.readString(RESPONSE_FIELDS[11])
        // ?.let skips the enum conversion when the field is null, so foodUnit stays null instead
        // of being passed to safeValueOf.
        val foodUnit: FoodMeasureUnit? = reader.readString(RESPONSE_FIELDS[12]) ?.
            let { FoodMeasureUnit.safeValueOf(it) }
        val clothingType: ClothingType? = reader.readString(RESPONSE_FIELDS[13]) ?.
            let { ClothingType.safeValueOf(it) }
        val clothingSize: String? = reader.readString(RESPONSE_FIELDS[14])
        val clothingUnit: ClothingMeasureUnit? = reader.readString(RESPONSE_FIELDS[15]) ?.
            let { ClothingMeasureUnit.safeValueOf(it) }
        val financeBankAccountId: Int? = reader.readInt(RESPONSE_FIELDS[16])
        val volunteeringPeople: Int? = reader.readInt(RESPONSE_FIELDS[17])
        // The value is read through the scalar adapter for CustomType.DATETIME taken from the
        // ScalarTypeAdapters given to parse. With the default adapters its runtime type is
        // whatever they produce.
        val volunteeringStartDate: Any? = reader.readCustomType<Any>(RESPONSE_FIELDS[18]
            as ResponseField.CustomTypeField)
        // !! rejects a missing or null links list. The element lambda reads each item as a string,
        // and the result is then cast to List<String>.
        val links: List<String> = reader.readList<String>(RESPONSE_FIELDS[19]) { reader ->
          reader.readString()
        }!! as List<String>
        val photoUrl: String? = reader.readString(RESPONSE_FIELDS[20])
        val schoolBooksUnit: SchoolBooksMeasureUnit? = reader.readString(RESPONSE_FIELDS[21]) ?.
            let { SchoolBooksMeasureUnit.safeValueOf(it) }
        // Same custom-type path as volunteeringStartDate, but createdAt is required, so a null
        // value throws here.
        val createdAt: Any = reader.readCustomType<Any>(RESPONSE_FIELDS[22]
            as ResponseField.CustomTypeField)!!
        return Node(
            __typename = __typename,
            id = id,
            donationsCount = donationsCount,
            title = title,
            city = city,
            isCompleted = isCompleted,
            level = level,
            category = category,
            description = description,
            amount = amount,
            collected = collected,
            foodType = foodType,
            foodUnit = foodUnit,
            clothingType = clothingType,
            clothingSize = clothingSize,
            clothingUnit = clothingUnit,
            financeBankAccountId = financeBankAccountId,
            volunteeringPeople = volunteeringPeople,
            volunteeringStartDate = volunteeringStartDate,
            links = links,
            photoUrl = photoUrl,
            schoolBooksUnit = schoolBooksUnit,
            createdAt = createdAt
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { Node(it) }
    }
  }

  companion object {
    /**
     * The name must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetOrgFeed"
    }

    const val OPERATION_ID: String =
        "27fe81877922c3469ef4fdbc8990227db9ec4461da566b768db0cd70405067fc"

    /**
     * ${'$'} produces a literal dollar sign, so Kotlin does not interpolate the GraphQL variables.
     * trimMargin removes the | margins, and minify then shortens the whitespace before the text is
     * sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetOrgFeed(${'$'}categories: [NeedCategory!], ${'$'}organizationID: Int, ${'$'}order: [NeedSortInput!], ${'$'}cursor: String) {
      |  needs(where: {isCompleted: {eq: false}, category: {in: ${'$'}categories}, collector: {id: {eq: ${'$'}organizationID}}}, order: ${'$'}order, after: ${'$'}cursor) {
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
      |      donationsCount
      |      title
      |      city
      |      isCompleted
      |      level
      |      category
      |      description
      |      amount
      |      collected
      |      foodType
      |      foodUnit
      |      clothingType
      |      clothingSize
      |      clothingUnit
      |      financeBankAccountId
      |      volunteeringPeople
      |      volunteeringStartDate
      |      links
      |      photoUrl
      |      schoolBooksUnit
      |      createdAt
      |    }
      |  }
      |}
      """.trimMargin()
    )
  }
}
