// Stand-in for vivo's union SDK: the order handed to pay.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
	final String orderNumber;

	public VivoPayInfo(String productName, String productDesc, String productPrice, String accessKey,
			String appId, String orderNumber, String uid) {
		this.orderNumber = orderNumber;
	}
}
