/*
 * Hooks for ads, purchases, exit and button visibility that the Unity activity implements.
 */
package com.valnoto.zxcgs.vivo;

public interface USdkInterface {
	void preloadedBannerAD();
	void preloadedInteractionAD(final int adPosition, final String adName);
	void preloadedLogoutAD();
	void showBannerAD();
	void showInteractionAD(final int adPosition, final String adName);
	void closeBannerAD();
	void doBuy(int payId, String payInfo);
	void logout();
	boolean isShowAdButton();
	boolean isShowShopButton();
}
