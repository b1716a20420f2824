// Stand-in for the Didomi consent service: the event of a changed consent.
package io.didomi.sdk.events;

public class ConsentChangedEvent {
}
