/*
 * Reads typed values from an Android Cursor by column name, and closes cursors that are still
 * open. When the column is absent, each reader logs a message through DebugLog and returns a
 * default: 0, an empty string or false.
 */
package fr.pcsoft.wdjava.database.cursor;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public class CursorReader {
	public static final long readLong(Cursor cursor, String colName) {
		// getColumnIndex gives -1 for an unknown column name, so any negative index takes the
		// default path.
		int index = cursor.getColumnIndex(colName);
		if (index < 0) {
			DebugLog.log(missingColumnMessage);
			return 0;
		}
		return cursor.getLong(index);
	}
	public static final void closeQuietly(Cursor cursor) {
		// Skips null cursors and cursors that are already closed, so calling this twice is
		// harmless.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	public static final String readString(Cursor cursor, String colName) {
		int index = cursor.getColumnIndex(colName);
		if (index < 0) {
			DebugLog.log(missingColumnMessage);
			return "";
		}
		return cursor.getString(index);
	}
	public static final int readInt(Cursor cursor, String colName) {
		int index = cursor.getColumnIndex(colName);
		if (index < 0) {
			DebugLog.log(missingColumnMessage);
			return 0;
		}
		return cursor.getInt(index);
	}
	public static final boolean readBoolean(Cursor cursor, String colName) {
		int index = cursor.getColumnIndex(colName);
		if (index < 0) {
			DebugLog.log(missingColumnMessage);
			return false;
		}
		// The value is stored as an integer and any nonzero value counts as true: 2 gives true, 0
		// gives false.
		return cursor.getInt(index) != 0;
	}
	private static String decodeChars(char[] c) {
		for (int z = 0, zs = c.length; zs > z; z++) {
			int k = 0;
			switch (z % 5) {
			case 0:
				k = 13;
				break;
			case 1:
				k = 14;
				break;
			case 2:
				k = 52;
				break;
			case 3:
				k = 2;
				break;
			case 4:
				k = 112;
				break;
			}
			c[z] = (char) (k ^ c[z]);
		}
		return new String(c).intern();
	}
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if(c.length < 2)
			c[0] ^= 'p';
		return c;
	}

	private static final String missingColumnMessage = decodeChars(toXorChars(""));
}
