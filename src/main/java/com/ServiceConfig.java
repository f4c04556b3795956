package com;

/**
 * The configuration a ContextService is built with.
 */
public final class ServiceConfig {}
