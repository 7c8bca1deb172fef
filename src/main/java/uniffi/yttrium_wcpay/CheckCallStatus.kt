package uniffi.yttrium_wcpay

import ffi.InternalException

/**
 * Returns when the call succeeded; otherwise throws the error that errorHandler lifts, or an
 * InternalException for a panic or an unknown code.
 */
internal fun <E : Exception> checkCallStatus(errorHandler: CallErrorHandler<E>, status: UniffiRustCallStatus) {
    when (status.code.toInt()) {
        0 -> return
        1 -> throw errorHandler.lift(status.error_buf)
        2 -> throw InternalException(FfiConverterString.lift(status.error_buf).ifEmpty { "Rust panic" })
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}
