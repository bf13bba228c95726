/*
 * Callback for a request task, reporting success or a failure together with a single ad response
 * and a list of them.
 */
package com.ixretec.interpush.utils;

import com.ixretec.interpush.entity.ADResponse;
import com.ixretec.interpush.entity.Failed;

import java.util.ArrayList;

public interface IRequestTaskCall {

	void onResult(boolean isSuccess, Failed failed,
			ADResponse response, ArrayList<ADResponse> responses);
	
}
