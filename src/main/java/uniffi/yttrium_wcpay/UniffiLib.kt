/*
 * Gives the Kotlin side its entry points into the native client. The constructor turns a config
 * buffer into a Long handle, and the clone and free functions manage that handle. Each of the
 * three payment methods takes a handle and a request buffer and returns a future handle. That
 * future must be polled until ready, completed once and then freed; uniffiRustCallAsync keeps that
 * order.
 */
package uniffi.yttrium_wcpay

import com.sun.jna.Native

/**
 * Binds the native library `yttrium`, found on `jna.library.path`, by direct mapping: each
 * external function below is one of its symbols.
 */
internal object UniffiLib {
    val CLEANER: UniffiCleaner = RegisteringCleaner()

    init {
        // This runs on the first access to UniffiLib and links every external function below, so
        // no native call can happen before it.
        Native.register(UniffiLib::class.java, "yttrium")
    }

    @JvmStatic external fun uniffi_yttrium_fn_constructor_walletconnectpayjson_new(
        sdk_config: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Long

    @JvmStatic external fun uniffi_yttrium_fn_clone_walletconnectpayjson(handle: Long, status: UniffiRustCallStatus): Long

    @JvmStatic external fun uniffi_yttrium_fn_free_walletconnectpayjson(handle: Long, status: UniffiRustCallStatus)

    /**
     * These method calls take no status argument. An error in the request shows up only later, in
     * the status passed to ffi_yttrium_rust_future_complete_rust_buffer.
     */
    @JvmStatic external fun uniffi_yttrium_fn_method_walletconnectpayjson_confirm_payment(
        handle: Long, request_json: RustBuffer.ByValue
    ): Long

    @JvmStatic external fun uniffi_yttrium_fn_method_walletconnectpayjson_get_payment_options(
        handle: Long, request_json: RustBuffer.ByValue
    ): Long

    @JvmStatic external fun uniffi_yttrium_fn_method_walletconnectpayjson_get_required_payment_actions(
        handle: Long, request_json: RustBuffer.ByValue
    ): Long

    /**
     * callback_data is the number returned by Resumer.insert, and the native side hands it back as
     * data so the right continuation resumes.
     */
    @JvmStatic external fun ffi_yttrium_rust_future_poll_rust_buffer(
        future: Long, callback: UniffiRustFutureContinuationCallback, callback_data: Long
    )

    @JvmStatic external fun ffi_yttrium_rust_future_complete_rust_buffer(
        future: Long, status: UniffiRustCallStatus
    ): RustBuffer.ByValue

    @JvmStatic external fun ffi_yttrium_rust_future_free_rust_buffer(future: Long)

    @JvmStatic external fun ffi_yttrium_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue

    @JvmStatic external fun ffi_yttrium_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus)
}
