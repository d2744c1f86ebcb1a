/*
 * Defines a paged search query for activated collector records and converts its responses in both
 * directions. A GetOrganizationsQuery instance carries two optional inputs. variables() turns only
 * the defined inputs into request variables, and composeRequestBody packs them with QUERY_DOCUMENT
 * into a request body. Responses go through parse into SimpleOperationResponseParser, which calls
 * responseFieldMapper and then Data.invoke, Collectors, PageInfo, Node, Location and User down the
 * tree. Each nested class pairs a RESPONSE_FIELDS table with a reading invoke and a marshaller
 * that writes the same fields back, so the table, both methods and the query text must list the
 * same fields.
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
import me.welvaza.novamoba.type.CustomType
import me.welvaza.novamoba.type.LanguageOption
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * query is sent as the searchTerm argument and cursor as the after argument. Both default to
 * absent, so a bare GetOrganizationsQuery() sends no variables at all. To page forward, pass the
 * previous result's pageInfo.endCursor as cursor while hasNextPage is true. Because this is a data
 * class, two instances with equal inputs compare equal.
 */
data class GetOrganizationsQuery(
  val query: Input<String> = Input.absent(),
  val cursor: Input<String> = Input.absent()
) : Query<GetOrganizationsQuery.Data, GetOrganizationsQuery.Data, Operation.Variables> {
  // Only defined inputs are sent as variables.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap and marshaller below check the same defined flags, so the map and the written JSON
    // agree and must be kept in step. An input that is defined but holds a null value still gets
    // an entry, which sends an explicit null instead of leaving the variable out.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@GetOrganizationsQuery.query.defined) {
        this["query"] = this@GetOrganizationsQuery.query.value
      }
      if (this@GetOrganizationsQuery.cursor.defined) {
        this["cursor"] = this@GetOrganizationsQuery.cursor.value
      }
    }

    // Writes the variables JSON for the request body. The keys must match the $query and $cursor
    // names declared in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@GetOrganizationsQuery.query.defined) {
        writer.writeString("query", this@GetOrganizationsQuery.query.value)
      }
      if (this@GetOrganizationsQuery.cursor.defined) {
        writer.writeString("cursor", this@GetOrganizationsQuery.cursor.value)
      }
    }
  }

  /**
   * Returns the companion's fixed OPERATION_ID, which every instance shares regardless of its
   * inputs.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type parameter, so wrapping returns the same object, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the single Variables object built at construction. It reads the inputs on each call,
   * but since they are vals the result never changes for a given instance.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Called by the response parser to turn the data section into Data. It delegates to Data.invoke,
   * so the whole tree is read top down starting from collectors.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * Parses with the default scalar adapters, so the DATETIME field createdAt is converted only by
   * what those defaults provide. Use the overload taking ScalarTypeAdapters to supply an adapter
   * for it.
   */
  override fun parse(source: BufferedSource): Response<Data> = SimpleOperationResponseParser.parse(source, this, ScalarTypeAdapters.DEFAULT)

  /**
   * The ByteString overloads copy the bytes into a new Buffer and reuse the BufferedSource path,
   * so both input forms parse identically.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(Buffer().write(byteString),
      ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * Builds the body with the full query text and without persisted-query hashing, using the
   * default scalar adapters for the variables.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this@GetOrganizationsQuery,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this@GetOrganizationsQuery,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The most general form. The two overloads above fix autoPersistQueries to false and
   * withQueryDocument to true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this@GetOrganizationsQuery,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * collectors is nullable, so a response whose collectors field is null still parses and leaves
   * Data.collectors null instead of failing.
   */
  data class Data(
    val collectors: Collectors?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], collectors?.marshaller())
    }

    companion object {
      /**
       * The arguments map mirrors the collectors(...) call in QUERY_DOCUMENT. Entries of kind
       * Variable name which variable fills searchTerm and after, while the where filter is fixed.
       * Apollo resolves these against valueMap() when keying this field, so any change to the
       * query's arguments needs the same change here. The true after the map marks the field as
       * nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              "collectors", "collectors", mapOf<String, Any>(
              "searchTerm" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "query"
              ),
              "after" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "cursor"
              ),
              "where" to mapOf<String, Any>(
                  "isActivated" to mapOf<String, Any>(
                      "eq" to "true"
                  )
              )
          ), true, null
          )
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationsQuery.Data = reader.run {
        // readObject yields null when the field is null; otherwise it hands a nested reader to
        // Collectors.invoke.
        val collectors = readObject(RESPONSE_FIELDS[0]) { reader ->
          GetOrganizationsQuery.Collectors(reader)
        }
        GetOrganizationsQuery.Data(
            collectors = collectors
        )
      }

      /**
       * Mapper wraps invoke in a ResponseFieldMapper for callers that need a mapper object rather
       * than a direct reader call. The same pattern repeats in every nested class.
       */
      fun Mapper(): ResponseFieldMapper<GetOrganizationsQuery.Data> = ResponseFieldMapper.invoke<GetOrganizationsQuery.Data> { invoke(it) }
    }
  }

  /**
   * Counts and pages the matched records. totalCount and pageInfo are required, while nodes may be
   * null as a whole and may also contain null entries.
   */
  data class Collectors(
    val __typename: String = "CollectorConnection",
    val totalCount: Int,
    val pageInfo: PageInfo,
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
      // Writes one entry per node, writing a null object for a null node so list positions are
      // kept. A null nodes list skips the loop entirely.
      writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      /**
       * Other methods refer to these entries by index: 0 is __typename, 1 is totalCount, 2 is
       * pageInfo and 3 is nodes. Inserting a field means renumbering both marshaller and invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("totalCount", "totalCount", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationsQuery.Collectors =
          reader.run {
            // Each !! makes a missing or null required field throw NullPointerException, which
            // fails the whole parse. Only nodes is read without it.
            val __typename = readString(RESPONSE_FIELDS[0])!!
            val totalCount = readInt(RESPONSE_FIELDS[1])!!
            val pageInfo = readObject(RESPONSE_FIELDS[2]) { reader ->
              GetOrganizationsQuery.PageInfo(reader)
            }!!
            // readList gives one reader per element. readObject on that reader returns null for a
            // null element, which is why Node entries are nullable.
            val nodes = readList(RESPONSE_FIELDS[3]) { reader ->
              reader.readObject { reader ->
                GetOrganizationsQuery.Node(reader)
              }
            }
            GetOrganizationsQuery.Collectors(
                __typename = __typename,
                totalCount = totalCount,
                pageInfo = pageInfo,
                nodes = nodes
            )
          }

      fun Mapper(): ResponseFieldMapper<GetOrganizationsQuery.Collectors> = ResponseFieldMapper.invoke<GetOrganizationsQuery.Collectors> { invoke(it) }
    }
  }

  /**
   * Holds the paging state. When hasNextPage is true, endCursor is the value to pass as the next
   * query's cursor. endCursor itself may be null.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
          ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationsQuery.PageInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val hasNextPage = readBoolean(RESPONSE_FIELDS[1])!!
        // Read without !!, so a null cursor comes through as null instead of failing the parse.
        val endCursor = readString(RESPONSE_FIELDS[2])
        GetOrganizationsQuery.PageInfo(
            __typename = __typename,
            hasNextPage = hasNextPage,
            endCursor = endCursor
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationsQuery.PageInfo> = ResponseFieldMapper.invoke<GetOrganizationsQuery.PageInfo> { invoke(it) }
    }
  }

  /**
   * One activated collector, as selected in QUERY_DOCUMENT. Every field except description is
   * required, and phones is a required list whose entries may be null.
   */
  data class Node(
    val __typename: String = "Collector",
    val id: Int,
    val isActivated: Boolean,
    val idNumber: String,
    val language: LanguageOption,
    val address: String,
    val city: String,
    val location: Location,
    val contactName: String,
    val contactEmail: String,
    val phones: List<String?>,
    val description: String?,
    val user: User,
    val createdAt: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeBoolean(RESPONSE_FIELDS[2], isActivated)
      writer.writeString(RESPONSE_FIELDS[3], idNumber)
      // language goes back out as its rawValue string, which reverses the safeValueOf mapping done
      // in invoke.
      writer.writeString(RESPONSE_FIELDS[4], language.rawValue)
      writer.writeString(RESPONSE_FIELDS[5], address)
      writer.writeString(RESPONSE_FIELDS[6], city)
      writer.writeObject(RESPONSE_FIELDS[7], location.marshaller())
      writer.writeString(RESPONSE_FIELDS[8], contactName)
      writer.writeString(RESPONSE_FIELDS[9], contactEmail)
      // Each phone is written as a string element, null entries included, so the list length is
      // preserved.
      writer.writeList(RESPONSE_FIELDS[10], phones) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
      writer.writeString(RESPONSE_FIELDS[11], description)
      writer.writeObject(RESPONSE_FIELDS[12], user.marshaller())
      // The cast is needed because writeCustom takes a CustomTypeField. Index 13 must stay the
      // forCustomType entry, or this cast throws ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[13] as ResponseField.CustomTypeField, createdAt)
    }

    companion object {
      /**
       * Fourteen entries, indexed 0 to 13 in the order the marshaller writes them. language is
       * declared as an enum and createdAt as the DATETIME custom type; these are the two fields
       * that need conversion beyond plain JSON values.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forBoolean("isActivated", "isActivated", null, false, null),
          ResponseField.forString("idNumber", "idNumber", null, false, null),
          ResponseField.forEnum("language", "language", null, false, null),
          ResponseField.forString("address", "address", null, false, null),
          ResponseField.forString("city", "city", null, false, null),
          ResponseField.forObject("location", "location", null, false, null),
          ResponseField.forString("contactName", "contactName", null, false, null),
          ResponseField.forString("contactEmail", "contactEmail", null, false, null),
          ResponseField.forList("phones", "phones", null, false, null),
          ResponseField.forString("description", "description", null, true, null),
          ResponseField.forObject("user", "user", null, false, null),
          ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME,
              null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationsQuery.Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val isActivated = readBoolean(RESPONSE_FIELDS[2])!!
        val idNumber = readString(RESPONSE_FIELDS[3])!!
        // The raw enum string is required, and it is then converted through
        // LanguageOption.safeValueOf.
        val language = readString(RESPONSE_FIELDS[4])!!.let {
          LanguageOption.safeValueOf(it)
        }
        val address = readString(RESPONSE_FIELDS[5])!!
        val city = readString(RESPONSE_FIELDS[6])!!
        val location = readObject(RESPONSE_FIELDS[7]) { reader ->
          GetOrganizationsQuery.Location(reader)
        }!!
        val contactName = readString(RESPONSE_FIELDS[8])!!
        val contactEmail = readString(RESPONSE_FIELDS[9])!!
        // The list itself must be present, but each readString can yield null, so phones may hold
        // nulls.
        val phones = readList(RESPONSE_FIELDS[10]) { reader ->
          reader.readString()
        }!!
        val description = readString(RESPONSE_FIELDS[11])
        val user = readObject(RESPONSE_FIELDS[12]) { reader ->
          GetOrganizationsQuery.User(reader)
        }!!
        // Converted with whatever adapter the ScalarTypeAdapters passed to parse supplies for
        // CustomType.DATETIME. It is typed as Any because that adapter decides the resulting type.
        val createdAt = readCustomType<Any>(RESPONSE_FIELDS[13] as ResponseField.CustomTypeField)!!
        GetOrganizationsQuery.Node(
            __typename = __typename,
            id = id,
            isActivated = isActivated,
            idNumber = idNumber,
            language = language,
            address = address,
            city = city,
            location = location,
            contactName = contactName,
            contactEmail = contactEmail,
            phones = phones,
            description = description,
            user = user,
            createdAt = createdAt
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationsQuery.Node> = ResponseFieldMapper.invoke<GetOrganizationsQuery.Node> { invoke(it) }
    }
  }

  /**
   * A coordinate pair stored as two required Doubles. longitude reads table entry 1 and latitude
   * reads entry 2, so swapping those table entries would silently swap the values.
   */
  data class Location(
    val __typename: String = "GeoPoint",
    val longitude: Double,
    val latitude: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeDouble(RESPONSE_FIELDS[1], longitude)
      writer.writeDouble(RESPONSE_FIELDS[2], latitude)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("longitude", "longitude", null, false, null),
          ResponseField.forDouble("latitude", "latitude", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationsQuery.Location = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val longitude = readDouble(RESPONSE_FIELDS[1])!!
        val latitude = readDouble(RESPONSE_FIELDS[2])!!
        GetOrganizationsQuery.Location(
            __typename = __typename,
            longitude = longitude,
            latitude = latitude
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationsQuery.Location> = ResponseFieldMapper.invoke<GetOrganizationsQuery.Location> { invoke(it) }
    }
  }

  /**
   * The account attached to a node. photoUrl is its only optional field and is read and written as
   * null when absent.
   */
  data class User(
    val __typename: String = "User",
    val id: Int,
    val name: String,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationsQuery.User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val name = readString(RESPONSE_FIELDS[2])!!
        val photoUrl = readString(RESPONSE_FIELDS[3])
        GetOrganizationsQuery.User(
            __typename = __typename,
            id = id,
            name = name,
            photoUrl = photoUrl
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationsQuery.User> = ResponseFieldMapper.invoke<GetOrganizationsQuery.User> { invoke(it) }
    }
  }

  companion object {
    /**
     * The fixed identifier returned by operationId(). It is not computed from QUERY_DOCUMENT at
     * run time, so editing the query text does not change it.
     */
    const val OPERATION_ID: String =
        "481490c66d213895fc4d8451a8a93f1ee0e343488c8030f1aace17ed22887a51"

    /**
     * Built once from the multi-line text. trimMargin strips everything up to each leading |,
     * ${'$'} inserts a literal dollar sign for the GraphQL variables, and the minifier compacts
     * whitespace before the text goes into request bodies.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query GetOrganizations(${'$'}query:String, ${'$'}cursor: String) {
        |  collectors(searchTerm: ${'$'}query, after: ${'$'}cursor, where: {isActivated: {eq: true}}) {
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
        |      isActivated
        |      idNumber
        |      language
        |      address
        |      city
        |      location {
        |        __typename
        |        longitude
        |        latitude
        |      }
        |      contactName
        |      contactEmail
        |      phones
        |      description
        |      user {
        |        __typename
        |        id
        |        name
        |        photoUrl
        |      }
        |      createdAt
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Returns the same GetOrganizations name that QUERY_DOCUMENT declares for its operation, so
     * the two should be changed together.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetOrganizations"
    }
  }
}
