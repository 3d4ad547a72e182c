/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder (play-services-ads, which no registry here serves):
 * a request that the placeholder AdView takes and sends nowhere.
 */
package com.google.android.gms.ads;

public final class AdRequest
{
	private AdRequest()
	{
	}

	public static final class Builder
	{
		/** A test device only changes which ads the service sends; there is no service here. */
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
