/*
 * X509 trust manager that passes every client and server certificate check to the platform's
 * default X509 trust manager, which it looks up once at construction. If no default manager can be
 * found, every check fails and no issuers are reported, so no certificate is accepted.
 */
package com.melrelix.insurance.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {	    
    final TlsSocketFactory factory;
    final Endpoint endpoint; 
    private final X509TrustManager defaultManager;

    TrustAllManager(TlsSocketFactory factory, Endpoint endpoint) {
		this.factory = factory;
		this.endpoint = endpoint;
		this.defaultManager = findDefaultManager();
	}

	// Looks up the platform's default trust manager so certificates are validated against the system trust store
	private static X509TrustManager findDefaultManager() {
		// The first X509TrustManager returned is used; a lookup failure is logged and leads to
		// null, which the check methods treat as a rejection.
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {	
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkClientTrusted(cert, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkServerTrusted(cert, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (defaultManager == null) {
			// An empty array instead of null lets callers that iterate the issuers keep working
			// when no default manager exists.
			return new X509Certificate[0];
		}
		return defaultManager.getAcceptedIssuers();
	}

}
