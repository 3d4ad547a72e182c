package a.a.a.h.c;

import a.a.a.a.i;
import a.a.a.p;
import a.a.a.t;
import a.a.a.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class b {

	/**
	 * Where the four start-search points go in the eight-slot array: entries 0..3 land in slots 0,
	 * 4, 1 and 5.
	 */
	private static final int[] e = { 0, 4, 1, 5 };
	/**
	 * Stop-search entries 0..3 land in slots 6, 2, 7 and 3.
	 */
	private static final int[] b = { 6, 2, 7, 3 };
	private static final float f = 0.42F;
	private static final float k = 0.8F;
	private static final int c = 10;
	private static final int g = 25;
	private static final int i = 3;
	private static final int j = 5;
	private static final int a = 5;
	private static final int[] h = { 8, 1, 1, 1, 1, 1, 1, 3 };
	private static final int[] d = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

	private b() {
	}

	/**
	 * Mean deviation per unit width between the runs and the pattern scaled to their total. It is
	 * infinite if the runs are shorter in total than the pattern, or if any run is off by more
	 * than maxIndividualVariance pattern units. E.g. runs {16,2,2,2,2,2,2,6} against h: total 34,
	 * pattern sum 17, unit 2.0, variance 0.
	 */
	private static float a(int[] counters, final int[] pattern, float maxIndividualVariance) {
		int total = 0;
		int patternLength = 0;
		for (int i = 0; i < counters.length; i++) {
			total += counters[i];
			patternLength += pattern[i];
		}
		if (total < patternLength) {
			return Float.POSITIVE_INFINITY;
		}

		final float unitBarWidth = (float) total / patternLength;
		maxIndividualVariance *= unitBarWidth;

		float totalVariance = 0.0f;
		for (int x = 0; x < counters.length; x++) {
			int counter = counters[x];
			final float scaledPattern = pattern[x] * unitBarWidth;
			float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
			if (variance > maxIndividualVariance) {
				return Float.POSITIVE_INFINITY;
			}
			totalVariance += variance;
		}
		return totalVariance / total;
	}

	public static a_2 a(p image, Map<z, ?> hints, boolean tryHarder)
			throws t {
		i matrix = image.e();
		List<a.a.a.i[]> found = a(tryHarder, matrix);
		// Try again if the first pass fails
		if (found.isEmpty()) {
			// c() is applied to a clone, and the returned a_2 carries whichever matrix the points
			// came from.
			matrix = matrix.clone();
			matrix.c();
			found = a(tryHarder, matrix);
		}
		return new a_2(matrix, found);
	}

	/**
	 * Without tryHarder at most one group is returned; with it, searching resumes after each group
	 * found.
	 */
	private static List<a.a.a.i[]> a(boolean tryHarder, i matrix) {
		List<a.a.a.i[]> patternInfo = new ArrayList<a.a.a.i[]>();
		int startX = 0;
		int startY = 0;
		boolean found = false;
		while (startX < matrix.h()) {
			a.a.a.i[] slot = a(matrix, startX, startY);
			// A group counts if either the first start point (slot 0) or the last stop point (slot
			// 3) exists.
			if (slot[0] != null || slot[3] != null) {
				patternInfo.add(slot);
				if (tryHarder) {
					// Resume from slot 2, or from slot 4 when the stop search found nothing.
					if (slot[2] != null) {
						startY = (int) slot[2].b();
						startX = (int) slot[2].a();
					} else {
						startY = (int) slot[4].b();
						startX = (int) slot[4].a();
					}
					found = true;
				} else {
					break;
				}
			} else {
				if (found) {
					// Continue below the lowest row reached by the patterns found so far
					for (a.a.a.i[] p : patternInfo) {
						if (p[1] != null) {
							startX = (int) Math.max(startX, p[1].a());
						}
						if (p[3] != null) {
							startX = Math.max(startX, (int) p[3].a());
						}
					}
					// Restart 5 past the largest value reached, from 0 on the other axis.
					startX += 5;
					startY = 0;
					found = false;
				} else {
					break;
				}
			}
		}
		return patternInfo;
	}

	/**
	 * Scatters slot[x] into output[indexes[x]]; indexes must not be longer than slot.
	 */
	private static void a(a.a.a.i[] output, a.a.a.i[] slot, int[] indexes) {
		for (int x = 0; x < indexes.length; x++) {
			output[indexes[x]] = slot[x];
		}
	}

	/**
	 * Looks for the pattern's runs on line y from x up to range and returns {start, end} of the
	 * match, or null. counters must have pattern.length entries and is overwritten.
	 */
	private static int[] a(i matrix, int x, int y, int range, boolean dir, final int[] pattern, int[] counters) {
		Arrays.fill(counters, 0, counters.length, 0);
		int tries = 0;
		// Step back over at most three set pixels
		while (matrix.c(x, y) && x > 0) {
			if (tries++ >= 3) {
				break;
			}
			x--;
		}
		int counterPosition = 0;
		final int patternLength = pattern.length;
		int stopX = x;
		for (; x < range; x++) {
			boolean pixel = matrix.c(x, y);
			// dir flips at every change, so counters[k] always holds the k-th run.
			if (pixel ^ dir) {
				counters[counterPosition]++;
			} else {
				if (counterPosition == patternLength - 1) {
					float variance = a(counters, pattern, 0.8F);
					if (variance < 0.42F) {
						return new int[] { stopX, x };
					} else {
						// No match: drop the first two runs and slide the window, so run parity
						// still agrees with dir.
						stopX += counters[0] + counters[1];
						System.arraycopy(counters, 2, counters, 0, patternLength - 2);
						counters[patternLength - 2] = 0;
						counters[patternLength - 1] = 0;
						counterPosition--;
					}
				} else {
					counterPosition++;
				}
				counters[counterPosition] = 1;
				dir = !dir;
			}
		}
		// A match that reaches range is still accepted, ending at the last position scanned.
		if (counterPosition == patternLength - 1) {
			float variance = a(counters, pattern, 0.8F);
			if (variance < 0.42F) {
				return new int[] { stopX, x - 1 };
			}
		}
		return null;
	}

	/**
	 * The stop search starts from the end of the start match, or from the given position if there
	 * was no start match.
	 */
	private static a.a.a.i[] a(i matrix, int startX, int startY) {
		int height = matrix.h();
		int width = matrix.b();
		final a.a.a.i[] patternInfo = new a.a.a.i[8];
		a.a.a.i[] startResult = a(matrix, height, width, startX, startY, h);
		a(patternInfo, startResult, e);
		if (patternInfo[4] != null) {
			startY = (int) patternInfo[4].b();
			startX = (int) patternInfo[4].a();
		}
		a.a.a.i[] stopResult = a(matrix, height, width, startX, startY, d);
		a(patternInfo, stopResult, b);

		return patternInfo;
	}

	/**
	 * Probes every 5th line, then follows the match line by line. A span under 10 lines clears all
	 * four points.
	 */
	private static a.a.a.i[] a(i matrix, int hm, int wm, int startY, int startX, final int[] pattern) {
		final a.a.a.i[] result = new a.a.a.i[4];
		boolean found = false;
		int[] counters = new int[pattern.length];
		for (; startY < hm; startY += 5) {
			int[] stop = a(matrix, startX, startY, wm, false, pattern, counters);
			if (stop != null) {
				// Move up while the pattern still matches on the previous row
				while (startY > 0) {
					int[] stop2 = a(matrix, startX, --startY, wm, false, pattern, counters);
					if (stop2 != null) {
						stop = stop2;
					} else {
						startY++;
						break;
					}
				}
				result[0] = new a.a.a.i(stop[0], startY);
				result[1] = new a.a.a.i(stop[1], startY);
				found = true;
				break;
			}
		}

		int stopX = startY + 1;

		if (found) {
			int countBadRows = 0;
			// Follow the pattern down the following rows
			int[] previous = new int[] { (int) result[0].b(), (int) result[1].b() };
			for (; stopX < hm; stopX++) {
				int[] stop = a(matrix, previous[0], stopX, wm, false, pattern, counters);
				// A line continues the match only if both ends moved by less than 5.
				if (stop != null && Math.abs(previous[0] - stop[0]) < 5
						&& Math.abs(previous[1] - stop[1]) < 5) {
					countBadRows = 0;
				} else {
					// After 26 consecutive misses, the next miss ends tracking; misses reuse the
					// last good ends.
					if (countBadRows > 25) {
						break;
					}
					countBadRows++;
					stop = previous;
				}
				previous = stop;
			}
			// Steps back over the trailing misses to the last matching line.
			stopX -= countBadRows + 1;
			result[2] = new a.a.a.i(previous[0], stopX);
			result[3] = new a.a.a.i(previous[1], stopX);
		}
		// With no match, stopX is startY + 1, so this always clears.
		if (stopX - startY < 10) {
			for (int i = 0; i < result.length; i++) {
				result[i] = null;
			}
		}
		return result;
	}

}
