/*
 * A ViewPager built from XML attributes that also carries a package-visible selectedView field.
 */
package com.mivorio.dev691939.app714846;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View selectedView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
