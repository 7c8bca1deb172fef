package uniffi.yttrium_wcpay

import java.nio.ByteBuffer

/**
 * Moves strings across the FFI as UTF-8 bytes in a RustBuffer.
 */
internal object FfiConverterString {
    /** Reads the whole buffer as one string, then frees it. */
    fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = value.data?.getByteArray(0, value.len.toInt()) ?: ByteArray(0)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    /** Reads one string serialized inside a larger buffer: a big-endian i32 length, then the bytes. */
    fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    /** Copies the string into a buffer that the native side allocates, and will free. */
    fun lower(value: String): RustBuffer.ByValue {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val buf = RustBuffer.alloc(bytes.size.toLong())
        buf.data?.write(0, bytes, 0, bytes.size)
        buf.len = bytes.size.toLong()
        return buf
    }
}
