/*
 * Opens a client from the same config for each test and compares each method's result with an
 * exact expected JSON string. It also checks that malformed config and request JSON raise the
 * matching exception variant, that use after close fails, and that a handle-less instance cannot
 * be cloned.
 */
package uniffi.yttrium_wcpay

import ffi.InternalException
import ffi.NoHandle
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

/** Runs WalletConnectPay against the native stand-in in stubs/. */
class WalletConnectPayTest {
    private val config = """{"projectId": "p1"}"""
    private val request = """{"paymentId": "pay_1"}"""

    /**
     * The comparison is byte-exact. For example, answer("confirmPayment") gives
     * {"method":"confirmPayment","config":{"projectId": "p1"},"request":{"paymentId": "pay_1"}},
     * keeping the spaces inside config and request.
     */
    private fun answer(method: String) = """{"method":"$method","config":$config,"request":$request}"""

    @Test
    fun getPaymentOptions() = runBlocking {
        WalletConnectPay(config).use { assertEquals(answer("getPaymentOptions"), it.getPaymentOptionsAsync(request)) }
    }

    @Test
    fun getRequiredPaymentActions() = runBlocking {
        WalletConnectPay(config).use {
            assertEquals(answer("getRequiredPaymentActions"), it.getRequiredPaymentActionsAsync(request))
        }
    }

    @Test
    fun confirmPayment() = runBlocking {
        WalletConnectPay(config).use { assertEquals(answer("confirmPayment"), it.confirmPaymentAsync(request)) }
    }

    @Test
    fun configThatIsNotAJsonObjectThrowsPayErrorA() {
        // A single space is not a JSON object, so construction fails with PayErrorA, and its
        // message must match exactly.
        val error = assertFailsWith<WalletConnectPayException.PayErrorA> { WalletConnectPay(" ") }
        assertEquals("v1=sdk config is not a JSON object", error.message)
    }

    @Test
    fun requestThatIsNotAJsonObjectThrowsPayErrorB() = runBlocking<Unit> {
        WalletConnectPay(config).use {
            // "[1]" is valid JSON but an array rather than an object, so the request fails with
            // PayErrorB.
            assertFailsWith<WalletConnectPayException.PayErrorB> { it.getPaymentOptionsAsync("[1]") }
        }
    }

    @Test
    fun callAfterCloseThrowsAndSecondCloseIsHarmless() = runBlocking<Unit> {
        val client = WalletConnectPay(config)
        client.close()
        // A call on a closed client must throw IllegalStateException, and the second close after
        // it must not throw.
        assertFailsWith<IllegalStateException> { client.confirmPaymentAsync(request) }
        client.close()
    }

    @Test
    fun noHandleInstanceHasNoHandleToClone() {
        // A NoHandle instance has handle 0, so cloning it must raise InternalException.
        assertFailsWith<InternalException> { WalletConnectPay(NoHandle, 0).uniffiCloneHandle() }
    }
}
