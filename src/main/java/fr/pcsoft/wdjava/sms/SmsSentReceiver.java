/*
 * Receives the send report for an SmsSender, hands it the broadcast's result code as an Integer,
 * unregisters itself and wakes the waiting task.
 */
package fr.pcsoft.wdjava.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsSentReceiver extends BroadcastReceiver 
{
	final SmsSender sender;
	
	SmsSentReceiver(final SmsSender _sender)
	{
		sender=_sender;
	}

	@Override
	public void onReceive(final Context _context,final Intent _intent)
	{
		final int resultCode=getResultCode();
		// The result is stored before signalEnd so that the woken task already sees it, and
		// unregistering limits the receiver to a single report.
		SmsSender.transmitResult(sender, new Integer(resultCode));			
		_context.unregisterReceiver(this);
		sender.signalEnd();
	}
}
