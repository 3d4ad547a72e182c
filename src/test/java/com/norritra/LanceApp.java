package com.norritra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.norritra.wdgen.GWDFFen_Liste;

import feed.FeedServer;

/**
 * Starts the app as a phone would: the feed stand-in on its shipped data file, then the launcher activity.
 * Prints the texts the window shows and saves a screenshot to target/Fen_Liste.png.
 * Run: mvn -B test -Dtest=LanceApp (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanceApp
{
	@Test
	public void lancer() throws Exception
	{
		FeedServer.start();
		try
		{
			Activity a = Robolectric.buildActivity(GWDFFen_Liste.WDActiviteFenetre.class).setup().get();
			// Runs the work posted during start-up, so the printed texts and the screenshot
			// include it.
			shadowOf(Looper.getMainLooper()).idle();
			View racine = a.getWindow().getDecorView();
			afficher(racine, "");
			// The bitmap is sized from the laid-out decor view.
			Bitmap image = Bitmap.createBitmap(racine.getWidth(), racine.getHeight(), Bitmap.Config.ARGB_8888);
			racine.draw(new Canvas(image));
			// The path is relative to the working directory, and the target directory must already
			// exist.
			try (FileOutputStream out = new FileOutputStream("target/Fen_Liste.png"))
			{
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Capture : target/Fen_Liste.png (" + image.getWidth() + "x" + image.getHeight() + ")");
		}
		finally
		{
			FeedServer.stop();
		}
	}

	/**
	 * Prints visible, non-empty texts depth first. A group tagged with a String prints its tag in
	 * brackets and indents its children by two more spaces.
	 */
	private static void afficher(View v, String marge)
	{
		// A hidden or gone view skips its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(marge + ((TextView) v).getText());
		if (!(v instanceof ViewGroup)) return;
		String m = v.getTag() instanceof String ? marge + "  " : marge;
		if (v.getTag() instanceof String) System.out.println(marge + "[" + v.getTag() + "]");
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) afficher(((ViewGroup) v).getChildAt(i), m);
	}
}
