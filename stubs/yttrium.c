/*
 * Stand-in for the native yttrium library that UniffiLib binds; the real one and the payment
 * service behind it can't be had here. A client keeps its SDK config; each method answers
 * {"method":...,"config":<config>,"request":<request>}, made from its inputs, or PayErrorB when the
 * request is not a JSON object. Futures are ready at once.
 */
#include <ctype.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);

typedef struct { int64_t refs; char *config; } Client;
typedef struct { int8_t code; RustBuffer buf; } Future;

RustBuffer ffi_yttrium_rustbuffer_alloc(uint64_t size, RustCallStatus *status) {
    RustBuffer buf = { size, 0, malloc(size ? size : 1) };
    return buf;
}

void ffi_yttrium_rustbuffer_free(RustBuffer buf, RustCallStatus *status) {
    free(buf.data);
}

/* Copies the buffer into a C string and frees the buffer, which the caller handed over. */
static char *take_string(RustBuffer buf) {
    char *s = malloc(buf.len + 1);
    memcpy(s, buf.data, buf.len);
    s[buf.len] = 0;
    free(buf.data);
    return s;
}

static int is_json_object(const char *s) {
    size_t end = strlen(s);
    while (isspace((unsigned char)*s)) s++, end--;
    while (end > 0 && isspace((unsigned char)s[end - 1])) end--;
    return end >= 2 && s[0] == '{' && s[end - 1] == '}';
}

static void put_i32(uint8_t *p, uint32_t v) {
    p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v;
}

/* An error buffer: the variant number, then its message, each as the binding reads them. */
static RustBuffer error_buf(int32_t variant, const char *message) {
    uint32_t n = strlen(message);
    RustBuffer buf = { 8 + n, 8 + n, malloc(8 + n) };
    put_i32(buf.data, variant);
    put_i32(buf.data + 4, n);
    memcpy(buf.data + 8, message, n);
    return buf;
}

uint64_t uniffi_yttrium_fn_constructor_walletconnectpayjson_new(RustBuffer sdk_config, RustCallStatus *status) {
    char *config = take_string(sdk_config);
    if (!is_json_object(config)) {
        free(config);
        status->code = 1;
        status->error_buf = error_buf(1, "sdk config is not a JSON object");
        return 0;
    }
    Client *client = malloc(sizeof *client);
    client->refs = 1;
    client->config = config;
    return (uintptr_t)client;
}

uint64_t uniffi_yttrium_fn_clone_walletconnectpayjson(uint64_t handle, RustCallStatus *status) {
    __atomic_add_fetch(&((Client *)(uintptr_t)handle)->refs, 1, __ATOMIC_SEQ_CST);
    return handle;
}

void uniffi_yttrium_fn_free_walletconnectpayjson(uint64_t handle, RustCallStatus *status) {
    Client *client = (Client *)(uintptr_t)handle;
    if (__atomic_sub_fetch(&client->refs, 1, __ATOMIC_SEQ_CST) == 0) {
        free(client->config);
        free(client);
    }
}

/* Makes the future of one method call; it consumes the handle's clone and the request. */
static uint64_t call(const char *method, uint64_t handle, RustBuffer request_json) {
    Client *client = (Client *)(uintptr_t)handle;
    char *request = take_string(request_json);
    Future *future = calloc(1, sizeof *future);
    if (!is_json_object(request)) {
        future->code = 1;
        future->buf = error_buf(2, "request is not a JSON object");
    } else {
        size_t n = strlen(method) + strlen(client->config) + strlen(request) + 64;
        future->buf.data = malloc(n);
        future->buf.len = future->buf.capacity = snprintf((char *)future->buf.data, n,
            "{\"method\":\"%s\",\"config\":%s,\"request\":%s}", method, client->config, request);
    }
    free(request);
    uniffi_yttrium_fn_free_walletconnectpayjson(handle, NULL);
    return (uintptr_t)future;
}

uint64_t uniffi_yttrium_fn_method_walletconnectpayjson_get_payment_options(uint64_t handle, RustBuffer request_json) {
    return call("getPaymentOptions", handle, request_json);
}

uint64_t uniffi_yttrium_fn_method_walletconnectpayjson_get_required_payment_actions(uint64_t handle, RustBuffer request_json) {
    return call("getRequiredPaymentActions", handle, request_json);
}

uint64_t uniffi_yttrium_fn_method_walletconnectpayjson_confirm_payment(uint64_t handle, RustBuffer request_json) {
    return call("confirmPayment", handle, request_json);
}

void ffi_yttrium_rust_future_poll_rust_buffer(uint64_t future, ContinuationCallback callback, uint64_t data) {
    callback(data, 0);
}

/* Hands over the result, or the error through the status; the future keeps nothing after. */
RustBuffer ffi_yttrium_rust_future_complete_rust_buffer(uint64_t handle, RustCallStatus *status) {
    Future *future = (Future *)(uintptr_t)handle;
    RustBuffer buf = future->buf, empty = { 0, 0, NULL };
    future->buf = empty;
    if (future->code != 0) {
        status->code = future->code;
        status->error_buf = buf;
        return empty;
    }
    return buf;
}

void ffi_yttrium_rust_future_free_rust_buffer(uint64_t handle) {
    Future *future = (Future *)(uintptr_t)handle;
    free(future->buf.data);
    free(future);
}
