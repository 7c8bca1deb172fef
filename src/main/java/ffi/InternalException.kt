package ffi

/**
 * Thrown for a failure inside the FFI layer itself: a panic on the native side, an unexpected call
 * status, or a misuse of a handle.
 */
class InternalException(message: String) : Exception(message)
