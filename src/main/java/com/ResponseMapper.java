package com;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzatl;
import com.google.common.base.Function;

/**
 * Pairs a fetched response with the request it answers: first the response, second the request.
 */
public final class ResponseMapper implements Function<Object, Pair<Object, zzatl>> {
    public final zzatl request;

    public ResponseMapper(zzatl request) {
        this.request = request;
    }

    @Override
    public Pair<Object, zzatl> apply(Object response) {
        // Every response this mapper is applied to is paired with the same request.
        return new Pair<>(response, this.request);
    }
}
