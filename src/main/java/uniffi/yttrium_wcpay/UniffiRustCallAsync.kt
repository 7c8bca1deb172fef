package uniffi.yttrium_wcpay

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends on poll until the native future is ready, then completes it, checks the status with
 * errorHandler and lifts the result. The future is freed in every case.
 */
internal suspend fun <F, T, E : Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: CallErrorHandler<E>
): T {
    try {
        do {
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(rustFuture, UniffiRustFutureContinuationCallback.Resumer, UniffiRustFutureContinuationCallback.Resumer.insert(continuation))
            }
        } while (pollResult != 0.toByte())
        val status = UniffiRustCallStatus()
        val result = completeFunc(rustFuture, status)
        checkCallStatus(errorHandler, status)
        return liftFunc(result)
    } finally {
        freeFunc(rustFuture)
    }
}
