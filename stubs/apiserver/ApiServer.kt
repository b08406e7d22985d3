// Stand-in for the app's API server, which can't be had here: a small HTTP server on loopback
// that answers the app's calls from data.json beside this file. Sending an SMS is an outside
// service: the code is printed instead.
package apiserver

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import kotlin.random.Random

class ApiServer {
    private val data = JSONObject(File("stubs/apiserver/data.json").readText())
    val codes = HashMap<String, String>()
    val events = arrayListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val params = JSONObject(exchange.requestBody.readBytes().decodeToString())
            val phone = params.optString("phone")
            val accounts = data.getJSONArray("accounts")
            val account = (0 until accounts.length()).map { accounts.getJSONObject(it) }.find { it.getString("phone") == phone }
            val result = JSONObject()
            val answer = try {
                when (exchange.requestURI.path) {
                    "/login" -> {
                        check(account != null && account.getString("password") == params.getString("password")) { "手机号或密码错误" }
                        result.put("id", account.getString("id")).put("examId", account.getString("examId"))
                    }
                    "/event" -> {
                        events.add(params.getString("event"))
                        println("ApiServer: event ${params.getString("event")}")
                    }
                    "/exam/categories" -> result.put("list", data.getJSONArray("categories"))
                    "/sms/send" -> {
                        checkNotNull(account) { "该手机号未注册" }
                        codes[phone] = "%06d".format(Random.nextInt(1000000))
                        println("ApiServer: SMS code ${codes[phone]} for $phone")
                    }
                    "/password/reset" -> {
                        check(account != null && codes[phone] == params.getString("code")) { "验证码错误" }
                        account.put("password", params.getString("password"))
                        codes.remove(phone)
                    }
                    else -> error("未知接口")
                }
                JSONObject().put("code", 0).put("data", result)
            } catch (e: IllegalStateException) {
                JSONObject().put("code", 1).put("message", e.message)
            }
            val body = answer.toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
