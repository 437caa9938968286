/*
 * An event whose button action may be null.
 */
package hu.altelor.recyclerview.genericlistitem

interface ListEvent {
    val buttonAction: ButtonAction?
}
