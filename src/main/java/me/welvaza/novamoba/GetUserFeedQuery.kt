/*
 * Builds a GraphQL query for a feed of needs that are not yet completed, filtered by levels,
 * categories, cities and organization IDs, with an optional sort order and a paging cursor, and
 * turns the JSON reply into a tree of immutable data classes. The caller's inputs live in the
 * constructor. The variables object writes them into the request body, which
 * OperationRequestBodyComposer builds next to the minified QUERY_DOCUMENT. On the way back, parse
 * hands the bytes to SimpleOperationResponseParser, which reads the data through
 * responseFieldMapper. From there Data, FindNeeds, PageInfo, Node, Collector and User each read
 * their own fields by position in their RESPONSE_FIELDS arrays, so an array entry, its reader and
 * its marshaller must change together.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
 * The four list filters are always sent, even when empty, while order and cursor default to
 * Input.absent() and are then left out of the request. To fetch the next page, pass the previous
 * PageInfo.endCursor as a defined cursor. The query document binds that cursor to the findNeeds
 * `after` argument.
 */
data class GetUserFeedQuery(
        val levels: List<NeedOption>,
        val categories: List<NeedCategory>,
        val cities: List<String?>,
        val organizationIDs: List<Int>,
        val order: Input<List<NeedSortInput>> = Input.absent(),
        val cursor: Input<String> = Input.absent()
) : Query<GetUserFeedQuery.Data, GetUserFeedQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The required keys are always present. The order and cursor keys appear only when their Input
    // is defined. A defined Input holding null adds the key with a null value, which differs from
    // leaving the key out: cursor = Input.absent() gives four keys, while a defined cursor of null
    // gives five.
    override fun valueMap(): Map<String, Any?>  {
      val map = mutableMapOf<String, Any?>()
      map["levels"] = levels
      map["categories"] = categories
      map["cities"] = cities
      map["organizationIDs"] = organizationIDs
      if (order.defined) {
        map["order"] = order.value
      }
      if (cursor.defined) {
        map["cursor"] = cursor.value
      }
      return map
    }

    // Writes the same variables as JSON, using names that must match the $ variables in
    // QUERY_DOCUMENT. Enum lists are sent as each constant's rawValue string rather than its
    // Kotlin name.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeList("levels") { listItemWriter ->
        levels.forEach { value ->
          listItemWriter.writeString(value.rawValue)
        }
      }
      writer.writeList("categories") { listItemWriter ->
        categories.forEach { value ->
          listItemWriter.writeString(value.rawValue)
        }
      }
      // Entries of cities may be null and are passed to writeString unchanged, which fits the
      // document's [String]! type for that variable.
      writer.writeList("cities") { listItemWriter ->
        cities.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
      writer.writeList("organizationIDs") { listItemWriter ->
        organizationIDs.forEach { value ->
          listItemWriter.writeInt(value)
        }
      }
      // When order is defined but holds null, the let yields a null ListWriter instead of an item
      // writer. Each non-null NeedSortInput writes itself through its own marshaller as a nested
      // object.
      if (order.defined) {
        writer.writeList("order", order.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { item ->
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      // As with order, an undefined cursor is omitted entirely, while a defined one is written
      // even if its value is null.
      if (cursor.defined) {
        writer.writeString("cursor", cursor.value)
      }
    }
  }

  /**
   * Returns the string minified once in the companion, not a fresh copy on each call.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT


  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser passes a reader positioned on the response's data object, and Data.invoke builds
   * the whole tree from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Only this overload parses. The ByteString overloads wrap their bytes in an okio Buffer first,
   * and the overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT, so
   * DATETIME values get no adapter registered by the caller.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): com.apollographql.apollo.api.Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): com.apollographql.apollo.api.Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next always embed the full query text and never use automatic persisted
   * queries. Only the three-argument form lets the caller change either setting.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
          OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
          OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
        )

  /**
   * Hands out the fixed OPERATION_ID constant from the companion.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the parsed type and the type handed to callers (Query<Data, Data, ...>), so no
   * conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response. findNeeds is nullable because its ResponseField is declared optional
   * (the true argument).
   */
  data class Data(
    val findNeeds: FindNeeds?
  ): Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], findNeeds?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map mirrors the findNeeds call in QUERY_DOCUMENT. The variable
       * organizationIDs feeds the argument collectors, and cursor feeds after. The where filter is
       * a literal, not a variable, that asks only for needs whose isCompleted equals false, with
       * the false stored as a string. If the document's arguments change, this map must change
       * with them.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("findNeeds", "findNeeds", mapOf<String, Any>(
          "levels" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "levels"
          ),
          "categories" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "categories"
          ),
          "cities" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "cities"
          ),
          "collectors" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "organizationIDs"
          ),
          "after" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "cursor"
          ),
          "order" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "order"
          ),
          "where" to mapOf<String, Any>(
            "isCompleted" to mapOf<String, Any>(
              "eq" to "false"
            )
          )
        ), true, null)
      )

      /**
       * readObject returns null when findNeeds is null in the reply, and Data then simply holds
       * null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val findNeeds = reader.readObject<FindNeeds>(RESPONSE_FIELDS[0]) { reader ->
          FindNeeds(reader)
        }
        return Data(findNeeds)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One page of results: totalCount, paging state and the nodes on this page. Both the nodes list
   * and each entry in it may be null.
   */
  data class FindNeeds(
    val __typename: String = "NeedConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
        writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
        // writeList receives nodes itself as value. A null list skips the loop through value?, and
        // null entries are written as null objects.
        writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * Index 0 through 3 here match the indexes used by marshaller and invoke, so reordering this
       * array changes which reply field feeds which property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): FindNeeds {
        // Each !! turns a missing or null required field into a NullPointerException, so one bad
        // required field fails the whole parse instead of yielding a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val totalCount = reader.readInt(RESPONSE_FIELDS[1])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
          PageInfo(reader)
        }!!
        // No !! here. A null nodes list stays null, and each entry is read through readObject,
        // which can yield a null Node.
        val nodes = reader.readList<Node>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Node> { reader ->
            Node(reader)
          }
        }
        return FindNeeds(__typename, totalCount, pageInfo, nodes)
      }

      fun Mapper(): ResponseFieldMapper<FindNeeds> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One need in the feed. The food, clothing, finance, volunteering and school-book fields are all
   * nullable, and on the read side they are the only ones without !!. The two DATETIME fields are
   * typed Any and hold whatever the DATETIME scalar adapter produced.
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
    val schoolBooksUnit: SchoolBooksMeasureUnit?,
    val links: List<String?>,
    val photoUrl: String?,
    val collector: Collector,
    val createdAt: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], id)
        writer.writeInt(RESPONSE_FIELDS[2], donationsCount)
        writer.writeString(RESPONSE_FIELDS[3], title)
        writer.writeString(RESPONSE_FIELDS[4], city)
        writer.writeBoolean(RESPONSE_FIELDS[5], isCompleted)
        // level and category go back out as their rawValue strings, the same form invoke reads
        // them from before safeValueOf.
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
        // The cast is needed because writeCustom takes a CustomTypeField. It holds only while
        // index 18 and index 23 stay forCustomType entries, and moving either breaks with a
        // ClassCastException.
        writer.writeCustom(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField,
            volunteeringStartDate)
        writer.writeString(RESPONSE_FIELDS[19], schoolBooksUnit?.rawValue)
        writer.writeList(RESPONSE_FIELDS[20], links) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
        writer.writeString(RESPONSE_FIELDS[21], photoUrl)
        writer.writeObject(RESPONSE_FIELDS[22], collector.marshaller())
        writer.writeCustom(RESPONSE_FIELDS[23] as ResponseField.CustomTypeField, createdAt)
      }
    }

    companion object {
      /**
       * All 24 entries are indexed by position in marshaller and invoke. The fourth argument
       * (true) marks the fields that may be null and lines up with the Kotlin types that carry a
       * question mark, except that links is non-null as a list while its entries may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
        ResponseField.forCustomType("volunteeringStartDate", "volunteeringStartDate", null, true,
            CustomType.DATETIME, null),
        ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true, null),
        ResponseField.forList("links", "links", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null),
        ResponseField.forObject("collector", "collector", null, false, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME,
            null)
      )

      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val donationsCount = reader.readInt(RESPONSE_FIELDS[2])!!
        val title = reader.readString(RESPONSE_FIELDS[3])!!
        val city = reader.readString(RESPONSE_FIELDS[4])!!
        val isCompleted = reader.readBoolean(RESPONSE_FIELDS[5])!!
        // The required enums arrive as plain strings and are converted with safeValueOf. The !!
        // runs first, so a null level fails before any conversion.
        val level = NeedOption.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!)
        val category = NeedCategory.safeValueOf(reader.readString(RESPONSE_FIELDS[7])!!)
        val description = reader.readString(RESPONSE_FIELDS[8])!!
        val amount = reader.readDouble(RESPONSE_FIELDS[9])!!
        val collected = reader.readDouble(RESPONSE_FIELDS[10])!!
        val foodType = reader.readString(RESPONSE_FIELDS[11])
        // For the optional enums, a null string stays null through ?.let and never reaches
        // safeValueOf.
        val foodUnit = reader.readString(RESPONSE_FIELDS[12])?.let { FoodMeasureUnit.safeValueOf(it)
            }
        val clothingType = reader.readString(RESPONSE_FIELDS[13])?.let { ClothingType.safeValueOf(it)
            }
        val clothingSize = reader.readString(RESPONSE_FIELDS[14])
        val clothingUnit = reader.readString(RESPONSE_FIELDS[15])?.let {
            ClothingMeasureUnit.safeValueOf(it) }
        val financeBankAccountId = reader.readInt(RESPONSE_FIELDS[16])
        val volunteeringPeople = reader.readInt(RESPONSE_FIELDS[17])
        // readCustomType converts the DATETIME value with the scalar adapters given to parse. It
        // has no !! because the field is optional.
        val volunteeringStartDate = reader.readCustomType<Any>(RESPONSE_FIELDS[18] as
            ResponseField.CustomTypeField)
        val schoolBooksUnit = reader.readString(RESPONSE_FIELDS[19])?.let {
            SchoolBooksMeasureUnit.safeValueOf(it) }
        // The list itself must be present (!!), but each readString entry may be null, matching
        // List<String?>.
        val links = reader.readList<String>(RESPONSE_FIELDS[20]) { reader ->
          reader.readString()
        }!!
        val photoUrl = reader.readString(RESPONSE_FIELDS[21])
        val collector = reader.readObject<Collector>(RESPONSE_FIELDS[22]) { reader ->
          Collector(reader)
        }!!
        // createdAt uses the same DATETIME conversion as volunteeringStartDate but is required, so
        // a null value throws here.
        val createdAt = reader.readCustomType<Any>(RESPONSE_FIELDS[23] as
            ResponseField.CustomTypeField)!!
        return Node(
            __typename,
            id,
            donationsCount,
            title,
            city,
            isCompleted,
            level,
            category,
            description,
            amount,
            collected,
            foodType,
            foodUnit,
            clothingType,
            clothingSize,
            clothingUnit,
            financeBankAccountId,
            volunteeringPeople,
            volunteeringStartDate,
            schoolBooksUnit,
            links,
            photoUrl,
            collector,
            createdAt
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The collector of a need. The reply nests the person's name and photo one level deeper, under
   * user.
   */
  data class Collector(
    val __typename: String = "Collector",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], user.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Collector {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val user = reader.readObject<User>(RESPONSE_FIELDS[1]) { reader ->
          User(reader)
        }!!
        return Collector(__typename, user)
      }

      fun Mapper(): ResponseFieldMapper<Collector> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * name is required and photoUrl is optional, the same pattern as the photoUrl field on Node.
   */
  data class User(
    val __typename: String = "User",
    val name: String,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
        writer.writeString(RESPONSE_FIELDS[2], photoUrl)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): User {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val photoUrl = reader.readString(RESPONSE_FIELDS[2])
        return User(__typename, name, photoUrl)
      }

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * hasNextPage tells whether more results follow. endCursor is nullable and is the value to pass
   * back as cursor to request the page after this one.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
        writer.writeString(RESPONSE_FIELDS[2], endCursor)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val endCursor = reader.readString(RESPONSE_FIELDS[2])
        return PageInfo(__typename, hasNextPage, endCursor)
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * A fixed hex string returned by operationId(). The first two composeRequestBody overloads
     * pass autoPersistQueries = false.
     */
    const val OPERATION_ID: String =
        "37fd8fe534ad0ceeba7bb315ee0c33c9b44e59342027fd14de6fb6aba69d6b2e"

    /**
     * minify strips the layout whitespace once at class load. The escaped dollar signs keep Kotlin
     * from treating the GraphQL variables as string templates. Variable and argument names here
     * must match the valueMap keys and the argument map in Data.RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query GetUserFeed(\$levels: [NeedOption!]!, \$categories: [NeedCategory!]!, \$cities: [String]!, \$organizationIDs: [Int!]!, \$order: [NeedSortInput!], \$cursor: String) {\n  findNeeds(levels: \$levels, categories: \$categories, cities: \$cities, collectors: \$organizationIDs, after: \$cursor, order: \$order, where: {isCompleted: {eq: false}}) {\n    __typename\n    totalCount\n    pageInfo {\n      __typename\n      hasNextPage\n      endCursor\n    }\n    nodes {\n      __typename\n      id\n      donationsCount\n      title\n      city\n      isCompleted\n      level\n      category\n      description\n      amount\n      collected\n      foodType\n      foodUnit\n      clothingType\n      clothingSize\n      clothingUnit\n      financeBankAccountId\n      volunteeringPeople\n      volunteeringStartDate\n      schoolBooksUnit\n      links\n      photoUrl\n      collector {\n        __typename\n        user {\n          __typename\n          name\n          photoUrl\n        }\n      }\n      createdAt\n    }\n  }\n}"
    )

    /**
     * Supplies the operation name GetUserFeed through name(). It matches the name declared at the
     * start of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetUserFeed"
    }
  }
}
