/*
 * Builds a dotted version string from four values read under ConfigKey.BUILD. It adds a suffix
 * when a boolean setting under the same key is on. The setting names are held as character arrays
 * that toChars and then decrypt turn into strings once, when the class loads.
 */
package fr.pcsoft.wdjava.core.build;

import fr.pcsoft.wdjava.core.application.AppConfig;
import fr.pcsoft.wdjava.core.application.ConfigKey;

public final class BuildVersion {
	private static final String[] names = {
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars(""))
	};

	/**
	 * Reads entries 0, 1, 3 and 2 of names in that order, so the third dotted part comes from
	 * entry 3 and the last from entry 2. A missing value gives an empty part, for example
	 * "1.2..4".
	 */
	public static String version()
	{ 
		StringBuilder b= new StringBuilder(8);
		b.append(AppConfig.getString(ConfigKey.BUILD, names[0], "")).append('.');
		b.append(AppConfig.getString(ConfigKey.BUILD, names[1], "")).append('.');
		b.append(AppConfig.getString(ConfigKey.BUILD, names[3], "")).append('.');
		b.append(AppConfig.getString(ConfigKey.BUILD, names[2], ""));
		final String version=b.toString();
		return AppConfig.getBoolean(ConfigKey.BUILD, names[5], false) ? version + (names[4]):version;
	}	
	private static String decrypt(char[] b)
	{
		// XORs each character in place with one of five keys picked by its position modulo 5, then
		// interns the result.
		for(int i=0,len=b.length;len>i;i++)
		{
			int key;
			switch (i % 5) {
				case 0:
					key = '4';
					break;
				case 1:
					key = 'F';
					break;
				case 2:
					key = 'B';
					break;
				case 3:
					key = 'l';
					break;
				default:
					key = 'O';
					break;
			}
			b[i]^=key;
		}
		return new String(b).intern();
	}
	private static char[] toChars(String m)
	{
		char[] r= m.toCharArray();
		// Before decrypt runs, arrays shorter than two characters get their first character XORed
		// with a fixed mask.
		if (r.length<2)
		{
			r[0]^=(char) 0x4f;
		}
		return r;
	}
}
