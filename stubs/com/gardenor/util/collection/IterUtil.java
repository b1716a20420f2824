// Stand-in for the maker's util library: collection helpers.
package com.gardenor.util.collection;

import java.util.Collection;

public final class IterUtil {
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
