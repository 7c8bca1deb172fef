package ffi

/**
 * Marks an instance made without a native handle, for instance a caller's fake subclass; its
 * handle is 0.
 */
object NoHandle
