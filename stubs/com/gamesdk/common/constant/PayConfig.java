// Stand-in for the gamesdk goods table: prices in yuan and names, by payId - 1.
package com.gamesdk.common.constant;

public class PayConfig {
	public static final int[] GOODS_PRICE = { 6, 12, 30 };
	public static final String[] GOODS_INFO = { "60金币", "130金币", "350金币" };
}
