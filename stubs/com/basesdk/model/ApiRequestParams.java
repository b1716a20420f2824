// Stand-in for the maker's base SDK: the parameters of an API request.
package com.basesdk.model;

import android.net.Uri;

/**
 * Each setter here overwrites the query; only the last survives.
 */
public class ApiRequestParams {
	private final String query;

	private ApiRequestParams(String query) {
		this.query = query;
	}

	public String query() {
		return query;
	}

	public static class Builder {
		private String query;

		public Builder theaterCode(String theaterCode) {
			query = "theaterCode=" + Uri.encode(theaterCode);
			return this;
		}

		public Builder network(String network) {
			query = "network=" + Uri.encode(network);
			return this;
		}

		public ApiRequestParams build() {
			return new ApiRequestParams(query);
		}
	}
}
