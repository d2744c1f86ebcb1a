/*
 * Defines an Apollo GraphQL mutation that sends one CreateDonationInput as the variable "input"
 * and turns the createMyContributorDonation result into nested Kotlin data classes. To send it,
 * composeRequestBody hands the operation to OperationRequestBodyComposer, which uses
 * queryDocument, name and the variables' marshaller. To read the reply, parse passes the bytes to
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data; Data reads
 * CreateMyContributorDonation, which in turn reads Need. Each nested class has a private
 * RESPONSE_FIELDS array, and its reader and marshaller both use those indexes, so the array, both
 * methods and the query text must change together.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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

import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.ClothingType
import me.welvaza.novamoba.type.CreateDonationInput
import me.welvaza.novamoba.type.CustomType
import me.welvaza.novamoba.type.DonationStatus
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

public data class CreateDonationMutation(
  public val input: CreateDonationInput
) : Mutation<CreateDonationMutation.Data, CreateDonationMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Puts the raw input object under the key "input", which matches the $input variable declared
    // in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@CreateDonationMutation.input
    }

    // Writes the input as a nested object through its own marshaller. This is the form the
    // variables take in the request body.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeObject("input", input.marshaller())
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The response parser calls this mapper on the top-level reader to build Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Every parse overload ends up here, so data is always built through responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so they can be read as a BufferedSource by the overload
   * above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without explicit adapters, custom scalars such as volunteeringStartDate are read with
   * ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and does not use automatic persisted queries.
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
   * Lets the caller choose the flags. With withQueryDocument false, the body carries no query
   * text, so the operation is named only by its id.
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
   * Returns the same value as OPERATION_ID, but as a separate literal, so the two strings must be
   * kept identical.
   */
  override fun operationId(): String = "09405cff8ffcee55203bfebe173af63fd2c4a978d42cf96b1caa439ccb1a8622"

  /**
   * Both type parameters of the mutation are Data, so the data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The need that a donation is for. Only __typename and category are non-null; every other field
   * may be absent from the response and then stays null.
   */
  public data class Need(
    public val __typename: String = "Need",
    public val category: NeedCategory,
    public val foodType: String?,
    public val foodUnit: FoodMeasureUnit?,
    public val clothingType: ClothingType?,
    public val clothingSize: String?,
    public val clothingUnit: ClothingMeasureUnit?,
    public val financeBankAccountId: Int?,
    public val volunteeringPeople: Int?,
    public val volunteeringStartDate: Any?,
    public val schoolBooksUnit: SchoolBooksMeasureUnit?
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order and turns enums back into their rawValue strings.
     * The donation marshaller calls it to write its need field.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], this.category.rawValue)
      it.writeString(RESPONSE_FIELDS[2], foodType)
      it.writeString(RESPONSE_FIELDS[3], foodUnit?.rawValue)
      it.writeString(RESPONSE_FIELDS[4], clothingType?.rawValue)
      it.writeString(RESPONSE_FIELDS[5], clothingSize)
      it.writeString(RESPONSE_FIELDS[6], clothingUnit?.rawValue)
      it.writeInt(RESPONSE_FIELDS[7], financeBankAccountId)
      it.writeInt(RESPONSE_FIELDS[8], volunteeringPeople)
      // writeCustom needs a CustomTypeField, so index 9 must stay the forCustomType entry or this
      // cast throws ClassCastException.
      it.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, volunteeringStartDate)
      it.writeString(RESPONSE_FIELDS[10], schoolBooksUnit?.rawValue)
    }

    public companion object {
      /**
       * Each entry gives the response name, field name, arguments, optional flag and conditions.
       * Only the first two entries are marked non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("category", "category", null, false, null),
        ResponseField.forString("foodType", "foodType", null, true, null),
        ResponseField.forEnum("foodUnit", "foodUnit", null, true, null),
        ResponseField.forEnum("clothingType", "clothingType", null, true, null),
        ResponseField.forString("clothingSize", "clothingSize", null, true, null),
        ResponseField.forEnum("clothingUnit", "clothingUnit", null, true, null),
        ResponseField.forInt("financeBankAccountId", "financeBankAccountId", null, true, null),
        ResponseField.forInt("volunteeringPeople", "volunteeringPeople", null, true, null),
        ResponseField.forCustomType("volunteeringStartDate", "volunteeringStartDate", null, true,
            CustomType.DATETIME, null),
        ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true, null)
      )

      /**
       * Reads each field by its index. The !! on __typename and category throws
       * NullPointerException if the response lacks either one.
       */
      public operator fun invoke(reader: ResponseReader): Need = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val category = readString(RESPONSE_FIELDS[1])!!
        val foodType = readString(RESPONSE_FIELDS[2])
        val foodUnit = readString(RESPONSE_FIELDS[3])
        val clothingType = readString(RESPONSE_FIELDS[4])
        val clothingSize = readString(RESPONSE_FIELDS[5])
        val clothingUnit = readString(RESPONSE_FIELDS[6])
        val financeBankAccountId = readInt(RESPONSE_FIELDS[7])
        val volunteeringPeople = readInt(RESPONSE_FIELDS[8])
        // The runtime type of this value depends on the adapter registered for CustomType.DATETIME
        // in the ScalarTypeAdapters passed to parse.
        val volunteeringStartDate = readCustomType<Any>(RESPONSE_FIELDS[9] as
            ResponseField.CustomTypeField)
        val schoolBooksUnit = readString(RESPONSE_FIELDS[10])
        // Enum strings are converted with safeValueOf. Nullable enums are converted only when
        // present, through let, so a missing value stays null instead of reaching safeValueOf.
        Need(
          __typename = __typename,
          category = NeedCategory.safeValueOf(category),
          foodType = foodType,
          foodUnit = foodUnit?.let{
                FoodMeasureUnit.safeValueOf(it)},
          clothingType = clothingType?.let{
                ClothingType.safeValueOf(it)},
          clothingSize = clothingSize,
          clothingUnit = clothingUnit?.let{
                ClothingMeasureUnit.safeValueOf(it)},
          financeBankAccountId = financeBankAccountId,
          volunteeringPeople = volunteeringPeople,
          volunteeringStartDate = volunteeringStartDate,
          schoolBooksUnit = schoolBooksUnit?.let{
                SchoolBooksMeasureUnit.safeValueOf(it)}
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need a mapper object.
       */
      public fun Mapper(): ResponseFieldMapper<Need> = ResponseFieldMapper {
        Need(it)
      }
    }
  }

  /**
   * The donation the mutation returns: status, amount and the nested need, all of them non-null.
   */
  public data class CreateMyContributorDonation(
    public val __typename: String = "Donation",
    public val status: DonationStatus,
    public val amount: Double,
    public val need: Need
  ) {
    /**
     * Writes need through Need's own marshaller as a nested object, in the same field order that
     * the reader uses.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], this.status.rawValue)
      it.writeDouble(RESPONSE_FIELDS[2], amount)
      it.writeObject(RESPONSE_FIELDS[3], need.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forDouble("amount", "amount", null, false, null),
        ResponseField.forObject("need", "need", null, false, null)
      )

      /**
       * A missing status, amount or need throws NullPointerException at its !!. Only status goes
       * through safeValueOf.
       */
      public operator fun invoke(reader: ResponseReader): CreateMyContributorDonation = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val status = readString(RESPONSE_FIELDS[1])!!
        val amount = readDouble(RESPONSE_FIELDS[2])!!
        // readObject hands the lambda a reader scoped to the need object, so Need reads its own
        // RESPONSE_FIELDS from it.
        val need = readObject<Need>(RESPONSE_FIELDS[3]) { reader ->
          Need(reader)
        }!!
        CreateMyContributorDonation(
          __typename = __typename,
          status = DonationStatus.safeValueOf(status),
          amount = amount,
          need = need
        )
      }

      public fun Mapper(): ResponseFieldMapper<CreateMyContributorDonation> =
          ResponseFieldMapper {
        CreateMyContributorDonation(it)
      }
    }
  }

  /**
   * The top-level result. Its only field is nullable, so a null createMyContributorDonation gives
   * Data(null) instead of an exception.
   */
  public data class Data(
    public val createMyContributorDonation: CreateMyContributorDonation?
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Passes null to writeObject when the field is absent, because of the safe call.
      it.writeObject(RESPONSE_FIELDS[0], createMyContributorDonation?.marshaller())
    }

    public companion object {
      /**
       * The arguments map records that the field's input argument comes from the variable named
       * "input". This keeps the field matched to createMyContributorDonation(input: $input) in the
       * query.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("createMyContributorDonation", "createMyContributorDonation", mapOf<String,
            Any>("input" to mapOf<String, Any>("kind" to "Variable", "variableName" to "input")),
            true, null)
      )

      public operator fun invoke(reader: ResponseReader): Data = reader.run {
        // There is no !! here, which matches the optional flag true in RESPONSE_FIELDS.
        val createMyContributorDonation = readObject<CreateMyContributorDonation>(RESPONSE_FIELDS[0])
            { reader ->
          CreateMyContributorDonation(reader)
        }
        Data(
          createMyContributorDonation = createMyContributorDonation
        )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }
    }
  }

  public companion object {
    /**
     * The identifier of the operation. It must equal the literal returned by operationId.
     */
    public const val OPERATION_ID: String =
        "09405cff8ffcee55203bfebe173af63fd2c4a978d42cf96b1caa439ccb1a8622"

    /**
     * Minified once, when the companion object is initialized. ${'$'} puts a literal dollar sign
     * into the raw string, where a bare $ would begin a string template. The selected fields must
     * match the RESPONSE_FIELDS arrays one for one.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          mutation createDonation(${'$'}input: CreateDonationInput!) {
            createMyContributorDonation(input: ${'$'}input) {
              __typename
              status
              amount
              need {
                __typename
                category
                foodType
                foodUnit
                clothingType
                clothingSize
                clothingUnit
                financeBankAccountId
                volunteeringPeople
                volunteeringStartDate
                schoolBooksUnit
              }
            }
          }
          """.trimIndent()
        )

    /**
     * Returns "createDonation", the same name the mutation is given in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "createDonation"
    }
  }
}
