package com;

import com.google.android.gms.internal.ads.zzatl;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Fetches the response to a request; handed in by the caller of SignalTransformer.
 */
public interface RequestSource {
    /**
     * The future completes with the response that ResponseMapper then pairs with this request.
     */
    ListenableFuture fetch(zzatl request);
}
