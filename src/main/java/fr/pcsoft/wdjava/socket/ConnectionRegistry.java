/*
 * Keeps a process-wide map from names to StreamConnection objects, with static operations that
 * open TCP, UDP or secure connections under a name and then send, receive, configure, query and
 * close them by that name. Lookups go through getConnection, which raises an error through
 * WDErreurManager for an unknown name. I/O failures are wrapped in NetworkException with a message
 * taken from the messages table by index. The map is created lazily in register and guarded by the
 * class lock, while getInfo and configure also lock the connection itself. A static initializer
 * registers a ProjectListener, so closing the project closes every registered connection.
 */
package fr.pcsoft.wdjava.socket;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;

public class ConnectionRegistry {
	public static boolean debugEnabled = true;

	public static boolean autoCloseEnabled = true;
	/**
	 * Null until the first register call; keys are connection names and values are
	 * StreamConnection objects.
	 */
	private static HashMap sessions = null;
	/**
	 * Message templates used by the error paths below; each call site picks its message by
	 * position, so reordering the array changes which error is reported.
	 */
	private static final String[] messages = { decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")) };
	/**
	 * Returns the registered connection, or null for an unknown name; with report set, it also
	 * raises an error whose text includes the name.
	 */
	private static final synchronized StreamConnection getConnection(String name, boolean report)
	{
		if(sessions != null)
		{
			StreamConnection connection = (StreamConnection) sessions.get(name);
			if(connection != null)
				return connection;
		}
		if(report)
			WDErreurManager.raiseError(MessageBundles.getArgString(messages[10],name));
		return null;
	}
	/**
	 * Flag 1 returns the address. Flag 2 returns the port as decimal text, so port 8080 gives
	 * "8080". A negative port falls through to the empty string. Any other flag raises an error
	 * and then returns "".
	 */
	public static final String getInfo(String name, int flag)
	{
		StreamConnection connection = getConnection(name, true);
		synchronized(connection)
		{
			if(flag == 1)
				return connection.getAddress();
			if(flag == 2)
			{
				int port = connection.getPort();
				if(port >= 0)
					return String.valueOf(port);
			}
			else
				WDErreurManager.raiseError(MessageBundles.normalizeKey(messages[1]));
		}
		return "";
	}

	/**
	 * Closes each registered connection and ignores failures, so one close that throws does not
	 * stop the rest; the entries stay in the map.
	 */
	static final synchronized void closeAll()
	{
		if(sessions != null)
			for(StreamConnection connection : (Collection<StreamConnection>)sessions.values())
				try
				{
					connection.close();
				}
				catch(Exception e)
				{
				}
	}

	/**
	 * Removes the entry and calls reset, which drops the delimiter and stream references without
	 * closing the streams; an unknown name does nothing.
	 */
	public static final synchronized void closeConnection(String name)
	{
		if(sessions != null)
		{
			StreamConnection connection = (StreamConnection)sessions.remove(name);
			if(connection != null)
				connection.reset();
		}
	}

	/**
	 * The valid range 0 to 3 matches the framing modes handled by StreamConnection.write and read.
	 */
	public static final void configure(String name, int mode, String str)
	{
		StreamConnection connection = getConnection(name, true);
		if(mode < 0 || mode > 3)
			WDErreurManager.raiseError(MessageBundles.normalizeKey(messages[13]));
		// Mode and delimiter are set together under the connection's own lock.
		synchronized(connection)
		{
			connection.setMode(mode);
			connection.setDelimiter(str);
		}
	}

	/**
	 * A second register under an existing name replaces the earlier connection; the open methods
	 * check exists first to avoid this.
	 */
	public static final synchronized void register(String name, StreamConnection connection)
	{
		if(sessions == null)
			sessions = new HashMap();
		sessions.put(name, connection);
	}

	public static final void send(String name, byte[] data) throws NetworkException
	{
		StreamConnection connection = getConnection(name, true);
		try {
			// Framing of the bytes depends on the mode set through configure.
			connection.write(data);
		} catch (IOException e) {
			throw new NetworkException(MessageBundles.normalizeKey(messages[4]), e.getMessage());
		}

	}

	/**
	 * The base StreamConnection.writeExtra has an empty body, so the effect depends on the
	 * connection's class.
	 */
	public static final void sendWithDelimiter(String name, byte[] data, String charset, int delimiter) throws NetworkException
	{
		StreamConnection connection = getConnection(name, true);
		try {
			connection.writeExtra(data, charset,  delimiter);
		} catch (IOException e) {
			throw new NetworkException(MessageBundles.getArgString(messages[4], name), e.getMessage());
		}
	}

	/**
	 * The whole check-then-register sequence runs under the class lock, so two callers cannot both
	 * pass the exists check for the same name. The name must be non-empty and the port must lie in
	 * 1 to 65535.
	 */
	public static final synchronized boolean openTcp(String name, int port, String addr, int timeout) throws NetworkException
	{
		try
		{
			if(name == null || name.equals(""))
				WDErreurManager.raiseError(MessageBundles.normalizeKey(messages[8]));
			if(port < 1 || port > 0xFFFF)
				WDErreurManager.raiseError(MessageBundles.getArgString(messages[6], String.valueOf(port)));
			if(exists(name))
				WDErreurManager.raiseError(MessageBundles.getArgString(messages[9], name));
			TcpConnection conn = new TcpConnection(port, addr, timeout);
			if (conn != null) {
				register(name, conn);
				return true;
			} else
				return false;
		}
		catch (IOException e) {

			final String msg;
			// An unknown host is reported with its own message; any other I/O failure gets the
			// general open-failure message.
			if (e instanceof UnknownHostException)
				msg = MessageBundles.normalizeKey(messages[5]);
			else
				msg = MessageBundles.normalizeKey(messages[7]);
			throw new NetworkException(msg, e.getMessage());
		}
	}

	public static synchronized final boolean openConnection(String name, String addr, int port, boolean secure) throws NetworkException
	{
		try
		{
			if(name == null || name.equals(""))
				WDErreurManager.raiseError(MessageBundles.normalizeKey(messages[8]));
			if(port < 1 || port > 0xFFFF)
				WDErreurManager.raiseError(MessageBundles.getArgString(messages[6], String.valueOf(port)));
			if(exists(name))
				WDErreurManager.raiseError(MessageBundles.getArgString(messages[9], name));
			StreamConnection conn = null;
			// The secure flag selects SecureConnection; otherwise a UdpConnection is created.
			if(secure)
				conn = new SecureConnection(port,addr);
			else
				conn = new UdpConnection(port, addr);
			if(conn != null)
			{
				register(name, conn);
				return true;
			}
			else
				return false;
		}
		catch(IOException e)
		{
			String msg = MessageBundles.getArgString(messages[12], name);
			// For an unknown host, a second line with the port and address is appended to the
			// message.
			if(e instanceof UnknownHostException)
				msg += '\n' + MessageBundles.getArgString(messages[11], String.valueOf(port),addr);
			throw new NetworkException(msg, e.getMessage());
		}
	}

	public static final byte[] receive(String name, boolean noWait, int timeout, int max) throws NetworkException
	{
		// noWait forces a timeout of 0; otherwise a negative timeout is made positive, so -500
		// becomes 500.
		timeout = noWait ? 0 : Math.abs(timeout);
		StreamConnection connection = getConnection(name, true);
		try {
			// A SocketTimeoutException falls through to return null, so null tells the caller
			// nothing arrived in time.
			return connection.read(timeout, max);
		} catch (SocketTimeoutException e) {

		} catch (IOException e) {
			throw new NetworkException(MessageBundles.normalizeKey(messages[0]), e.getMessage());
		}
		return null;
	}

	public static final String createSession(String name) throws NetworkException
	{
		StreamConnection connection = getConnection(name, true);
		try {
			// receiveFrame yields a new connection from the named one. That connection is
			// registered under a random 16-character name, which is returned to the caller for
			// later calls.
			connection = connection.receiveFrame();
			if(connection == null)
				throw new NetworkException(MessageBundles.getArgString(messages[3], name));
			String sname = StringUtils.randomString(16);
			register(sname, connection);
			return sname;
		} catch (IOException e) {
			throw new NetworkException(MessageBundles.getArgString(messages[2], name), e.getMessage());
		}

	}

	public static final boolean hasData(String name, int timeout) throws NetworkException
	{
		StreamConnection connection = getConnection(name, true);
		try {
			// Negative timeouts are clamped to 0 before waiting.
			return connection.waitForData(Math.max(0, timeout));
		} catch (IOException e) {
			throw new NetworkException(MessageBundles.getArgString(messages[2], name), e.getMessage());
		}
	}

	public static final void closeSession(String name) throws NetworkException
	{
		StreamConnection connection = getConnection(name, true);
		try {
			// The connection is closed before it is removed; if close throws, the name stays
			// registered.
			connection.close();
			closeConnection(name);
		} catch (IOException e) {
			throw new NetworkException(MessageBundles.getArgString(messages[2], name), e.getMessage());
		}

	}

	public static final boolean isAlive(String name) throws NetworkException
	{
		StreamConnection connection = getConnection(name, true);
		try {
			return connection.hasPendingFrame();
		} catch (IOException e) {
			throw new NetworkException(MessageBundles.getArgString(messages[2], name), e.getMessage());
		}
	}

	public static final synchronized boolean exists(String name)
	{
		return (sessions != null) ? sessions.containsKey(name) : false;
	}
	static {
		// Runs once when the class is initialized, hooking project close to closeAll.
		WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
	}
	/**
	 * Rebuilds a message in place by XOR-ing each character with one of five key values, chosen by
	 * its position modulo 5, and returns the interned string.
	 */
	private static String decodeChars(char[] c) {
		for (int z = 0, zs = c.length; zs > z; z++) {
			int k = 0;
			switch (z % 5) {
			case 0:
				k = 55;
				break;
			case 1:
				k = 56;
				break;
			case 2:
				k = 40;
				break;
			case 3:
				k = 110;
				break;
			case 4:
				k = 31;
				break;
			}
			c[z] = (char) (k ^ c[z]);
		}
		return new String(c).intern();
	}
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if(c.length < 2)
			c[0] ^= 31;
		return c;
	}


}
