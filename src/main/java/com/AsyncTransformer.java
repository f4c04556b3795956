/*
 * Declares one asynchronous step: it takes any request and returns an untyped ListenableFuture.
 */
package com;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransformer {
    ListenableFuture transform(Object request);
}
