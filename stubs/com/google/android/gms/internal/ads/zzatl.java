package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's signal request (no ad network here).
 */
public class zzatl {
}
