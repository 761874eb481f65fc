/*
 * Base for every gateway request: it holds header fields, result flags and the cipher key, writes
 * the XML request and parses the XML response. buildPacket hands the request to a PacketCodec,
 * which calls buildRequestXml (header from appendHeaderFields, body from the subclass, then the
 * closing tag). readStream hands the response stream to the same codec, which decrypts it and
 * calls parseXml. parseXml feeds each start tag, end tag and text node to the subclass hooks. Text
 * that reaches handleReturnCode is sorted into return code, error message or extra message by
 * which in-flag is set.
 */
package com.unionpay.upomp.tbow.network;

import android.os.Build;
import android.util.Xml;

import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.XmlBuilder;

import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseRequest {
	protected static int timeoutMillis = 30000;
	/**
	 * These statics are shared, so values set through the static setters apply to every request
	 * built afterwards.
	 */
	protected static String pluginVersion = "";
	protected static String pluginSerialNo = "";
	protected static String reservedString = "";
	
	private String closingTag;
	protected String serverHost;
	protected String serverPath;
	protected String backupHost;
	protected String backupPath;
	protected String cipherKey;
	protected String application;

	protected String appVersion;
	protected String terminalModel;
	protected String terminalOs;
	protected String terminalNo;

	protected boolean inMsgExt;
	protected boolean pending;
	protected boolean inRespCode;
	protected boolean inRespDesc;
	public boolean code3022Hit;
	public boolean code5309Hit;
	public String returnCode;
	public boolean valid;
	public boolean cancelled;
	public boolean retryable;
	protected boolean inMisc;
	protected boolean requiresSession = true;
	protected boolean requiresLogin = true;
	protected boolean verified;
	public boolean showProgress = true;
	public boolean cancelable = true;
	public boolean timedOut;
	public boolean fatalError;

	/** The setting that reaches the gateway: its host on this machine, where the stand-in listens. */
	protected static String gatewayHost = "http://127.0.0.1:8087";

	protected XmlBuilder xmlBuilder;
	protected PacketCodec packetCodec;

	protected String errorMessage;
	public String msgExt;
	protected boolean successFlag;

	public BaseRequest() {
		this.serverHost = "http://pay-gateway.example";
		this.serverPath = "/qzjy/GateWay/deal.action";
		this.backupHost = "http://203.0.113.10";
		this.backupPath = "/qzjy/GateWay/deal.action";
		// Overwritten with a fresh random key each time PacketCodec.buildPacket runs.
		this.cipherKey = "PLACEHOLDER_KEY_24CHARS_";
		this.application = "PluginInit.Req";
		this.appVersion = "1.0.0";
		this.terminalModel = "";
		this.terminalOs = "Android";
		this.terminalNo = paymain.deviceNo;
		this.closingTag = "</upomp>";
		this.errorMessage = "";

		this.packetCodec = new PacketCodec();
		this.xmlBuilder = new XmlBuilder();

		this.inMsgExt = false;
		this.pending = false;
		this.inRespCode = false;
		this.inRespDesc = false;
		this.successFlag = false;
		this.code3022Hit = false;
		this.code5309Hit = false;
		// -1 remains the code until the response supplies one.
		this.returnCode = "-1";
		this.valid = true;
		this.cancelled = false;
		this.retryable = true;
		this.msgExt = "";

		// model names longer than 20 characters are cut at a word boundary
		if (this.terminalModel.equals("")) {
			String model = Build.MODEL;
			if (model.length() <= 20) {
				this.terminalModel = model;
			} else {
				// Example: the 30-character model "Alpha Beta Gamma Delta Epsilon" is cut to
				// "Alpha Beta Gamma D", then at its last space to "Alpha Beta Gamma", and becomes
				// "Alpha Beta Gamma..". A model with no space in its first 18 characters keeps all
				// 18, so the result never exceeds 20.
				model = model.substring(0, 18);
				int lastSpace = model.lastIndexOf(" ");
				if (lastSpace != -1) {
					model = model.substring(0, lastSpace);
				}
				this.terminalModel = model + "..";
			}
		}
	}

	public static void reserve(int plugin) {
	}

	/**
	 * Setting null makes getServerUrl fall back to each request's serverHost.
	 */
	public static void setHost(String host) {
		gatewayHost = host;
	}

	public static void setPluginVersion(String ver) {
		BaseRequest.pluginVersion = ver;
	}

	public static void setPluginSerialNo(String sn) {
		BaseRequest.pluginSerialNo = sn;
	}

	public String getRequestCode() {
		return this.application;
	}

	/**
	 * The codec decrypts with the cipherKey that buildPacket set, so the same request object must
	 * build the packet and read its response.
	 */
	public void readStream(InputStream inputStream) {
		this.packetCodec.parseResponseStream(this, inputStream);
	}

	public abstract void parseStartTag(XmlPullParser xmlPullParser);

	/**
	 * Returns true once END_DOCUMENT is reached. Any exception from the parser or a subclass hook
	 * prints a stack trace and returns false, keeping whatever fields were set before it.
	 */
	protected boolean parseXml(Reader reader) {
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			boolean active = true;
			while (active) {
				switch (xmlPullParser.next()) {
				case XmlPullParser.END_DOCUMENT:
					active = false;
					break;
				case XmlPullParser.START_TAG:
					this.parseStartTag(xmlPullParser);
					break;
				case XmlPullParser.END_TAG:
					this.parseEndTag(xmlPullParser);
					break;
				case XmlPullParser.TEXT:
					this.parseText(xmlPullParser);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getServerUrl() {
		// The static gatewayHost wins whenever it is non-null; serverHost is the fallback when it
		// is null, as after setHost(null).
		return gatewayHost != null ? gatewayHost : this.serverHost;
	}

	public abstract void parseEndTag(XmlPullParser xmlPullParser);

	public String getFullUrl() {
		// Host and path are joined with no separator added, so the path's leading slash supplies
		// it.
		return this.getServerUrl() + this.serverPath;
	}

	protected void afterReturnCode(String code) {
	}

	public abstract void parseText(XmlPullParser xmlPullParser);

	/**
	 * Order matters: the header opens the upomp element, the subclass adds its elements, and
	 * closingTag ends it.
	 */
	public final XmlBuilder buildRequestXml() {
		this.appendHeaderFields();
		this.appendRequestBody();
		this.xmlBuilder.append(this.closingTag);
		return this.xmlBuilder;
	}

	protected void handleReturnCode(String returnCode) {
		// The in-flags are checked in this order, so if more than one is set the text is taken as
		// the return code. "0000" sets success, "3022" and "5309" set their own flags, and any
		// other code is only stored in returnCode.
		if (this.inRespCode) {
			this.returnCode = returnCode;
			if (returnCode.equals("0000")) {
				this.successFlag = true;
			} else if (returnCode.equals("3022")) {
				this.code3022Hit = true;
			} else if (returnCode.equals("5309")) {
				this.code5309Hit = true;
			}
		} else if (this.inRespDesc) {
			this.errorMessage = returnCode;
		} else if (this.inMsgExt) {
			this.msgExt = returnCode;
		}
	}

	public final void clearXmlCache() {
		// Dropped after each packet is built; appendHeaderFields makes a new builder, so the
		// request can be built again.
		this.xmlBuilder = null;
	}

	protected void appendHeaderFields() {
		// Cleared before each build so a resent request does not keep the success of an earlier
		// response.
		this.successFlag = false;
		String headerXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<upomp application=\"" + this.application;
		headerXml = headerXml + "\" pluginSerialNo=\"" + pluginSerialNo;
		headerXml = headerXml + "\" terminalPhysicalNo=\"" + this.terminalNo;
		headerXml = headerXml + "\" pluginVersion=\"" + pluginVersion;
		headerXml = headerXml + "\" terminalModel=\"" + this.terminalModel;
		headerXml = headerXml + "\" terminalOs=\"" + this.terminalOs;
		headerXml = headerXml + "\" version=\"" + this.appVersion;
		headerXml = headerXml + "\">";
		if (this.xmlBuilder == null) {
			this.xmlBuilder = new XmlBuilder();
		}
		this.xmlBuilder.append(headerXml);
	}

	public abstract void appendRequestBody();

	public boolean isSuccess() {
		return this.successFlag;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public String buildPacket() {
		return this.packetCodec.buildPacket(this);
	}
}
