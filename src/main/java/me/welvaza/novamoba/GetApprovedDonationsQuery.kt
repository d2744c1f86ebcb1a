/*
 * Builds and reads one GraphQL query that fetches a page of the caller's donations, filtered on
 * the server to status ACCEPTED, with an optional cursor and sort order. The two constructor
 * Inputs become request variables; the composeRequestBody overloads serialize them with the
 * minified QUERY_DOCUMENT. Every parse overload ends in SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data. From there each nested class builds its children through its
 * companion invoke, along the chain Data, MyContributorDonations, PageInfo and Node, then Need,
 * Collector, User and Donor. Each class keeps a private RESPONSE_FIELDS array whose index order is
 * shared by its reader and its marshaller.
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
import me.welvaza.novamoba.type.DonationSortInput
import me.welvaza.novamoba.type.DonationStatus
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/** GraphQL query GetApprovedDonations. */
data class GetApprovedDonationsQuery(
  val cursor: Input<String> = Input.absent(),
  val order: Input<List<DonationSortInput>> = Input.absent()
) : Query<GetApprovedDonationsQuery.Data, GetApprovedDonationsQuery.Data, Operation.Variables> {
  // Only inputs that were explicitly defined are sent with the request.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A key is added only when its Input is defined, so an absent Input leaves no key at all. A
    // defined Input holding null still adds the key with a null value. Example: a cursor defined
    // as "abc" with order absent gives {"cursor": "abc"}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@GetApprovedDonationsQuery.cursor.defined) {
        this["cursor"] = this@GetApprovedDonationsQuery.cursor.value
      }
      if (this@GetApprovedDonationsQuery.order.defined) {
        this["order"] = this@GetApprovedDonationsQuery.order.value
      }
    }

    // Writes the same two variables under the same defined checks as valueMap. When a variable is
    // added or renamed, both places must change together.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@GetApprovedDonationsQuery.cursor.defined) {
        writer.writeString("cursor", this@GetApprovedDonationsQuery.cursor.value)
      }
      if (this@GetApprovedDonationsQuery.order.defined) {
        // If order is defined but holds null, the let yields null and writeList gets no list
        // writer. Otherwise each DonationSortInput is written in list order through its own
        // marshaller.
        writer.writeList("order", this@GetApprovedDonationsQuery.order.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
        })
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query's wrapped type and data type are both Data, so the data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * The other parse overloads all end here. The ByteString forms wrap the bytes in a new okio
   * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next one both fix autoPersistQueries to false and always include the
   * query document text. They differ only in which scalar adapters are used.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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
   * The only overload that lets the caller turn off the document text or turn on persisted
   * queries.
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

  /**
   * The parser starts here on the root reader. Data(it) resolves to Data.invoke in the Data
   * companion.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * One page of results. totalCount and pageInfo are required, while the nodes list and each of
   * its elements may be null.
   */
  data class MyContributorDonations(
    val __typename: String = "DonationConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val nodes: List<Node?>?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order. A null nodes list is passed through as null, and a
     * null element is written as a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MyContributorDonations.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@MyContributorDonations.totalCount)
      writer.writeObject(RESPONSE_FIELDS[2], this@MyContributorDonations.pageInfo.marshaller())
      writer.writeList(RESPONSE_FIELDS[3], this@MyContributorDonations.nodes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      /**
       * Each entry's position is the index used by invoke and marshaller. The fourth argument
       * marks the field optional, and here only nodes is.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("totalCount", "totalCount", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
          )

      /**
       * Fields are read in array order. Each !! throws a NullPointerException if a required field
       * comes back null, which aborts the parse of this object.
       */
      operator fun invoke(reader: ResponseReader): MyContributorDonations = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val totalCount = readInt(RESPONSE_FIELDS[1])!!
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
          PageInfo(reader)
        }!!
        // readList returns null for a null list, and the inner readObject may yield null per
        // element, which matches List<Node?>?.
        val nodes = readList<Node>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Node> { reader ->
            Node(reader)
          }
        }
        MyContributorDonations(
          __typename = __typename,
          totalCount = totalCount,
          pageInfo = pageInfo,
          nodes = nodes
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need a mapper object rather than a
       * direct reader call.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<MyContributorDonations> = ResponseFieldMapper.invoke {
        MyContributorDonations(it)
      }
    }
  }

  /**
   * Paging state for the page. The request's cursor variable is sent as the after argument, and
   * endCursor may be null.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    /**
     * endCursor is written even when null, because its field entry is optional.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], this@PageInfo.endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
          ResponseField.forString("endCursor", "endCursor", null, true, null)
          )

      /**
       * hasNextPage must be present, and endCursor is read without !! because it may be null.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val hasNextPage = readBoolean(RESPONSE_FIELDS[1])!!
        val endCursor = readString(RESPONSE_FIELDS[2])
        PageInfo(
          __typename = __typename,
          hasNextPage = hasNextPage,
          endCursor = endCursor
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke {
        PageInfo(it)
      }
    }
  }

  /**
   * One donation. createdAt is typed Any: its runtime type is whatever the adapter for
   * CustomType.DATETIME in the ScalarTypeAdapters passed to parse produces.
   */
  data class Node(
    val __typename: String = "Donation",
    val id: Int,
    val status: DonationStatus,
    val amount: Double,
    val notes: String?,
    val need: Need,
    val donor: Donor,
    val createdAt: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Node.id)
      // Enums are written as their rawValue strings, mirroring how invoke reads them back.
      writer.writeString(RESPONSE_FIELDS[2], this@Node.status.rawValue)
      writer.writeDouble(RESPONSE_FIELDS[3], this@Node.amount)
      writer.writeString(RESPONSE_FIELDS[4], this@Node.notes)
      writer.writeObject(RESPONSE_FIELDS[5], this@Node.need.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], this@Node.donor.marshaller())
      // The entry at index 7 was made by forCustomType, so this cast holds. If the array is
      // reordered, the cast throws ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, this@Node.createdAt)
    }

    companion object {
      /**
       * The forEnum entry at index 2 is still read as a plain string and converted in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forDouble("amount", "amount", null, false, null),
          ResponseField.forString("notes", "notes", null, true, null),
          ResponseField.forObject("need", "need", null, false, null),
          ResponseField.forObject("donor", "donor", null, false, null),
          ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null)
          )

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        // The raw string is required (!!) and converted with DonationStatus.safeValueOf.
        val status = DonationStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
        val amount = readDouble(RESPONSE_FIELDS[3])!!
        val notes = readString(RESPONSE_FIELDS[4])
        val need = readObject<Need>(RESPONSE_FIELDS[5]) { reader ->
          Need(reader)
        }!!
        val donor = readObject<Donor>(RESPONSE_FIELDS[6]) { reader ->
          Donor(reader)
        }!!
        // A required DATETIME value, decoded through the scalar adapters and then asserted
        // non-null.
        val createdAt = readCustomType<Any>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)!!
        Node(
          __typename = __typename,
          id = id,
          status = status,
          amount = amount,
          notes = notes,
          need = need,
          donor = donor,
          createdAt = createdAt
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke {
        Node(it)
      }
    }
  }

  /**
   * The donation's need. Its required core fields are followed by optional fields, and each of
   * those may be null independently of the others.
   */
  data class Need(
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
    val collector: Collector,
    val createdAt: Any
  ) {
    /**
     * Optional enums write rawValue through ?., so a null enum is written as a null string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Need.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Need.id)
      writer.writeInt(RESPONSE_FIELDS[2], this@Need.donationsCount)
      writer.writeString(RESPONSE_FIELDS[3], this@Need.title)
      writer.writeString(RESPONSE_FIELDS[4], this@Need.city)
      writer.writeBoolean(RESPONSE_FIELDS[5], this@Need.isCompleted)
      writer.writeString(RESPONSE_FIELDS[6], this@Need.level.rawValue)
      writer.writeString(RESPONSE_FIELDS[7], this@Need.category.rawValue)
      writer.writeString(RESPONSE_FIELDS[8], this@Need.description)
      writer.writeDouble(RESPONSE_FIELDS[9], this@Need.amount)
      writer.writeDouble(RESPONSE_FIELDS[10], this@Need.collected)
      writer.writeString(RESPONSE_FIELDS[11], this@Need.foodType)
      writer.writeString(RESPONSE_FIELDS[12], this@Need.foodUnit?.rawValue)
      writer.writeString(RESPONSE_FIELDS[13], this@Need.clothingType?.rawValue)
      writer.writeString(RESPONSE_FIELDS[14], this@Need.clothingSize)
      writer.writeString(RESPONSE_FIELDS[15], this@Need.clothingUnit?.rawValue)
      writer.writeInt(RESPONSE_FIELDS[16], this@Need.financeBankAccountId)
      writer.writeInt(RESPONSE_FIELDS[17], this@Need.volunteeringPeople)
      // Index 18 is the optional DATETIME entry, so a null volunteeringStartDate is written as
      // null.
      writer.writeCustom(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField,
          this@Need.volunteeringStartDate)
      writer.writeString(RESPONSE_FIELDS[19], this@Need.schoolBooksUnit?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[20], this@Need.collector.marshaller())
      writer.writeCustom(RESPONSE_FIELDS[21] as ResponseField.CustomTypeField, this@Need.createdAt)
    }

    companion object {
      /**
       * There are 22 entries. Indices 18 and 21 must stay forCustomType entries because marshaller
       * and invoke cast them to CustomTypeField.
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
          ResponseField.forObject("collector", "collector", null, false, null),
          ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null)
          )

      operator fun invoke(reader: ResponseReader): Need = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val donationsCount = readInt(RESPONSE_FIELDS[2])!!
        val title = readString(RESPONSE_FIELDS[3])!!
        val city = readString(RESPONSE_FIELDS[4])!!
        val isCompleted = readBoolean(RESPONSE_FIELDS[5])!!
        // level and category are required enums, so the read string is asserted non-null before
        // safeValueOf.
        val level = NeedOption.safeValueOf(readString(RESPONSE_FIELDS[6])!!)
        val category = NeedCategory.safeValueOf(readString(RESPONSE_FIELDS[7])!!)
        val description = readString(RESPONSE_FIELDS[8])!!
        val amount = readDouble(RESPONSE_FIELDS[9])!!
        val collected = readDouble(RESPONSE_FIELDS[10])!!
        val foodType = readString(RESPONSE_FIELDS[11])
        // Optional enums convert only when the string is non-null. If foodUnit comes back null,
        // let is skipped and the field stays null without calling safeValueOf.
        val foodUnit = readString(RESPONSE_FIELDS[12])?.let { FoodMeasureUnit.safeValueOf(it) }
        val clothingType = readString(RESPONSE_FIELDS[13])?.let { ClothingType.safeValueOf(it) }
        val clothingSize = readString(RESPONSE_FIELDS[14])
        val clothingUnit = readString(RESPONSE_FIELDS[15])?.let { ClothingMeasureUnit.safeValueOf(it) }
        // Nullable ints read without !!, so a missing value becomes null rather than an error.
        val financeBankAccountId = readInt(RESPONSE_FIELDS[16])
        val volunteeringPeople = readInt(RESPONSE_FIELDS[17])
        // Unlike createdAt, this custom field has no !!, so a null date is accepted.
        val volunteeringStartDate = readCustomType<Any>(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField)
        val schoolBooksUnit = readString(RESPONSE_FIELDS[19])?.let { SchoolBooksMeasureUnit.safeValueOf(it) }
        // collector is required, and a null object here throws before the Need is built.
        val collector = readObject<Collector>(RESPONSE_FIELDS[20]) { reader ->
          Collector(reader)
        }!!
        val createdAt = readCustomType<Any>(RESPONSE_FIELDS[21] as ResponseField.CustomTypeField)!!
        Need(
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
          schoolBooksUnit = schoolBooksUnit,
          collector = collector,
          createdAt = createdAt
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Need> = ResponseFieldMapper.invoke {
        Need(it)
      }
    }
  }

  /**
   * Holds only the nested user object besides its type name.
   */
  data class Collector(
    val __typename: String = "Collector",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Collector.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Collector.user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null)
          )

      /**
       * Both fields are required, so a null user makes this throw.
       */
      operator fun invoke(reader: ResponseReader): Collector = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
          User(reader)
        }!!
        Collector(
          __typename = __typename,
          user = user
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Collector> = ResponseFieldMapper.invoke {
        Collector(it)
      }
    }
  }

  /**
   * name is required and photoUrl is optional.
   */
  data class User(
    val __typename: String = "User",
    val name: String,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@User.name)
      writer.writeString(RESPONSE_FIELDS[2], this@User.photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("photoUrl", "photoUrl", null, true, null)
          )

      /**
       * Reads in RESPONSE_FIELDS order, with !! only on the non-optional entries.
       */
      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val photoUrl = readString(RESPONSE_FIELDS[2])
        User(
          __typename = __typename,
          name = name,
          photoUrl = photoUrl
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke {
        User(it)
      }
    }
  }

  /**
   * Selects a User with only photoUrl, which is why its __typename default is "User" though the
   * class name differs.
   */
  data class Donor(
    val __typename: String = "User",
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Donor.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Donor.photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("photoUrl", "photoUrl", null, true, null)
          )

      /**
       * Only __typename is asserted, and a donor without a photo gives photoUrl null.
       */
      operator fun invoke(reader: ResponseReader): Donor = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val photoUrl = readString(RESPONSE_FIELDS[1])
        Donor(
          __typename = __typename,
          photoUrl = photoUrl
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Donor> = ResponseFieldMapper.invoke {
        Donor(it)
      }
    }
  }

  /**
   * Root of the response. The connection is nullable, so a null result yields Data with a null
   * field instead of an error.
   */
  data class Data(
    val myContributorDonations: MyContributorDonations?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.myContributorDonations?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the query document. after and order name variables by name, and
       * these names must match the keys written by valueMap ("cursor", "order"). where is a fixed
       * filter on status eq ACCEPTED.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
          "myContributorDonations",
          "myContributorDonations",
          mapOf(
              "after" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "cursor"
                ),
              "order" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "order"
                ),
              "where" to mapOf(
                  "status" to mapOf(
                      "eq" to "ACCEPTED"
                    )
                )
            ),
          true,
          null
        ))

      /**
       * readObject is not followed by !!, which is what lets myContributorDonations be null.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val myContributorDonations = readObject<MyContributorDonations>(RESPONSE_FIELDS[0]) { reader ->
          MyContributorDonations(reader)
        }
        Data(
          myContributorDonations = myContributorDonations
        )
      }

      /**
       * Same mapper shape as responseFieldMapper on the query.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
      }
    }
  }

  companion object {
    /**
     * A fixed string returned by operationId().
     */
    const val OPERATION_ID: String =
        "ec8c8a366f7ee96c127cc3eaa1bd4b4f399b6f66815cdcd378f70de94d46b325"

    /**
     * trimMargin strips the leading "|" margins and ${'$'} produces a literal $ instead of a
     * Kotlin template, then minify compacts the text. The selection set must keep listing every
     * field that each class's RESPONSE_FIELDS reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetApprovedDonations(${'$'}cursor: String, ${'$'}order: [DonationSortInput!]) {
      |  myContributorDonations(after: ${'$'}cursor, order: ${'$'}order, where: {status: {eq: ACCEPTED}}) {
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
      |      amount
      |      notes
      |      need {
      |        __typename
      |        id
      |        donationsCount
      |        title
      |        city
      |        isCompleted
      |        level
      |        category
      |        description
      |        amount
      |        collected
      |        foodType
      |        foodUnit
      |        clothingType
      |        clothingSize
      |        clothingUnit
      |        financeBankAccountId
      |        volunteeringPeople
      |        volunteeringStartDate
      |        schoolBooksUnit
      |        collector {
      |          __typename
      |          user {
      |            __typename
      |            name
      |            photoUrl
      |          }
      |        }
      |        createdAt
      |      }
      |      donor {
      |        __typename
      |        photoUrl
      |      }
      |      createdAt
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * A single shared instance returned by name() on every query object.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetApprovedDonations"
    }
  }
}
