// Stand-in for the Baby Weather backend's data and weather source (behind APIService): reads the
// place catalogue, tips, tags, clothing sets and localisation from stubs/backend/data/*.json, and makes
// a plain weather stand-in from the place and the hour (no real weather can be had here).
package backend

import com.squareup.moshi.Moshi
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Random
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.tan

internal typealias Json = Map<String, Any?>

internal val LANGUAGES = listOf("en", "hu")
internal val json = Moshi.Builder().build().adapter(Any::class.java)

@Suppress("UNCHECKED_CAST")
internal fun Any?.obj() = this as Json

@Suppress("UNCHECKED_CAST")
internal fun Any?.list() = this as List<Any?>
internal fun Any?.int() = (this as Number?)?.toInt()
internal fun List<Any?>.text(lang: String) = this[LANGUAGES.indexOf(lang).coerceAtLeast(0)] as String

internal class Place(row: Json) {
    val key = row["key"] as String
    val names = row["name"].list()
    val country = row["country"] as String
    val lat = row["lat"] as Double
    val lon = row["lon"] as Double
    val zone: ZoneId = ZoneId.of(row["zone"] as String)
    val mean = row["mean"] as Double
    val swing = row["swing"] as Double
    fun dto(lang: String): Json = mapOf("country" to country, "locationKey" to key, "name" to names.text(lang))
}

internal class ClothingSet(row: Json) {
    val id = row["id"].int()!!
    val gender = row["gender"] as String
    val minAge = row["minAge"].int()
    val maxAge = row["maxAge"].int()
    val minTemp = row["minTemp"].int()
    val maxTemp = row["maxTemp"].int()
    val items = row["items"].list().map { it as String }
    fun fits(tempC: Double, ageMonths: Long) =
        (minTemp == null || tempC >= minTemp) && (maxTemp == null || tempC < maxTemp) &&
            (minAge == null || ageMonths >= minAge) && (maxAge == null || ageMonths < maxAge)
}

/** One hour of the made-up weather: temperatures in °C, sky 0 clear, 1 partly cloudy, 2 cloudy, 3 rain, 4 snow. */
internal class Hour(val time: LocalDateTime, val actual: Double, val feel: Double, val sky: Int, latitude: Double) {
    /** The sun is up around noon for the day length at [latitude] on this day of the year. */
    val isDay = run {
        val declination = 23.44 * sin(2 * PI * (284 + time.dayOfYear) / 365) * PI / 180
        val dayLength = 2 * acos((-tan(latitude * PI / 180) * tan(declination)).coerceIn(-1.0, 1.0)) * 12 / PI
        abs(time.hour + 0.5 - 12.5) < dayLength / 2
    }
}

internal class Catalog {
    private fun read(name: String): Json =
        json.fromJson(Catalog::class.java.getResourceAsStream("/backend/data/$name")!!.reader().readText()).obj()

    val places = read("places.json")["places"].list().map { Place(it.obj()) }
    val localization = read("localization.json") - "about"
    private val clothing = read("clothing.json")
    private val items = clothing["items"].list().map { it.list() }
    private val sets = clothing["sets"].list().map { ClothingSet(it.obj()) }
    private val tipData = read("tips.json")
    private val tags = tipData["tags"].list().map { it.obj() }
    private val tips = tipData["tips"].list().map { it.obj() }

    fun place(key: String) = places.firstOrNull { it.key == key }

    fun nearest(lat: Double, lon: Double) = places.minBy { hypot(it.lat - lat, (it.lon - lon) * cos(lat * PI / 180)) }

    fun search(input: String, lang: String): List<Json> {
        val needle = fold(input)
        return places
            .filter { place -> place.names.any { fold(it as String).split(' ', '-').any { word -> word.startsWith(needle) } || fold(it).startsWith(needle) } }
            .map { it.dto(lang) }
    }

    fun tags(lang: String): List<Json> = tags.map { tag ->
        val color = tag["color"] as String
        mapOf(
            "id" to tag["id"].int(), "name" to tag["name"].list().text(lang),
            "darkBackgroundColor" to mix(color, 0x000000, 0.6), "darkTextColor" to mix(color, 0xFFFFFF, 0.6), "darkBorderColor" to color,
            "lightBackgroundColor" to mix(color, 0xFFFFFF, 0.8), "lightTextColor" to mix(color, 0x000000, 0.35), "lightBorderColor" to color
        )
    }

    fun tips(lang: String): List<Json> {
        val tagsById = tags(lang).associateBy { it["id"] }
        return tips.map { tip ->
            mapOf(
                "id" to tip["id"].int(), "minTemp" to tip["minTemp"].int(), "maxTemp" to tip["maxTemp"].int(),
                "tip" to tip["tip"].list().text(lang), "tipTags" to tip["tags"].list().mapNotNull { tagsById[it.int()] }
            )
        }
    }

    /** The weather of [place] in the hour [time] (local wall-clock time): a yearly and a daily curve plus steady per-day noise. */
    fun hour(place: Place, time: LocalDateTime): Hour {
        val day = time.toLocalDate()
        fun daily(salt: String) = noise(place.key, day, salt) * (24 - time.hour) / 24 + noise(place.key, day.plusDays(1), salt) * time.hour / 24
        val season = -cos(2 * PI * (time.dayOfYear - 15) / 365.0) * sign(place.lat)
        val actual = place.mean + place.swing * season + 4 * sin(2 * PI * (time.hour - 9) / 24.0) + 6 * daily("temp") - 3
        val wind = 20 * daily("wind")
        val cloud = noise(place.key, day, time.hour / 6)
        val sky = when {
            cloud < 0.35 -> 0
            cloud < 0.6 -> 1
            cloud < 0.8 -> 2
            actual < 1 -> 4
            else -> 3
        }
        val feel = when {
            actual < 10 -> actual - wind / 5
            actual > 22 -> actual + if (sky == 0) 3 else 2
            else -> actual - wind / 10
        }
        return Hour(time, actual, feel, sky, place.lat)
    }

    /** A home page of [id] for [place]: 24 hours from the place's current hour, clothing for [child], one tipByWeather widget. */
    fun page(id: String, place: Place, lang: String, unit: String, feel: Boolean, child: Json?, images: String): Json {
        val now = ZonedDateTime.now(place.zone).toLocalDateTime().truncatedTo(ChronoUnit.HOURS)
        val hours = (0 until 24).map { hour(place, now.plusHours(it.toLong())) }
        fun temp(hour: Hour) = if (feel) hour.feel else hour.actual
        fun inUnit(celsius: Double) = (if (unit == "F") celsius * 9 / 5 + 32 else celsius).roundToInt()
        val age = child?.get("birthday")?.let { ChronoUnit.MONTHS.between(LocalDate.parse(it as String), LocalDate.now(place.zone)) } ?: 12L
        val gender = when (child?.get("gender")) { "BOY" -> "boy"; "GIRL" -> "girl"; else -> "unisex" }
        val weatherHourly = hours.map { hour ->
            val dayTemps = (0..23).map { temp(hour(place, hour.time.toLocalDate().atTime(it, 0))) }
            val condition = CONDITIONS[hour.sky]
            val base = (if (hour.isDay) DAY_COLORS else NIGHT_COLORS)[hour.sky]
            mapOf(
                "iconNumber" to (if (hour.isDay) DAY_ICONS else NIGHT_ICONS)[hour.sky],
                "isDayTime" to hour.isDay,
                "text" to (if (hour.isDay) DAY_TEXTS else NIGHT_TEXTS)[hour.sky].text(lang),
                "temperature" to mapOf("unit" to unit, "value" to inUnit(temp(hour)), "dailyMin" to inUnit(dayTemps.min()), "dailyMax" to inUnit(dayTemps.max())),
                "dateTime" to hour.time.format(DATE_TIME),
                "clothingSet" to clothingSet(temp(hour), age.coerceAtLeast(0), gender, lang, images),
                "bigIcons" to mapOf("left" to "${images}big/$condition-left.png", "right" to "${images}big/$condition-right.png"),
                "smallIcon" to mapOf("android" to "${images}icon/$condition-${if (hour.isDay) "day" else "night"}.png"),
                "backgroundColor" to base,
                "backgroundGradients" to mapOf(
                    "topLeftGradientCenter" to mix(base, 0xFFFFFF, 0.35), "topLeftGradientEdge" to base,
                    "topRightGradientCenter" to mix(base, 0xFFFFFF, 0.2), "topRightGradientEdge" to base,
                    "bottomLeftGradientCenter" to mix(base, 0x000000, 0.1), "bottomLeftGradientEdge" to base,
                    "bottomRightGradientCenter" to mix(base, 0x000000, 0.2), "bottomRightGradientEdge" to base
                )
            )
        }
        val tempNow = temp(hours.first())
        val fitting = tips(lang).filter { tip ->
            tempNow >= ((tip["minTemp"] as Int?) ?: -99) && tempNow < ((tip["maxTemp"] as Int?) ?: 99)
        }.ifEmpty { tips(lang) }
        val tip = fitting[now.dayOfYear % fitting.size]
        return mapOf(
            "id" to id,
            "location" to place.dto(lang),
            "weatherHourly" to weatherHourly,
            "widgets" to listOf(mapOf("type" to "tipByWeather", "id" to 1, "data" to mapOf("tip" to tip)))
        )
    }

    private fun clothingSet(tempC: Double, ageMonths: Long, gender: String, lang: String, images: String): Json {
        val fits = sets.filter { it.fits(tempC, ageMonths) }
        val set = fits.firstOrNull { it.gender == gender } ?: fits.firstOrNull { it.gender == "unisex" } ?: sets.first()
        return mapOf(
            "id" to set.id,
            "clothingItems" to set.items.map { key ->
                val index = items.indexOfFirst { it[0] == key }
                mapOf("id" to index + 1, "name" to items[index].drop(1).text(lang), "image" to mapOf("android" to "${images}cloth/$key.png"))
            },
            "gender" to set.gender, "maxAge" to set.maxAge, "maxTemp" to set.maxTemp, "minAge" to set.minAge, "minTemp" to set.minTemp
        )
    }

    companion object {
        private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
        private val CONDITIONS = listOf("clear", "partly", "cloudy", "rain", "snow")
        private val DAY_ICONS = listOf(1, 3, 7, 12, 22)
        private val NIGHT_ICONS = listOf(33, 35, 38, 12, 22)
        private val DAY_COLORS = listOf("#7EC8F2", "#9CC3E0", "#AAB7C4", "#8396A8", "#C8D5E2")
        private val NIGHT_COLORS = listOf("#1E2B4A", "#27344F", "#333D4F", "#2B3542", "#3C4656")
        private val DAY_TEXTS = listOf(listOf("Sunny", "Napos"), listOf("Partly sunny", "Részben napos"), listOf("Cloudy", "Felhős"), listOf("Rain", "Eső"), listOf("Snow", "Havazás"))
        private val NIGHT_TEXTS = listOf(listOf("Clear", "Derült"), listOf("Partly cloudy", "Részben felhős")) + DAY_TEXTS.drop(2)

        private fun noise(vararg parts: Any) = Random(parts.joinToString("|").hashCode() * -7046029254386353131L).nextDouble()

        private fun fold(text: String) = Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase().trim()

        /** [color] ("#RRGGBB") moved by [share] towards [target] (0xRRGGBB). */
        fun mix(color: String, target: Int, share: Double): String {
            val rgb = color.removePrefix("#").toInt(16)
            val mixed = listOf(16, 8, 0).map { shift ->
                val from = rgb shr shift and 255
                (from + ((target shr shift and 255) - from) * share).roundToInt() shl shift
            }.sum()
            return "#%06X".format(mixed)
        }

        /** A small PNG (a disc in a colour taken from [name]) for the image URLs of the pages. */
        fun png(name: String, size: Int = 64): ByteArray {
            val rgb = name.hashCode() and 0xFFFFFF
            val raw = ByteArrayOutputStream()
            for (y in 0 until size) {
                raw.write(0)
                for (x in 0 until size) {
                    val inside = hypot(x - size / 2 + 0.5, y - size / 2 + 0.5) < size / 2 - 2
                    raw.write(byteArrayOf((rgb shr 16).toByte(), (rgb shr 8).toByte(), rgb.toByte(), if (inside) -1 else 0))
                }
            }
            val out = ByteArrayOutputStream()
            val data = DataOutputStream(out)
            fun chunk(type: String, body: ByteArray) {
                val typed = type.toByteArray() + body
                data.writeInt(body.size)
                data.write(typed)
                data.writeInt(CRC32().apply { update(typed) }.value.toInt())
            }
            data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 6, 0, 0, 0)) } }
            chunk("IHDR", header.toByteArray())
            chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { zip -> zip.write(raw.toByteArray()) } }.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}
