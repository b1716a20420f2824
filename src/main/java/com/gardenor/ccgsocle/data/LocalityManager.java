/*
 * Process-wide holder of the current locality: init loads it from UserPreferences,
 * updateCurrentLocality replaces and saves it, sendBatchUserData pushes its code to Batch as the
 * attribute locality, and clearBatchUserData wipes all Batch attributes. init must precede
 * updateCurrentLocality, which saves through the stored context.
 */
package com.gardenor.ccgsocle.data;

import android.content.Context;

import com.basesdk.model.interfaces.ILocality;
import com.batch.android.Batch;

import java.util.List;

public class LocalityManager {
	private static final LocalityManager INSTANCE = new LocalityManager();

	private Context mContext;
	private ILocality mCurrentLocality;
	private List<? extends ILocality> mLocalityList;

	public static LocalityManager get() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		mCurrentLocality = UserPreferences.INSTANCE.getLocality(mContext);
	}

	public ILocality getCurrentLocality() {
		return mCurrentLocality;
	}

	public void setLocalityList(List<? extends ILocality> localityList) {
		mLocalityList = localityList;
	}

	public void updateCurrentLocality(ILocality locality) {
		mCurrentLocality = locality;
		UserPreferences.INSTANCE.setLocality(mContext, locality);
	}

	public void sendBatchUserData() {
		// With no locality, nothing is sent and Batch keeps its attributes.
		if (mCurrentLocality != null) {
			Batch.User.editor().setAttribute("locality", mCurrentLocality.getCode()).save();
		}
	}

	public void clearBatchUserData() {
		Batch.User.editor().clearAttributes().save();
	}
}
