/*
 * Packs a request into a pipe-separated wire format and unpacks the reply. buildPacket builds the
 * request XML and gives the request a new random 24-character key. It encrypts that key with
 * Crypto and the XML with the key, then appends a Base64 MD5 digest of the plain XML.
 * parseResponseStream later decrypts a status-1 reply with the same request's key and hands the
 * XML to the request; any other status is stored in the static last-error fields. The static
 * string helpers run a caller-given key through CryptoUtil.transform.
 */
package com.unionpay.upomp.tbow.network;

import com.unionpay.upomp.tbow.utils.Base64Util;
import com.unionpay.upomp.tbow.utils.BytesEncryptor;
import com.unionpay.upomp.tbow.utils.Crypto;
import com.unionpay.upomp.tbow.utils.CryptoUtil;
import com.unionpay.upomp.tbow.utils.LogUtil;
import com.unionpay.upomp.tbow.utils.Md5Util;
import com.unionpay.upomp.tbow.utils.XmlBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.security.SecureRandom;
import java.util.Random;

public class PacketCodec {
	private static String sessionKey;
	private static String version;
	private static String keyHead;
	private static String keyTail;
	private static String keyMidA;
	private static String keyMidB;

	public static String lastErrorCode;
	public static String lastErrorMessage;

	static {
		PacketCodec.version = "20110822.0";
		PacketCodec.keyHead = "";
		PacketCodec.keyTail = "";
		PacketCodec.keyMidA = "";
		PacketCodec.keyMidB = "";
		PacketCodec.lastErrorCode = "";
		PacketCodec.lastErrorMessage = "";
	}

	public static String randomString(int length) {
		// Each position is a lower-case letter or a digit with even odds, so randomString(24)
		// gives 24 characters from a-z and 0-9.
		Random random = new SecureRandom();
		String s = "";
		for (int j = 0; j < length; j++) {
			String kind;
			if (random.nextInt(2) % 2 == 0) {
				kind = "char";
			} else {
				kind = "num";
			}
			if ("char".equalsIgnoreCase(kind)) {
				char ch = (char) (random.nextInt(26) + 'a');
				s = s + ch;
			} else if ("num".equalsIgnoreCase(kind)) {
				int digit = random.nextInt(10);
				s = s + String.valueOf(digit);
			}
		}

		return s;
	}

	/**
	 * If the transform throws, the input is returned unchanged; encryptBytesString returns an
	 * empty string in that case instead.
	 */
	public static String decryptString(String original, String key) {
		setKeyHeadTail();
		setKeyMid();
		sessionKey = PacketCodec.keyMidA + PacketCodec.keyMidB;
		try {
			original = CryptoUtil.transform(original, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return original;
	}

	/**
	 * Returns the encrypted bytes as hex, or an empty string if encryption throws; data goes to
	 * encrypt first and raw second.
	 */
	public static String encryptBytes(char[] raw, char[] data) {
		BytesEncryptor encryptor = new BytesEncryptor();
		String encrypted = "";
		try {
			byte[] bytes = encryptor.encrypt(data, raw);
			encrypted = Crypto.toHex(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	private static void setKeyHeadTail() {
		PacketCodec.keyHead = "KEY_PART_PLACEHOLDER";
		PacketCodec.keyTail = "KEY_PART_PLACEHOLDER";
	}

	public static void setVersion(String version) {
		PacketCodec.version = version;
	}

	public static String encryptBytesString(String original, String key) {
		setKeyHeadTail();
		setKeyMid();
		sessionKey = PacketCodec.keyMidA + PacketCodec.keyMidB;
		try {
			key = CryptoUtil.transform(original.getBytes(), key);
		} catch (Exception e) {
			e.printStackTrace();
			key = "";
		}
		return key;
	}

	private static void setKeyMid() {
		PacketCodec.keyMidA = "KEY_PART_PLACEHOLDER";
		PacketCodec.keyMidB = "KEY_PART_PLACEHOLDER";
	}

	/**
	 * Empty text is returned untouched without running the key setters; otherwise this behaves
	 * like decryptString.
	 */
	public static String decryptIfNotEmpty(String text, String key) {
		if (!text.equals("")) {
			setKeyHeadTail();
			setKeyMid();
			sessionKey = PacketCodec.keyMidA + PacketCodec.keyMidB;
			try {
				text = CryptoUtil.transform(text, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * Like encryptBytesString, except that empty input is returned as it is.
	 */
	public static String encryptBytesIfNotEmpty(String original, String key) {
		String result = original;
		if (!result.equals("")) {
			setKeyHeadTail();
			setKeyMid();
			sessionKey = PacketCodec.keyMidA + PacketCodec.keyMidB;
			try {
				result = CryptoUtil.transform(original.getBytes(), key);
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
		}
		return result;
	}

	// packet layout: version|encrypted key|encrypted body|digest
	public String buildPacket(BaseRequest request) {
		String encodedVersion = Base64Util.encode(version.getBytes());
		String body = "";
		XmlBuilder builder = request.buildRequestXml();
		// The key is replaced after the XML is built and before anything is encrypted;
		// parseResponseStream decrypts the reply with this same field.
		request.cipherKey = randomString(24);
		String encryptedKey = "";
		try {
			encryptedKey = Crypto.encryptKey(request.cipherKey);
			body = CryptoUtil.transform(builder.build(), request.cipherKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The digest covers the plain XML, not the encrypted body; builder.build() is called again
		// here, before the request's cache is cleared.
		String signature = Base64Util.encode(Md5Util.digest(builder.build()));
		String packet = encodedVersion + "|" + encryptedKey + "|" + body + "|"
				+ signature;
		packet = packet.replace(" ", "");
		// Only the request's reference is cleared; the local builder has already served both the
		// body and the digest.
		request.clearXmlCache();
		System.gc();
		return packet;
	}

	/**
	 * Lines are joined without their line breaks, then split at the first two pipes. For example,
	 * "1|abc|xyz" gives status "1", body "abc" and tail "xyz", and any further pipes stay in the
	 * tail. With fewer than two pipes, indexOf returns -1 and substring throws, and that exception
	 * is not caught here.
	 */
	public void parseResponseStream(BaseRequest request, InputStream stream) {
		String lines;
		String packet;
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder builder = new StringBuilder();
		try {
			while ((lines = reader.readLine()) != null) {
				builder.append(lines);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		packet = builder.toString();
		LogUtil.info("返回报文流", packet);
		int firstPipe = packet.indexOf("|", 0);
		String status = packet.substring(0, firstPipe);
		int nextPipe = packet.indexOf("|", firstPipe + 1);
		String body = packet.substring(firstPipe + 1, nextPipe);
		String tail = packet.substring(nextPipe + 1);
		// Status "1" means the body is encrypted XML. Any other status makes the body an error
		// code and the tail a Base64 error text; both are kept in the static last-error fields
		// before afterReturnCode lets the request react.
		if (status.equals("1")) {
			try {
				body = CryptoUtil.transform(body, request.cipherKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.debug("返回报文" + request.getRequestCode(), body);
			request.parseXml(new StringReader(body));
		} else {
			LogUtil.debug("返回报文", "错误码" + body);
			lastErrorCode = body;
			String error = Base64Util.decode(tail).toString();
			LogUtil.debug("错误描述", error);
			lastErrorMessage = error;
			request.afterReturnCode(body);
		}
	}
}
