/*
 * Wraps a java.lang.ref.Cleaner.Cleanable so UniffiCleaner callers can run its cleanup explicitly.
 */
package uniffi.yttrium_wcpay

import java.lang.ref.Cleaner

internal class CleanableHandle(
    private val cleanable: Cleaner.Cleanable
): UniffiCleaner.UniffiCleanable {
    override fun clean() {
        cleanable.clean()
    }
}
