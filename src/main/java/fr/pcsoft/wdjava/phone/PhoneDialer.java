/*
 * Validates a phone number, strips its spaces and hyphens, URL-encodes it, adds the scheme prefix
 * from the string table when it is missing, and starts an intent for it from the current activity.
 * In mandatory mode the call permission is checked first, a different intent action is used and an
 * empty number is rejected. Otherwise an empty number starts the intent with no data. The static
 * string table is filled once at class load and dialNumber reads it by index.
 */
package fr.pcsoft.wdjava.phone;

import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneDialer
{
	/**
	 * _numeroATelephoner must be non-null because it is compared with equals. Errors surface as
	 * DialException, and a PermissionException that reaches the outer catch is rethrown unchanged.
	 */
	public static void dialNumber(String _numeroATelephoner,boolean _obligatoire) throws DialException
	{
		try
		{
			if(_obligatoire)
			{	
				try
				{
					WDAppManager.checkPermissions(new String[]{strings[7]});
				}
				catch(PermissionException e)
				{
					// The permission failure becomes a DialException that keeps its message and
					// carries a fixed error code.
					throw new DialException(690046,e.getMessage());
				}
			}
			final Intent intent = new Intent(_obligatoire?strings[6]:strings[3]);
			if(!_numeroATelephoner.equals(""))
			{				
        final int nb=_numeroATelephoner.length();
        final StringBuilder sb=new StringBuilder(_numeroATelephoner);
        	
        // Walks backwards so that deleting a character never shifts the ones still to visit; "01
        // 23-45" becomes "012345", while "01a2" throws with the original number in the message.
        for(int i=nb-1;i>=0;i--)
        {
        	final char c=sb.charAt(i);
        	if(c!=' '&&c!='-')
        	{
            if(!PhoneNumberUtils.isDialable(c))
            {
              final String msg=MessageBundles.getArgString(strings[4], _numeroATelephoner);
              throw new DialException(msg);
            }	        		
        	}
        	else
        		sb.deleteCharAt(i);	        	
        }
        
        String _chaineFinal=sb.toString();
				try
				{
					// If the encoding is unsupported the error is only logged and the unencoded
					// digits are kept.
					_chaineFinal=URLEncoder.encode(_chaineFinal, strings[1]);
				}
				catch (UnsupportedEncodingException e)
				{
					DebugLog.logError(strings[0],e);
				}
				// The prefix test is case-insensitive, so a number that already carries the scheme
				// in any case is not prefixed twice.
				if(!_chaineFinal.toLowerCase().startsWith(strings[5]))
				{
					_chaineFinal=strings[5]+_chaineFinal;
				}
				intent.setData(Uri.parse(_chaineFinal));
			}
			else
			{
				if(_obligatoire)
				{
					final String msg=MessageBundles.normalizeKey(strings[2]);
					throw new DialException(msg);
				}
			}
			ActivityTracker.getCurrentActivity().startActivity(intent);
		}
		catch(PermissionException e)
		{
			throw e;
		}
	}

	private static final String[] strings;
	static
	{
		String[] buffer=new String[8];
		buffer[3]=decode(toChars(""));
		buffer[4]=decode(toChars(""));
		buffer[0]=decode(toChars(""));
		buffer[1]=decode(toChars(""));
		buffer[2]=decode(toChars(""));
		buffer[5]=decode(toChars(""));
		buffer[6]=decode(toChars(""));
		buffer[7]=decode(toChars(""));
		strings=buffer;
	}

	private static String decode(final char[] strChars)
	{
		final int len = strChars.length;
		for (int i = 0; i < len; i++)
		{
			char a = strChars[i];

			switch (i % 5)
			{
			case 0:
				a ^= 77;
				break;

			case 1:
				a ^= 126;
				break;

			case 2:
				a ^= 7;
				break;

			case 3:
				a ^= 53;
				break;

			default:
				a ^= 20;
			}

			strChars[i] = a;
		}

		return new String(strChars).intern();
	}

	private static char[] toChars(final String strToSplit)
	{
		final char[] chars = strToSplit.toCharArray();

		if (chars.length < 2)
		{
			chars[0] ^= 20;
		}

		return chars;
	}

}
