/*
 * Holds a Context, a ServiceConfig and a ServiceState together, each fixed once by the
 * constructor.
 */
package com;

import android.content.Context;

public final class ContextService {
    public final Context context;
    public final ServiceConfig config;
    public final ServiceState state;

    public ContextService(Context context, ServiceConfig config, ServiceState state) {
        this.context = context;
        this.config = config;
        this.state = state;
    }
}
