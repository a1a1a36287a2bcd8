// 网关替身(stand-in): 真实的大数据网关在此无法获得,这是仅供示例和测试使用的一个小型可运行替身
package com.velmenex.bigdatagw.stub;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velmenex.bigdatagw.sdk.SignatureUtil;

/**
 * 网关替身: 接收表单POST与multipart POST,按`app_id`查找公钥验签,按`afterProcess`读取的格式返回JSON
 */
public class GatewayStub {

	// 设置: `app.<app_id>.publicKey`为该app的公钥
	private final Properties settings;

	private final HttpServer server;

	/**
	 * 在本机回环地址的`port`端口上启动,0表示任一空闲端口
	 */
	public GatewayStub(Properties settings, int port) throws IOException {
		this.settings = settings;
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/", this::handle);
		this.server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/gateway.properties"))) {
			settings.load(reader);
		}
		GatewayStub stub = new GatewayStub(settings, Integer.parseInt(settings.getProperty("port", "8080")));
		System.out.println("gateway stand-in listening on http://localhost:" + stub.getPort() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> params = new HashMap<String, String>();
		JSONArray files = new JSONArray();
		if (contentType.startsWith("multipart/form-data")) {
			parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				String[] nameValue = pair.split("=", 2);
				if (nameValue.length == 2) {
					params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
				}
			}
		}
		byte[] answer = answer(params, files).toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	/**
	 * 拆分multipart请求体: 文本部分放入params,文件部分记录字段名、文件名与大小
	 */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, JSONArray files) {
		// ISO-8859-1逐字节对应,文件内容不会被改变
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote("--" + boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			String fileName = attribute(head, "filename");
			if (fileName == null) {
				params.put(attribute(head, "name"), new String(content, StandardCharsets.UTF_8));
			} else {
				JSONObject file = new JSONObject();
				file.put("field", attribute(head, "name"));
				file.put("fileName", new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				file.put("size", content.length);
				files.add(file);
			}
		}
	}

	private static String attribute(String head, String name) {
		Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * 未知app或验签失败时拒绝,否则返回由请求内容构成的`biz_response`
	 */
	private JSONObject answer(Map<String, String> params, JSONArray files) {
		String appId = params.get("app_id");
		String publicKey = settings.getProperty("app." + appId + ".publicKey");
		if (publicKey == null) {
			return refusal("40001", "Invalid App", "isv.invalid-app-id", "app_id不存在: " + appId);
		}
		if (!SignatureUtil.verifyWithSignType(params.get("params"), params.get("signature_date"), params.get("sign"), params.get("charset"), publicKey, "SHA1withRSA")) {
			return refusal("40002", "Invalid Signature", "isv.invalid-signature", "验签失败: " + appId);
		}
		JSONObject bizResponse = new JSONObject();
		bizResponse.put("method", params.get("method"));
		bizResponse.put("version", params.get("version"));
		bizResponse.put("params", params.get("params"));
		if (!files.isEmpty()) {
			bizResponse.put("files", files);
		}
		JSONObject answer = new JSONObject();
		answer.put("success", "true");
		answer.put("biz_response", bizResponse);
		return answer;
	}

	private static JSONObject refusal(String errorCode, String errorMessage, String subErrorCode, String subErrorMessage) {
		JSONObject errorResponse = new JSONObject();
		errorResponse.put("errorCode", errorCode);
		errorResponse.put("errorMessage", errorMessage);
		errorResponse.put("sub_errorCode", subErrorCode);
		errorResponse.put("sub_errorMessage", subErrorMessage);
		JSONObject answer = new JSONObject();
		answer.put("success", "false");
		answer.put("error_response", errorResponse);
		return answer;
	}
}
