// Stand-in for the maker's base SDK: the user manager that SdkApi is given.
package com.basesdk.data;

public interface IUserManager {
	boolean isLogged();
}
