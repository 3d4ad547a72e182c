package fr.pcsoft.wdjava.socket;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Connexion TCP : socket client connecté à une adresse, ou socket serveur (adresse vide) dont chaque
 * connexion acceptée (receiveFrame) est une nouvelle TcpConnection.
 */
public class TcpConnection extends StreamConnection {
	private Socket socket = null;
	private ServerSocket server = null;

	/**
	 * @param addr adresse à laquelle se connecter, vide pour un serveur à l'écoute sur le port.
	 * @param timeout délai de connexion en ms (0 : sans limite).
	 */
	public TcpConnection(int port, String addr, int timeout) throws IOException {
		if (addr == null || addr.equals("")) {
			// Listens on every local address; clients come in through receiveFrame().
			server = new ServerSocket(port);
		} else {
			socket = new Socket();
			// A negative timeout becomes 0, which Socket.connect() treats as no limit.
			socket.connect(new InetSocketAddress(addr, port), Math.max(0, timeout));
		}
	}

	protected TcpConnection(Socket socket) {
		this.socket = socket;
	}

	@Override
	public String getAddress() {
		// For a server, this is the listening address, which is the wildcard address.
		return socket != null ? socket.getInetAddress().getHostAddress() : server.getInetAddress().getHostAddress();
	}

	@Override
	public int getPort() {
		return socket != null ? socket.getPort() : server.getLocalPort();
	}

	@Override
	public synchronized InputStream getInputStream() throws IOException {
		// A server socket has no streams, so both stream getters return null there.
		if (inputStream == null && socket != null) {
			inputStream = socket.getInputStream();
		}
		return inputStream;
	}

	@Override
	public synchronized OutputStream getOutputStream() throws IOException {
		if (outputStream == null && socket != null) {
			outputStream = socket.getOutputStream();
		}
		return outputStream;
	}

	@Override
	public boolean isConnected() throws IOException {
		// Always false for a server.
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	@Override
	public void setTimeout(int timeout) throws SocketException {
		if (socket != null) {
			socket.setSoTimeout(timeout);
		} else {
			server.setSoTimeout(timeout);
		}
	}

	/**
	 * Attend au plus delai ms que des données soient lisibles (sans les consommer).
	 */
	@Override
	public synchronized boolean waitForData(int delai) throws IOException {
		if (!isConnected()) {
			return false;
		}
		InputStream is = getInputStream();
		if (is.available() > 0) {
			return true;
		}
		// The buffered stream is stored back so the byte peeked below is still there for the next
		// read.
		if (!(is instanceof BufferedInputStream)) {
			is = new BufferedInputStream(is);
			inputStream = is;
		}
		// At least 1 ms, since 0 would block without limit.
		setTimeout(Math.max(1, delai));
		is.mark(1);
		try {
			// End of stream means the peer closed, so no data will come.
			if (is.read() < 0) {
				return false;
			}
			is.reset();
			return true;
		} catch (SocketTimeoutException e) {
			return false;
		} finally {
			// Reads go back to no limit, whatever timeout was set before.
			setTimeout(0);
		}
	}

	/**
	 * Accepte la connexion d'un client sur le socket serveur.
	 * @return la connexion acceptée, null si ce n'est pas un serveur ou si aucun client ne s'est connecté à temps.
	 */
	@Override
	public TcpConnection receiveFrame() throws IOException {
		if (server == null) {
			return null;
		}
		try {
			// Blocks for the setTimeout() delay. A timeout gives null rather than an error.
			return new TcpConnection(server.accept());
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	/**
	 * Le socket est-il toujours ouvert (connecté pour un client, à l'écoute pour un serveur).
	 */
	@Override
	public boolean hasPendingFrame() throws IOException {
		return socket != null ? isConnected() : !server.isClosed();
	}

	@Override
	public synchronized void close() throws IOException {
		super.close();
		if (socket != null) {
			socket.close();
		}
		if (server != null) {
			server.close();
		}
	}
}
