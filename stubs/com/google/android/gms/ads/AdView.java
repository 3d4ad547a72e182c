/*
 * Stand-in for Google Mobile Ads' AdView (play-services-ads, which no registry here serves). An ad service, so
 * this view is a plain placeholder: a grey box with the word "Publicité", of the ad size it is given. It loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * It extends TextView here, while the real AdView is a ViewGroup.
 */
public class AdView extends TextView
{
	private AdSize taille;

	public AdView(Context context)
	{
		super(context);
		setText("Publicit\u00e9");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize adSize)
	{
		taille = adSize;
		requestLayout();
	}

	/** The ad unit names a slot of the ad service; there is none here. */
	public void setAdUnitId(String adUnitId)
	{
	}

	/** No ad service here: the placeholder stays. */
	public void loadAd(AdRequest adRequest)
	{
	}

	/** No ad service here: nothing loads, so nothing to release. */
	public void destroy()
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (taille == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The ad size is in dp.
		float densite = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(taille.getWidth() * densite), Math.round(taille.getHeight() * densite));
	}
}
