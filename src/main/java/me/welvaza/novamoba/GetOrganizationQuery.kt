/*
 * Defines an Apollo GraphQL query that fetches collectors filtered by an optional integer id, and
 * turns the JSON response into nested immutable data classes. On the request side, the query
 * object hands its variables, minified document, operation id and name to
 * OperationRequestBodyComposer. On the response side, parse passes the stream to
 * SimpleOperationResponseParser, which reads Data through responseFieldMapper. Data.invoke then
 * reads Collectors, Collectors reads each Node, and each Node reads its Location and User as
 * nested objects. Every nested class keeps a private RESPONSE_FIELDS array whose index order is
 * shared by its invoke reader and its marshaller, so both must keep the same positions.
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
 * With the default Input.absent(), both valueMap and marshaller skip id, so the request carries no
 * id variable at all rather than an explicit null.
 */
data class GetOrganizationQuery(val id: Input<Int> = Input.absent()) : Query<GetOrganizationQuery.Data, GetOrganizationQuery.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization; as a body property rather than a constructor parameter it is
   * also ignored by the data class equals, hashCode and copy.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
     val result = mutableMapOf<String, Any?>()
      // Only a defined Input is added, so a defined null value produces an "id" key mapped to
      // null, while an absent one leaves the key out entirely.
      if (id.defined) {
        result["id"] = id.value
      }
     return result
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (id.defined) {
        // Applies the same defined check as valueMap, so the serialized variables and the value
        // map always agree on whether id is present.
        writer.writeInt("id", id.value)
      }
    }
  }

  /**
   * Returns the fixed identifier from the companion, which OperationRequestBodyComposer can use
   * when autoPersistQueries is requested.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query's data type and its wrapped type are the same class, so no conversion is needed.
   */
  override fun wrapData(data: GetOrganizationQuery.Data?): GetOrganizationQuery.Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Root of the reader chain: parsing starts at Data.invoke, which descends into Collectors, Node,
   * Location and User.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<GetOrganizationQuery.Data> = ResponseFieldMapper { GetOrganizationQuery.Data.invoke(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<GetOrganizationQuery.Data> = SimpleOperationResponseParser.parse(source = source, operation = this, scalarTypeAdapters = scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the actual
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<GetOrganizationQuery.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, which then decides what
   * object createdAt (typed Any) ends up holding.
   */
  override fun parse(source: BufferedSource): Response<GetOrganizationQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<GetOrganizationQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full document and disable auto-persisting; only the
   * three-argument form lets a caller change either flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(operation = this,
      autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The __typename default is used only when a Location is built by hand, since invoke passes the
   * value read from the response.
   */
  data class Location(
    val __typename: String = "GeoPoint",
    val longitude: Double,
    val latitude: Double
  ) {
    /**
     * Writes fields by the same indexes invoke reads, so reordering RESPONSE_FIELDS changes both
     * directions at once.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
      writer.writeDouble(RESPONSE_FIELDS[1], this@Location.longitude)
      writer.writeDouble(RESPONSE_FIELDS[2], this@Location.latitude)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("longitude", "longitude", null, false, null),
        ResponseField.forDouble("latitude", "latitude", null, false, null)
      )

      /**
       * Every field here is declared with optional=false, so each !! throws NullPointerException
       * if the response is missing a value or has null.
       */
      operator fun invoke(reader: ResponseReader): GetOrganizationQuery.Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val longitude = reader.readDouble(RESPONSE_FIELDS[1])!!
        val latitude = reader.readDouble(RESPONSE_FIELDS[2])!!
        return GetOrganizationQuery.Location(
          __typename = __typename,
          longitude = longitude,
          latitude = latitude
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationQuery.Location> = ResponseFieldMapper {
          reader -> GetOrganizationQuery.Location.invoke(reader) }
    }
  }

  data class User(
    val __typename: String = "User",
    val id: Int,
    val name: String,
    val email: String,
    val photoUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@User.id)
      writer.writeString(RESPONSE_FIELDS[2], this@User.name)
      writer.writeString(RESPONSE_FIELDS[3], this@User.email)
      writer.writeString(RESPONSE_FIELDS[4], this@User.photoUrl)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("email", "email", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationQuery.User {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val email = reader.readString(RESPONSE_FIELDS[3])!!
        // photoUrl is the only User field read without !!, matching its optional=true entry at
        // index 4.
        val photoUrl = reader.readString(RESPONSE_FIELDS[4])
        return GetOrganizationQuery.User(
          __typename = __typename,
          id = id,
          name = name,
          email = email,
          photoUrl = photoUrl
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationQuery.User> = ResponseFieldMapper {
          reader -> GetOrganizationQuery.User.invoke(reader) }
    }
  }

  data class Node(
    val __typename: String = "Collector",
    val id: Int,
    val isActivated: Boolean,
    val idNumber: String,
    val language: LanguageOption,
    val address: String,
    val city: String,
    val location: GetOrganizationQuery.Location,
    val contactName: String,
    val contactEmail: String,
    val phones: List<String?>,
    val description: String?,
    val user: GetOrganizationQuery.User,
    val createdAt: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Node.id)
      writer.writeBoolean(RESPONSE_FIELDS[2], this@Node.isActivated)
      writer.writeString(RESPONSE_FIELDS[3], this@Node.idNumber)
      // The enum goes out as its rawValue string, the same form invoke reads back before
      // converting it with LanguageOption.safeValueOf.
      writer.writeString(RESPONSE_FIELDS[4], this@Node.language.rawValue)
      writer.writeString(RESPONSE_FIELDS[5], this@Node.address)
      writer.writeString(RESPONSE_FIELDS[6], this@Node.city)
      writer.writeObject(RESPONSE_FIELDS[7], this@Node.location.marshaller())
      writer.writeString(RESPONSE_FIELDS[8], this@Node.contactName)
      writer.writeString(RESPONSE_FIELDS[9], this@Node.contactEmail)
      // Writes each phone as a string; elements may be null because the property is List<String?>.
      writer.writeList(RESPONSE_FIELDS[10], this@Node.phones) {
          value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) }}
      writer.writeString(RESPONSE_FIELDS[11], this@Node.description)
      writer.writeObject(RESPONSE_FIELDS[12], this@Node.user.marshaller())
      // The cast relies on index 13 being built with forCustomType; if the array order changed, it
      // would throw ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[13] as ResponseField.CustomTypeField, this@Node.createdAt)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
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
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationQuery.Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val isActivated = reader.readBoolean(RESPONSE_FIELDS[2])!!
        val idNumber = reader.readString(RESPONSE_FIELDS[3])!!
        // The raw string is forced non-null before conversion, so a missing language fails here
        // rather than inside safeValueOf.
        val language = LanguageOption.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!)
        val address = reader.readString(RESPONSE_FIELDS[5])!!
        val city = reader.readString(RESPONSE_FIELDS[6])!!
        val location = reader.readObject<GetOrganizationQuery.Location>(RESPONSE_FIELDS[7]) {
            reader -> GetOrganizationQuery.Location.invoke(reader)
        }!!
        val contactName = reader.readString(RESPONSE_FIELDS[8])!!
        val contactEmail = reader.readString(RESPONSE_FIELDS[9])!!
        // Only the list itself is required; individual readString results are not checked, which
        // matches the List<String?> property.
        val phones = reader.readList<String>(RESPONSE_FIELDS[10]) { reader -> reader.readString() }!!
        val description = reader.readString(RESPONSE_FIELDS[11])
        val user = reader.readObject<GetOrganizationQuery.User>(RESPONSE_FIELDS[12]) {
            reader -> GetOrganizationQuery.User.invoke(reader) }!!
        // The DATETIME scalar is decoded by whatever adapter is registered for
        // CustomType.DATETIME, so callers must cast createdAt themselves.
        val createdAt = reader.readCustomType<Any>(RESPONSE_FIELDS[13] as ResponseField.CustomTypeField)!!
        return GetOrganizationQuery.Node(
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

      fun Mapper(): ResponseFieldMapper<GetOrganizationQuery.Node> = ResponseFieldMapper {
          reader -> GetOrganizationQuery.Node.invoke(reader) }
    }
  }

  data class Collectors(
    val __typename: String = "CollectorConnection",
    val nodes: List<GetOrganizationQuery.Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Collectors.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@Collectors.nodes) {
          // A null node is passed to writeObject as a null marshaller, which keeps the positions
          // of list entries intact.
          value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller())
          }}
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationQuery.Collectors {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Neither the list nor its elements are forced with !!, so an absent nodes field gives
        // null, and null entries stay in place as null.
        val nodes = reader.readList<GetOrganizationQuery.Node>(RESPONSE_FIELDS[1]) {
            reader -> reader.readObject<GetOrganizationQuery.Node> { reader ->
                GetOrganizationQuery.Node.invoke(reader) } }
        return GetOrganizationQuery.Collectors(
          __typename = __typename,
          nodes = nodes
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationQuery.Collectors> = ResponseFieldMapper {
          reader -> GetOrganizationQuery.Collectors.invoke(reader) }
    }
  }

  data class Data(
    val collectors: GetOrganizationQuery.Collectors?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.collectors?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("collectors", "collectors", mapOf<String, Any>("where" to mapOf<String, Any>("id" to mapOf<String, Any>("eq" to mapOf<String, Any>("kind" to "Variable", "variableName" to "id")))), true, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrganizationQuery.Data {
        // collectors is nullable here (optional=true), so a null field in the response yields Data
        // with collectors = null instead of throwing.
        val collectors = reader.readObject<GetOrganizationQuery.Collectors>(RESPONSE_FIELDS[0]) {
            reader -> GetOrganizationQuery.Collectors.invoke(reader) }
        return GetOrganizationQuery.Data(
          collectors = collectors
        )
      }

      fun Mapper(): ResponseFieldMapper<GetOrganizationQuery.Data> = ResponseFieldMapper {
          reader -> GetOrganizationQuery.Data.invoke(reader) }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(); it must stay paired with QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
      "028df5782fbae7152ec92f2d5b60f150a090676d8b1b2db2d2a97abae91927b9"

    /**
     * Minified once when the companion is first initialized; ${'$'} inserts a literal dollar sign,
     * because a bare $ inside the raw string would start a Kotlin template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query GetOrganization(${'$'}id:Int) {
            collectors(where: {id: {eq: ${'$'}id}}) {
              __typename
              nodes {
                __typename
                id
                isActivated
                idNumber
                language
                address
                city
                location {
                  __typename
                  longitude
                  latitude
                }
                contactName
                contactEmail
                phones
                description
                user {
                  __typename
                  id
                  name
                  email
                  photoUrl
                }
                createdAt
              }
            }
          }
          """.trimIndent()
        )

    /**
     * Returned by name(); "GetOrganization" matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetOrganization"
    }
  }
}
