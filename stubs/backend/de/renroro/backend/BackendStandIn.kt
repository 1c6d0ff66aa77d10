/*
 * Stand-in for the shop's backend, which can't be had here. It serves exactly the endpoints of
 * AppApi (under /app/) and AccountApi (under /account/) on loopback, keeps its state in memory and
 * answers errors with the bodies that Networker reads. The tests and the README's start command
 * start it; src/test/res points the app's settings at it.
 */
package de.renroro.backend

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BackendStandIn(private val apiKey: String = API_KEY) : Dispatcher() {

    /** One splash screen as the server holds it; scaleType is the ScaleType ordinal. */
    class SplashScreen(val id: String, val base64File: String, val startDate: Long, val endDate: Long, val scaleType: Int)

    private class BadRequest(message: String) : Exception(message)

    private val server = MockWebServer()

    /** App versions below this must update. */
    @Volatile var minimumVersion = 0

    /** App versions below this are offered an update. */
    @Volatile var newestVersion = 0

    /** While true, every request fails with a 500. */
    @Volatile var failing = false

    val splashScreens = ConcurrentHashMap<String, SplashScreen>()

    /** Push token to (marketing, order) flags. */
    val pushSettings = ConcurrentHashMap<String, Pair<Boolean, Boolean>>()

    /** Push token to the user it is registered for; "" for none. */
    val tokenUsers = ConcurrentHashMap<String, String>()

    /** User guid to the id of the rating consent that the user gave last. */
    val ratingConsents = ConcurrentHashMap<String, Int>()

    fun start(port: Int = PORT) {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun stop() = server.shutdown()

    /** How many requests reached the server. */
    val requestCount: Int get() = server.requestCount

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.getHeader(API_KEY_HEADER) != apiKey) {
            return webshopError(401, "Unauthorized", "Missing or wrong API key")
        }
        if (failing) return webshopError(500, "Internal Server Error", "The server failed")
        val url = request.requestUrl ?: return webshopError(404, "Not Found", "No URL")
        val path = url.pathSegments
        return try {
            when {
                request.method == "GET" && path.matches("app", "AppVersion", "0", null) ->
                    json(checkVersion(path[3]).toString())
                request.method == "POST" && path.matches("app", "SplashScreen", "GetSplashScreenData") ->
                    json(splashScreenData(request.body.readUtf8()).toString())
                request.method == "POST" && path.matches("account", "GetPushSettings", null) -> {
                    val (marketing, order) = pushSettings[path[2]] ?: (false to false)
                    json(JSONObject().put("marketingPushes", marketing).put("orderPushes", order).toString())
                }
                request.method == "POST" && path.matches("account", "AddUpdatePushSettings", null, null, null) -> {
                    pushSettings[path[2]] = flag(path[3]) to flag(path[4])
                    json("true")
                }
                request.method == "POST" && path.matches("account", "AddPushNotificationTokenByUserExternalGuid", null) -> {
                    tokenUsers[path[2]] = url.queryParameter("userGuid") ?: ""
                    json("true")
                }
                request.method == "GET" && path.matches("account", "GetRatingModalByExternalUserGuid", null) ->
                    json((ratingConsents[path[2]] ?: LATER).let { it == LATER }.toString())
                request.method == "PUT" && path.matches("account", "PutAppRatingConsentWithExternalUserGuid", null, null) -> {
                    val consent = path[3].toIntOrNull()?.takeIf { it in 1..3 } ?: throw BadRequest("Unknown consent type ${path[3]}")
                    ratingConsents[path[2]] = consent
                    json("true")
                }
                else -> webshopError(404, "Not Found", "No endpoint ${request.method} ${url.encodedPath}")
            }
        } catch (e: BadRequest) {
            badRequest(e.message!!)
        } catch (e: JSONException) {
            badRequest("Malformed body: ${e.message}")
        }
    }

    private fun checkVersion(version: String): Int {
        val code = version.toIntOrNull() ?: throw BadRequest("Version $version is not a number")
        return when {
            code < minimumVersion -> 2
            code < newestVersion -> 1
            else -> 0
        }
    }

    private fun splashScreenData(body: String): JSONObject {
        val ids = JSONObject(body).getJSONArray("ids").let { array -> List(array.length()) { array.getString(it) } }
        val missing = splashScreens.values.filter { it.id !in ids }.map {
            JSONObject().put("id", it.id).put("base64File", it.base64File).put("startDate", it.startDate)
                .put("endDate", it.endDate).put("scaleType", it.scaleType)
        }
        return JSONObject().put("splashScreens", JSONArray(missing))
            .put("idsToDelete", JSONArray(ids.filter { !splashScreens.containsKey(it) }))
    }

    private fun flag(value: String) = value.toBooleanStrictOrNull() ?: throw BadRequest("$value is not a boolean")

    private fun List<String>.matches(vararg segments: String?) =
        size == segments.size && segments.indices.all { segments[it] == null || segments[it] == this[it] }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun badRequest(message: String) = json(
        JSONObject().put("errors", JSONArray().put(JSONObject().put("message", message).put("error", "InvalidInput")))
            .put("message", message).put("errorType", "unknownError").toString()
    ).setResponseCode(400)

    private fun webshopError(code: Int, title: String, detail: String) =
        json(JSONObject().put("title", title).put("detail", detail).toString()).setResponseCode(code)

    companion object {
        /** The port and key that src/test/res/values/settings.xml give the app. */
        const val PORT = 48321
        const val API_KEY = "local-test-api-key"
        const val API_KEY_HEADER = "Ocp-Apim-Subscription-Key"
        private const val LATER = 3
    }
}
