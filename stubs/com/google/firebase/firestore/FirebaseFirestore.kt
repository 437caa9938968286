// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): keeps the documents
// written through add() in memory per FirebaseApp, converting them the way Firestore does (maps, lists,
// numbers, strings, Timestamp, enums by name, objects by their getters); data Firestore would refuse
// makes the returned task fail.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import java.lang.reflect.Modifier
import java.util.Date
import java.util.UUID

class FirebaseFirestore private constructor(val app: FirebaseApp) {

    internal val documents = LinkedHashMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private var last: FirebaseFirestore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            last?.takeIf { it.app === app } ?: FirebaseFirestore(app).also { last = it }
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    fun add(data: Any): Task<DocumentReference> = try {
        @Suppress("UNCHECKED_CAST")
        val fields = encode(data, 0) as? Map<String, Any?> ?: throw IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object")
        val document = DocumentReference(UUID.randomUUID().toString().replace("-", "").take(20), path)
        synchronized(firestore) { firestore.documents[document.path] = fields }
        Tasks.forResult(document)
    } catch (e: IllegalArgumentException) {
        Tasks.forException(e)
    }

    fun get(): Task<QuerySnapshot> = synchronized(firestore) {
        Tasks.forResult(QuerySnapshot(firestore.documents.filterKeys { it.substringBeforeLast('/') == path }
            .map { (documentPath, fields) -> DocumentSnapshot(documentPath.substringAfterLast('/'), fields) }))
    }

    private fun encode(value: Any?, depth: Int): Any? {
        require(depth < 500) { "Exceeded maximum depth of 500, which likely indicates there's an object cycle" }
        return when (value) {
            null, is String, is Boolean, is Int, is Long, is Double, is Float, is Timestamp, is DocumentReference -> value
            is Date -> Timestamp(value)
            is Number -> throw IllegalArgumentException("Numbers of type ${value.javaClass.simpleName} are not supported, please use an int, long, float or double")
            is Map<*, *> -> value.entries.associate { (key, item) ->
                (key as? String ?: throw IllegalArgumentException("Maps with non-string keys are not supported")) to encode(item, depth + 1)
            }
            is List<*> -> value.map { encode(it, depth + 1) }
            is Collection<*> -> throw IllegalArgumentException("Serializing Collections is not supported, please use Lists instead")
            is Enum<*> -> value.name
            else -> {
                require(!value.javaClass.isArray) { "Serializing Arrays is not supported, please use Lists instead" }
                val getters = value.javaClass.methods.filter { method ->
                    method.parameterCount == 0 && !Modifier.isStatic(method.modifiers) && method.declaringClass != Any::class.java &&
                        (method.name.length > 3 && method.name.startsWith("get") ||
                            method.name.length > 2 && method.name.startsWith("is") && method.returnType == Boolean::class.javaPrimitiveType)
                }
                require(getters.isNotEmpty()) { "No properties to serialize found on class ${value.javaClass.name}" }
                getters.associate { method ->
                    method.name.drop(if (method.name.startsWith("is")) 2 else 3).replaceFirstChar { it.lowercase() } to encode(method.invoke(value), depth + 1)
                }
            }
        }
    }
}

class DocumentReference internal constructor(val id: String, collectionPath: String) {
    val path = "$collectionPath/$id"
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?)
