/*
 * Declares one GraphQL subscription that asks the server to push each message sent in a given
 * chat, and turns each pushed payload into typed Kotlin values. The outer class holds the chat id
 * and exposes it as the operation variables. It also supplies the minified query text and the
 * operation name, and builds request bodies through OperationRequestBodyComposer. Incoming bytes
 * go through parse, which hands them to SimpleOperationResponseParser with this operation, so
 * Data.invoke reads onMessageSent, which in turn calls the nested invoke of Attachment, Receiver
 * and Sender. Each nested type keeps its own RESPONSE_FIELDS array, and its marshaller writes
 * fields back out by the same indexes its reader uses.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import me.welvaza.novamoba.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantVisibilityModifier", "PrivatePropertyName", "RedundantVisibilityModifier",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantVisibilityModifier",
    "RemoveExplicitTypeArguments", "MemberVisibilityCanBePrivate", "RedundantExplicitType",
    "PackageDirectoryMismatch")
/**
 * chatId is the only input and fills the $chatId variable of the query; because the variables
 * property is declared in the body, equality and hashCode depend on chatId alone.
 */
data class GetMessaggesSubscription(
  public val chatId: Int
) : Subscription<GetMessaggesSubscription.Data, GetMessaggesSubscription.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, keyed by the variable name used in the query text; for
    // example chatId 42 yields {"chatId": 42}.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["chatId"] = chatId
      return result
    }

    // Writes the same single variable through the typed writer; its key must stay in step with
    // valueMap and with the $chatId name in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeInt("chatId", chatId)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the wire type and the wrapped type, so no conversion happens and a null passes
   * through.
   */
  override fun wrapData(data: GetMessaggesSubscription.Data?): GetMessaggesSubscription.Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each call of this mapper builds a Data from the reader via Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<GetMessaggesSubscription.Data> =
      ResponseFieldMapper { Data(it) }

  /**
   * Main parse path; the other three overloads end up here, filling in ScalarTypeAdapters.DEFAULT
   * or first copying a ByteString into a new okio Buffer.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<GetMessaggesSubscription.Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * The ByteString is written into a new Buffer so it can be read as a BufferedSource by the
   * overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<GetMessaggesSubscription.Data> =
      parse(Buffer().write(byteString) as BufferedSource,
      scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<GetMessaggesSubscription.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<GetMessaggesSubscription.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one send the full query text with automatic persisted
   * queries off; the no-argument one also uses the default scalar adapters.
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
   * Lets the caller turn on automatic persisted queries and leave the query text out of the body.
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
   * Root of the response; onMessageSent is nullable, so a null field yields Data(null) and the
   * marshaller then writes null for it.
   */
  @Suppress("CanBeVal", "FunctionName", "PropertyName")
  data class Data(
    public val onMessageSent: OnMessageSent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], onMessageSent?.marshaller())
    }

    companion object {
      /**
       * The argument map says chatId comes from the operation variable named chatId rather than a
       * literal; true marks the field nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("onMessageSent",
          "onMessageSent", mapOf<String, Any>("chatId" to mapOf<String, Any>("kind" to "Variable",
          "variableName" to "chatId")), true, null))

      /**
       * Reads the one root field and hands its nested reader to OnMessageSent.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val onMessageSent = reader.readObject<OnMessageSent>(RESPONSE_FIELDS[0]) {
          OnMessageSent.invoke(it)
        }
        return Data(
          onMessageSent = onMessageSent)
      }

      /**
       * Wraps invoke so the type can be passed where a ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * One sent message; __typename defaults to Message, but invoke always sets it from the response,
   * and createdAt is typed Any because its value comes from the DATETIME custom scalar.
   */
  @Suppress("CanBeVal", "FunctionName")
  data class OnMessageSent(
    public val __typename: String = "Message",
    public val attachment: Attachment?,
    public val content: String,
    public val createdAt: Any,
    public val id: Int,
    public val receiver: Receiver,
    public val sender: Sender
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], attachment?.marshaller())
      it.writeString(RESPONSE_FIELDS[2], content)
      // The cast is needed because RESPONSE_FIELDS holds the base ResponseField type; index 3 is
      // built by forCustomType, so the cast holds only while the array order stays as it is.
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, createdAt)
      it.writeInt(RESPONSE_FIELDS[4], id)
      it.writeObject(RESPONSE_FIELDS[5], receiver.marshaller())
      it.writeObject(RESPONSE_FIELDS[6], sender.marshaller())
    }

    public companion object {
      /**
       * Order matters because the reader and marshaller address fields by index, from 0 for
       * __typename to 6 for sender; attachment is the only field declared nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forObject("attachment", "attachment", null, true, null),
          ResponseField.forString("content", "content", null, false, null),
          ResponseField.forCustomType("createdAt", "createdAt", null, false,
          CustomType.DATETIME as ScalarType, null), ResponseField.forInt("id", "id", null, false,
          null), ResponseField.forObject("receiver", "receiver", null, false, null),
          ResponseField.forObject("sender", "sender", null, false, null))

      public operator fun invoke(reader: ResponseReader): OnMessageSent {
        // Every field except attachment is required, so !! throws a NullPointerException when the
        // server sends null or omits the field, instead of building a partial message.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val attachment = reader.readObject<Attachment>(RESPONSE_FIELDS[1]) {
          Attachment.invoke(it)
        }
        val content = reader.readString(RESPONSE_FIELDS[2])!!
        // The concrete type of the value depends on the adapter for CustomType.DATETIME in the
        // ScalarTypeAdapters passed to parse.
        val createdAt = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)!!
        val id = reader.readInt(RESPONSE_FIELDS[4])!!
        // Receiver and Sender are required objects, so their readObject results are also forced
        // non-null.
        val receiver = reader.readObject<Receiver>(RESPONSE_FIELDS[5]) {
          Receiver.invoke(it)
        }!!
        val sender = reader.readObject<Sender>(RESPONSE_FIELDS[6]) {
          Sender.invoke(it)
        }!!
        return OnMessageSent(
          __typename = __typename,
          attachment = attachment,
          content = content,
          createdAt = createdAt,
          id = id,
          receiver = receiver,
          sender = sender)
      }

      public fun Mapper(): ResponseFieldMapper<OnMessageSent> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * The message author; photoUrl is the only optional field, so a user without a photo reads as
   * null instead of failing.
   */
  @Suppress("CanBeVal", "FunctionName")
  data class Sender(
    public val __typename: String = "User",
    public val id: Int,
    public val photoUrl: String?
  ) {
    /**
     * writeString takes the nullable photoUrl and writes null when it is absent.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], photoUrl)
    }

    public companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("photoUrl", "photoUrl", null, true, null))

      public operator fun invoke(reader: ResponseReader): Sender {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val photoUrl = reader.readString(RESPONSE_FIELDS[2])
        return Sender(
          __typename = __typename,
          id = id,
          photoUrl = photoUrl)
      }

      public fun Mapper(): ResponseFieldMapper<Sender> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * A payload descriping an attachment sent into a message
   */
  @Suppress("CanBeVal", "FunctionName")
  data class Attachment(
    public val __typename: String = "AttachmentPayload",
    public val url: String?,
    public val size: Double
  ) {
    /**
     * url may be null while size is required; for example an attachment with url null and size
     * 2048.0 reads in and writes back out with both values kept.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], url)
      it.writeDouble(RESPONSE_FIELDS[2], size)
    }

    public companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forString("url", "url", null, true, null),
          ResponseField.forDouble("size", "size", null, false, null))

      public operator fun invoke(reader: ResponseReader): Attachment {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])
        val size = reader.readDouble(RESPONSE_FIELDS[2])!!
        return Attachment(
          __typename = __typename,
          url = url,
          size = size)
      }

      public fun Mapper(): ResponseFieldMapper<Attachment> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * Same fields and order as Sender but a separate type, so each can follow its own selection in
   * the query.
   */
  @Suppress("CanBeVal", "FunctionName")
  data class Receiver(
    public val __typename: String = "User",
    public val id: Int,
    public val photoUrl: String?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], photoUrl)
    }

    public companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("photoUrl", "photoUrl", null, true, null))

      public operator fun invoke(reader: ResponseReader): Receiver {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val photoUrl = reader.readString(RESPONSE_FIELDS[2])
        return Receiver(
          __typename = __typename,
          id = id,
          photoUrl = photoUrl)
      }

      public fun Mapper(): ResponseFieldMapper<Receiver> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * Constants shared by every instance and returned by operationId, queryDocument and name.
   */
  public companion object {
    /**
     * Returned as is by operationId; nothing in this class computes it or checks it against
     * QUERY_DOCUMENT.
     */
    public const val OPERATION_ID: String =
        "2bb6166dd1f3d1f5c0833d7a1322c94912c4fa69f04ecbbeca4ce2e1e5f6e967"

    /**
     * Minified once when the companion is initialised; ${'$'} puts a literal dollar sign into the
     * raw string, so the server sees $chatId, and the selection set must match the RESPONSE_FIELDS
     * arrays the readers use.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      subscription GetMessagges(${'$'}chatId: Int!) {
        onMessageSent(chatId: ${'$'}chatId) {
          __typename
          attachment {
            __typename
            url
            size
          }
          content
          createdAt
          id
          receiver {
            __typename
            id
            photoUrl
          }
          sender {
            __typename
            id
            photoUrl
          }
        }
      }
      """.trimIndent())

    /**
     * Returned by name(); it matches the name after the subscription keyword in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetMessagges"
    }
  }
}
