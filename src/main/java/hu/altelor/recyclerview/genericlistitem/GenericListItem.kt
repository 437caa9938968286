package hu.altelor.recyclerview.genericlistitem

/** An item of a list; the diffing adapter matches items by [adapterItemId] and compares them by [adapterItemHash]. */
interface GenericListItem {
    val adapterItemId: String
        get() = javaClass.name
    val adapterItemHash: Int
        get() = hashCode()
}
