package uniffi.yttrium_wcpay

/**
 * Runs a clean-up task once the registered value is no longer reachable, or earlier through the
 * returned UniffiCleanable.
 */
internal interface UniffiCleaner {
    interface UniffiCleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleanable
}
