// Stand-in for the maker's local SDK: asks the server named by the system property local_sdk.url.
package com.gardenor.local_sdk.api.classic;

import android.os.Handler;
import android.os.Looper;

import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.INetwork;
import com.gardenor.local_sdk.model.object.Locality;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Here localities does an HTTP GET of local_sdk.url plus /localities and the query on an io
 * thread, delivering on the main looper.
 */
public class ApiObservableCache {
	public static final ApiObservableCache INSTANCE = new ApiObservableCache();

	public Observable<INetwork> localities(ApiRequestParams params) {
		return Observable.fromCallable(() -> {
			String base = System.getProperty("local_sdk.url");
			if (base == null) {
				throw new IOException("local_sdk.url is not set");
			}
			JSONArray array;
			try (InputStream in = new URL(base + "/localities?" + params.query()).openStream()) {
				array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			List<Locality> localities = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				localities.add(Locality.fromJson(array.getJSONObject(i)));
			}
			return (INetwork) () -> localities;
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
	}
}
