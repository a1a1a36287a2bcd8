/*
 * Loads an app id, gateway url and private key from a properties file and builds one client from
 * them. It then sends two calls through that client, one after the other: first a plain request
 * whose params hold a JSON object, then a file request that also attaches a JSON file read from
 * disk. Each result is printed as it is returned.
 */
package com.velmenex.bigdatagw.sdk.example;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import com.velmenex.bigdatagw.sdk.DefaultGatewayClient;
import com.velmenex.bigdatagw.sdk.DefaultRequest;
import com.velmenex.bigdatagw.sdk.FileItem;
import com.velmenex.bigdatagw.sdk.FileRequest;
import com.velmenex.bigdatagw.sdk.GatewayClient;

/**
 * 示例: 推送一个请求并上传一个`.json`文件,打印两次的结果
 */
public class PushExample {

	public static void main(String[] args) throws Exception {
		// 演示用的appId、网关url与私钥
		Properties demo = new Properties();
		// Relative paths resolve against the working directory, so this must run from the folder
		// that holds example.
		try (Reader reader = Files.newBufferedReader(Paths.get("example/demo.properties"))) {
			demo.load(reader);
		}
		GatewayClient client = new DefaultGatewayClient(demo.getProperty("appId"), demo.getProperty("url"), demo.getProperty("privateKey"));

		DefaultRequest request = new DefaultRequest();
		request.setMethod("user.push");
		request.setVersion("1.0");
		request.setParams("{\"name\":\"张三\",\"age\":30}");
		System.out.println(client.execute(request));

		FileRequest upload = new FileRequest();
		upload.setMethod("file.upload");
		upload.setVersion("1.0");
		upload.setParams("{\"table\":\"users\"}");
		upload.setFileItem(new FileItem("users.json", Files.readAllBytes(Paths.get("example/users.json")), "application/json"));
		System.out.println(client.execute(upload));
	}
}
