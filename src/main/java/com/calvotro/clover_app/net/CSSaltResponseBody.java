/*
 * Wraps an OkHttp response body so a salt string can travel with it. Content type, length, source
 * and close all act on the wrapped body, so reading or closing either object acts on one and the
 * same stream.
 */
package com.calvotro.clover_app.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Passes every call through to the wrapped body and only adds the salt string.
 */
public final class CSSaltResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    /**
     * Null until setSalt is called. It is not final, so it can be set after construction.
     */
    private String salt;

    public CSSaltResponseBody(ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String getSalt() {
        return salt;
    }

    /**
     * Returns this, so it can be chained straight after the constructor.
     */
    public CSSaltResponseBody setSalt(String salt) {
        this.salt = salt;
        return this;
    }

    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    @Override public long contentLength() {
        return delegate.contentLength();
    }

    @Override public BufferedSource source() {
        return delegate.source();
    }

    @Override public void close() {
        delegate.close();
    }
}
