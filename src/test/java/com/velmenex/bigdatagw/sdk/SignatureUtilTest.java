/*
 * Checks that a SHA1withRSA sign made over params and a signature date verifies only when both are
 * unchanged. It also checks that an unusable private key yields an empty sign rather than an
 * exception.
 */
package com.velmenex.bigdatagw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;

/**
 * 加签与验签
 */
public class SignatureUtilTest {

	private static final String SIGN_TYPE = "SHA1withRSA";

	@Test
	public void signThenVerifyOnlyMatchesTheSignedData() throws Exception {
		KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String privateKey = Base64Util.encode(keyPair.getPrivate().getEncoded());
		String publicKey = Base64Util.encode(keyPair.getPublic().getEncoded());
		String params = "{\"name\":\"张三\"}";
		String date = "2026-12-12 10:00:00.123";

		String sign = SignatureUtil.signWithSignType(params, date, "UTF-8", privateKey, SIGN_TYPE);
		assertTrue(SignatureUtil.verifyWithSignType(params, date, sign, "UTF-8", publicKey, SIGN_TYPE));
		// A trailing space in params, or a date one millisecond later, must each fail
		// verification, which shows both values are covered by the sign.
		assertFalse(SignatureUtil.verifyWithSignType(params + " ", date, sign, "UTF-8", publicKey, SIGN_TYPE));
		assertFalse(SignatureUtil.verifyWithSignType(params, "2026-12-12 10:00:00.124", sign, "UTF-8", publicKey, SIGN_TYPE));
	}

	@Test
	public void badPrivateKeyGivesEmptySignThatDoesNotVerify() throws Exception {
		KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String publicKey = Base64Util.encode(keyPair.getPublic().getEncoded());

		// This key string is not a usable private key. The test expects an empty sign, which then
		// fails verification.
		String sign = SignatureUtil.signWithSignType("{}", "2026-12-12 10:00:00.123", "UTF-8", "bm90IGEga2V5", SIGN_TYPE);
		assertEquals("", sign);
		assertFalse(SignatureUtil.verifyWithSignType("{}", "2026-12-12 10:00:00.123", sign, "UTF-8", publicKey, SIGN_TYPE));
	}
}
