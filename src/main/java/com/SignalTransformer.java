/*
 * Turns a request into an asynchronous result. It fetches from the request source, then maps the
 * fetched value on the stored executor with a ResponseMapper built from the same request.
 */
package com;

import com.google.android.gms.internal.ads.zzatl;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class SignalTransformer implements AsyncTransformer {
    public Executor executor;
    public RequestSource requestSource;

    public SignalTransformer(Executor executor, RequestSource requestSource) {
        this.executor = executor;
        this.requestSource = requestSource;
    }

    @Override
    public final ListenableFuture transform(Object request) {
        return Futures.transform(this.requestSource.fetch((zzatl) request), new ResponseMapper((zzatl) request), this.executor);
    }
}
