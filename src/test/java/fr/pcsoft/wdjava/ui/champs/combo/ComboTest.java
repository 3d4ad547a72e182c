/*
 * Checks the combo widgets under Robolectric. Opening a ComboSpinner with a filter set restores
 * the full list; choosing in the view from creerVue calls selectionLigne; the arrow is drawn at
 * the right edge; an item row has a fixed height. The combo is an anonymous WDCombo that counts
 * selections, and show() gives each spinner a three-city adapter in a laid-out 200×40 slot.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.ComboAdapter;

@RunWith(RobolectricTestRunner.class)
public class ComboTest {
	private Activity activity;
	private int selections;
	/**
	 * Counts selectionLigne calls so the selection test can check exactly one.
	 */
	private final WDCombo combo = new WDCombo() {
		@Override
		public void selectionLigne() {
			selections++;
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * The hand layout gives the spinner its size, and the idle runs posted work before any
	 * assertion.
	 */
	private Spinner show(Spinner spinner) {
		spinner.setAdapter(new ComboAdapter(activity, Arrays.asList("Paris", "Lyon", "Lille")));
		FrameLayout root = new FrameLayout(activity);
		root.addView(spinner, new FrameLayout.LayoutParams(200, 40));
		activity.setContentView(root, new ViewGroup.LayoutParams(480, 800));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
		return spinner;
	}

	@Test
	public void openingAFilteredComboBringsBackAllItsItems() {
		Spinner spinner = show(new ComboSpinner(combo, activity, Spinner.MODE_DROPDOWN));
		ComboAdapter items = (ComboAdapter) spinner.getAdapter();
		// With no filter, opening keeps the removed item out: 2 of 3 remain.
		items.remove("Lyon");
		spinner.performClick();
		assertEquals(2, items.getCount());

		// With a filter set, opening puts back all three items in order and resets the filter to
		// null.
		combo.filtre = "Li";
		spinner.performClick();
		assertEquals(3, items.getCount());
		assertEquals("Lyon", items.getItem(1));
		assertNull(combo.filtre);
	}

	@Test
	public void choosingAnItemRunsTheSelectionCode() {
		Spinner spinner = show((Spinner) combo.creerVue(activity));
		int initial = selections;
		spinner.setSelection(2);
		// A second layout followed by idling lets the spinner deliver the new selection, which is
		// counted once.
		spinner.layout(0, 0, 200, 40);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(initial + 1, selections);
	}

	private static class Image extends ColorDrawable {
		Rect drawnAt;

		@Override
		public void draw(Canvas canvas) {
			drawnAt = new Rect(getBounds());
		}
	}

	@Test
	public void drawsTheArrowAtTheRightUnlessTheFrameIsMadeOfImages() {
		Spinner spinner = show(new ComboSpinner(combo, activity, Spinner.MODE_DROPDOWN));
		Image image = new Image();
		combo.imageFleche = new ImageFleche(image);
		combo.couleurFleche = Color.RED;
		spinner.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
		// The arrow image fills the rightmost largeurZoneFleche pixels at the full 40-pixel
		// height.
		assertEquals(new Rect(200 - WDCombo.largeurZoneFleche, 0, 200, 40), image.drawnAt);
		assertEquals(Color.RED, combo.paintFleche.getColor());

		// With an image frame and no background, drawing does not create paintFleche again, so it
		// stays null.
		combo.paintFleche = null;
		combo.cadre = WDCadreFactory.creerCadre_GEN("cadre.png", new int[9], new int[4], 0, 0, 0);
		spinner.setBackground(null);
		spinner.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
		assertNull(combo.paintFleche);
	}

	@Test
	public void anItemRowHasItsFixedHeightAndOneLine() {
		ComboItemView row = new ComboItemView(combo, activity);
		row.setText("Lille");
		row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(48, row.getMeasuredHeight());
		assertEquals(1, row.getMaxLines());
		assertEquals(fr.pcsoft.wdjava.ui.utils.Marges.paddingGauche, row.getPaddingLeft());
	}
}
