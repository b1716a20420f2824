// Stand-in for the Didomi consent service: the user's consent, vendor by vendor.
package io.didomi.sdk.models;

import java.util.Map;

public class CurrentUserStatus {
	private final Map<String, VendorStatus> vendors;

	public CurrentUserStatus(Map<String, VendorStatus> vendors) {
		this.vendors = vendors;
	}

	public Map<String, VendorStatus> getVendors() {
		return vendors;
	}

	public static class VendorStatus {
		private final boolean enabled;

		public VendorStatus(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean getEnabled() {
			return enabled;
		}
	}
}
