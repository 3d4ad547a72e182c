package fr.pcsoft.wdjava.socket;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Connexion TCP chiffrée (SSL/TLS) à une adresse.
 */
public class SecureConnection extends TcpConnection {
	public SecureConnection(int port, String addr) throws IOException {
		// Connects at once with no connection timeout, unlike TcpConnection's client constructor.
		super(SSLSocketFactory.getDefault().createSocket(addr, port));
	}
}
