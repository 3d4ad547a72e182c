/*
 * Stand-in for Google Mobile Ads' AdSize (play-services-ads, which no registry here serves): the size of an ad
 * in dp, used by the placeholder AdView.
 */
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private final int largeur;
	private final int hauteur;

	public AdSize(int width, int height)
	{
		largeur = width;
		hauteur = height;
	}

	public int getWidth()
	{
		return largeur;
	}

	public int getHeight()
	{
		return hauteur;
	}
}
