package uniffi.yttrium_wcpay

import ffi.InternalException
import java.nio.ByteOrder
import uniffi.yttrium_wcpay.WalletConnectPayException.*

/**
 * Reads a WalletConnectPayException from its error buffer: a big-endian i32 variant number, counted
 * from 1 in the order the variants are declared, then that variant's string. Frees the buffer.
 */
internal object ErrorFfiConverter {
    private val variants: List<(String) -> WalletConnectPayException> = listOf(
        ::PayErrorA, ::PayErrorB, ::PayErrorD, ::PayErrorE, ::PayErrorF, ::PayErrorG, ::PayErrorH,
        ::PayErrorI, ::PayErrorJ, ::PayErrorK, ::PayErrorL, ::PayErrorM, ::PayErrorN, ::PayErrorO,
        ::PayErrorP, ::PayErrorQ, ::PayErrorR, ::PayErrorS, ::PayErrorT, ::PayErrorU, ::PayErrorV,
        ::PayErrorW, ::PayErrorX
    )

    fun lift(buf: RustBuffer.ByValue): WalletConnectPayException {
        try {
            // JNA hands the buffer over in native byte order; the variant and lengths are big-endian.
            val bytes = buf.data!!.getByteBuffer(0, buf.len).order(ByteOrder.BIG_ENDIAN)
            val variant = variants.getOrNull(bytes.getInt() - 1)
                ?: throw InternalException("Unknown WalletConnectPayException variant")
            return variant(FfiConverterString.read(bytes))
        } finally {
            RustBuffer.free(buf)
        }
    }
}
