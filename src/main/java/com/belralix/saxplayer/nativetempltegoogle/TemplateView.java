/*
 * Hosts an ad template inside a FrameLayout. The constructor reads a layout resource from the
 * view's XML attributes and inflates it as this view's child, and onFinishInflate then looks up
 * the child views by id into public fields. setNativeAd copies the ad's values into those views
 * and registers each view with the UnifiedNativeAdView before handing it the ad. setStyles stores
 * a NativeTemplateStyle and restyles the same views. Both depend on onFinishInflate having run,
 * and applyStyles reads styles, so it must follow setStyles.
 */
package com.belralix.saxplayer.nativetempltegoogle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.NativeAdComponents;
import com.NativeTemplateStyle;
import com.belralix.saxplayer.R;
import com.vu;

public class TemplateView extends FrameLayout {

    /**
     * Layout resource inflated by init; getTemplateTypeName compares it against the two known
     * template layouts.
     */
    public int layoutId;
    public Button callToActionButton;
    public UnifiedNativeAdView nativeAdView;
    public TextView primaryTextView;
    public TextView secondaryTextView;
    public TextView bodyTextView;
    public RatingBar ratingBar;
    public ImageView iconView;
    public MediaView mediaView;
    public ConstraintLayout backgroundLayout;

    /**
     * Set only through setStyles; applyStyles dereferences it without a null check.
     */
    public NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * True only when the value read into store is non-empty and the advertiser value is empty;
     * when both are present setNativeAd falls to the advertiser branch instead.
     */
    public final boolean hasStoreOnly(vu nativeAd) {
        String store = nativeAd.j();
        String advertiser = nativeAd.b();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Each setting is applied only when the style supplies it (a non-null drawable or a positive
     * number) and the target view exists, so a template without a body view or button just skips
     * those steps.
     */
    public final void applyStyles() {
        ColorDrawable mainBackground = styles.getMainBackgroundColor();
        if (mainBackground != null) {
            backgroundLayout.setBackground(mainBackground);
            // The main background goes onto the text views first so the per-view backgrounds
            // applied further down can override it; reversing the order would cover them with the
            // main background.
            if (primaryTextView != null) {
                primaryTextView.setBackground(mainBackground);
            }
            if (secondaryTextView != null) {
                secondaryTextView.setBackground(mainBackground);
            }
            if (bodyTextView != null) {
                bodyTextView.setBackground(mainBackground);
            }
        }

        Typeface primary = styles.getPrimaryTextTypeface();
        if (primary != null && primaryTextView != null) {
            primaryTextView.setTypeface(primary);
        }

        Typeface secondary = styles.getSecondaryTextTypeface();
        if (secondary != null && secondaryTextView != null) {
            secondaryTextView.setTypeface(secondary);
        }

        Typeface tertiary = styles.getTertiaryTextTypeface();
        if (tertiary != null && bodyTextView != null) {
            bodyTextView.setTypeface(tertiary);
        }

        Typeface ctaTypeface = styles.getCallToActionTextTypeface();
        if (ctaTypeface != null && callToActionButton != null) {
            callToActionButton.setTypeface(ctaTypeface);
        }

        // Colors and sizes of zero or below count as unset and leave the view's current value, so
        // a text size of 0f keeps whatever the layout defined.
        int primaryTypefaceColor = styles.getPrimaryTextTypefaceColor();
        if (primaryTypefaceColor > 0 && primaryTextView != null) {
            primaryTextView.setTextColor(primaryTypefaceColor);
        }

        int secondaryTypefaceColor = styles.getSecondaryTextTypefaceColor();
        if (secondaryTypefaceColor > 0 && secondaryTextView != null) {
            secondaryTextView.setTextColor(secondaryTypefaceColor);
        }

        int tertiaryTypefaceColor = styles.getTertiaryTextTypefaceColor();
        if (tertiaryTypefaceColor > 0 && bodyTextView != null) {
            bodyTextView.setTextColor(tertiaryTypefaceColor);
        }

        int ctaTypefaceColor = styles.getCallToActionTypefaceColor();
        if (ctaTypefaceColor > 0 && callToActionButton != null) {
            callToActionButton.setTextColor(ctaTypefaceColor);
        }

        float ctaTextSize = styles.getCallToActionTextSize();
        if (ctaTextSize > 0 && callToActionButton != null) {
            callToActionButton.setTextSize(ctaTextSize);
        }

        float primaryTextSize = styles.getPrimaryTextSize();
        if (primaryTextSize > 0 && primaryTextView != null) {
            primaryTextView.setTextSize(primaryTextSize);
        }

        float secondaryTextSize = styles.getSecondaryTextSize();
        if (secondaryTextSize > 0 && secondaryTextView != null) {
            secondaryTextView.setTextSize(secondaryTextSize);
        }

        float tertiaryTextSize = styles.getTertiaryTextSize();
        if (tertiaryTextSize > 0 && bodyTextView != null) {
            bodyTextView.setTextSize(tertiaryTextSize);
        }

        ColorDrawable ctaBackground = styles.getCallToActionBackgroundColor();
        if (ctaBackground != null && callToActionButton != null) {
            callToActionButton.setBackground(ctaBackground);
        }

        ColorDrawable primaryBackground = styles.getPrimaryTextBackgroundColor();
        if (primaryBackground != null && primaryTextView != null) {
            primaryTextView.setBackground(primaryBackground);
        }

        ColorDrawable secondaryBackground = styles.getSecondaryTextBackgroundColor();
        if (secondaryBackground != null && secondaryTextView != null) {
            secondaryTextView.setBackground(secondaryBackground);
        }

        ColorDrawable tertiaryBackground = styles.getTertiaryTextBackgroundColor();
        if (tertiaryBackground != null && bodyTextView != null) {
            bodyTextView.setBackground(tertiaryBackground);
        }

        // Typefaces and text sizes change the measured text, so a relayout is requested along with
        // the redraw.
        invalidate();
        requestLayout();
    }

    /**
     * Runs from the constructor, so the template's children already exist when onFinishInflate
     * looks them up.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TemplateView, 0, 0);

        try {
            // First styleable attribute selects the layout; medium template by default
            layoutId = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type,
                    R.layout.gnt_medium_template_view);
        } finally {
            // The TypedArray is recycled even if reading the attribute throws, as the
            // styled-attributes API requires.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly as a child of this
        // FrameLayout.
        inflater.inflate(layoutId, this);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Returns an empty string for any layout other than the medium or small template.
     */
    public String getTemplateTypeName() {
        if (layoutId == R.layout.gnt_medium_template_view) {
            return "medium_template";
        } else if (layoutId == R.layout.gnt_small_template_view) {
            return "small_template";
        }
        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        nativeAdView = findViewById(R.id.native_ad_view);
        primaryTextView = findViewById(R.id.primary);
        secondaryTextView = findViewById(R.id.secondary);
        bodyTextView = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the bar only displays the ad's rating and takes no user input.
        ratingBar.setEnabled(false);
        callToActionButton = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        backgroundLayout = findViewById(R.id.background);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    /**
     * Needs the fields filled by onFinishInflate; the headline, secondary, button, media, rating
     * and icon views are used without null checks, while the body view is optional.
     */
    public void setNativeAd(vu nativeAd) {

        String store = nativeAd.j();
        String advertiser = nativeAd.b();
        String headline = nativeAd.e();
        String body = nativeAd.c();
        String cta = nativeAd.d();
        Double starRating = nativeAd.i();
        NativeAdComponents.Image icon = nativeAd.f();

        nativeAdView.setCallToActionView(callToActionButton);
        nativeAdView.setHeadlineView(primaryTextView);
        nativeAdView.setMediaView(mediaView);

        // Visibility is reset first because a previous ad with a rating may have hidden this view.
        secondaryTextView.setVisibility(VISIBLE);
        // Picks what the secondary line shows. With only the store value set, it shows the store
        // value and is registered as the store view. With an advertiser value, it shows the
        // advertiser and is registered as the advertiser view. Otherwise it shows an empty string.
        if (hasStoreOnly(nativeAd)) {
            nativeAdView.setStoreView(secondaryTextView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView.setAdvertiserView(secondaryTextView);
            store = advertiser;
        } else {
            store = "";
        }

        primaryTextView.setText(headline);
        callToActionButton.setText(cta);

        // A positive rating replaces the secondary line with the rating bar; for example 4.5 is
        // set as the rating against a maximum of 5. A null or zero rating shows the text and hides
        // the bar.
        if (starRating != null && starRating > 0) {
            secondaryTextView.setVisibility(GONE);
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            secondaryTextView.setText(store);
            secondaryTextView.setVisibility(VISIBLE);
            ratingBar.setVisibility(GONE);
        }

        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        if (bodyTextView != null) {
            bodyTextView.setText(body);
            nativeAdView.setBodyView(bodyTextView);
        }

        // Called last so the ad view receives the ad after all asset views above are registered.
        nativeAdView.setNativeAd(nativeAd);
    }
}
