/*
 * Holds left and right spacing, both zero by default, as in NONE.
 */
package hu.altelor.recyclerview.model

data class Decoration(val leftSpacing: Int = 0, val rightSpacing: Int = 0) {
    companion object {
        val NONE = Decoration()
    }
}
