/*
 * Declares an empty class with no members or behaviour.
 */
package com.altelor.babyweather.common.presentation.cell

class ButtonCellExternalSyntheticBackport0 {
}
