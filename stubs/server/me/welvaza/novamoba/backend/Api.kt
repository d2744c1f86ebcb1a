// Part of the backend stand-in (see BackendServer): the GraphQL API over the Store, executed by
// graphql-java from the schema in schema.graphqls.
package me.welvaza.novamoba.backend

import graphql.ExecutionInput
import graphql.ExecutionResult
import graphql.GraphQL
import graphql.language.StringValue
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

@Suppress("UNCHECKED_CAST")
class Api(private val server: BackendServer) {
    private val store get() = server.store
    private val subscribers = CopyOnWriteArrayList<Pair<Int, Subscriber<in Message>>>()

    private val dateTime = GraphQLScalarType.newScalar().name("DateTime").coercing(object : Coercing<Any, String> {
        override fun serialize(value: Any): String = if (value is Instant) value.truncatedTo(ChronoUnit.SECONDS).toString() else value.toString()
        override fun parseValue(input: Any): Any = input.toString()
        override fun parseLiteral(input: Any): Any = (input as StringValue).value
    }).build()

    val graphQL: GraphQL = GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(
        SchemaParser().parse(javaClass.getResourceAsStream("/schema.graphqls")!!.reader()),
        RuntimeWiring.newRuntimeWiring().scalar(dateTime)
            .type("Query") { it.dataFetchers(queries()) }
            .type("Mutation") { it.dataFetchers(mutations()) }
            .type("Subscription") { it.dataFetcher("onMessageSent") { env -> publisher(env.getArgument<Int>("chatId")!!) } }
            .type("Need") { it.dataFetcher("collector") { env -> store.collectors[env.getSource<Need>()!!.collectorId] } }
            .type("Donation") {
                it.dataFetcher("need") { env -> store.need(env.getSource<Donation>()!!.needId) }
                    .dataFetcher("donor") { env -> store.users[env.getSource<Donation>()!!.donorId] }
            }
            .type("Chat") {
                it.dataFetcher("donation") { env -> store.donation(env.getSource<Chat>()!!.donationId) }
                    .dataFetcher("latestMessageContent") { env -> store.latestMessage(env.getSource()!!)?.content }
                    .dataFetcher("hasUnreadMessages") { env -> store.hasUnread(env.getSource()!!, env.userId()) }
            }
            .type("Message") {
                it.dataFetcher("sender") { env -> store.users[env.getSource<Message>()!!.senderId] }
                    .dataFetcher("receiver") { env -> store.users[env.getSource<Message>()!!.receiverId] }
            }
            .type("Contributor") {
                it.dataFetcher("subscribedOrganizations") { env ->
                    env.getSource<Contributor>()!!.subscribedOrganisationIds.mapNotNull { id -> store.collectors[id] }
                }
            }
            .build()
    )).build()

    fun execute(caller: Account?, request: Map<String, Any?>): ExecutionResult = synchronized(store) {
        graphQL.execute(
            ExecutionInput.newExecutionInput().query(request["query"] as String)
                .operationName(request["operationName"] as String?)
                .variables((request["variables"] as Map<String, Any?>?) ?: emptyMap())
                .graphQLContext(if (caller == null) emptyMap() else mapOf("caller" to caller))
        )
    }

    private fun DataFetchingEnvironment.account(): Account =
        graphQlContext.get<Account?>("caller") ?: throw IllegalStateException("Not signed in")

    private fun DataFetchingEnvironment.userId(): Int = account().userId ?: throw IllegalStateException("No profile yet")
    private fun DataFetchingEnvironment.contributor() = store.contributors[userId()] ?: throw IllegalStateException("Not a neighbour")
    private fun DataFetchingEnvironment.collector() = store.collectors[userId()] ?: throw IllegalStateException("Not an organisation")
    private fun DataFetchingEnvironment.input() = getArgument<Map<String, Any?>>("input")!!
    private fun DataFetchingEnvironment.order() = getArgument<List<Map<String, Any?>>?>("order")

    private fun queries() = mapOf<String, DataFetcher<*>>(
        "needs" to DataFetcher { env ->
            val where = env.getArgument<Map<String, Any?>?>("where")
            page(sorted(store.needs.filter { needMatches(it, where) }, env.order()), env.getArgument("after"))
        },
        "findNeeds" to DataFetcher { env ->
            val lists = listOf("levels", "categories", "cities", "collectors").map { env.getArgument<List<Any?>>(it)!! }
            val where = env.getArgument<Map<String, Any?>?>("where")
            val found = store.needs.filter { need ->
                val values = listOf(need.level, need.category, need.city, need.collectorId)
                needMatches(need, where) && lists.indices.all { lists[it].isEmpty() || values[it] in lists[it] }
            }
            page(sorted(found, env.order()), env.getArgument("after"))
        },
        "collectors" to DataFetcher { env ->
            val where = env.getArgument<Map<String, Any?>?>("where")
            val term = env.getArgument<String?>("searchTerm").orEmpty().trim()
            page(store.collectors.values.filter {
                matches(where?.get("id")) { it.id } && matches(where?.get("isActivated")) { it.isActivated } &&
                    it.user.name.contains(term, ignoreCase = true)
            }.sortedBy { it.id }, env.getArgument("after"))
        },
        "myContributor" to DataFetcher { env -> store.contributors[env.userId()] },
        "myCollector" to DataFetcher { env -> store.collectors[env.userId()] },
        "myContributorDonations" to DataFetcher { env ->
            val me = env.contributor().id
            donations(env) { it.donorId == me }
        },
        "myCollectorDonations" to DataFetcher { env ->
            val me = env.collector().id
            donations(env) { store.need(it.needId)!!.collectorId == me }
        },
        "myCollectorDonationsReport" to DataFetcher { env -> mapOf("path" to server.report(env.collector()).url) },
        "myMessages" to DataFetcher { env ->
            val chat = store.chatOf(env.userId(), env.getArgument<Int>("chatId")!!)
            val all = sorted(store.messages.filter { it.chatId == chat.chatId }, listOf(mapOf("createdAt" to "ASC")))
            val end = env.getArgument<String?>("before")?.let { decode(it) } ?: all.size
            val start = maxOf(0, end - (env.getArgument<Int?>("last") ?: 20))
            connection(all, start, end)
        },
        "myContributorChats" to DataFetcher { env -> chats(env) { donor, _ -> donor } },
        "myCollectorChats" to DataFetcher { env -> chats(env) { _, collector -> collector } }
    )

    private fun mutations() = mapOf<String, DataFetcher<*>>(
        "createMyContributor" to DataFetcher { env -> store.createContributor(env.account(), env.input()) },
        "createMyCollector" to DataFetcher { env -> store.createCollector(env.account(), env.input()) },
        "updateMyContributor" to DataFetcher { env ->
            val me = env.contributor()
            val input = env.input()
            input.forEach { (key, value) ->
                when (key) {
                    "name" -> me.user.name = value as String
                    "city" -> me.city = value as String?
                    "isAnonymous" -> me.isAnonymous = value as Boolean
                    "language" -> me.language = value as String
                    "photo" -> me.user.photoUrl = photo(value)
                    "subscribedCategories" -> me.subscribedCategories = value as List<String>
                    "subscribedCities" -> me.subscribedCities = value as List<String>
                    "subscribedOrganisationIds" -> me.subscribedOrganisationIds = value as List<Int>
                }
            }
            me
        },
        "updateMyCollector" to DataFetcher { env ->
            val me = env.collector()
            env.input().forEach { (key, value) ->
                when (key) {
                    "name" -> me.user.name = value as String
                    "description" -> me.description = value as String?
                    "address" -> me.address = value as String
                    "city" -> me.city = value as String
                    "contactName" -> me.contactName = value as String
                    "contactEmail" -> me.contactEmail = value as String
                    "language" -> me.language = value as String
                    "location" -> (value as Map<String, Any?>?)?.let {
                        me.location = GeoPoint((it["longitude"] as Number).toDouble(), (it["latitude"] as Number).toDouble())
                    }
                    "photo" -> me.user.photoUrl = photo(value)
                }
            }
            me
        },
        "createMyContributorDonation" to DataFetcher { env -> store.createDonation(env.contributor(), env.input()) },
        "acceptMyCollectorDonation" to DataFetcher { env ->
            store.accept(env.collector(), env.input()["donationId"] as Int, (env.input()["amount"] as Number).toDouble())
        },
        "denyMyCollectorDonation" to DataFetcher { env ->
            store.deny(env.collector(), env.input()["donationId"] as Int, env.input()["notes"] as String)
        },
        "completeMyCollectorNeed" to DataFetcher { env -> store.complete(env.collector(), env.getArgument("needId")!!) },
        "createMyCollectorNeed" to DataFetcher { env -> store.createNeed(env.collector(), env.input()) },
        "createMyCollectorBankAccount" to DataFetcher { env ->
            val account = BankAccount(store.nextId())
            env.collector().bankAccounts.add(account)
            applyBankAccount(account, env.input())
        },
        "updateMyCollectorBankAccount" to DataFetcher { env ->
            val account = env.collector().bankAccounts.find { it.id == env.getArgument<Int>("bankAccountId") }
                ?: throw IllegalArgumentException("No such bank account")
            applyBankAccount(account, env.input())
        },
        "updateMyChatAccessTimestamp" to DataFetcher { env ->
            val chat = store.chatOf(env.userId(), env.getArgument("chatId")!!)
            chat.readAt[env.userId()] = Instant.now()
            chat
        },
        "sendDonationMessage" to DataFetcher { env -> store.send(env.userId(), env.input()) },
        "deleteMyChat" to DataFetcher { env -> store.chatOf(env.userId(), env.getArgument("chatId")!!).hiddenFor.add(env.userId()) || true },
        "disableMe" to DataFetcher { env ->
            store.users[env.userId()]!!.enabled = false
            true
        },
        "updateMyPlatform" to DataFetcher { env ->
            store.users[env.userId()]?.platform = env.getArgument("platform")
            true
        }
    )

    private fun photo(value: Any?) = (value as Map<String, Any?>?)?.let { server.saveFile("photo.jpg", it["data"] as String).url }

    private fun applyBankAccount(account: BankAccount, input: Map<String, Any?>): BankAccount {
        input["title"]?.let { account.title = it as String }
        input["idNumber"]?.let { account.idNumber = it as String }
        input["type"]?.let { account.type = it as String }
        input["number"]?.let { account.number = it as String }
        input["name"]?.let { account.name = it as String }
        input["country"]?.let { account.country = it as String }
        input["address"]?.let { account.address = it as String }
        input["bankName"]?.let { account.bankName = it as String }
        input["bankBranch"]?.let { account.bankBranch = it as String }
        input["bankSwift"]?.let { account.bankSwift = it as String }
        return account
    }

    private fun donations(env: DataFetchingEnvironment, mine: (Donation) -> Boolean): Map<String, Any?> {
        val where = env.getArgument<Map<String, Any?>?>("where")
        val found = store.donations.filter {
            mine(it) && matches(where?.get("status")) { it.status } && needMatches(store.need(it.needId)!!, where?.get("need") as Map<String, Any?>?)
        }
        return page(sorted(found, env.order()), env.getArgument("after"))
    }

    private fun chats(env: DataFetchingEnvironment, side: (Int, Int) -> Int): Map<String, Any?> {
        val me = env.userId()
        val term = env.getArgument<String?>("searchTerm").orEmpty().trim()
        val found = store.chats.filter { chat ->
            val (donor, collector) = store.parties(chat)
            val other = store.users[if (me == donor) collector else donor]!!.name
            side(donor, collector) == me && me !in chat.hiddenFor &&
                (other.contains(term, true) || store.need(store.donation(chat.donationId)!!.needId)!!.title.contains(term, true))
        }
        return page(sorted(found, env.order()), env.getArgument("after"))
    }

    private fun needMatches(need: Need, where: Map<String, Any?>?): Boolean = where == null ||
        matches(where["id"]) { need.id } && matches(where["isCompleted"]) { need.isCompleted } &&
        ((where["category"] as Map<String, Any?>?)?.get("in") as List<*>?).let { it == null || need.category in it } &&
        matches((where["collector"] as Map<String, Any?>?)?.get("id")) { need.collectorId }

    /** An {eq: value} filter; no filter matches everything. */
    private fun matches(filter: Any?, value: () -> Any?) = filter == null || (filter as Map<*, *>)["eq"] == value()

    /** Orders by createdAt when the first sort input asks for it, else by creation. */
    private fun <T : Any> sorted(items: List<T>, order: List<Map<String, Any?>>?): List<T> {
        val byAge = items.sortedBy { createdAt(it) }
        return if (order?.firstOrNull()?.get("createdAt") == "DESC") byAge.reversed() else byAge
    }

    private fun createdAt(item: Any): Instant = when (item) {
        is Need -> item.createdAt
        is Donation -> item.createdAt
        is Chat -> item.createdAt
        is Message -> item.createdAt
        else -> Instant.EPOCH
    }

    private fun page(items: List<Any>, after: String?): Map<String, Any?> {
        val start = after?.let { decode(it) + 1 } ?: 0
        return connection(items, minOf(start, items.size), minOf(items.size, start + PAGE_SIZE))
    }

    private fun connection(items: List<Any>, start: Int, end: Int) = mapOf(
        "totalCount" to items.size,
        "nodes" to items.subList(start, end),
        "pageInfo" to mapOf(
            "hasNextPage" to (end < items.size), "endCursor" to if (end > start) encode(end - 1) else null,
            "hasPreviousPage" to (start > 0), "startCursor" to if (end > start) encode(start) else null
        )
    )

    private fun encode(index: Int) = Base64.getEncoder().encodeToString("$index".toByteArray())
    private fun decode(cursor: String) = String(Base64.getDecoder().decode(cursor)).toInt()

    private fun publisher(chatId: Int) = Publisher<Message> { subscriber ->
        val entry = chatId to subscriber
        subscriber.onSubscribe(object : Subscription {
            override fun request(n: Long) {}
            override fun cancel() {
                subscribers.remove(entry)
            }
        })
        subscribers.add(entry)
    }

    /** Hands a new message to every subscription on its chat, the sender's too. */
    fun messageSent(message: Message) = subscribers.filter { it.first == message.chatId }.forEach { it.second.onNext(message) }

    companion object {
        const val PAGE_SIZE = 10
    }
}
