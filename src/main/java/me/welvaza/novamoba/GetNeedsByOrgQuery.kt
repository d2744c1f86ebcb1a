/*
 * Builds and decodes one GraphQL request that fetches a page of not-yet-completed needs whose
 * collector id equals the optional id variable, with an optional sort order and an optional
 * after-cursor. The three constructor inputs feed the private variables object, whose value map
 * and marshaller are serialized next to QUERY_DOCUMENT by composeRequestBody. The parse overloads
 * hand the response to SimpleOperationResponseParser, and responseFieldMapper turns the reader
 * into Data, which reads Needs, then PageInfo and the Node list, and each Node reads Collector and
 * then User. Each nested class pairs a reader-based invoke factory with a marshaller that writes
 * the same fields back in the same index order. Both use one private RESPONSE_FIELDS array per
 * class, so an index change must be made in all three places.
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
 * Every input defaults to Input.absent(), so GetNeedsByOrgQuery() with no arguments sends no
 * variables at all. The isCompleted filter is fixed inside the document and cannot be changed
 * through these inputs. Because this is a data class, two queries built with equal inputs compare
 * equal.
 */
data class GetNeedsByOrgQuery(
	val id: Input<Int?> = Input.absent(),
		val order: Input<List<NeedSortInput>?> = Input.absent(),
		val cursor: Input<String?> = Input.absent()
) : Query<GetNeedsByOrgQuery.Data, GetNeedsByOrgQuery.Data, Operation.Variables> {
	/**
	 * Returns the same constant for every instance, whatever the variables are.
	 */
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Data is both the raw and the wrapped type in the Query type parameters, so the parsed value
	 * is passed through unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * Returns the single object built over this instance's inputs when the instance is
	 * constructed.
	 */
	override fun variables(): Operation.Variables = variables

	/**
	 * Every other parse overload ends up here, and the scalar adapters given here are the ones
	 * used to read the DATETIME fields of Node.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Copies the bytes into a fresh okio Buffer so that byte input goes down the same source-based
	 * path as streamed input.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * Uses ScalarTypeAdapters.DEFAULT, so no caller-supplied DATETIME adapter takes part in
	 * parsing through this overload.
	 */
	override fun parse(source: BufferedSource): Response<Data> = parse(source,
			ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
			ScalarTypeAdapters.DEFAULT)

	/**
	 * Always embeds the full query document and leaves automatic persisted queries off, while
	 * letting the caller choose the scalar adapters.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters =
				scalarTypeAdapters
	)

	/**
	 * Same body as the overload above, but with ScalarTypeAdapters.DEFAULT fixed in as the
	 * adapters.
	 */
	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters =
				ScalarTypeAdapters.DEFAULT
	)

	/**
	 * The only overload where the caller controls both flags. For example, withQueryDocument =
	 * false leaves the document text out of the body, so the server has to recognise the operation
	 * by other means, such as the operation id.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = autoPersistQueries,
		withQueryDocument = withQueryDocument,
		scalarTypeAdapters =
			scalarTypeAdapters
	)

	/**
	 * A new mapper object is created on each call, and it delegates straight to the Data
	 * companion's invoke.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
			ResponseFieldMapper<Data> {
		override fun map(responseReader: ResponseReader): Data = GetNeedsByOrgQuery.Data(
			responseReader
		)
	}

	/**
	 * Both valueMap and the marshaller read the id, order and cursor properties of the enclosing
	 * query, so the map and the JSON that is written always agree.
	 */
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Only inputs that are defined get a key. For example, id = Input.optional(5) with the
		// other two inputs absent gives {"id": 5}, while an input that is defined with a null
		// value gives its key mapped to null.
		override fun valueMap(): Map<String, Any?> {
			var builder: MutableMap<String, Any?> = mutableMapOf()
			if (id.defined)
				builder.put("id", id.value)
			if (order.defined)
				builder.put("order", order.value)
			if (cursor.defined)
				builder.put("cursor", cursor.value)
			return builder
		}

		// Writes the same three keys under the same defined checks as valueMap, so a skipped key
		// is missing from the JSON rather than sent as null.
		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					if (id.defined) {
						writer.writeInt("id", id.value)
					}
					if (order.defined) {
						// Copying the value into a local val lets the null check below smart-cast
						// it for use inside the anonymous ListWriter.
						val value = order.value
						// A defined but null order is written as an explicit null list. Otherwise
						// each NeedSortInput is written as an object through its own marshaller,
						// in list order.
						writer.writeList("order",
								(if (value != null) object : InputFieldWriter.ListWriter {
							override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
								value.forEach { listItemWriter.writeObject(it.marshaller()) }
							}
						} else null))
					}
					if (cursor.defined) {
						writer.writeString("cursor", cursor.value)
					}
				}

			}
		}
	}

	/**
	 * Root of the response, and needs is nullable because its ResponseField is declared with
	 * optional = true.
	 */
	data class Data(
		val needs: Needs?
	) : Operation.Data {
		/**
		 * A null needs is written as a null object, since the safe call gives null in place of a
		 * marshaller.
		 */
		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				val `$writer` = it
				`$writer`.writeObject(RESPONSE_FIELDS[0], needs?.marshaller())
			}
		}

		companion object {
			/**
			 * Reads the single needs field, and the lambda builds Needs from the nested reader for
			 * that object.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				val `$fields` = RESPONSE_FIELDS
				val needs = reader.readObject<Needs>(`$fields`[0]) { reader ->
					Needs(reader)
				}
				return Data(needs = needs)
			}

			/**
			 * Wraps invoke as a ResponseFieldMapper for callers that expect a mapper rather than a
			 * factory.
			 */
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * The argument map mirrors the arguments in QUERY_DOCUMENT. Entries with kind Variable
			 * name the variable whose value from valueMap fills that argument: id goes into the
			 * collector filter, order into order and cursor into after.
			 */
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forObject("needs", "needs", mapOf<String, Any?>(
						"where" to mapOf<String, Any?>(
							"collector" to mapOf<String, Any?>(
								"id" to mapOf<String, Any?>(
									"eq" to mapOf<String, Any?>(
										"kind" to "Variable",
										"variableName" to "id"))),
							"isCompleted" to mapOf<String, Any?>(
								"eq" to "false")),
						"order" to mapOf<String, Any?>(
							"kind" to "Variable",
							"variableName" to "order"),
						"after" to mapOf<String, Any?>(
							"kind" to "Variable",
							"variableName" to "cursor")), true, null)
			)
		}
	}

	/**
	 * One page of the needs connection, holding the total match count, the paging state and the
	 * nodes of this page.
	 */
	data class Needs(
		val __typename: String = "NeedConnection",
		val totalCount: Int,
		val pageInfo: PageInfo,
		val nodes: List<Node?>?
	) {
		/**
		 * Writes the fields in the index order of RESPONSE_FIELDS. The nodes list is written item
		 * by item, and a null node becomes a null object entry.
		 */
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				val `$writer` = it
				`$writer`.writeString(RESPONSE_FIELDS[0], __typename)
				`$writer`.writeInt(RESPONSE_FIELDS[1], totalCount)
				`$writer`.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
				`$writer`.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
					value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
				}
			}
		}

		companion object {
			/**
			 * totalCount, pageInfo and __typename are required, so the !! throws a
			 * NullPointerException if the response holds null for any of them. nodes may be null
			 * and may also contain null items.
			 */
			operator fun invoke(reader: ResponseReader): Needs {
				val `$fields` = RESPONSE_FIELDS
				return Needs(
						__typename = reader.readString(`$fields`[0])!!,
						totalCount = reader.readInt(`$fields`[1])!!,
						pageInfo = reader.readObject<PageInfo>(`$fields`[2]) { reader ->
							PageInfo(reader)
						}!!,
						nodes = reader.readList<Node>(`$fields`[3]) { reader ->
							reader.readObject<Node> { reader ->
								Node(reader)
							}
						}
				)
			}

			fun Mapper(): ResponseFieldMapper<Needs> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * Index positions 0 to 3 are shared by invoke and the marshaller, and only nodes is
			 * flagged optional.
			 */
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forInt("totalCount", "totalCount", null, false, null),
					ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
					ResponseField.forList("nodes", "nodes", null, true, null)
			)
		}
	}

	/**
	 * A single need. The fields shared by all needs are non-null, while the kind-specific fields
	 * for food, clothing, finance, volunteering and school books are nullable.
	 * volunteeringStartDate and createdAt are typed Any because they are DATETIME custom scalars,
	 * whose Kotlin type depends on the adapters used.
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
		val collector: Collector,
		val createdAt: Any
	) {
		/**
		 * Writes all 22 fields in index order. Enums are written as their rawValue strings, and a
		 * null optional enum is written as null through the safe call.
		 */
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				val `$writer` = it
				`$writer`.writeString(RESPONSE_FIELDS[0], __typename)
				`$writer`.writeInt(RESPONSE_FIELDS[1], id)
				`$writer`.writeInt(RESPONSE_FIELDS[2], donationsCount)
				`$writer`.writeString(RESPONSE_FIELDS[3], title)
				`$writer`.writeString(RESPONSE_FIELDS[4], city)
				`$writer`.writeBoolean(RESPONSE_FIELDS[5], isCompleted)
				// Writing rawValue keeps the output in the same string form that invoke passes to
				// safeValueOf when it reads the field back.
				`$writer`.writeString(RESPONSE_FIELDS[6], level.rawValue)
				`$writer`.writeString(RESPONSE_FIELDS[7], category.rawValue)
				`$writer`.writeString(RESPONSE_FIELDS[8], description)
				`$writer`.writeDouble(RESPONSE_FIELDS[9], amount)
				`$writer`.writeDouble(RESPONSE_FIELDS[10], collected)
				`$writer`.writeString(RESPONSE_FIELDS[11], foodType)
				`$writer`.writeString(RESPONSE_FIELDS[12], foodUnit?.rawValue)
				`$writer`.writeString(RESPONSE_FIELDS[13], clothingType?.rawValue)
				`$writer`.writeString(RESPONSE_FIELDS[14], clothingSize)
				`$writer`.writeString(RESPONSE_FIELDS[15], clothingUnit?.rawValue)
				`$writer`.writeInt(RESPONSE_FIELDS[16], financeBankAccountId)
				`$writer`.writeInt(RESPONSE_FIELDS[17], volunteeringPeople)
				// The cast is valid because entries 18 and 21 of RESPONSE_FIELDS are built with
				// forCustomType.
				`$writer`.writeCustom(RESPONSE_FIELDS[18] as ResponseField.CustomTypeField,
						volunteeringStartDate)
				`$writer`.writeString(RESPONSE_FIELDS[19], schoolBooksUnit?.rawValue)
				`$writer`.writeObject(RESPONSE_FIELDS[20], collector.marshaller())
				`$writer`.writeCustom(RESPONSE_FIELDS[21] as ResponseField.CustomTypeField,
						createdAt)
			}
		}

		companion object {
			/**
			 * Reads every field at the index used by the marshaller. The required fields are
			 * forced with !!, and enum strings are turned into values by each enum type's
			 * safeValueOf.
			 */
			operator fun invoke(reader: ResponseReader): Node {
				val `$fields` = RESPONSE_FIELDS
				return Node(
						__typename = reader.readString(`$fields`[0])!!,
						id = reader.readInt(`$fields`[1])!!,
						donationsCount = reader.readInt(`$fields`[2])!!,
						title = reader.readString(`$fields`[3])!!,
						city = reader.readString(`$fields`[4])!!,
						isCompleted = reader.readBoolean(`$fields`[5])!!,
						level = NeedOption.safeValueOf(reader.readString(`$fields`[6])!!),
						category = NeedCategory.safeValueOf(reader.readString(`$fields`[7])!!),
						description = reader.readString(`$fields`[8])!!,
						amount = reader.readDouble(`$fields`[9])!!,
						collected = reader.readDouble(`$fields`[10])!!,
						foodType = reader.readString(`$fields`[11]),
						foodUnit = reader.readString(`$fields`[12])?.let {
							// Because of the let, safeValueOf runs only when a string is present,
							// and a missing foodUnit stays null. The same pattern applies to the
							// other optional enums below.
							FoodMeasureUnit.safeValueOf(it)
						},
						clothingType = reader.readString(`$fields`[13])?.let {
							ClothingType.safeValueOf(it)
						},
						clothingSize = reader.readString(`$fields`[14]),
						clothingUnit = reader.readString(`$fields`[15])?.let {
							ClothingMeasureUnit.safeValueOf(it)
						},
						financeBankAccountId = reader.readInt(`$fields`[16]),
						volunteeringPeople = reader.readInt(`$fields`[17]),
						volunteeringStartDate = reader.readCustomType<Any>(`$fields`[18] as
								ResponseField.CustomTypeField),
						schoolBooksUnit = reader.readString(`$fields`[19])?.let {
							SchoolBooksMeasureUnit.safeValueOf(it)
						},
						collector = reader.readObject<Collector>(`$fields`[20]) { reader ->
							Collector(reader)
						}!!,
						createdAt = reader.readCustomType<Any>(`$fields`[21] as
								ResponseField.CustomTypeField)!!
				)
			}

			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * The nullable flag of each entry matches its Kotlin property type. For example, entry
			 * 11 (foodType, true) goes with String?, and entry 20 (collector, false) goes with a
			 * non-null Collector.
			 */
			private val RESPONSE_FIELDS = arrayOf(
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
					ResponseField.forInt("financeBankAccountId", "financeBankAccountId", null, true,
							null),
					ResponseField.forInt("volunteeringPeople", "volunteeringPeople", null, true,
							null),
					ResponseField.forCustomType(
						"volunteeringStartDate", "volunteeringStartDate", null, true, CustomType.DATETIME, null
					),
					ResponseField.forEnum("schoolBooksUnit", "schoolBooksUnit", null, true, null),
					ResponseField.forObject("collector", "collector", null, false, null),
					ResponseField.forCustomType(
						"createdAt", "createdAt", null, false, CustomType.DATETIME, null
					)
			)
		}
	}

	/**
	 * Gives access to the collecting user, and both of its fields are required.
	 */
	data class Collector(
		val __typename: String = "Collector",
		val user: User
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				val `$writer` = it
				`$writer`.writeString(RESPONSE_FIELDS[0], __typename)
				`$writer`.writeObject(RESPONSE_FIELDS[1], user.marshaller())
			}
		}

		companion object {
			/**
			 * A null user in the response makes the !! throw, because the user field is declared
			 * as not optional.
			 */
			operator fun invoke(reader: ResponseReader): Collector {
				val `$fields` = RESPONSE_FIELDS
				return Collector(
						__typename = reader.readString(`$fields`[0])!!,
						user = reader.readObject<User>(`$fields`[1]) { reader ->
							User(reader)
						}!!
				)
			}

			fun Mapper(): ResponseFieldMapper<Collector> = ResponseFieldMapper {
				invoke(it)
			}

			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forObject("user", "user", null, false, null)
			)
		}
	}

	/**
	 * Display data for the collecting user: name is required and photoUrl may be null.
	 */
	data class User(
		val __typename: String = "User",
		val name: String,
		val photoUrl: String?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				val `$writer` = it
				`$writer`.writeString(RESPONSE_FIELDS[0], __typename)
				`$writer`.writeString(RESPONSE_FIELDS[1], name)
				`$writer`.writeString(RESPONSE_FIELDS[2], photoUrl)
			}
		}

		companion object {
			/**
			 * photoUrl is read without !!, so a missing photo gives null rather than an exception.
			 */
			operator fun invoke(reader: ResponseReader): User {
				val `$fields` = RESPONSE_FIELDS
				return User(
						__typename = reader.readString(`$fields`[0])!!,
						name = reader.readString(`$fields`[1])!!,
						photoUrl = reader.readString(`$fields`[2])
				)
			}

			fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper {
				invoke(it)
			}

			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forString("name", "name", null, false, null),
					ResponseField.forString("photoUrl", "photoUrl", null, true, null)
			)
		}
	}

	/**
	 * Paging state for the page. To get the next page, build a new query with cursor set to
	 * endCursor for as long as hasNextPage is true, because cursor is bound to the after argument.
	 */
	data class PageInfo(
		val __typename: String = "PageInfo",
		val hasNextPage: Boolean,
		val endCursor: String?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				val `$writer` = it
				`$writer`.writeString(RESPONSE_FIELDS[0], __typename)
				`$writer`.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
				`$writer`.writeString(RESPONSE_FIELDS[2], endCursor)
			}
		}

		companion object {
			/**
			 * endCursor is nullable and is read without !!, while hasNextPage must be present.
			 */
			operator fun invoke(reader: ResponseReader): PageInfo {
				val `$fields` = RESPONSE_FIELDS
				return PageInfo(
						__typename = reader.readString(`$fields`[0])!!,
						hasNextPage = reader.readBoolean(`$fields`[1])!!,
						endCursor = reader.readString(`$fields`[2])
				)
			}

			fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
				invoke(it)
			}

			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
					ResponseField.forString("endCursor", "endCursor", null, true, null)
			)
		}
	}

	/**
	 * Constants shared by every instance, which operationId, queryDocument and name return
	 * directly.
	 */
	companion object {
		/**
		 * Returned unchanged by operationId() for every instance.
		 */
		const val OPERATION_ID: String =
				"dc3907c473f1385c0bf3637ba57116b2d166641f0b42fbc4063038c671f04833"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * query GetNeedsByOrg($id:Int, $order: [NeedSortInput!], $cursor: String) {
     *   needs(where: {collector: {id: {eq: $id}}, isCompleted: {eq: false}}, order: $order, after: $cursor) {
     *     __typename
     *     totalCount
     *     pageInfo {
     *       __typename
     *       hasNextPage
     *       endCursor
     *     }
     *     nodes {
     *       __typename
     *       id
     *       donationsCount
     *       title
     *       city
     *       isCompleted
     *       level
     *       category
     *       description
     *       amount
     *       collected
     *       foodType
     *       foodUnit
     *       clothingType
     *       clothingSize
     *       clothingUnit
     *       financeBankAccountId
     *       volunteeringPeople
     *       volunteeringStartDate
     *       schoolBooksUnit
     *       collector {
     *         __typename
     *         user {
     *           __typename
     *           name
     *           photoUrl
     *         }
     *       }
     *       createdAt
     *     }
     *   }
     * }
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query GetNeedsByOrg(${'$'}id:Int, ${'$'}order: [NeedSortInput!], ${'$'}cursor: String) {
        needs(where: {collector: {id: {eq: ${'$'}id}}, isCompleted: {eq: false}}, order: ${'$'}order, after: ${'$'}cursor) {
          __typename
          totalCount
          pageInfo {
            __typename
            hasNextPage
            endCursor
          }
          nodes {
            __typename
            id
            donationsCount
            title
            city
            isCompleted
            level
            category
            description
            amount
            collected
            foodType
            foodUnit
            clothingType
            clothingSize
            clothingUnit
            financeBankAccountId
            volunteeringPeople
            volunteeringStartDate
            schoolBooksUnit
            collector {
              __typename
              user {
                __typename
                name
                photoUrl
              }
            }
            createdAt
          }
        }
      }
      """
    )

    /**
     * A single shared object whose name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetNeedsByOrg"
    }
  }
}
