/*
 * Exposes a shared instance; all behaviour comes from BaseUserManager.
 */
package com.gardenor.ccgsocle.data;

public class UserManager extends BaseUserManager {
	public static final UserManager INSTANCE = new UserManager();
}
