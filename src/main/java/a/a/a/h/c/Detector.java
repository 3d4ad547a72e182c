package a.a.a.h.c;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Detector {

	/**
	 * Where the four start-search points go in the eight-slot array: entries 0..3 land in slots 0,
	 * 4, 1 and 5.
	 */
	private static final int[] INDEXES_START_PATTERN = { 0, 4, 1, 5 };
	/**
	 * Stop-search entries 0..3 land in slots 6, 2, 7 and 3.
	 */
	private static final int[] INDEXES_STOP_PATTERN = { 6, 2, 7, 3 };
	/**
	 * A match needs an average deviation below 0.42 of a pattern unit per pixel of run.
	 */
	private static final float MAX_AVG_VARIANCE = 0.42F;
	/**
	 * Any single run may be off by at most 0.8 pattern units, scaled to pixels before comparing.
	 */
	private static final float MAX_INDIVIDUAL_VARIANCE = 0.8F;
	/**
	 * A match spanning fewer than 10 lines is dropped, along with all four of its points.
	 */
	private static final int BARCODE_MIN_HEIGHT = 10;
	private static final int SKIPPED_ROW_COUNT_MAX = 25;
	/**
	 * The guard search steps left over at most 3 set pixels to find the left edge of the first
	 * bar.
	 */
	private static final int MAX_PIXEL_DRIFT = 3;
	private static final int MAX_PATTERN_DRIFT = 5;
	private static final int ROW_STEP = 5;
	/**
	 * Eight runs summing to 17 units, starting with a set run.
	 */
	private static final int[] START_PATTERN = { 8, 1, 1, 1, 1, 1, 1, 3 };
	/**
	 * Nine runs summing to 18 units.
	 */
	private static final int[] STOP_PATTERN = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

	private Detector() {
	}

	/**
	 * Mean deviation per unit width between the runs and the pattern scaled to their total. It is
	 * infinite if the runs are shorter in total than the pattern, or if any run is off by more
	 * than maxIndividualVariance pattern units. E.g. runs {16,2,2,2,2,2,2,6} against START_PATTERN: total 34,
	 * pattern sum 17, unit 2.0, variance 0.
	 */
	private static float patternMatchVariance(int[] counters, final int[] pattern, float maxIndividualVariance) {
		int total = 0;
		int patternLength = 0;
		// Loops over counters.length, so pattern must be at least as long as counters.
		for (int i = 0; i < counters.length; i++) {
			total += counters[i];
			patternLength += pattern[i];
		}
		if (total < patternLength) {
			return Float.POSITIVE_INFINITY;
		}

		final float unitBarWidth = (float) total / patternLength;
		// Converts the limit from pattern units to pixels, e.g. 0.8 × 2.0 = 1.6 pixels.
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
		// Divided by pixels, not runs, so the result is a deviation per pixel.
		return totalVariance / total;
	}

	public static PDF417DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean tryHarder)
			throws NotFoundException {
		// Throws NotFoundException when no black matrix can be made; past this point an empty
		// search gives an empty list, not an exception.
		BitMatrix matrix = image.getBlackMatrix();
		List<ResultPoint[]> found = detect(tryHarder, matrix);
		// Try again if the first pass fails
		if (found.isEmpty()) {
			// rotate180() is applied to a clone, and the returned result carries whichever matrix the points
			// came from.
			matrix = matrix.clone();
			matrix.rotate180();
			found = detect(tryHarder, matrix);
		}
		// found may be empty here.
		return new PDF417DetectorResult(matrix, found);
	}

	/**
	 * Without tryHarder at most one group is returned; with it, searching resumes after each group
	 * found.
	 */
	private static List<ResultPoint[]> detect(boolean tryHarder, BitMatrix matrix) {
		List<ResultPoint[]> patternInfo = new ArrayList<ResultPoint[]>();
		int startRow = 0;
		int startColumn = 0;
		boolean found = false;
		while (startRow < matrix.getHeight()) {
			ResultPoint[] slot = findVertices(matrix, startRow, startColumn);
			// A group counts if either the first start point (slot 0) or the last stop point (slot
			// 3) exists.
			if (slot[0] != null || slot[3] != null) {
				// slot[2] and slot[3] are set and cleared together, as are slot[0] and slot[4]. So
				// if slot[2] is null, slot[0] is set and so is slot[4].
				patternInfo.add(slot);
				if (tryHarder) {
					// Resume from slot 2, or from slot 4 when the stop search found nothing.
					if (slot[2] != null) {
						startColumn = (int) slot[2].getX();
						startRow = (int) slot[2].getY();
					} else {
						startColumn = (int) slot[4].getX();
						startRow = (int) slot[4].getY();
					}
					found = true;
				} else {
					break;
				}
			} else {
				if (found) {
					// Continue below the lowest row reached by the patterns found so far
					for (ResultPoint[] p : patternInfo) {
						// Slot 1 is the bottom line of a start match, slot 3 the bottom line of a
						// stop match.
						if (p[1] != null) {
							startRow = (int) Math.max(startRow, p[1].getY());
						}
						if (p[3] != null) {
							startRow = Math.max(startRow, (int) p[3].getY());
						}
					}
					// Restart ROW_STEP rows past the lowest row reached, from column 0.
					startRow += ROW_STEP;
					startColumn = 0;
					found = false;
				} else {
					// A miss right after a restart ends the search.
					break;
				}
			}
		}
		return patternInfo;
	}

	/**
	 * Scatters slot[x] into output[indexes[x]]; indexes must not be longer than slot.
	 */
	private static void copyToResult(ResultPoint[] output, ResultPoint[] slot, int[] indexes) {
		for (int x = 0; x < indexes.length; x++) {
			output[indexes[x]] = slot[x];
		}
	}

	/**
	 * Looks for the pattern's runs on line y from x up to range and returns {start, end} of the
	 * match, or null. counters must have pattern.length entries and is overwritten.
	 */
	private static int[] findGuardPattern(BitMatrix matrix, int x, int y, int range, boolean dir, final int[] pattern, int[] counters) {
		// Reset because the same counters array is reused for every line.
		Arrays.fill(counters, 0, counters.length, 0);
		int tries = 0;
		// Step back over at most MAX_PIXEL_DRIFT set pixels
		while (matrix.get(x, y) && x > 0) {
			if (tries++ >= MAX_PIXEL_DRIFT) {
				break;
			}
			x--;
		}
		int counterPosition = 0;
		final int patternLength = pattern.length;
		int patternStart = x;
		for (; x < range; x++) {
			boolean pixel = matrix.get(x, y);
			// dir flips at every change, so counters[k] always holds the k-th run.
			if (pixel ^ dir) {
				counters[counterPosition]++;
			} else {
				if (counterPosition == patternLength - 1) {
					float variance = patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
					if (variance < MAX_AVG_VARIANCE) {
						// The end is x, the first pixel after the last run.
						return new int[] { patternStart, x };
					} else {
						// No match: drop the first two runs and slide the window, so run parity
						// still agrees with dir.
						patternStart += counters[0] + counters[1];
						System.arraycopy(counters, 2, counters, 0, patternLength - 2);
						counters[patternLength - 2] = 0;
						counters[patternLength - 1] = 0;
						// Two runs were dropped and one is about to be added, so the position
						// drops by one.
						counterPosition--;
					}
				} else {
					counterPosition++;
				}
				// The new run already holds the current pixel.
				counters[counterPosition] = 1;
				dir = !dir;
			}
		}
		// A match that reaches range is still accepted, ending at the last position scanned.
		if (counterPosition == patternLength - 1) {
			float variance = patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
			if (variance < MAX_AVG_VARIANCE) {
				return new int[] { patternStart, x - 1 };
			}
		}
		return null;
	}

	/**
	 * The stop search starts from the end of the start match, or from the given position if there
	 * was no start match.
	 */
	private static ResultPoint[] findVertices(BitMatrix matrix, int startRow, int startColumn) {
		int height = matrix.getHeight();
		int width = matrix.getWidth();
		// Slots 0..3 are the corner points; slots 4..7 are the inner ends of the two matches.
		final ResultPoint[] patternInfo = new ResultPoint[8];
		ResultPoint[] startResult = findRowsWithPattern(matrix, height, width, startRow, startColumn, START_PATTERN);
		copyToResult(patternInfo, startResult, INDEXES_START_PATTERN);
		// Slot 4 is the top-line end of the start match.
		if (patternInfo[4] != null) {
			startColumn = (int) patternInfo[4].getX();
			startRow = (int) patternInfo[4].getY();
		}
		ResultPoint[] stopResult = findRowsWithPattern(matrix, height, width, startRow, startColumn, STOP_PATTERN);
		copyToResult(patternInfo, stopResult, INDEXES_STOP_PATTERN);

		return patternInfo;
	}

	/**
	 * Probes every ROW_STEP-th line, then follows the match line by line. A span under
	 * BARCODE_MIN_HEIGHT lines clears all four points.
	 */
	private static ResultPoint[] findRowsWithPattern(BitMatrix matrix, int height, int width, int startRow, int startColumn, final int[] pattern) {
		final ResultPoint[] result = new ResultPoint[4];
		boolean found = false;
		int[] counters = new int[pattern.length];
		// The first probe is on startRow itself, then every fifth line.
		for (; startRow < height; startRow += ROW_STEP) {
			int[] stop = findGuardPattern(matrix, startColumn, startRow, width, false, pattern, counters);
			if (stop != null) {
				// Move up while the pattern still matches on the previous row
				while (startRow > 0) {
					// Each retry checks the line above; startRow is left on the topmost line that
					// still matches.
					int[] stop2 = findGuardPattern(matrix, startColumn, --startRow, width, false, pattern, counters);
					if (stop2 != null) {
						stop = stop2;
					} else {
						startRow++;
						break;
					}
				}
				result[0] = new ResultPoint(stop[0], startRow);
				result[1] = new ResultPoint(stop[1], startRow);
				found = true;
				break;
			}
		}

		// When nothing matched, startRow is at least height, so the tracking below is skipped.
		int stopRow = startRow + 1;

		if (found) {
			int countBadRows = 0;
			// Follow the pattern down the following rows
			int[] previous = new int[] { (int) result[0].getX(), (int) result[1].getX() };
			for (; stopRow < height; stopRow++) {
				// Each line is searched from the start column of the last good line.
				int[] stop = findGuardPattern(matrix, previous[0], stopRow, width, false, pattern, counters);
				// A line continues the match only if both ends moved by less than MAX_PATTERN_DRIFT.
				if (stop != null && Math.abs(previous[0] - stop[0]) < MAX_PATTERN_DRIFT
						&& Math.abs(previous[1] - stop[1]) < MAX_PATTERN_DRIFT) {
					countBadRows = 0;
				} else {
					// After SKIPPED_ROW_COUNT_MAX + 1 consecutive misses, the next miss ends tracking;
					// misses reuse the last good ends.
					if (countBadRows > SKIPPED_ROW_COUNT_MAX) {
						break;
					}
					countBadRows++;
					// A missed line reuses the last good ends, so a later line is compared with
					// those ends.
					stop = previous;
				}
				previous = stop;
			}
			// Steps back over the trailing misses to the last matching line.
			stopRow -= countBadRows + 1;
			result[2] = new ResultPoint(previous[0], stopRow);
			result[3] = new ResultPoint(previous[1], stopRow);
		}
		// With no match, stopRow is startRow + 1, so this always clears.
		if (stopRow - startRow < BARCODE_MIN_HEIGHT) {
			for (int i = 0; i < result.length; i++) {
				result[i] = null;
			}
		}
		return result;
	}

}
