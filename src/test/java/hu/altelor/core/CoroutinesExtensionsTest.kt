/*
 * Collects each flow helper's output with toList inside runBlocking and compares the resulting
 * lists.
 */
package hu.altelor.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/** The flow helpers: merge and withLatestFrom. */
class CoroutinesExtensionsTest {

    @Test
    fun mergeEmitsTheReceiverAndTheArguments() = runBlocking {
        // The merged sources may interleave in any order, so the values are sorted before they are
        // compared. With no arguments, only the receiver's value comes through.
        assertEquals(listOf(1, 2, 3), flowOf(1).merge(flowOf(2), flowOf(3)).toList().sorted())
        assertEquals(listOf(1), flowOf(1).merge().toList())
    }

    @Test
    fun withLatestFromCompletesWithItsSourceWhenTheOtherIsEndless() = runBlocking {
        val result = withTimeout(5000) {
            // A MutableStateFlow never completes, so a result arrives only if withLatestFrom ends
            // with its source; withTimeout turns a hang into a failure. The yield gives the other
            // flow time to deliver "a" before 1 is emitted, so both values pair with it: a1, a2.
            flow { yield(); emit(1); emit(2) }.withLatestFrom(MutableStateFlow("a")) { a, b -> "$b$a" }.toList()
        }
        assertEquals(listOf("a1", "a2"), result)
    }
}
