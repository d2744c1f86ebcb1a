/*
 * Defines a parameterless GraphQL query for Apollo Android that fetches the current contributor's
 * subscribed categories, cities and organizations, each organization with its user. Request bodies
 * are built by OperationRequestBodyComposer from the minified query document and empty variables.
 * Responses go to SimpleOperationResponseParser, which reads them through responseFieldMapper into
 * Data; Data then reads MyContributor, which reads SubscribedOrganization, which reads User,
 * following the nesting of the query. Each nested class keeps a private RESPONSE_FIELDS array, and
 * its invoke reader and its marshaller both address fields by index into that array, so the three
 * must stay in the same order. Marshallers write the same shape back out, with each parent
 * delegating to its children's marshallers.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import me.welvaza.novamoba.type.NeedCategory
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data is both the raw and the wrapped result type, which is why wrapData simply returns its
 * argument.
 */
class GetUserSubscriptionsQuery : Query<GetUserSubscriptionsQuery.Data, GetUserSubscriptionsQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // The two flags fill the autoPersistQueries and withQueryDocument parameters of the
    // three-argument overload below, so both default bodies send the full query text and turn
    // automatic persisted queries off.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun variables(): Operation.Variables {
    // The query declares no arguments, so the shared empty variables object is used.
    return Operation.EMPTY_VARIABLES
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    // The parser calls this mapper on the root of the response; everything below Data is read from
    // there.
    return ResponseFieldMapper { Data.invoke(it) }
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Wraps the bytes in an okio Buffer so that parsing always goes through the BufferedSource
    // overload.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  data class User(
    val __typename: String = "User",
    val name: String,
    val photoUrl: String?
  ) {
    /**
     * Writes are indexed 0 to 2 to match RESPONSE_FIELDS; photoUrl may be written as null because
     * its field is declared optional.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS.get(0), __typename)
        writer.writeString(RESPONSE_FIELDS.get(1), name)
        writer.writeString(RESPONSE_FIELDS.get(2), photoUrl)
      }
    }

    companion object {
      /**
       * The fourth argument is the optional flag: only photoUrl is true here, and the reader below
       * applies !! to the other two.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): User {
        // A missing or null __typename or name throws NullPointerException here and fails the
        // whole parse.
        val __typename = reader.readString(RESPONSE_FIELDS.get(0))!!
        val name = reader.readString(RESPONSE_FIELDS.get(1))!!
        val photoUrl = reader.readString(RESPONSE_FIELDS.get(2))
        return User(__typename, name, photoUrl)
      }

      fun Mapper(): ResponseFieldMapper<User> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class SubscribedOrganization(
    val __typename: String = "Collector",
    val id: Int,
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS.get(0), __typename)
        writer.writeInt(RESPONSE_FIELDS.get(1), id)
        // The nested user is written through its own marshaller, so changes to User's fields carry
        // over without touching this class.
        writer.writeObject(RESPONSE_FIELDS.get(2), user.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forObject("user", "user", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SubscribedOrganization {
        val __typename = reader.readString(RESPONSE_FIELDS.get(0))!!
        val id = reader.readInt(RESPONSE_FIELDS.get(1))!!
        // readObject hands a sub-reader positioned on the user object to User.invoke; the trailing
        // !! enforces the non-null user declared in RESPONSE_FIELDS.
        val user = reader.readObject(RESPONSE_FIELDS.get(2), object : Function1<ResponseReader,
            User> {
          override fun invoke(reader: ResponseReader): User {
            return User.invoke(reader)
          }
        })!!
        return SubscribedOrganization(__typename, id, user)
      }

      fun Mapper(): ResponseFieldMapper<SubscribedOrganization> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class MyContributor(
    val __typename: String = "Contributor",
    val subscribedCategories: List<NeedCategory>,
    val subscribedCities: List<String?>,
    val subscribedOrganizations: List<SubscribedOrganization?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS.get(0), __typename)
        writer.writeList(RESPONSE_FIELDS.get(1), subscribedCategories, object :
            Function2<List<NeedCategory>?, ResponseWriter.ListItemWriter, Unit> {
          override fun invoke(subscribedCategories: List<NeedCategory>?,
              _listItemWriter: ResponseWriter.ListItemWriter) {
            // Categories are written by rawValue, the counterpart of NeedCategory.safeValueOf used
            // when reading.
            subscribedCategories?.forEach { subscribedCategories ->
                  _listItemWriter.writeString(subscribedCategories.rawValue)
            }
          }
        })
        writer.writeList(RESPONSE_FIELDS.get(2), subscribedCities, object :
            Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
          override fun invoke(subscribedCities: List<String?>?, _listItemWriter: ResponseWriter.ListItemWriter) {
            subscribedCities?.forEach { subscribedCities ->
                  _listItemWriter.writeString(subscribedCities)
            }
          }
        })
        writer.writeList(RESPONSE_FIELDS.get(3), subscribedOrganizations, object :
            Function2<List<SubscribedOrganization?>?, ResponseWriter.ListItemWriter, Unit> {
          override fun invoke(subscribedOrganizations: List<SubscribedOrganization?>?,
              _listItemWriter: ResponseWriter.ListItemWriter) {
            // A null entry in the list is passed as a null marshaller, so nulls inside the list
            // survive a write.
            subscribedOrganizations?.forEach { subscribedOrganizations ->
                  _listItemWriter.writeObject(subscribedOrganizations?.marshaller())
            }
          }
        })
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("subscribedCategories", "subscribedCategories", null, false,
            null),
        ResponseField.forList("subscribedCities", "subscribedCities", null, false,
            null),
        ResponseField.forList("subscribedOrganizations", "subscribedOrganizations", null, true,
            null)
      )

      operator fun invoke(reader: ResponseReader): MyContributor {
        val __typename = reader.readString(RESPONSE_FIELDS.get(0))!!
        val subscribedCategories = reader.readList(RESPONSE_FIELDS.get(1),
            object : Function1<ResponseReader.ListItemReader, NeedCategory> {
          override fun invoke(_listItemReader: ResponseReader.ListItemReader): NeedCategory {
            // Each list item is read as a string and converted with NeedCategory.safeValueOf.
            return NeedCategory.safeValueOf(_listItemReader.readString())
          }
        })!!.map { it!! }
        // Unlike categories, items are not checked for null, which matches the List<String?>
        // element type; only the list itself must be present.
        val subscribedCities = reader.readList(RESPONSE_FIELDS.get(2),
            object : Function1<ResponseReader.ListItemReader, String> {
          override fun invoke(_listItemReader: ResponseReader.ListItemReader): String {
            return _listItemReader.readString()
          }
        })!!
        // Neither the list nor its items use !!, since both subscribedOrganizations and its
        // elements are nullable; a missing list yields null.
        val subscribedOrganizations = reader.readList(RESPONSE_FIELDS.get(3),
            object : Function1<ResponseReader.ListItemReader, SubscribedOrganization> {
          override fun invoke(_listItemReader: ResponseReader.ListItemReader): SubscribedOrganization {
            // Each item is itself an object, so the item reader opens a sub-reader and hands it to
            // SubscribedOrganization.invoke.
            return _listItemReader.readObject(object : Function1<ResponseReader, SubscribedOrganization> {
              override fun invoke(reader: ResponseReader): SubscribedOrganization {
                return SubscribedOrganization.invoke(reader)
              }
            })
          }
        })
        return MyContributor(__typename, subscribedCategories, subscribedCities,
            subscribedOrganizations)
      }

      fun Mapper(): ResponseFieldMapper<MyContributor> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Data(
    val myContributor: MyContributor?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS.get(0), myContributor?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forObject("myContributor", "myContributor", null, true,
            null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // No !! here: the field is optional, so a response without a contributor still parses to
        // Data(null).
        val myContributor = reader.readObject(RESPONSE_FIELDS.get(0), object :
            Function1<ResponseReader, MyContributor> {
          override fun invoke(reader: ResponseReader): MyContributor {
            return MyContributor.invoke(reader)
          }
        })
        return Data(myContributor)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId().
     */
    const val OPERATION_ID: String =
        "4804f4cef75196bb594ae17b65e1965b866523fe026a1788d0dd4c6ad01f42ed"

    /**
     * Minified once when the companion is initialized; the __typename selections here are what
     * fill the __typename fields read by each nested class.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetUserSubscriptions {\n  myContributor {\n    __typename\n    subscribedCategories\n    subscribedCities\n    subscribedOrganizations {\n      __typename\n      id\n      user {\n        __typename\n        name\n        photoUrl\n      }\n    }\n  }\n}")

    /**
     * Returned by name(), so the operation name is fixed and does not depend on the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "GetUserSubscriptions"
      }
    }
  }
}
