/*
 * Adds nothing to BaseMainApplication, whose behaviour it inherits unchanged.
 */
package com.gardenor.ccgsocle;

public class MainApplication extends BaseMainApplication {
}
