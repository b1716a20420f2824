// Stand-in for the maker's local SDK: a theater, with its site id as text.
package com.gardenor.local_sdk.model.object;

import org.json.JSONObject;

public class Theater extends Locality {
	Theater(JSONObject json) {
		super(json);
	}

	public String getSiteId() {
		return json.optString("siteId");
	}
}
