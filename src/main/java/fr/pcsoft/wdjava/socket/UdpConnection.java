/*
 * Wraps one DatagramSocket as a stream connection. Output is buffered in memory and sent as one
 * datagram on each flush. Input reads through DatagramInputStream, which refills from the socket
 * whenever its buffer is empty. A client's constructor fixes the destination; a listening socket
 * gets its destination from receive(), so it discards anything it writes before a datagram
 * arrives.
 */
package fr.pcsoft.wdjava.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Connexion UDP : chaque écriture (flush) part dans un datagramme, la lecture enchaîne les datagrammes reçus.
 * Avec une adresse, les datagrammes vont à adresse:port ; sans adresse, le socket écoute sur le port et répond
 * à l'émetteur du dernier datagramme reçu.
 */
public class UdpConnection extends StreamConnection {
	private final DatagramSocket socket;
	private SocketAddress destination = null;
	private final DatagramInputStream input = new DatagramInputStream();

	public UdpConnection(int port, String addr) throws IOException {
		if (addr == null || addr.equals("")) {
			socket = new DatagramSocket(port);
		} else {
			socket = new DatagramSocket();
			destination = new InetSocketAddress(addr, port);
			socket.connect(destination);
		}
	}

	@Override
	public String getAddress() {
		return destination instanceof InetSocketAddress ? ((InetSocketAddress) destination).getAddress().getHostAddress()
				: socket.getLocalAddress().getHostAddress();
	}

	@Override
	public int getPort() {
		return destination instanceof InetSocketAddress ? ((InetSocketAddress) destination).getPort() : socket.getLocalPort();
	}

	@Override
	public synchronized InputStream getInputStream() throws IOException {
		if (inputStream == null) {
			inputStream = input;
		}
		return inputStream;
	}

	@Override
	public synchronized OutputStream getOutputStream() throws IOException {
		if (outputStream == null) {
			outputStream = new ByteArrayOutputStream() {
				@Override
				public synchronized void flush() throws IOException {
					// An empty buffer or an unknown destination sends nothing, but reset() still
					// discards the bytes.
					if (count > 0 && destination != null) {
						socket.send(new DatagramPacket(buf, count, destination));
					}
					reset();
				}
			};
		}
		return outputStream;
	}

	@Override
	public boolean isConnected() throws IOException {
		return !socket.isClosed();
	}

	@Override
	public void setTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}

	@Override
	public boolean waitForData(int delai) throws IOException {
		// Bytes left from the previous datagram count as data without reading the socket.
		if (input.available() > 0) {
			return true;
		}
		// The timeout is at least 1 ms, because a socket timeout of 0 would wait forever; the
		// finally block restores blocking reads.
		setTimeout(Math.max(1, delai));
		try {
			// This replaces the buffer contents, so any unread bytes are gone; it is only reached
			// when none remain.
			input.receive();
			return true;
		} catch (SocketTimeoutException e) {
			return false;
		} finally {
			setTimeout(0);
		}
	}

	@Override
	public TcpConnection receiveFrame() throws IOException {
		return null;
	}

	@Override
	public boolean hasPendingFrame() throws IOException {
		return isConnected();
	}

	@Override
	public synchronized void close() throws IOException {
		super.close();
		socket.close();
	}

	/**
	 * Flux des octets des datagrammes reçus, dans l'ordre.
	 */
	private final class DatagramInputStream extends InputStream {
		private final byte[] buffer = new byte[65536];
		private int position = 0;
		private int taille = 0;

		void receive() throws IOException {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			// Only an unconnected, listening socket takes the sender as its destination, so
			// replies go to the last sender.
			if (socket.getInetAddress() == null) {
				destination = packet.getSocketAddress();
			}
			position = 0;
			taille = packet.getLength();
		}

		@Override
		public int available() {
			return taille - position;
		}

		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			return read(b, 0, 1) < 0 ? -1 : (b[0] & 0xFF);
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			if (len == 0) {
				return 0;
			}
			// Loops because an empty datagram leaves available() at 0.
			while (available() == 0) {
				receive();
			}
			// Copies at most what remains of the current datagram; for example, len 100 with 30
			// bytes left returns 30.
			int n = Math.min(len, available());
			System.arraycopy(buffer, position, b, off, n);
			position += n;
			return n;
		}
	}
}
