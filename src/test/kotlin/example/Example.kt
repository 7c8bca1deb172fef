package example

import kotlinx.coroutines.runBlocking
import uniffi.yttrium_wcpay.WalletConnectPay

/**
 * Opens a client from the SDK config JSON given first, prints what each call returns for the
 * request JSON given second, and closes it.
 */
fun main(args: Array<String>) = runBlocking {
    WalletConnectPay(args[0]).use { client ->
        println(client.getPaymentOptionsAsync(args[1]))
        println(client.getRequiredPaymentActionsAsync(args[1]))
        println(client.confirmPaymentAsync(args[1]))
    }
}
