/*
 * Apache HttpClient socket factory whose TLS sockets come from its own SSLContext, with
 * certificates checked by TrustAllManager instead of the superclass's keystore-based setup.
 */
package com.melrelix.insurance.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
	SSLContext sslContext;	
	final Endpoint endpoint;
	
	public TlsSocketFactory(Endpoint endpoint, KeyStore keystore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {	
		super(keystore);
		sslContext = SSLContext.getInstance("TLS");
		this.endpoint = endpoint;
		
		TrustAllManager mgr = new TrustAllManager(this, endpoint);
	
		// The null key managers mean no client certificate is offered, and the null random uses
		// the default source.
		sslContext.init(null, new TrustManager[]{mgr}, null);		
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an already connected socket, as used when tunnelling through a proxy; the host is
		// verified as the superclass does.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// verify throws an IOException on a mismatch, so a wrong host ends the call with an
		// exception instead of returning the socket.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
