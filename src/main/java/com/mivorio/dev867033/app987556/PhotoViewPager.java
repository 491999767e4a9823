/*
 * Adds nothing to ViewPager but a public field holding the current page's view, which other code
 * sets and clears.
 */
package com.mivorio.dev867033.app987556;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /** The view of the page being shown; the viewer clears it when another page is selected. */
    public View currentPageView;

    public PhotoViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
