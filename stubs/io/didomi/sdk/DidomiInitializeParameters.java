// Stand-in for the Didomi consent service: what the SDK is initialised with (the API key and the notice id).
package io.didomi.sdk;

public class DidomiInitializeParameters {
	public final String apiKey;
	public final String noticeId;

	public DidomiInitializeParameters(String apiKey, String localConfigurationPath, String remoteConfigurationUrl,
			String providerId, boolean disableRemoteConfig, String languageCode, String noticeId) {
		this.apiKey = apiKey;
		this.noticeId = noticeId;
	}
}
