/*
 * Builds a new ContextService on each get() call from the current values of three providers, for a
 * Context, a ServiceConfig and a ServiceState. The constructor or the static create method only
 * stores the providers. None of them is called until get(), so every call reads fresh values and
 * returns a separate instance.
 */
package com;

import android.content.Context;

public final class ServiceFactory implements InstanceFactory {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<ServiceConfig> configProvider;
    public final InstanceProvider<ServiceState> stateProvider;

    public ServiceFactory(InstanceProvider<Context> contextProvider, InstanceProvider<ServiceConfig> configProvider, InstanceProvider<ServiceState> stateProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
    }

    public static ServiceFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<ServiceConfig> configProvider, InstanceProvider<ServiceState> stateProvider) {
        return new ServiceFactory(contextProvider, configProvider, stateProvider);
    }

    @Override
    public final Object get() {
        return new ContextService(this.contextProvider.get(), this.configProvider.get(), this.stateProvider.get());
    }
}
