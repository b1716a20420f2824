// Stand-in for the Didomi consent service: not ready until initialised; setUserVendorStatus stands for the user's choice on the notice.
package io.didomi.sdk;

import android.app.Application;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;
import io.didomi.sdk.models.CurrentUserStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Didomi {
	private static final Didomi INSTANCE = new Didomi();

	private final List<DidomiEventListener> listeners = new ArrayList<>();
	private final Map<String, CurrentUserStatus.VendorStatus> vendors = new HashMap<>();
	public DidomiInitializeParameters parameters;

	public static Didomi getInstance() {
		return INSTANCE;
	}

	public void addEventListener(DidomiEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * Ready as soon as initialize is called in this stub, unlike the Didomi SDK, which becomes
	 * ready only after its asynchronous setup.
	 */
	public void initialize(Application application, DidomiInitializeParameters parameters) {
		this.parameters = parameters;
	}

	public CurrentUserStatus getCurrentUserStatus() throws DidomiNotReadyException {
		if (parameters == null) {
			throw new DidomiNotReadyException();
		}
		return new CurrentUserStatus(new HashMap<>(vendors));
	}

	public void setUserVendorStatus(String vendorId, boolean enabled) {
		vendors.put(vendorId, new CurrentUserStatus.VendorStatus(enabled));
		for (DidomiEventListener listener : listeners) {
			listener.consentChanged(new ConsentChangedEvent());
		}
	}
}
