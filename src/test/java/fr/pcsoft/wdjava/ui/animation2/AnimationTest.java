/*
 * Drives the animation helpers under Robolectric, advancing the paused main looper clock by hand.
 * It covers a flip that swaps an ImageView drawable half way, a TimedAnimator subclass that
 * records frame fractions and start calls, a list row collapse, and a close listener that asks for
 * no transition. Frame counts follow the virtual clock, not real time.
 */
package fr.pcsoft.wdjava.ui.animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fr.pcsoft.wdjava.ui.activite.ActivityWrapper;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	/**
	 * Runs every main-looper message that falls due within ms of virtual time.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the flip to the given fraction of its 300 ms. */
	private static Transformation flipTo(Animation a, float fraction) {
		Transformation t = new Transformation();
		// The first call starts the animation at time 1000, and the second reads it 300 × fraction
		// ms later: 75 ms for 0.25.
		a.getTransformation(1000, t);
		a.getTransformation(1000 + (long) (300 * fraction), t);
		return t;
	}

	@Test
	public void flipSwapsTheImageHalfWayAndLeavesTheBackground() {
		ImageView view = new ImageView(Robolectric.setupActivity(Activity.class));
		ColorDrawable oldImage = new ColorDrawable(0xFF00FF00);
		view.setImageDrawable(oldImage);
		FlipInterpolator flip = new FlipInterpolator(300, view);
		ColorDrawable newImage = new ColorDrawable(0xFFFF0000);
		flip.showDrawable(newImage);
		Animation a = view.getAnimation();
		a.initialize(100, 100, 200, 200);

		// At 75 of 300 ms the old image stays. At 200 ms the half-way point is past, so the new
		// image shows, and it is not set as the background.
		flipTo(a, 0.25f);
		assertSame(oldImage, view.getDrawable());
		a.getTransformation(1000 + 200, new Transformation());
		assertSame(newImage, view.getDrawable());
		assertNotSame(newImage, view.getBackground());
	}

	private static class Timeline extends TimedAnimator {
		final List<Float> frames = new ArrayList<Float>();
		int starts;
		/**
		 * Once frames reaches stopAfter, onFrame returns false, which is what ends the animator in
		 * the stop test.
		 */
		int stopAfter = Integer.MAX_VALUE;

		Timeline(int duration) {
			super(duration);
		}

		@Override
		protected void onStart() {
			starts++;
		}

		@Override
		protected boolean onFrame(float t) {
			frames.add(t);
			return frames.size() < stopAfter;
		}
	}

	@Test
	public void timedAnimatorStepsUntilItsDurationIsOver() {
		Timeline timeline = new Timeline(160);
		// isRunning is already true during the 50 ms delay, before any frame.
		timeline.startDelayed(50);
		assertTrue(timeline.isRunning());
		idle(40);
		assertTrue(timeline.frames.isEmpty());
		// 440 ms in all covers the 50 ms delay and the 160 ms duration. Frames must rise strictly,
		// and the last one may stay below 1.
		idle(400);
		assertFalse(timeline.isRunning());
		assertEquals(1, timeline.starts);
		assertTrue(timeline.frames.size() >= 8);
		for (int i = 1; i < timeline.frames.size(); i++) {
			assertTrue(timeline.frames.get(i) > timeline.frames.get(i - 1));
		}
		assertTrue(timeline.frames.get(timeline.frames.size() - 1) < 1f);
	}

	@Test
	public void timedAnimatorStopsWhenAFrameSaysSoOrOnStop() {
		Timeline timeline = new Timeline(1000);
		// The third onFrame returns false, so frames stop at 3 well inside the 1000 ms duration.
		timeline.stopAfter = 3;
		timeline.startDelayed(0);
		idle(500);
		assertEquals(3, timeline.frames.size());
		assertFalse(timeline.isRunning());

		Timeline stopped = new Timeline(1000);
		stopped.startDelayed(0);
		idle(50);
		int seen = stopped.frames.size();
		// No frame is added after stop, and isRunning turns false.
		stopped.stop();
		idle(500);
		assertEquals(seen, stopped.frames.size());
		assertFalse(stopped.isRunning());
	}

	@Test
	public void collapseShrinksTheRowToNothing() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"samedi", "dimanche", "lundi"}));
		activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
		// Hand measure and layout create the rows, so getChildAt(1) has a real height.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(1);
		ListItemCollapseAnimator collapse = new ListItemCollapseAnimator(list, 1);
		assertTrue(collapse.initialHeight > 0);
		collapse.start();
		idle(600);
		assertEquals(0, row.getLayoutParams().height);
		assertFalse(collapse.isCancelled());

		// the last row is not animated
		ListItemCollapseAnimator last = new ListItemCollapseAnimator(list, 2);
		last.start();
		assertFalse(last.isRunning());
	}

	public static class FenetreActivite extends WDActivite {
		static final WDFenetre FENETRE = new WDFenetre() {
		};

		@Override
		protected WDFenetre getFenetre() {
			return FENETRE;
		}
	}

	@Test
	public void closingAWindowWithoutAnimationAsksForNoneAndForgetsTheListener() {
		FenetreActivite activity = Robolectric.buildActivity(FenetreActivite.class).setup().get();
		ActivityWrapper wrapper = new ActivityWrapper(activity);
		assertSame(FenetreActivite.FENETRE, wrapper.getFenetre());
		wrapper.getFenetre().ajouterEcouteurActivite(new ActivityCloseListener(AnimationTransitions.NO_TRANSITION, wrapper));
		activity.finish();
		// Zero enter and exit ids mean no pending transition was set. The empty listener list
		// shows the listener removed itself.
		assertEquals(0, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		assertTrue(FenetreActivite.FENETRE.getEcouteursActivite().isEmpty());
	}
}
