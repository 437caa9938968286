// Stand-in for the Baby Weather backend, the HTTP server behind the app's Retrofit APIService
// (the README describes it). Serves all 16 endpoints under /api/ on localhost with
// OkHttp's MockWebServer, keeps settings, children, cities and clothing feedback per Firebase uid in
// memory, and serves the images the pages point at under /img/. Start it alone with
// `java -cp <classpath> backend.BackendStandInKt [port]`.
package backend

import java.net.InetAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.HttpUrl
import okio.Buffer

class BackendStandIn {

    private val server = MockWebServer()
    private val catalog = Catalog()
    private val users = HashMap<String, User>()

    /** Starts listening on 127.0.0.1 ([port] 0 = a free one) and returns the base URL of the API ("http://127.0.0.1:<port>/api/"). */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return "http://127.0.0.1:${server.port}/api/"
    }

    fun shutdown() = server.shutdown()

    /** The clothing feedback stored for the Firebase user [uid]. */
    @Synchronized
    fun clothingFeedback(uid: String): List<Map<String, Any?>> = users[uid]?.feedback?.toList().orEmpty()

    private class HttpError(val code: Int, message: String) : Exception(message)

    private class User(val uid: String, var language: String) {
        var temperatureType = "ACTUAL"
        var temperatureUnit = "C"
        val createdAt: String = CREATED_AT.format(Instant.now())
        val children = mutableListOf<MutableMap<String, Any?>>()
        val cities = mutableListOf<Json>()
        val feedback = mutableListOf<Json>()

        fun settings(): Json = mapOf(
            "language" to language, "temperatureType" to temperatureType, "temperatureUnit" to temperatureUnit,
            "children" to children, "createdAt" to createdAt
        )
    }

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse = try {
        val url = request.requestUrl!!
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        when (segments.firstOrNull()) {
            "api" -> MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(json.toJson(route(request, url, segments.drop(1))))
            "img" -> if (segments.size == 3 && segments[2].endsWith(".png")) {
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(Catalog.png(segments[1] + "/" + segments[2])))
            } else throw HttpError(404, "No image ${url.encodedPath}")
            else -> throw HttpError(404, "No route ${url.encodedPath}")
        }
    } catch (e: HttpError) {
        MockResponse().setResponseCode(e.code).setBody(e.message ?: "")
    } catch (e: Exception) {
        MockResponse().setResponseCode(400).setBody("Bad request: $e")
    }

    private fun route(request: RecordedRequest, url: HttpUrl, path: List<String>): Any? {
        val method = request.method
        val user by lazy { user(request) }
        val query = { name: String -> url.queryParameter(name) }
        val language by lazy { language(query("language") ?: user.language) }
        val openLanguage by lazy { language(query("language") ?: request.getHeader("accept-language")) }
        val images = "http://${request.getHeader("Host") ?: "127.0.0.1:${server.port}"}/img/"
        val body by lazy { request.body.readUtf8().let { if (it.isBlank()) throw HttpError(400, "Body expected") else json.fromJson(it) } }
        return when ("$method ${path.joinToString("/")}") {
            "GET localization" -> catalog.localization
            "GET tips/tags" -> catalog.tags(openLanguage)
            "GET tips" -> mapOf("docs" to catalog.tips(openLanguage))
            "GET weather/autocomplete" -> catalog.search(query("input") ?: throw HttpError(400, "input expected"), openLanguage)
            "GET pages/home" -> pages(user, url, language, single = false, images)
            "GET pages/home/location" -> pages(user, url, language, single = true, images).first()
            "GET settings" -> user.settings()
            "PUT settings" -> body.obj().let { settings ->
                val lang = settings["language"]?.let { oneOf(it, LANGUAGES, "language") }
                val type = settings["temperatureType"]?.let { oneOf(it, listOf("FEEL", "ACTUAL"), "temperatureType") }
                val unit = settings["temperatureUnit"]?.let { oneOf(it, listOf("C", "F"), "temperatureUnit") }
                lang?.let { user.language = it }
                type?.let { user.temperatureType = it }
                unit?.let { user.temperatureUnit = it }
                user.settings()
            }
            "GET settings/children" -> user.children
            "POST settings/children" -> childFields(body.obj()).apply {
                val now = CREATED_AT.format(Instant.now())
                putAll(mapOf("id" to UUID.randomUUID().toString(), "UserId" to user.uid, "createdAt" to now, "updatedAt" to now))
                user.children += this
            }
            "PUT settings/cities" -> {
                val keys = body.list().map { location(it)["locationKey"] }
                user.cities.sortBy { city -> keys.indexOf(city["locationKey"]).let { if (it < 0) Int.MAX_VALUE else it } }
                user.cities
            }
            "POST settings/cities" -> {
                val city = location(body)
                catalog.place(city["locationKey"] as String) ?: throw HttpError(404, "Unknown place ${city["locationKey"]}")
                if (user.cities.none { it["locationKey"] == city["locationKey"] }) user.cities.add(0, city)
                user.cities
            }
            "POST feedback/clothing-set" -> body.obj().let { feedback ->
                oneOf(feedback["clothingFeedback"], listOf("TOO_COLD", "JUST_RIGHT", "TOO_WARM"), "clothingFeedback")
                listOf("locationName", "locationCountry").forEach { if (feedback[it] !is String) throw HttpError(400, "$it expected") }
                listOf("locationTemp", "clothingSet").forEach { if (feedback[it] !is Number) throw HttpError(400, "$it expected") }
                val stored = feedback.mapValues { (_, value) -> (value as? Double)?.takeIf { it % 1 == 0.0 }?.toInt() ?: value }
                user.feedback += stored
                stored
            }
            else -> when {
                path.size == 3 && path[0] == "settings" && path[1] == "children" -> {
                    val child = user.children.firstOrNull { it["id"] == path[2] }
                    when (method) {
                        "PUT" -> child?.apply {
                            putAll(childFields(body.obj()))
                            put("updatedAt", CREATED_AT.format(Instant.now()))
                        } ?: throw HttpError(404, "No child ${path[2]}")
                        "DELETE" -> mapOf("success" to (child != null && user.children.remove(child)))
                        else -> throw HttpError(405, "$method not allowed")
                    }
                }
                path.size == 3 && path[0] == "settings" && path[1] == "cities" && method == "DELETE" -> {
                    user.cities.removeAll { it["locationKey"] == path[2] }
                    mapOf("success" to true)
                }
                else -> throw HttpError(404, "No route $method /api/${path.joinToString("/")}")
            }
        }
    }

    /** All the user's pages (GET pages/home) and one page (GET pages/home/location): by position (id CURRENT_POSITION, the nearest place), by locationKey, then the cities. */
    private fun pages(user: User, url: HttpUrl, language: String, single: Boolean, images: String): List<Json> {
        val unit = url.queryParameter("temperatureUnit")?.let { oneOf(it, listOf("C", "F"), "temperatureUnit") } ?: user.temperatureUnit
        val child = url.queryParameter("childId")?.let { id -> user.children.firstOrNull { it["id"] == id } }
        val position = url.queryParameter("position")?.let { position ->
            val (lat, lon) = position.split(",").map { it.trim().toDoubleOrNull() ?: throw HttpError(400, "Bad position $position") }
                .takeIf { it.size == 2 } ?: throw HttpError(400, "Bad position $position")
            catalog.nearest(lat, lon)
        }
        val keyed = url.queryParameter("locationKey")?.let { catalog.place(it) ?: throw HttpError(404, "Unknown place $it") }
        val pages = buildList {
            position?.let { add("CURRENT_POSITION" to it) }
            keyed?.let { add(it.key to it) }
            if (!single) user.cities.forEach { city -> catalog.place(city["locationKey"] as String)?.let { add(it.key to it) } }
        }.distinctBy { it.first }
        if (single && pages.isEmpty()) throw HttpError(400, "position or locationKey expected")
        return pages.map { (id, place) -> catalog.page(id, place, language, unit, user.temperatureType == "FEEL", child, images) }
    }

    /** The user of the request's Firebase ID token (its user_id / sub claim); made on first contact. */
    private fun user(request: RecordedRequest): User {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
            ?: throw HttpError(401, "Authorization expected")
        val claims = runCatching { json.fromJson(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).obj() }
            .getOrElse { throw HttpError(401, "Bad token") }
        if ((claims["exp"] as? Number)?.let { it.toLong() < Instant.now().epochSecond } == true) throw HttpError(401, "Token expired")
        val uid = (claims["user_id"] ?: claims["sub"]) as? String ?: throw HttpError(401, "No user in token")
        return users.getOrPut(uid) { User(uid, language(request.getHeader("accept-language"))) }
    }

    private fun language(code: String?) = if (code?.take(2)?.lowercase() == "hu") "hu" else "en"

    private fun oneOf(value: Any?, allowed: List<String>, name: String): String =
        (value as? String)?.takeIf { it in allowed } ?: throw HttpError(400, if (value == null) "$name expected" else "Bad $name $value")

    private fun location(body: Any?): Json = body.obj().let { location ->
        listOf("country", "locationKey", "name").associateWith { location[it] as? String ?: throw HttpError(400, "$it expected") }
    }

    /** The fields of a ChildDto the client owns, checked; absent ones are null (PUT replaces them all). */
    private fun childFields(body: Json): MutableMap<String, Any?> {
        val birthday = body["birthday"]?.let { runCatching { LocalDate.parse(it as String).toString() }.getOrElse { _ -> throw HttpError(400, "Bad birthday $it") } }
        val gender = body["gender"]?.let { oneOf(it, listOf("BOY", "GIRL", "PREFER_NOT_TO_SAY"), "gender") }
        val color = body["favouriteColor"]?.let { oneOf(it, listOf("Orange", "Blue", "Green", "Purple"), "favouriteColor") }
        val (palette, face) = listOf("colorPalette", "faceType").map { name ->
            body[name]?.let { value -> value.int()?.takeIf { it in 1..4 && value == it.toDouble() } ?: throw HttpError(400, "Bad $name $value") }
        }
        return mutableMapOf(
            "name" to body["name"] as String?, "birthday" to birthday, "gender" to gender,
            "favouriteColor" to color, "colorPalette" to palette, "faceType" to face
        )
    }

    private companion object {
        val CREATED_AT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    }
}

fun main(args: Array<String>) {
    val backend = BackendStandIn()
    val url = backend.start(args.firstOrNull()?.toInt() ?: 0)
    Runtime.getRuntime().addShutdownHook(Thread { backend.shutdown() })
    println("Backend stand-in listening at $url")
    Thread.currentThread().join()
}
