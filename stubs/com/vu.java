package com;

/**
 * Stand-in for the ad SDK's native ad (no ad network here): the assets TemplateView binds.
 */
public abstract class vu {

    /** The store. */
    public abstract String j();

    /** The advertiser. */
    public abstract String b();

    /** The headline. */
    public abstract String e();

    /** The body. */
    public abstract String c();

    /** The call to action. */
    public abstract String d();

    /** The star rating, or null. */
    public abstract Double i();

    /** The icon, or null. */
    public abstract NativeAdComponents.Image f();
}
