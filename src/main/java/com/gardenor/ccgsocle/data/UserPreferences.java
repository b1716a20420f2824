/*
 * Stores the current locality as its JSON text under the key locality, in the private preferences
 * file user_preferences.
 */
package com.gardenor.ccgsocle.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.basesdk.model.interfaces.ILocality;
import com.gardenor.local_sdk.model.object.Locality;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPreferences {
	public static final UserPreferences INSTANCE = new UserPreferences();

	private static final String KEY_LOCALITY = "locality";

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
	}

	public ILocality getLocality(Context context) {
		String json = getPreferences(context).getString(KEY_LOCALITY, null);
		try {
			// A missing or unparsable entry gives null rather than an error.
			return json == null ? null : Locality.fromJson(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
	}

	public void setLocality(Context context, ILocality locality) {
		// Any ILocality other than a Locality throws ClassCastException here; apply writes to disk
		// asynchronously.
		getPreferences(context).edit().putString(KEY_LOCALITY, ((Locality) locality).toJson().toString()).apply();
	}
}
