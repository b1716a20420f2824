// Stand-in for the Didomi consent service: thrown before the SDK is initialised.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
}
