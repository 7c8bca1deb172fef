package uniffi.yttrium_wcpay

/**
 * Turns the error buffer of a failed call into the exception that the caller throws.
 */
interface CallErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
