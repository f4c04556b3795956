package com;

/**
 * The state a ContextService is built with.
 */
public final class ServiceState {}
