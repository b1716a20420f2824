// Stand-in for the Didomi consent service: the listener that apps extend.
package io.didomi.sdk.events;

import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

public interface EventListener extends DidomiEventListener {
}
