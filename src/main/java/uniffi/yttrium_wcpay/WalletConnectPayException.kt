/*
 * Defines the sealed set of errors raised by the WalletConnectPay native calls, one subclass per
 * error variant. Each variant holds a single String and reports it only through its message,
 * formatted as "v1=" followed by the value. The companion ErrorHandler turns an error RustBuffer
 * into a variant via ErrorFfiConverter. WalletConnectPay passes that handler to checkCallStatus
 * and uniffiRustCallAsync. Because the class is sealed, a when expression over the variants can be
 * exhaustive.
 */
package uniffi.yttrium_wcpay

/**
 * No message or cause is passed to Exception; each subclass supplies message by overriding it
 * instead.
 */
sealed class WalletConnectPayException : Exception() {
    // Each variant is a nested class
    class PayErrorA(private val v1: String) : WalletConnectPayException() {
        /**
         * Computed on every access; for example, v1 = "abc" yields the message "v1=abc".
         */
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorB(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    /**
     * There is no PayErrorC variant; the letters jump from B to D.
     */
    class PayErrorD(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorE(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorF(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorG(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorH(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorI(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorJ(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorK(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorL(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorM(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorN(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorO(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorP(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorQ(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorR(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorS(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorT(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorU(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorV(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    class PayErrorW(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    /**
     * All variants share this one-String shape, so two variants with the same text differ only by
     * class.
     */
    class PayErrorX(private val v1: String) : WalletConnectPayException() {
        override val message: String
            get() = "v1=$v1"
    }

    /**
     * Naming the companion ErrorHandler lets WalletConnectPayException.ErrorHandler be passed
     * wherever a CallErrorHandler is expected.
     */
    companion object ErrorHandler : CallErrorHandler<WalletConnectPayException> {
        /**
         * Decoding, including which variant is built, is left entirely to ErrorFfiConverter.
         */
        override fun lift(error_buf: RustBuffer.ByValue): WalletConnectPayException = ErrorFfiConverter.lift(error_buf)
    }
}
