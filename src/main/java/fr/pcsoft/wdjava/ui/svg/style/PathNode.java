/*
 * Element node for a path. It keeps the android.graphics.Path given for the d attribute and
 * exposes it through getPath. It checks that pathLength is not negative and logs any other
 * attribute it receives. detach drops the path after the parent clears the matrix.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Path;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class PathNode extends AbstractMatrixNode {
    /**
     * Path command letters: each relative form is the lower-case counterpart of its absolute form,
     * and CLOSE and CLOSE_ABS cover both cases of the close command.
     */
    public final static char CUBIC_REL = 'c';
    public final static char HORIZONTAL_ABS = 'H'; 
    public final static char SMOOTH_QUAD_ABS = 'T';
    public final static char SMOOTH_CUBIC_ABS = 'S'; 
    public final static char ARC_ABS = 'A';
    public final static char LINE_REL = 'l'; 
    public final static char QUAD_REL = 'q'; 
    public final static char VERTICAL_ABS = 'V'; 
    public final static char CUBIC_ABS = 'C';
    public final static char QUAD_ABS = 'Q'; 
    public final static char VERTICAL_REL = 'v';
    public final static char CLOSE_ABS = 'Z'; 
    public final static char HORIZONTAL_REL = 'h';
    public final static char MOVE_REL = 'm';
    public final static char ARC_REL = 'a'; 
    public final static char SMOOTH_CUBIC_REL = 's'; 
    public final static char LINE_ABS = 'L';
    public final static char MOVE_ABS = 'M';
    public final static char SMOOTH_QUAD_REL = 't'; 
    public final static char CLOSE = 'z';
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    private Path path = null;
    /**
     * Index 0 prefixes debug-log lines for attributes other than the two handled here; index 1 is
     * the text of the negative pathLength exception.
     */
    private static final String[] messages = {decodeString(prepareDecodeInput("")),
            decodeString(prepareDecodeInput(""))};
    // ------------------------------------------------------------------
    // Méthodes statiques 
    // ------------------------------------------------------------------
    // Decodes an obfuscated message string in place.
    private static String decodeString(char[] arr) {
        int len = arr.length;
        for (int i = 0; len > i; i++) {
            int key;
            // Each char is XORed in place with the key for its index modulo 5 from this class's
            // five keys, and the result is interned.
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 17;
                    break;
            }
            arr[i] = (char) (key ^ arr[i]);
        }
        return (new String(arr)).intern();
    }
    private static char[] prepareDecodeInput(String s) {
        char[] array = s.toCharArray();
        // Inputs shorter than two chars first get their first char XORed with the fifth key.
        if (array.length < 2) {
            array[0] ^= 17;
        }
        return array;
    }
    // ------------------------------------------------------------------
    // Méthodes
    // ------------------------------------------------------------------
    @Override
    public void applyAttribute(final SvgAttribute attribute, final float f) throws PathParseException {
        // Only pathLength is checked; any other float attribute is logged and ignored, and zero is
        // accepted.
        if (attribute != SvgAttribute.pathLength) {
        	DebugLog.log(messages[0] + attribute.name());
            return;
        } 
        if (f < 0) {
        	throw new PathParseException(messages[1]);
        }    
    }

    @Override
    public void applyAttribute(final SvgAttribute attribute, final Path path) throws PathParseException {
        // The d attribute replaces any path set earlier; other Path-valued attributes are only
        // logged.
        if (attribute == SvgAttribute.d) {
        	this.path = path;
            return;
          }
          DebugLog.log(messages[0] + attribute.name());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void detach() {
        super.detach();
        path = null;
    }
    public final Path getPath() {
    	// Null until d has been applied, and again after detach.
    	return path;
    }
}
