/*
 * Toolbar view for the home screen that fills itself from the toolbar_home layout and asks for
 * layout params sized to the screen width.
 */
package com.gardenor.ccgsocle.views.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.CustomLayout;
import com.gardenor.util.screen.ScreenUtil;

public class HomeToolbar extends CustomLayout {

    public HomeToolbar(Context context) {
        super(context);
    }

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        // Passing this as the root attaches the inflated views as children of this toolbar.
        View.inflate(getContext(), R.layout.toolbar_home, this);
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        // Width is a fixed value from ScreenUtil rather than MATCH_PARENT, and the height wraps
        // the inflated content.
        return new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
