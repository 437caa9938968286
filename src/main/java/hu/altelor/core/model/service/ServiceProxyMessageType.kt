/*
 * Type tag whose ordinal convert sends as Message.what.
 */
package hu.altelor.core.model.service

interface ServiceProxyMessageType {
    val name: String
    val ordinal: Int
}
