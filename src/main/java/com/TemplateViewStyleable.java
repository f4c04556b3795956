package com;

import com.belralix.saxplayer.R;

public final class TemplateViewStyleable {
    /** The TemplateView attributes of res/values/attrs.xml; index 0 is gnt_template_type. */
    public static final int[] TEMPLATE_VIEW_ATTRS = R.styleable.TemplateView;
}
