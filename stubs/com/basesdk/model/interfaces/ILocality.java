// Stand-in for the maker's base SDK: a locality (theater or agglomeration).
package com.basesdk.model.interfaces;

public interface ILocality {
	String getCode();
}
