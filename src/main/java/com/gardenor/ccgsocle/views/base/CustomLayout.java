/*
 * Base FrameLayout: each constructor calls the subclass's init with its attributes (null when
 * there are none), then applies the result of createLayoutParams.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class CustomLayout extends FrameLayout {

	public CustomLayout(Context context) {
		super(context);
		setUp(null);
	}

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(attrs);
	}

	public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setUp(attrs);
	}

	private void setUp(AttributeSet attrs) {
		// Called from the constructor, so subclass field initialisers have not run yet when these
		// two methods execute.
		init(attrs);
		setLayoutParams(createLayoutParams());
	}

	protected abstract void init(AttributeSet attrs);

	protected abstract ViewGroup.LayoutParams createLayoutParams();
}
