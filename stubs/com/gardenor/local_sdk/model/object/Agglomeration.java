// Stand-in for the maker's local SDK: an agglomeration and its theaters.
package com.gardenor.local_sdk.model.object;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON here needs a theaters array or construction throws.
 */
public class Agglomeration extends Locality {
	private final List<Theater> theaters = new ArrayList<>();

	Agglomeration(JSONObject json) throws JSONException {
		super(json);
		JSONArray array = json.getJSONArray("theaters");
		for (int i = 0; i < array.length(); i++) {
			theaters.add(new Theater(array.getJSONObject(i)));
		}
	}

	public List<Theater> getTheaters() {
		return theaters;
	}
}
