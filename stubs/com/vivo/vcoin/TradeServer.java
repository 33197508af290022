// Stand-in for vivo's order server (vcoin/trade) on 127.0.0.1: checks the signature, answers an order or an error.
package com.vivo.vcoin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valnoto.zxcgs.vivo.VivoSignUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TradeServer {
	private final HttpServer server;
	private final String appKey;

	public TradeServer(String appKey) throws IOException {
		this.appKey = appKey;
		// Listens on the loopback address at a port the system picks, unlike vivo's remote order
		// server, so url() reports that port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/vcoin/trade", this::trade);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/vcoin/trade";
	}

	public void stop() {
		server.stop(0);
	}

	private void trade(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		String reply;
		if (VivoSignUtils.getVivoSign(params, appKey).equals(params.get("signature")))
			reply = "{\"respCode\":\"200\",\"respMsg\":\"交易完成\",\"orderAmount\":\"" + params.get("orderAmount")
					+ "\",\"accessKey\":\"" + UUID.randomUUID().toString().replace("-", "")
					+ "\",\"orderNumber\":\"" + System.currentTimeMillis() + "\"}";
		else
			reply = "{\"respCode\":\"400\",\"respMsg\":\"签名错误\"}";
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
