/*
 * Recomputes the expected signature independently, with BigInteger formatting, and compares it
 * with getVivoSign. The check covers key sorting, skipping the empty orderDesc and the signature
 * and signMethod entries, and the trailing key digest. Filling a HashMap shows that the ordering
 * comes from the method itself.
 */
package com.valnoto.zxcgs.vivo;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VivoSignUtilsTest {
	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// %032x restores the leading zeros that BigInteger drops, so the result matches the
		// per-byte formatting.
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void signsSortedNonEmptyPairsAndKeyDigest() throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("version", "1.0");
		params.put("orderTitle", "金币购买");
		params.put("cpId", "c1");
		params.put("orderAmount", "600");
		params.put("orderDesc", "");
		params.put("signature", "old");
		params.put("signMethod", "MD5");
		String expected = md5("cpId=c1&orderAmount=600&orderTitle=金币购买&version=1.0&" + md5("k3y"));
		assertEquals(expected, VivoSignUtils.getVivoSign(params, "k3y"));
	}
}
