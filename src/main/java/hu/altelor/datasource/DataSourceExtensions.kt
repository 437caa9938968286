package hu.altelor.datasource

// Missing data is always updated; existing data only when the predicate accepts it.
suspend inline fun <T, R> updateIf(
    oldData: T,
    predicate: (T) -> Boolean = { true },
    download: R,
    update: suspend (T, R) -> T
): T = when(oldData) {
    // Null skips the predicate, so update receives null and must handle it.
    null -> update(oldData, download)
    else -> if (predicate(oldData)) {
        update(oldData, download)
    } else {
        // Rejected data returns unchanged; download is unused.
        oldData
    }
}
