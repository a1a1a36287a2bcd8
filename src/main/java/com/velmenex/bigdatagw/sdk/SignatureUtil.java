package com.velmenex.bigdatagw.sdk;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 验签加签方式
 */
public class SignatureUtil {
	
	
	/**
	 * 密钥算法 <br>
	 * 可用密钥算法有 <br>
	 * DH <br>
	 * DSA <br>
	 * EC <br>
	 * RSA <br> 
	 */
	public static final String KEY_ALGORTHM = "RSA";
	
	

	/**
	 * 使用指定签名算法进行验签 <br>
	 * 进行`params`参数验签，提供系统层可抗篡改、防抵赖能力 <br>
	 * 
	 * @param params
	 * @param dateTimeStamp
	 * @param sign
	 * @param charset
	 * @param publicKey
	 * @param signType
	 * @return boolean 验签结果，出现异常时返回false 
	 */
	public static boolean verifyWithSignType(String params, String dateTimeStamp, String sign, String charset, String publicKey, String signType){
		try{
			// The signed bytes are params followed directly by the timestamp, with no separator,
			// and must match signWithSignType exactly.
			return SignatureUtil.verify((params+dateTimeStamp).getBytes(charset), publicKey, sign, signType);
		} catch(Exception e){
			System.err.println("ERROR ## verify sign by app-publicKey has an error, " + e);
			// Any failure (bad key, bad Base64, unknown charset) counts as a failed verification
			// instead of being thrown.
			return false;
		}
	}

	/**
	 * 使用指定签名算法签名 <br>
	 * 即params和`params`之后的时间戳字符串字节流，通过privateKey进行签名运算 <br>
	 * 提供系统层可抗篡改、防抵赖能力 <br>
	 * 
	 * @param params
	 * @param dateTimeStamp
	 * @param charset
	 * @param privateKey
	 * @param signType
	 * @return String 加签结果，出现异常时返回空字符串 
	 */
	public static String signWithSignType(String params, String dateTimeStamp, String charset, String privateKey, String signType){
		try{
			// Signing always uses standard Base64, never the URL-safe form; verify decodes sign
			// with plain Base64Util.decode.
			return sign((params+dateTimeStamp).getBytes(charset), privateKey, signType, false);
		} catch(Exception e){
			System.err.println("ERROR ## sign by velmenex-privateKey has an error, " + e);
			// Returns "" on error, so a request can still be sent with an empty sign.
			return "";
		}
	}


	/** 
	 * 使用公钥验证签名  <br>
	 * 
	 * @param data
	 * @param publicKey
	 * @param sign
	 * @param signAlgorithm
	 * @return boolean true 表示验证通过，false表示验证失败 
	 * @throws Exception  
	 */
	private static boolean verify(byte[] data, String publicKey, String sign, String signAlgorithm) throws Exception{		
		// 解码Base64格式的公钥
		byte[] keyBytes = Base64Util.decode(publicKey);
	
		// 密钥生成对象生成实例化
		 X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		// The key type is fixed to RSA, so signAlgorithm must be an RSA scheme such as
		// SHA1withRSA.
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORTHM);
		
		// 密钥生成
		PublicKey rsaPublicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		
        Signature signature = Signature.getInstance(signAlgorithm);
        signature.initVerify(rsaPublicKey);
        signature.update(data);

        // 先使用`base64`解码，再进行verify
        return signature.verify(Base64Util.decode(sign));
	}
	
	/**
	 * 使用私钥生成签名
	 * @param data
	 * @param privateKey
	 * @param signAlgorithm
	 * @param urlSafe 是否使用url安全的base64编码
	 * @return String 返回加签之后的`sign`数据结果 
	 * @throws Exception 
	 */
	private static String sign(byte[] data, String privateKey, String signAlgorithm, boolean urlSafe) throws Exception{
		// The private key must be Base64-encoded PKCS#8 bytes; a PKCS#1 key fails in
		// generatePrivate.
		byte[] keyBytes = Base64Util.decode(privateKey);
	
		// 密钥生成对象生成实例化
		PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORTHM);
		
		PrivateKey rsaPrivateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
		
        Signature signature = Signature.getInstance(signAlgorithm);
        signature.initSign(rsaPrivateKey);
        signature.update(data);

        String base64Result = null;
        if(urlSafe){
        	base64Result = Base64Util.encodeToUrlSafeBase64(signature.sign());
        }else{
        	base64Result = Base64Util.encode(signature.sign());
        }
        
        return base64Result;
	}
}
