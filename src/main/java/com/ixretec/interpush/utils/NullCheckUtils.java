/*
 * Emptiness checks, where a string counts as empty when it is null, has zero length or is the
 * literal text "null".
 */
package com.ixretec.interpush.utils;

import java.util.Collection;
import java.util.Map;

public final class NullCheckUtils {

	public static final boolean isNotNull(String str) {
		return ((str != null) && (str.length() > 0) && (!"null".equals(str)) );
	}

	public static final boolean isNotEmptyCollection(Collection<?> collection) {
		return ((collection != null) && (collection.size() > 0));
	}
	
    /**
     * Both null maps and maps with no entries give false.
     */
    public static final boolean isNotEmptyMap(Map<?, ?> mp){
    	return ((mp!=null) && (mp.size()>0));
    }
}
