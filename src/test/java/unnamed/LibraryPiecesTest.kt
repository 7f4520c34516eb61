/*
 * Checks small pieces in isolation: lazy delegates in each thread-safety mode, a sequence that
 * keeps only its leading matching elements, a coroutine created without interception, and an
 * imported helper named a, judged only by the return values and log lines the test asserts.
 */
package unnamed

import com.ironsource.mediationsdk.c.a
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {

    @Test
    fun lazyComputesOnceInEveryMode() {
        for (mode in LazyThreadSafetyMode.values()) {
            var calls = 0
            // ++calls returns the new count, so a value of 1 proves the first read ran the
            // initializer, and calls staying at 1 proves the second read reused it.
            val value = lazy(mode) { ++calls }
            assertFalse(value.isInitialized())
            assertEquals(1, value.value)
            assertEquals(1, value.value)
            assertEquals("mode $mode", 1, calls)
        }
        var calls = 0
        val default = lazy { "v${++calls}" }
        assertEquals("v1", default.value)
        assertEquals("v1", default.value)
    }

    @Test
    fun matchingPrefixSequenceStopsAtFirstNonMatch() {
        // 1 and 2 pass, 5 fails and ends the sequence, so the later 3 and 1 are not taken although
        // they match; a leading 9 yields an empty list.
        val taken = MatchingPrefixSequence(sequenceOf(1, 2, 5, 3, 1)) { it < 4 }.toList()
        assertEquals(listOf(1, 2), taken)
        assertEquals(emptyList<Int>(), MatchingPrefixSequence(sequenceOf(9, 1)) { it < 4 }.toList())
    }

    @Test
    fun createdCoroutineRunsBlockAndResumesCompletion() {
        var result: Result<String>? = null
        val completion = object : Continuation<String> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(r: Result<String>) { result = r }
        }
        val block: suspend String.() -> String = { this + "!" }
        val coroutine = block.createCoroutineUnintercepted("go", completion)
        // Creating the coroutine must not run it: completion stays unset until the continuation is
        // resumed with Unit, which runs the block on "go".
        assertNull(result)
        coroutine.interceptContinuation().resume(Unit)
        assertEquals("go!", result!!.getOrThrow())
    }

    @Test
    fun ironSourceHelperReturnsFirstNonNullAndLogsNull() {
        assertEquals("x", a.a<String>(null, "x"))
        assertEquals("y", a.a<String>("y", "x"))
        assertTrue(a.a(Any(), "unused"))
        assertFalse(a.a(null, "missing listener"))
        // Robolectric's ShadowLog captures Log calls, which lets the test find the message text it
        // passed in.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("missing listener") })
    }
}
