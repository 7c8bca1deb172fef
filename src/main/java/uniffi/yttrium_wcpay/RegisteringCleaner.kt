/*
 * Registers cleanup tasks on one JDK Cleaner per instance and returns each one as a
 * CleanableHandle, so the task can also be run early.
 */
package uniffi.yttrium_wcpay

import java.lang.ref.Cleaner

internal class RegisteringCleaner: UniffiCleaner {
    private val cleaner = Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.UniffiCleanable {
        val cleanable = cleaner.register(value, cleanUpTask)
        return CleanableHandle(cleanable)
    }
}
