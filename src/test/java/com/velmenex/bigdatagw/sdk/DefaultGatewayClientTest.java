/*
 * Runs DefaultGatewayClient against a local GatewayStub, started once on a free port and stopped
 * after all tests. A fresh RSA pair is made at start: its public half is registered for test-app
 * and its private half signs requests. The tests cover an echoed push, a refusal read into the
 * result fields, an upload, a connection failure and malformed replies.
 */
package com.velmenex.bigdatagw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.velmenex.bigdatagw.stub.GatewayStub;

/**
 * 经由DefaultGatewayClient向网关替身推送请求与上传文件
 */
public class DefaultGatewayClientTest {

	private static GatewayStub gateway;

	private static String url;

	private static String privateKey;

	@BeforeClass
	public static void startGateway() throws Exception {
		// getEncoded gives PKCS#8 DER for the private key and X.509 DER for the public key; both
		// are passed as Base64 strings.
		KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		privateKey = Base64Util.encode(keyPair.getPrivate().getEncoded());
		Properties settings = new Properties();
		settings.setProperty("app.test-app.publicKey", Base64Util.encode(keyPair.getPublic().getEncoded()));
		gateway = new GatewayStub(settings, 0);
		url = "http://localhost:" + gateway.getPort() + "/";
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
	}

	private static DefaultRequest request(String params) {
		DefaultRequest request = new DefaultRequest();
		request.setMethod("user.push");
		request.setVersion("1.0");
		request.setParams(params);
		return request;
	}

	@Test
	public void pushSucceedsWithTheParamsSent() throws Exception {
		CommonPushResult result = new DefaultGatewayClient("test-app", url, privateKey).execute(request("{\"name\":\"张三\"}"));

		assertTrue(result.toString(), result.isSuccess());
		JSONObject bizData = JSONObject.parseObject(result.getBizData());
		// The reply echoes the params string as received, so this checks that the payload arrives
		// unchanged after signing and sending.
		assertEquals("{\"name\":\"张三\"}", bizData.getString("params"));
		assertEquals("user.push", bizData.getString("method"));
	}

	@Test
	public void refusalOfAnUnknownKeyIsReadIntoTheResult() throws Exception {
		String otherKey = Base64Util.encode(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
		// A key from another pair still signs, but verification against the registered public key
		// fails. The 40002 refusal is therefore expected in each error field and in toString.
		CommonPushResult result = new DefaultGatewayClient("test-app", url, otherKey).execute(request("{}"));

		assertFalse(result.isSuccess());
		assertEquals("40002", result.getErrorCode());
		assertEquals("Invalid Signature", result.getErrorMessage());
		assertEquals("isv.invalid-signature", result.getSubErrorCode());
		assertEquals("验签失败: test-app", result.getSubErrorMessage());
		assertTrue(result.toString().contains("errorCode=40002, errorMessage=Invalid Signature, subErrorCode=isv.invalid-signature"));
	}

	@Test
	public void uploadSendsTheFile() throws Exception {
		FileRequest upload = new FileRequest();
		upload.setMethod("file.upload");
		upload.setVersion("1.0");
		upload.setParams("{\"table\":\"users\"}");
		byte[] content = "[{\"name\":\"张三\"}]".getBytes(StandardCharsets.UTF_8);
		upload.setFileItem(new FileItem("users.json", content, "application/json"));
		CommonPushResult result = new DefaultGatewayClient("test-app", url, privateKey).execute(upload);

		assertTrue(result.toString(), result.isSuccess());
		// The first listed file must report as many bytes as were sent, which shows the multipart
		// body carried the file intact.
		JSONObject file = JSONObject.parseObject(result.getBizData()).getJSONArray("files").getJSONObject(0);
		assertEquals("users.json", file.getString("fileName"));
		assertEquals(content.length, file.getIntValue("size"));
	}

	@Test(expected = IOException.class)
	public void unreachableGatewayRethrowsTheIOException() throws Exception {
		// Port 1 on localhost is expected to refuse connections. The client must let the
		// IOException out rather than turn it into a result.
		new DefaultGatewayClient("test-app", "http://localhost:1/", privateKey).execute(request("{}"));
	}

	@Test
	public void emptyOrIncompleteAnswerIsAFormatError() throws Exception {
		for (final String answer : new String[] { "", "{\"success\":\"false\"}" }) {
			// This anonymous Request never touches the network and returns the canned answer, so
			// the client sees exactly that text as the reply.
			Request request = new Request() {
				@Override
				public String process(String requestUrl) {
					return answer;
				}
			};
			try {
				new DefaultGatewayClient("test-app", url, privateKey).execute(request);
				fail("no error for answer: " + answer);
			} catch (Exception e) {
				assertEquals("bigdatagw response result formate isn't standard JSON.", e.getMessage());
			}
		}
	}
}
