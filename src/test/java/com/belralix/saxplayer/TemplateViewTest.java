/*
 * Tests TemplateView the way an app uses it. inflate builds the view from an optional
 * gnt_template_type attribute, and ad returns an anonymous vu whose methods hand back fixed or
 * given values; the tests pass that object to setNativeAd and also call setStyles. They check
 * which template is chosen, which text, icon and rating views are filled or hidden, which views
 * are registered on the UnifiedNativeAdView, and that styles change only the values they set.
 */
package com.belralix.saxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.NativeAdComponents;
import com.NativeTemplateStyle;
import com.belralix.saxplayer.nativetempltegoogle.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.vu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TemplateView as a layout inflates it and an ad loader binds an ad to it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateViewTest {

    /** Builds the view as LayoutInflater does: constructor with the XML attributes, then onFinishInflate. */
    public static TemplateView inflate(String template) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        if (template != null) {
            // The attribute holds a layout reference string; without it the view keeps its default
            // template.
            attrs.addAttribute(R.attr.gnt_template_type, template);
        }
        TemplateView view = new TemplateView(RuntimeEnvironment.getApplication(), attrs.build());
        // Calling onFinishInflate by hand completes what LayoutInflater would do after the
        // constructor; the tests read child view fields only after it.
        view.onFinishInflate();
        return view;
    }

    public static vu ad(final String store, final String advertiser, final Double rating, final Drawable icon) {
        return new vu() {
            // j() returns the store, b() the advertiser, e() the headline, c() the body, d() the
            // call to action and i() the rating, so each test varies only store, advertiser,
            // rating and icon.
            public String j() {
                return store;
            }

            public String b() {
                return advertiser;
            }

            public String e() {
                return "Headline";
            }

            public String c() {
                return "Body";
            }

            public String d() {
                return "Install";
            }

            public Double i() {
                return rating;
            }

            public NativeAdComponents.Image f() {
                // A null icon makes f() return null rather than an image without a drawable.
                return icon == null ? null : new NativeAdComponents.Image() {
                    public Drawable getDrawable() {
                        return icon;
                    }
                };
            }
        };
    }

    @Test
    public void theAttributeNamesTheTemplateAndMediumIsTheDefault() {
        TemplateView small = inflate("@layout/gnt_small_template_view");
        assertEquals("small_template", small.getTemplateTypeName());
        // The small template has no body text view, so that field stays null.
        assertNull(small.bodyTextView);
        // Without the attribute, the medium template is used.
        assertEquals("medium_template", inflate(null).getTemplateTypeName());
    }

    @Test
    public void setNativeAdBindsTheAssetsAndRegistersThemBeforeTheAd() {
        final TemplateView view = inflate(null);
        ColorDrawable icon = new ColorDrawable(Color.RED);
        // With a store, no advertiser and no rating, the secondary line shows the store.
        vu nativeAd = ad("Store", null, null, icon);
        view.setNativeAd(nativeAd);
        UnifiedNativeAdView adView = view.getNativeAdView();
        assertEquals("Headline", view.primaryTextView.getText().toString());
        assertEquals("Install", view.callToActionButton.getText().toString());
        assertEquals("Body", view.bodyTextView.getText().toString());
        assertSame(icon, view.iconView.getDrawable());
        assertEquals("Store", view.secondaryTextView.getText().toString());
        // The secondary text view is registered as the store view because it shows the store.
        assertSame(view.secondaryTextView, adView.storeView);
        // A null rating hides the rating bar.
        assertEquals(View.GONE, view.ratingBar.getVisibility());
        assertSame(view.callToActionButton, adView.callToActionView);
        assertSame(view.primaryTextView, adView.headlineView);
        assertSame(view.bodyTextView, adView.bodyView);
        assertSame(view.mediaView, adView.mediaView);
        // The ad view holds the same ad object that was passed in.
        assertSame(nativeAd, adView.nativeAd);
    }

    @Test
    public void theSecondaryLineShowsTheAdvertiserOrGivesWayToTheRating() {
        TemplateView view = inflate("@layout/gnt_small_template_view");
        view.setNativeAd(ad("Store", "Advertiser", null, null));
        // An advertiser takes the secondary line over the store: the line is registered as the
        // advertiser view, and no store view is registered.
        assertEquals("Advertiser", view.secondaryTextView.getText().toString());
        assertSame(view.secondaryTextView, view.getNativeAdView().advertiserView);
        assertNull(view.getNativeAdView().storeView);
        // A null icon image hides the icon view.
        assertEquals(View.GONE, view.iconView.getVisibility());

        // A rating with no store or advertiser hides the secondary line and shows the rating bar
        // in its place.
        view.setNativeAd(ad(null, null, 4.0, null));
        assertEquals(View.GONE, view.secondaryTextView.getVisibility());
        assertEquals(View.VISIBLE, view.ratingBar.getVisibility());
        assertEquals(5, view.ratingBar.getMax());
        // The bar is out of 5 and shows the rating of 4.0.
        assertEquals(4, view.ratingBar.getRating(), 0.01);
        assertSame(view.ratingBar, view.getNativeAdView().starRatingView);
    }

    @Test
    public void setStylesAppliesTheSetValuesAndLeavesTheOthers() {
        TemplateView view = inflate(null);
        int bodyColor = view.bodyTextView.getCurrentTextColor();
        float bodySize = view.bodyTextView.getTextSize();
        NativeTemplateStyle styles = new NativeTemplateStyle();
        styles.mainBackgroundColor = new ColorDrawable(Color.WHITE);
        styles.callToActionBackgroundColor = new ColorDrawable(Color.GREEN);
        styles.primaryTextTypeface = Typeface.DEFAULT_BOLD;
        styles.primaryTextTypefaceColor = 0x00123456;
        // The size is in sp, so the pixel size is 20 times the scaled density: for example, 40 px
        // at a scaled density of 2.
        styles.primaryTextSize = 20;
        view.setStyles(styles);
        assertSame(styles.mainBackgroundColor, view.backgroundLayout.getBackground());
        // The main background is also set on the body text view, as the same drawable object.
        assertSame(styles.mainBackgroundColor, view.bodyTextView.getBackground());
        assertSame(styles.callToActionBackgroundColor, view.callToActionButton.getBackground());
        assertSame(Typeface.DEFAULT_BOLD, view.primaryTextView.getTypeface());
        assertEquals(0x00123456, view.primaryTextView.getCurrentTextColor());
        assertEquals(20 * view.getResources().getDisplayMetrics().scaledDensity, view.primaryTextView.getTextSize(), 0.01);
        // Body colour and size were not set in the style, so they keep the values read before
        // setStyles.
        assertEquals(bodyColor, view.bodyTextView.getCurrentTextColor());
        assertEquals(bodySize, view.bodyTextView.getTextSize(), 0.01);
    }
}
