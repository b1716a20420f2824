/*
 * An Activity that adds nothing of its own to the platform class.
 */
package com.gardenor.ccgsocle.activities.base;

import android.app.Activity;

public class UriHandlerActivity extends Activity {
}
