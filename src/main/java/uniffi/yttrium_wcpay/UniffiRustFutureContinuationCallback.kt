package uniffi.yttrium_wcpay

import com.sun.jna.Callback
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume

/**
 * Called by the native side when a future may make progress: pollResult 0 means ready, anything
 * else asks for another poll.
 */
internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)

    /**
     * Keeps each waiting continuation under the number handed to the native side as data, and
     * resumes it with the poll result.
     */
    companion object Resumer : UniffiRustFutureContinuationCallback {
        private val continuations = ConcurrentHashMap<Long, CancellableContinuation<Byte>>()
        private val nextData = AtomicLong(0)

        fun insert(continuation: CancellableContinuation<Byte>): Long {
            val data = nextData.incrementAndGet()
            continuations[data] = continuation
            return data
        }

        override fun callback(data: Long, pollResult: Byte) {
            continuations.remove(data)?.resume(pollResult)
        }
    }
}
