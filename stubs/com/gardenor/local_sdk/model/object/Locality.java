// Stand-in for the maker's local SDK: a locality, read from and kept as JSON.
package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.ILocality;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Locality implements ILocality {
	protected final JSONObject json;

	protected Locality(JSONObject json) {
		this.json = json;
	}

	@Override
	public String getCode() {
		return json.optString("code");
	}

	public JSONObject toJson() {
		return json;
	}

	public static Locality fromJson(JSONObject json) throws JSONException {
		return json.has("theaters") ? new Agglomeration(json) : new Theater(json);
	}
}
