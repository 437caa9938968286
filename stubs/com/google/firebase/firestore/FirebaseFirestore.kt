// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): keeps the documents
// written through add() in memory per FirebaseApp as plain maps (strings, numbers, booleans, Timestamp,
// nested maps and lists, other objects by their getters); a document that can't be read fails the task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import java.util.UUID

class FirebaseFirestore private constructor(val app: FirebaseApp) {

    /** The documents written so far, by collection path and document id. */
    val documents = LinkedHashMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private var last: FirebaseFirestore? = null

        // Only the last app's instance is cached, so switching apps starts an empty store; the
        // real SDK keeps one per app.
        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            last?.takeIf { it.app === app } ?: FirebaseFirestore(app).also { last = it }
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {

    fun add(data: Map<String, Any?>): Task<DocumentReference> = try {
        val fields = data.mapValues { (_, value) -> toField(value) }
        val document = DocumentReference(UUID.randomUUID().toString())
        synchronized(firestore) { firestore.documents["$path/${document.id}"] = fields }
        Tasks.forResult(document)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun toField(value: Any?): Any? = when (value) {
        null, is String, is Number, is Boolean, is Timestamp -> value
        is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to toField(item) }
        is List<*> -> value.map(::toField)
        else -> value.javaClass.methods
            .filter { it.name.startsWith("get") && it.parameterCount == 0 && it.declaringClass != Any::class.java }
            .associate { it.name.removePrefix("get").replaceFirstChar(Char::lowercaseChar) to toField(it.invoke(value)) }
    }
}

class DocumentReference internal constructor(val id: String)
