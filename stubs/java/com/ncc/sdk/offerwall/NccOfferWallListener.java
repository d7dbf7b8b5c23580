// Stand-in for the outside NCC ad SDK (offer wall callbacks); no ad service behind it.
package com.ncc.sdk.offerwall;

/**
 * Result of an offer wall call.
 */
public interface NccOfferWallListener<T> {

	void onSucceed(T result);

	void onError(int errorCode, String errorMsg);
}
