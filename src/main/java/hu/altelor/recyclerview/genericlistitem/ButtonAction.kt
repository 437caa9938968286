/*
 * Marks the types that ListEvent.buttonAction can hold.
 */
package hu.altelor.recyclerview.genericlistitem

interface ButtonAction
