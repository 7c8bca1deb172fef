/*
 * Handles an unexpected call error by freeing the error buffer without reading it and returning a
 * generic InternalException.
 */
package uniffi.yttrium_wcpay

import ffi.InternalException

object UnexpectedCallErrorHandler : CallErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
