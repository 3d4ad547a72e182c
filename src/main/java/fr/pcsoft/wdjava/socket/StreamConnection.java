/*
 * Abstract base for a network connection whose subclasses supply the streams, address, port,
 * timeout and connection state, while this class frames messages on top of them. The mode set
 * through ConnectionRegistry.configure picks the framing. Mode 1, the default, sends a decimal
 * length header before the bytes; modes 0 and 2 append the delimiter after the data; mode 3 sends
 * raw bytes. read uses the same mode to choose its reader, so both ends must agree on it. close
 * shuts and drops both streams, while reset only drops the references.
 */
package fr.pcsoft.wdjava.socket;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

public abstract class StreamConnection {
	private static final String[] messages = { decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),decodeChars(toXorChars("")), decodeChars(toXorChars(""))};
	protected int mode = 1;
	/**
	 * Size of each read chunk and the mark limit used to rewind within a chunk.
	 */
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Set to null by reset, after which the delimiter modes cannot be used until setDelimiter is
	 * called again.
	 */
	protected String delimiter = messages[4];
	protected InputStream inputStream = null;
	protected OutputStream outputStream = null;
	public abstract String getAddress();
	public synchronized void close()throws IOException {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				// Nop
			}
			inputStream = null;
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				// Nop
			}
			outputStream = null;
		}
	}

	public abstract InputStream getInputStream() throws IOException;

	public abstract int getPort();

	public abstract boolean isConnected() throws IOException;

	public abstract boolean waitForData(int delai) throws IOException;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDelimiter(String del) {
			delimiter  = del;
	}
	public abstract void setTimeout(int timeout) throws SocketException ;
	public abstract OutputStream getOutputStream() throws IOException;

	/**
	 * In mode 1, five bytes of data are sent as the text "5", a separator and then the five bytes.
	 * Modes 0 and 2 send the data followed by the delimiter bytes. Any other mode throws a
	 * SocketException.
	 */
	public void write(byte[] data) throws IOException {
		if (!isConnected())
			throw new SocketException(MessageBundles.normalizeKey(messages[1]));
		OutputStream os = getOutputStream();
		if(os == null)
			throw new SocketException(MessageBundles.normalizeKey(messages[1]));
		switch(mode)
		{
		case 3:
			os.write(data);
			os.flush();
			break;
		case 1:
			os.write(NameUtils.toBytes(String.valueOf(data.length) + messages[2]));
			os.write(data);
			os.flush();
			break;
		case 0:
		case 2:
			os.write(data);
			os.write(NameUtils.toBytes(delimiter));
			os.flush();
			break;
		default:
			throw new SocketException(messages[3]);
		}
	}

	public void writeExtra(byte[] data, String charset, int flags) throws IOException {
	}

	public byte[] read(int timeout, int maxBytes) throws IOException {
		// The timeout is applied before reading, so it governs the read chosen below.
		setTimeout(timeout);
		if (!isConnected())
			throw new SocketException(MessageBundles.normalizeKey(messages[1]));
		switch (mode) {
		case 0:
			return readUntilDelimiter(true);
		case 2:
			return readUntilDelimiter(false);
		case 3:
			return readBytes(maxBytes);
		case 1:
			return readLengthPrefixed();
		default:
			throw new SocketException(messages[3]);
		}
	}

	/**
	 * Mode 0 wraps the stream in a fresh buffer on each call and raises an error if bytes follow
	 * the delimiter in the same chunk. Mode 2 stores its buffered wrapper in inputStream, so bytes
	 * pushed back after the delimiter remain for the next call. trailingCount counts delimiter
	 * bytes matched so far.
	 */
	private byte[] readUntilDelimiter(boolean mandatory) throws IOException {
		InputStream s_inputStream = getInputStream();
		if(s_inputStream == null)
			throw new SocketException(MessageBundles.normalizeKey(messages[1]));
		final BufferedInputStream is;
		if (mandatory) {
			is = new BufferedInputStream(
					s_inputStream);
		} else {
			if (s_inputStream instanceof BufferedInputStream)
				is = (BufferedInputStream) s_inputStream;
			else {
				is = new BufferedInputStream(
						s_inputStream);
				inputStream = is;
			}
		}
		ByteArrayOutputStream bos = null;
		
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			byte[] trailing = null;
			int trailingCount = 0;
			byte[] delimArray = NameUtils.toBytes(delimiter);
			byte nextDelim = delimArray[0];
			boolean isFound = false;
			bos = new ByteArrayOutputStream();
			// Marks the chunk start so reset can return to it; the mark is renewed after each
			// chunk.
			is.mark(BUFFER_SIZE);
			for (;;) {
				int ret = is.read(buffer,0, BUFFER_SIZE);
				if (ret < 0)
					break;
				int z = 0;
				for (; z < ret; z++) {
					// With delimiter "AB" and chunk "xyAB", the match completes at z=3; z is the
					// last byte, so no rewind is needed, and 3-2+1=2 bytes, "xy", are written.
					if (buffer[z] == nextDelim) {
						trailingCount++;
						if (trailingCount >= delimArray.length) {
							// delimiter found
							isFound = true;
							if (z < ret - 1) {
								if (mandatory) {
									byte[] bTmp = new byte[ret];
									System.arraycopy(buffer, 0, bTmp, 0, bTmp.length);
									WDErreurManager.raiseError(MessageBundles.getArgString(messages[0], NameUtils.bytesToString(bTmp)));
								}
								// put back the bytes read after the delimiter
								is.reset();
								is.skip(z + 1);
								isFound = true;
							}
							break;
						}
						nextDelim = delimArray[trailingCount];
						continue;
					}
					if (trailingCount > 0) {
						// A partial delimiter carried over from the previous chunk was really
						// data, so it is written out before continuing.
						if(trailing != null) {
							bos.write(trailing);
							trailing = null;
						}
						trailingCount = 0;
						nextDelim = delimArray[0];
						// the byte that broke the match may start the delimiter: look at it again
						z--;
					}
				}
				is.mark(BUFFER_SIZE);
				if (isFound) {
					// When the match began in the previous chunk, z-trailingCount+1 can be
					// negative, as 0-2+1=-1, so it is clamped to 0.
					bos.write(buffer, 0, Math.max(0, z - trailingCount + 1));
					break;
				} else {
					// A partial match at the chunk end is held back in trailing; chunk "xyA"
					// writes "xy" and keeps "A" until the next chunk settles it.
					if (trailingCount > 0){
						trailing = new byte[trailingCount];
						System.arraycopy(delimArray, 0, trailing, 0,trailingCount);
					}
					bos.write(buffer, 0, Math.max(0, ret - trailingCount));
				}
			}
			return bos.toByteArray();
		} finally {
			if (bos != null)
				bos.close();
		}
	}

	/**
	 * A non-positive maxBytes or end of stream gives null. A single read may return fewer bytes,
	 * so with maxBytes 100 and 40 bytes arriving, a 40-byte array is returned.
	 */
	private byte[] readBytes(int maxBytes) throws IOException {
		if (maxBytes > 0) {
			InputStream s_inputStream = getInputStream();
			if(s_inputStream == null)
				throw new SocketException(MessageBundles.normalizeKey(messages[1]));
			byte[] buffer = new byte[maxBytes];
			int ret = s_inputStream.read(buffer, 0, maxBytes);
			if (ret >= 0) {
				if (ret < maxBytes) {
					byte[] array = new byte[ret];
					System.arraycopy(buffer, 0, array, 0, array.length);
					buffer = array;
				}
				return buffer;
			}
		}
		return null;
	}

	private byte[] readLengthPrefixed() throws IOException {
		InputStream s_inputStream = getInputStream();
		if(s_inputStream == null)
			throw new SocketException(MessageBundles.normalizeKey(messages[1]));
		DataInputStream is = new DataInputStream(s_inputStream);
		// Reads the decimal length header up to a line terminator; at end of stream, sLen is null
		// and an empty array results.
		String sLen = is.readLine();
		int len = sLen != null ? NameUtils.toInt(sLen) : 0;
		if (len < 0)
			throw new IOException(sLen);
		// The body is read under setTimeout(0) rather than the caller's timeout.
		setTimeout(0);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, BUFFER_SIZE));
		byte[] buffer = new byte[BUFFER_SIZE];
		int remaining = len;
		// readFully blocks until each piece is complete; a length of 10000 is read as 4096, 4096
		// and 1808 bytes.
		while (remaining > 0) {
			int count = Math.min(remaining, BUFFER_SIZE);
			is.readFully(buffer, 0, count);
			bos.write(buffer, 0, count);
			remaining -= count;
		}
		return bos.toByteArray();
	}

	/**
	 * Drops references without closing the streams; ConnectionRegistry.closeConnection calls this
	 * after removing the entry.
	 */
	public void reset() {
		delimiter = null;
		inputStream = null;
		outputStream = null;
	}

	public abstract TcpConnection receiveFrame() throws IOException;

	public abstract boolean hasPendingFrame() throws IOException;

	/**
	 * Rebuilds a message in place by XOR-ing each character with one of five key values, chosen by
	 * its position modulo 5, and returns the interned string.
	 */
	private static String decodeChars(char[] c) {
		for (int z = 0, zs = c.length; zs > z; z++) {
			int k = 0;
			switch (z % 5) {
			case 0:
				k = 120;
				break;
			case 1:
				k = 13;
				break;
			case 2:
				k = 34;
				break;
			case 3:
				k = 99;
				break;
			case 4:
				k = 6;
				break;
			}
			c[z] = (char) (k ^ c[z]);
		}
		return new String(c).intern();
	}
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if(c.length < 2)
			c[0] ^= 6;
		return c;
	}

}
