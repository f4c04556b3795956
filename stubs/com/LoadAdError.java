package com;

/**
 * Stand-in for the ad SDK's load error (no ad network here): every load ends with one.
 */
public class LoadAdError {
}
