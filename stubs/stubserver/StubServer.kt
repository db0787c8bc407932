// Stand-in for the app's HTTP server, for runs and tests on this machine (see README).
// POST /api/config   {configKey, ...}  -> {code, message, data: {status, configValue}} from the data file
// POST /api/feedback {content, contact} -> appends the feedback to a file, answers code 200
// GET  /agreement/<key>                 -> the agreement page stored under that key
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StubServer(port: Int, private val dataFile: File, private val feedbackFile: File) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/api/config") { exchange ->
            val key = body(exchange).get("configKey")?.asString
            val config = data().getAsJsonObject("configs").getAsJsonObject(key ?: "")
            if (config == null) reply(exchange, 404, "no config for key $key", null)
            else reply(exchange, 200, "ok", config)
        }
        server.createContext("/api/feedback") { exchange ->
            val feedback = body(exchange)
            val content = feedback.get("content")?.asString
            if (content.isNullOrBlank()) {
                reply(exchange, 400, "feedback content is empty", null)
            } else {
                synchronized(this) { feedbackFile.appendText(gson.toJson(feedback) + "\n") }
                reply(exchange, 200, "ok", gson.toJsonTree("感谢您的反馈"))
            }
        }
        server.createContext("/agreement/") { exchange ->
            val key = exchange.requestURI.path.removePrefix("/agreement/")
            val page = data().getAsJsonObject("pages").get(key)?.asString
            send(exchange, if (page == null) 404 else 200, "text/html", page ?: "no page $key")
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun data(): JsonObject = gson.fromJson(dataFile.readText(), JsonObject::class.java)

    private fun body(exchange: HttpExchange): JsonObject =
        gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()

    private fun reply(exchange: HttpExchange, code: Int, message: String, data: com.google.gson.JsonElement?) {
        val json = JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("data", data)
        }
        send(exchange, 200, "application/json", gson.toJson(json))
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** StubServer <port> [data file] [feedback file] */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8899
    val data = File(args.getOrNull(1) ?: "stubs/data/server.json")
    val feedback = File(args.getOrNull(2) ?: "target/feedback.log")
    StubServer(port, data, feedback).start()
    println("stub server on http://127.0.0.1:$port/ (data ${data.path}, feedback ${feedback.path})")
}
