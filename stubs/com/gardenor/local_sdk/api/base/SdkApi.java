// Stand-in for the maker's local SDK: keeps the site and application the API calls are made for.
package com.gardenor.local_sdk.api.base;

import android.content.Context;

import com.basesdk.data.IUserManager;

public class SdkApi {
	public static final SdkApi INSTANCE = new SdkApi();

	public int siteId;
	public String applicationId;
	public IUserManager userManager;

	public void init(Context context, int siteId, String applicationId, IUserManager userManager) {
		this.siteId = siteId;
		this.applicationId = applicationId;
		this.userManager = userManager;
	}
}
