package uniffi.yttrium_wcpay

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * Bytes owned by the native side. A buffer handed to the native side is the native side's to free;
 * one handed back is the binding's to free.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    companion object {
        internal fun alloc(size: Long): ByValue {
            val status = UniffiRustCallStatus()
            val buf = UniffiLib.ffi_yttrium_rustbuffer_alloc(size, status)
            checkCallStatus(UnexpectedCallErrorHandler, status)
            return buf
        }

        internal fun free(buf: ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.ffi_yttrium_rustbuffer_free(buf, status)
            checkCallStatus(UnexpectedCallErrorHandler, status)
        }
    }
}
