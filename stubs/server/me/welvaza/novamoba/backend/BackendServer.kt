// Backend stand-in: the GraphQL server the app talks to, and the sign-in service behind
// stubs/app's FirebaseAuth, on one port of this machine. HTTP POST /graphql executes the app's
// documents with graphql-java over an in-memory Store; /graphql also upgrades to Apollo 2's
// WebSocket subscription protocol (graphql-ws). Mail (verification and password reset links) is
// printed, and an organisation is validated only by the administrator's POST /admin/validate.
package me.welvaza.novamoba.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import graphql.ExecutionResult
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

@Suppress("UNCHECKED_CAST")
class BackendServer : Dispatcher() {
    val store = Store(this)
    val auth = Auth(this)
    val api = Api(this)
    /** Every mail sent, newest last: "to: subject: link". */
    val mailbox = mutableListOf<String>()
    val adminKey: String = UUID.randomUUID().toString()
    private val files = mutableMapOf<String, ByteArray>()
    private val web = MockWebServer().also { it.dispatcher = this }
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    fun start(port: Int = 0): BackendServer {
        web.start(port)
        return this
    }

    fun url(path: String): String = web.url(path).toString()

    fun send(to: String?, subject: String, link: String) {
        val mail = "$to: $subject: $link"
        synchronized(mailbox) { mailbox.add(mail) }
        println("Mail to $mail")
    }

    fun saveFile(name: String, base64: String): Attachment {
        val bytes = Base64.getMimeDecoder().decode(base64)
        val path = "/files/${UUID.randomUUID()}/$name"
        synchronized(files) { files[path] = bytes }
        return Attachment(url(path), bytes.size / 1_048_576.0)
    }

    /** The collector's accepted donations as an .xlsx file, served at a URL without auth. */
    fun report(collector: Collector): Attachment {
        val workbook = XSSFWorkbook()
        val sheet = workbook.createSheet("Donations")
        val rows = listOf(listOf("Date", "Need", "Category", "Amount", "Donor")) + store.donations
            .filter { it.status == "ACCEPTED" && store.need(it.needId)!!.collectorId == collector.id }
            .map { d -> store.need(d.needId)!!.let { listOf(d.createdAt.toString(), it.title, it.category, d.amount, store.users[d.donorId]!!.name) } }
        rows.forEachIndexed { i, cells ->
            val row = sheet.createRow(i)
            cells.forEachIndexed { j, value ->
                if (value is Double) row.createCell(j).setCellValue(value) else row.createCell(j).setCellValue(value.toString())
            }
        }
        val out = ByteArrayOutputStream()
        workbook.use { it.write(out) }
        return saveFile("donations.xlsx", Base64.getEncoder().encodeToString(out.toByteArray()))
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        return try {
            when {
                path == "/graphql" && request.getHeader("Upgrade").equals("websocket", true) ->
                    MockResponse().withWebSocketUpgrade(Subscriptions()).setHeader("Sec-WebSocket-Protocol", "graphql-ws")
                path == "/graphql" -> json(200, api.execute(auth.caller(request.getHeader("Authorization")), body(request)).toSpecification())
                path.startsWith("/auth/") && request.method == "POST" -> json(200, auth.handle(path.removePrefix("/auth/"), body(request)))
                path.startsWith("/auth/") -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(auth.openLink(path.removePrefix("/auth/"), url.queryParameter("code"), url.queryParameter("newPassword")))
                path == "/admin/validate" -> validate(request.getHeader("X-Admin-Key"), body(request)["email"] as String?)
                path.startsWith("/files/") -> synchronized(files) { files[path] }
                    ?.let { MockResponse().setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404)
                else -> MockResponse().setResponseCode(404)
            }
        } catch (e: AuthError) {
            json(400, mapOf("error" to e.code, "message" to e.code))
        } catch (e: Exception) {
            json(500, mapOf("errors" to listOf(mapOf("message" to e.toString()))))
        }
    }

    /** The administrator's part: an organisation's account becomes validated. */
    private fun validate(key: String?, email: String?): MockResponse {
        if (key != adminKey) return MockResponse().setResponseCode(403)
        val collector = email?.let { auth.accountOf(it)?.userId }?.let { store.collectors[it] } ?: return MockResponse().setResponseCode(404)
        synchronized(store) { collector.isActivated = true }
        return json(200, mapOf("validated" to email))
    }

    private fun body(request: RecordedRequest): Map<String, Any?> =
        gson.fromJson(request.body.readUtf8().ifEmpty { "{}" }, Map::class.java) as Map<String, Any?>

    private fun json(code: Int, value: Any?) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(value))

    /** Apollo 2's graphql-ws protocol: connection_init/ack, start, data, stop, complete. */
    private inner class Subscriptions : WebSocketListener() {
        private val running = mutableMapOf<String, Subscription>()
        private var caller: Account? = null

        // A message of any other type is ignored with no reply, where the
        // subscriptions-transport-ws server that Apollo 2 clients pair with answers it with an
        // error.
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = gson.fromJson(text, Map::class.java) as Map<String, Any?>
            val id = message["id"] as String?
            when (message["type"]) {
                "connection_init" -> {
                    caller = auth.caller((message["payload"] as Map<String, Any?>?)?.get("Authorization") as String?)
                    webSocket.send(gson.toJson(mapOf("type" to "connection_ack")))
                }
                "start" -> start(webSocket, id!!, message["payload"] as Map<String, Any?>)
                "stop" -> {
                    running.remove(id)?.cancel()
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "complete")))
                }
                "connection_terminate" -> webSocket.close(1000, null)
            }
        }

        private fun start(webSocket: WebSocket, id: String, payload: Map<String, Any?>) {
            val result = api.execute(caller, payload)
            val publisher = result.getData<Any?>() as? Publisher<ExecutionResult>
            // Only a subscription yields a Publisher, so a query or mutation sent over the socket
            // gets an error reply here, while the subscriptions-transport-ws server runs it and
            // sends its data followed by complete.
            if (publisher == null) {
                webSocket.send(gson.toJson(mapOf("id" to id, "type" to "error", "payload" to result.toSpecification())))
                return
            }
            publisher.subscribe(object : Subscriber<ExecutionResult> {
                override fun onSubscribe(s: Subscription) {
                    running[id] = s
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(item: ExecutionResult) {
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "data", "payload" to item.toSpecification())))
                }

                override fun onError(t: Throwable) {
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "error", "payload" to mapOf("message" to t.message))))
                }

                override fun onComplete() {
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "complete")))
                }
            })
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = running.values.forEach { it.cancel() }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = running.values.forEach { it.cancel() }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().start(args.firstOrNull()?.toInt() ?: 4000)
            println("Backend stand-in on ${server.url("/")} (administrator key: ${server.adminKey})")
            Thread.currentThread().join()
        }
    }
}
