// Stand-in for vivo's union SDK: the answer of pay.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(String orderNumber, boolean succeed, String msg);
}
