// Stand-in for the maker's base SDK: a network and its localities.
package com.basesdk.model.interfaces;

import java.util.List;

public interface INetwork {
	List<? extends ILocality> getLocalities();
}
