// Part of the backend stand-in (see BackendServer): the in-memory data and the rules of the
// donation life cycle. Enum values are kept as their GraphQL names.
package me.welvaza.novamoba.backend

import java.time.Instant
import java.util.concurrent.atomic.AtomicInteger

class User(val id: Int, var name: String, val email: String) {
    var photoUrl: String? = null
    var enabled = true
    var platform: String? = null
}

class Contributor(val id: Int, val user: User, val isBusiness: Boolean, var language: String) {
    var city: String? = null
    var isAnonymous = false
    var subscribedCategories = listOf<String>()
    var subscribedCities = listOf<String>()
    var subscribedOrganisationIds = listOf<Int>()
}

class GeoPoint(val longitude: Double, val latitude: Double)

class Collector(val id: Int, val user: User, input: Map<String, Any?>) {
    var isActivated = false
    val idNumber = input["idNumber"] as String
    var language = input["language"] as String
    var address = input["address"] as String
    var city = input["city"] as String
    var location = GeoPoint(19.2594, 42.4304)
    var contactName = input["contactName"] as String
    var contactEmail = input["contactEmail"] as String
    @Suppress("UNCHECKED_CAST")
    val phones = input["phones"] as List<String>
    var description: String? = input["description"] as String?
    val createdAt: Instant = Instant.now()
    val bankAccounts = mutableListOf<BankAccount>()
}

class BankAccount(val id: Int) {
    var title: String? = null
    var idNumber: String? = null
    var type = "LOCAL"
    var number = ""
    var name: String? = null
    var country: String? = null
    var address: String? = null
    var bankName: String? = null
    var bankBranch: String? = null
    var bankSwift: String? = null
}

class Need(val id: Int, val collectorId: Int, input: Map<String, Any?>, val photoUrl: String?) {
    val title = input["title"] as String
    val city = input["city"] as String
    val level = input["level"] as String
    val category = input["category"] as String
    val description = input["description"] as String
    @Suppress("UNCHECKED_CAST")
    val links = input["links"] as List<String>
    val amount = (input["amount"] as Number).toDouble()
    val foodType = input["foodType"] as String?
    val foodUnit = input["foodUnit"] as String?
    val clothingType = input["clothingType"] as String?
    val clothingSize = input["clothingSize"] as String?
    val clothingUnit = input["clothingUnit"] as String?
    val financeBankAccountId = (input["financeBankAccountId"] as Number?)?.toInt()
    val volunteeringPeople = (input["volunteeringPeople"] as Number?)?.toInt()
    val volunteeringHours = (input["volunteeringHours"] as Number?)?.toInt()
    val volunteeringStartDate = input["volunteeringStartDate"] as String?
    val schoolBooksUnit = input["schoolBooksUnit"] as String?
    var collected = 0.0
    var donationsCount = 0
    var isCompleted = false
    val createdAt: Instant = Instant.now()
}

class Donation(val id: Int, val needId: Int, val donorId: Int, var amount: Double, var notes: String?) {
    var status = "PENDING"
    val createdAt: Instant = Instant.now()
}

class Chat(val chatId: Int, val donationId: Int) {
    val createdAt: Instant = Instant.now()
    val readAt = mutableMapOf<Int, Instant>()
    val hiddenFor = mutableSetOf<Int>()
}

class Attachment(val url: String, val size: Double)

class Message(val id: Int, val chatId: Int, val content: String, val attachment: Attachment?, val senderId: Int, val receiverId: Int) {
    val createdAt: Instant = Instant.now()
}

class Store(private val server: BackendServer) {
    private val ids = AtomicInteger()
    val users = mutableMapOf<Int, User>()
    val contributors = mutableMapOf<Int, Contributor>()
    val collectors = mutableMapOf<Int, Collector>()
    val needs = mutableListOf<Need>()
    val donations = mutableListOf<Donation>()
    val chats = mutableListOf<Chat>()
    val messages = mutableListOf<Message>()

    fun nextId() = ids.incrementAndGet()

    fun isEnabled(userId: Int?) = userId == null || users[userId]?.enabled != false

    fun need(id: Int) = needs.find { it.id == id }
    fun donation(id: Int) = donations.find { it.id == id }
    fun chat(id: Int) = chats.find { it.chatId == id }

    /** The user a new contributor or collector is made for; its id is the token's uid. */
    private fun newUser(account: Account, name: String): User {
        check(account.userId == null) { "This account already has a profile" }
        val user = User(nextId(), name, account.email ?: "")
        users[user.id] = user
        account.userId = user.id
        return user
    }

    fun createContributor(account: Account, input: Map<String, Any?>): Contributor {
        val user = newUser(account, account.email?.substringBefore('@') ?: account.providerUid)
        return Contributor(user.id, user, input["isBusiness"] as Boolean, input["language"] as String).also { contributors[it.id] = it }
    }

    fun createCollector(account: Account, input: Map<String, Any?>): Collector {
        val user = newUser(account, input["name"] as String)
        return Collector(user.id, user, input).also { collectors[it.id] = it }
    }

    fun createNeed(collector: Collector, input: Map<String, Any?>): Need {
        val photo = (input["photo"] as Map<*, *>?)?.let { server.saveFile("need.jpg", it["data"] as String).url }
        return Need(nextId(), collector.id, input, photo).also { needs.add(it) }
    }

    /** A donation to a completed need is denied at once; any other one waits, with its chat. */
    fun createDonation(donor: Contributor, input: Map<String, Any?>): Donation {
        val need = need((input["needId"] as Number).toInt()) ?: throw IllegalArgumentException("No such need")
        val donation = Donation(nextId(), need.id, donor.id, (input["amount"] as Number).toDouble(), input["notes"] as String?)
        if (need.isCompleted) donation.status = "DENIED"
        donations.add(donation)
        if (donation.status == "PENDING") chats.add(Chat(nextId(), donation.id))
        return donation
    }

    /** The amount received may differ from the one offered; it is what the need collects. */
    fun accept(collector: Collector, donationId: Int, amount: Double): Donation {
        val (donation, need) = ownPending(collector, donationId)
        donation.status = "ACCEPTED"
        donation.amount = amount
        need.collected += amount
        need.donationsCount++
        return donation
    }

    fun deny(collector: Collector, donationId: Int, notes: String): Donation {
        val (donation, _) = ownPending(collector, donationId)
        donation.status = "DENIED"
        donation.notes = notes
        return donation
    }

    private fun ownPending(collector: Collector, donationId: Int): Pair<Donation, Need> {
        val donation = donation(donationId)
        val need = donation?.let { need(it.needId) }
        require(donation != null && need?.collectorId == collector.id) { "No such donation" }
        require(donation.status == "PENDING") { "The donation is already ${donation.status}" }
        return donation to need!!
    }

    fun complete(collector: Collector, needId: Int): Need {
        val need = need(needId)
        require(need?.collectorId == collector.id) { "No such need" }
        need!!.isCompleted = true
        return need
    }

    /** The donor's and the collector's user ids, the two parties of a chat. */
    fun parties(chat: Chat): Pair<Int, Int> {
        val donation = donation(chat.donationId)!!
        return donation.donorId to need(donation.needId)!!.collectorId
    }

    fun chatOf(userId: Int, chatId: Int): Chat {
        val chat = chat(chatId)
        require(chat != null && userId in parties(chat).toList()) { "No such chat" }
        return chat!!
    }

    fun send(userId: Int, input: Map<String, Any?>): Message {
        val chat = chatOf(userId, (input["chatId"] as Number).toInt())
        val (donor, collector) = parties(chat)
        val attachment = (input["attachment"] as Map<*, *>?)?.let { server.saveFile(it["name"] as String, it["data"] as String) }
        val message = Message(nextId(), chat.chatId, input["content"] as String, attachment, userId, if (userId == donor) collector else donor)
        messages.add(message)
        chat.hiddenFor.clear()
        server.api.messageSent(message)
        return message
    }

    fun hasUnread(chat: Chat, userId: Int): Boolean {
        val readAt = chat.readAt[userId] ?: Instant.MIN
        return messages.any { it.chatId == chat.chatId && it.receiverId == userId && it.createdAt > readAt }
    }

    fun latestMessage(chat: Chat) = messages.lastOrNull { it.chatId == chat.chatId }
}
