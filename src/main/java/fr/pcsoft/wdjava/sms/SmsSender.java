/*
 * Sends one SMS as a WaitableTask. doTask registers a SmsSentReceiver for a broadcast action from
 * the string table, then sends the text with that action's PendingIntent attached. When the
 * broadcast arrives, the receiver stores its result code through transmitResult and ends the wait.
 * Text that is all ASCII goes out in a single sendTextMessage call. Text with a character above
 * 127 is split with divideMessage and sent in parts, and so is text on a device that passes the
 * Galaxy SII check with a compatible project version, which goes through a method found by
 * reflection.
 */
package fr.pcsoft.wdjava.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.PathUtils;
import fr.pcsoft.wdjava.core.utils.WaitableTask;
import fr.pcsoft.wdjava.core.version.AndroidVersion;

import java.lang.reflect.Method;
import java.util.ArrayList;

final class SmsSender extends WaitableTask
{
	final String message;
	final String number;

	SmsSender(final String _sms, final String _destinataire)
	{
		message=_sms;
		number=_destinataire;		
	}

	// Permet au receveur de transmettre le résultat de l'envoi
	static void transmitResult(final SmsSender _sender, final Object _result)
	{
		_sender.setResult(_result);
	}

	@Override
	protected void doTask()
	{
		// The same action string names the pending broadcast and the receiver's filter, which is
		// what ties the send report to this task.
		final String action=strings[1];    	    
		final PendingIntent _sentIntent = PendingIntent.getBroadcast(WDAppManager.getContext(), 0, new Intent(action), 0);
		// ---Après l'envoi du SMS, On déclare le receveur ---
		final SmsSentReceiver smsSentReceiver = new SmsSentReceiver(this);
		// Registered before sending so that the report broadcast cannot arrive before a receiver
		// exists.
		WDAppManager.registerReceiver(smsSentReceiver,new IntentFilter(action),true);
		{
			final SmsManager sms = SmsManager.getDefault();
			boolean useAndroidAPI=true;
			boolean _reflexion=false;
			int nb=message.length();
			try
			{
				for(int i=0;i<nb;i++)
				{
					// A single character above 127 is enough to leave the single-message call and
					// use the split-message path.
					if(message.charAt(i)>127)
					{
						useAndroidAPI=false;
						break;
					}
				}
			}
			catch (Exception e)
			{
				throw e;
			}
			try
			{
				// Pour un probleme de Galaxy s2
				// utilisation de l'autre methode
				_reflexion=PathUtils.isDevice(DeviceModel.GALAXY_SII);
			}
			catch (Exception e)
			{
				throw e;
			}
			if(_reflexion)
			{
				try
				{
					// The reflection path is kept only if the device check passed and the project
					// is compatible with the Ice Cream Sandwich version number; if either is
					// false, the standard calls are used.
					_reflexion=WDProjet.getInstance().isVersionCompatible(AndroidVersion.ICE_CREAM_SANDWICH.getNumero());
				}
				catch (Exception e)
				{
					throw e;
				}
			}
				
			if(useAndroidAPI && !_reflexion)
			{
				// Envoie le sms 
				sms.sendTextMessage(number, null, message, _sentIntent, null);
			}				
			else
			{
				//Caractère non ASCII ou envoi par la classe cachée : découpage du message
				ArrayList<String> parts = sms.divideMessage(message);
				int nbSMS = parts.size();
				ArrayList<PendingIntent> _sentIntents =new ArrayList<PendingIntent>(nbSMS);
				try
				{
					for(int i=0;i<parts.size();i++)
					{
						_sentIntents.add(null);
					}
				}
				catch (Exception e)
				{
					throw e;
				}
				// Only the last part gets the PendingIntent, so the report is tied to the final
				// part; for three parts the list is null, null, intent.
				_sentIntents.set(_sentIntents.size()-1, _sentIntent);
				if(_reflexion)
				{
					try
					{
						//Utilisation de la classe caché par refléxion
						final Class<?> sMG=Class.forName(strings[0]);
						final Method gD=sMG.getMethod(strings[3], (Class<?>[])null);
						final Object smsM=gD.invoke(null, (Object[])null);
						Class<?> _typeargsCC[]=new Class<?>[9];
						_typeargsCC[0]=String.class;
						_typeargsCC[1]=String.class;
						_typeargsCC[2]=ArrayList.class;
						_typeargsCC[3]=ArrayList.class;
						_typeargsCC[4]=ArrayList.class;
						_typeargsCC[5]=boolean.class;
						_typeargsCC[6]=int.class;
						_typeargsCC[7]=int.class;
						_typeargsCC[8]=int.class;
						final Class<?> smsMc=smsM.getClass();
						// The target method is matched by its exact nine-parameter signature: two
						// strings, three lists, a boolean and three ints.
						final Method sMPTMM=smsMc.getMethod(strings[4], (Class<?>[])_typeargsCC);
						Object _objectsCC[]=new Object[9];
						// Arguments follow that order: recipient, null, the parts, the per-part
						// intents with only the last one set, null, false and three zeros.
						_objectsCC[0]=number;
						_objectsCC[1]=null;
						_objectsCC[2]=parts;
						_objectsCC[3]=_sentIntents;
						_objectsCC[4]=null;
						_objectsCC[5]=false;
						_objectsCC[6]=0;
						_objectsCC[7]=0;
						_objectsCC[8]=0;
						sMPTMM.invoke(smsM,_objectsCC);
					}
					catch(Exception ex)
					{
						DebugLog.logError(strings[2],ex);
						// Any reflection failure, including a missing class or method, is logged,
						// and the parts are then sent through the standard multipart call.
						sms.sendMultipartTextMessage(number, null, parts, _sentIntents, null);
					}
				}
				else
				{
					// On envoie le(s) message(s) SMS	
					sms.sendMultipartTextMessage(number, null, parts, _sentIntents, null);
				}
			}
		}
	}

	private static final String[] strings;
	/**
	 * Fills the string table once at class load; doTask reads the action, class and method names
	 * from it by index.
	 */
	static
	{
		String[] buffer=new String[5];
		buffer[3]=decode(toChars(""));
		buffer[4]=decode(toChars(""));
		buffer[0]=decode(toChars(""));
		buffer[1]=decode(toChars(""));
		buffer[2]=decode(toChars(""));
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
				a ^= 125;
				break;

			case 1:
				a ^= 121;
				break;

			case 2:
				a ^= 101;
				break;

			case 3:
				a ^= 100;
				break;

			default:
				a ^= 63;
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
			chars[0] ^= 63;
		}

		return chars;
	}

}
