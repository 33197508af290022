/*
 * Computes a payment request signature as lowercase hex MD5. getVivoSign builds the canonical
 * string from the parameters and passes it, with the key's own digest appended, to the private md5
 * helper. That helper UTF-8 encodes the text and writes two hex digits per digest byte.
 */
package com.valnoto.zxcgs.vivo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

	/** vivo's MD5 signature: sorted non-empty k=v pairs (no signature/signMethod) joined by &amp;, then &amp; + md5(appKey). */
	public static String getVivoSign(Map<String, String> params, String appKey) {
		StringBuilder sb = new StringBuilder();
		// Copying into a TreeMap puts the keys in natural String order whatever map the caller
		// passes. A null key makes this copy throw.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			String key = e.getKey();
			String value = e.getValue();
			if (value == null || value.isEmpty() || key.equals("signature") || key.equals("signMethod"))
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(key).append('=').append(value);
		}
		sb.append('&').append(md5(appKey));
		return md5(sb.toString());
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			// %02x pads each byte to two digits, so every digest comes out as 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
