/*
 * A one-method callback whose Object argument carries whatever the caller passes; what it means is
 * fixed at each use.
 */
package com.dranelix.android.utils;

public interface CallBackMethod {

	void execute(Object object);
}
