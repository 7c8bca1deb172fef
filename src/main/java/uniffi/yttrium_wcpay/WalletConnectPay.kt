/*
 * Owns a native handle to a Rust-side object and exposes its JSON-based async methods as suspend
 * functions. A reference count starts at 1 for the owner. Each method call raises it through
 * callWithHandle, passes a cloned handle to the native export, and lowers it again afterwards.
 * destroy() drops the owner's count once, and whichever decrement reaches zero runs the registered
 * cleanable, which frees the stored handle through HandleReleaser. The JDK Cleaner also runs that
 * releaser if the object becomes unreachable without being closed.
 */
package uniffi.yttrium_wcpay

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import ffi.InternalException
import ffi.NoHandle

open class WalletConnectPay(withHandle: NoHandle, handle: Long) : AutoCloseable {
    private val handle: Long = handle
    /**
     * Flipped once by destroy, so repeated close or destroy calls give up the owner's reference
     * only once.
     */
    private val closed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Equals 1 for the owner plus one per call in flight; reaching 0 releases the native object.
     */
    private val refCount: AtomicLong = AtomicLong(1)
    private val cleanable: UniffiCleaner.UniffiCleanable?

    init {
        // Registering in init gives both constructors a releaser, including objects built with
        // handle 0, which HandleReleaser then skips.
        cleanable = UniffiLib.CLEANER.register(this, HandleReleaser(this.handle))
    }

    constructor(sdkConfig: String) : this(
        NoHandle,
        kotlin.run {
            val status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_yttrium_fn_constructor_walletconnectpayjson_new(
                FfiConverterString.lower(sdkConfig),
                status
            )
            // The status is checked before newHandle reaches the primary constructor, so a failed
            // creation surfaces through WalletConnectPayException.ErrorHandler instead of
            // producing an object.
            checkCallStatus(WalletConnectPayException.ErrorHandler, status)
            newHandle
        }
    )

    // Holds only the handle, so the cleaner action does not reference the owning object.
    private class HandleReleaser(private val handle: Long): Runnable {
        override fun run() {
            // A zero handle means there is no native object to free.
            if (handle != 0L) {
                val status = UniffiRustCallStatus()
                UniffiLib.uniffi_yttrium_fn_free_walletconnectpayjson(handle, status)
                checkCallStatus(UnexpectedCallErrorHandler, status)
            }
        }
    }

    /**
     * Each native method call gets a fresh clone, while the stored handle stays owned by this
     * object until the cleaner frees it.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_yttrium_fn_clone_walletconnectpayjson(
            handle,
            status
        )
        checkCallStatus(UnexpectedCallErrorHandler, status)
        return clonedHandle
    }

    /**
     * The lock guards only this entry point; the once-only rule inside destroy comes from
     * compareAndSet.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    open fun destroy() {
        // Only allow a single call to this method.
        if (closed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (refCount.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the finally block of the last
                // running callWithHandle performs the clean.
                cleanable?.clean()
            }
        }
    }

    /**
     * callWithHandle returns a native future handle, and the reference is dropped as soon as it
     * returns, before the future is awaited. uniffiRustCallAsync then polls the future, completes
     * it into a RustBuffer, frees it and lifts the buffer to a String. Errors are mapped through
     * WalletConnectPayException.ErrorHandler.
     */
    open suspend fun confirmPaymentAsync(requestJson: String): String =
        callWithHandle {
            UniffiLib.uniffi_yttrium_fn_method_walletconnectpayjson_confirm_payment(
                it,
                FfiConverterString.lower(requestJson)
            )
        }.let {
            uniffiRustCallAsync(
                it,
                { future, callback, continuation -> UniffiLib.ffi_yttrium_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_yttrium_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_yttrium_rust_future_free_rust_buffer(future) },
                { FfiConverterString.lift(it) },
                WalletConnectPayException.ErrorHandler
            )
        }

    /**
     * Same pipeline as confirmPaymentAsync, calling the get_payment_options export.
     */
    open suspend fun getPaymentOptionsAsync(requestJson: String): String =
        callWithHandle {
            UniffiLib.uniffi_yttrium_fn_method_walletconnectpayjson_get_payment_options(
                it,
                FfiConverterString.lower(requestJson)
            )
        }.let {
            uniffiRustCallAsync(
                it,
                { future, callback, continuation -> UniffiLib.ffi_yttrium_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_yttrium_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_yttrium_rust_future_free_rust_buffer(future) },
                { FfiConverterString.lift(it) },
                WalletConnectPayException.ErrorHandler
            )
        }

    /**
     * Same pipeline as confirmPaymentAsync, calling the get_required_payment_actions export.
     */
    open suspend fun getRequiredPaymentActionsAsync(requestJson: String): String =
        callWithHandle {
            UniffiLib.uniffi_yttrium_fn_method_walletconnectpayjson_get_required_payment_actions(
                it,
                FfiConverterString.lower(requestJson)
            )
        }.let {
            uniffiRustCallAsync(
                it,
                { future, callback, continuation -> UniffiLib.ffi_yttrium_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_yttrium_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_yttrium_rust_future_free_rust_buffer(future) },
                { FfiConverterString.lift(it) },
                WalletConnectPayException.ErrorHandler
            )
        }

    /**
     * Pins the object while block runs. For example, with refCount 1 a call raises it to 2, runs
     * block, and drops it back to 1. If destroy runs meanwhile, the count goes 2 to 1 there and 1
     * to 0 here, so this call frees the native object.
     */
    private inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = refCount.get()
            // A count of 0 means the last reference is already gone and the handle may have been
            // freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!refCount.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // If uniffiCloneHandle or block throws, the finally block still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (refCount.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Declared empty, which gives the class a Companion receiver for extension functions.
     */
    companion object
}
