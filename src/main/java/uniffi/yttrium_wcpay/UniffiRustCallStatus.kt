package uniffi.yttrium_wcpay

import com.sun.jna.Structure

/**
 * Filled in by the native side on each call. Code 0 is success, 1 an error (error_buf holds the
 * serialized error), 2 a panic (error_buf holds a message, possibly empty).
 */
@Structure.FieldOrder("code", "error_buf")
internal class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}
