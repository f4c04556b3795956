/*
 * Bundles styling values for four text parts (primary, secondary, tertiary and call to action),
 * each with a typeface, a text colour, a text size and a background ColorDrawable, plus one main
 * background. All fields are public and have no setters, so a caller assigns them directly and a
 * reader goes through the getters. Nothing here checks, defaults or combines values.
 */
package com;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * The look a TemplateView applies: a caller sets the fields it wants; null and non-positive
 * values leave that view as it is.
 */
public class NativeTemplateStyle {
    /**
     * Drawable and Typeface fields start as null until a caller assigns them.
     */
    public ColorDrawable mainBackgroundColor;
    public Typeface primaryTextTypeface;
    public Typeface secondaryTextTypeface;
    public Typeface tertiaryTextTypeface;
    public Typeface callToActionTextTypeface;
    /**
     * Colour fields are ARGB ints that start at 0 when unassigned, so an unset colour reads the
     * same as one set to 0.
     */
    public int primaryTextTypefaceColor;
    public int secondaryTextTypefaceColor;
    public int tertiaryTextTypefaceColor;
    public int callToActionTypefaceColor;
    /**
     * Size fields start at 0f when unassigned.
     */
    public float callToActionTextSize;
    public float primaryTextSize;
    public float secondaryTextSize;
    public float tertiaryTextSize;
    public ColorDrawable callToActionBackgroundColor;
    public ColorDrawable primaryTextBackgroundColor;
    public ColorDrawable secondaryTextBackgroundColor;
    public ColorDrawable tertiaryTextBackgroundColor;

    /**
     * Each getter returns its field unchanged, with no fallback for unset values.
     */
    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public Typeface getPrimaryTextTypeface() {
        return primaryTextTypeface;
    }

    public Typeface getSecondaryTextTypeface() {
        return secondaryTextTypeface;
    }

    public Typeface getTertiaryTextTypeface() {
        return tertiaryTextTypeface;
    }

    public Typeface getCallToActionTextTypeface() {
        return callToActionTextTypeface;
    }

    public int getPrimaryTextTypefaceColor() {
        return primaryTextTypefaceColor;
    }

    public int getSecondaryTextTypefaceColor() {
        return secondaryTextTypefaceColor;
    }

    public int getTertiaryTextTypefaceColor() {
        return tertiaryTextTypefaceColor;
    }

    public int getCallToActionTypefaceColor() {
        return callToActionTypefaceColor;
    }

    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public ColorDrawable getCallToActionBackgroundColor() {
        return callToActionBackgroundColor;
    }

    public ColorDrawable getPrimaryTextBackgroundColor() {
        return primaryTextBackgroundColor;
    }

    public ColorDrawable getSecondaryTextBackgroundColor() {
        return secondaryTextBackgroundColor;
    }

    public ColorDrawable getTertiaryTextBackgroundColor() {
        return tertiaryTextBackgroundColor;
    }
}
