/*
 * Element node holding three Length values, cx, cy and r, taken from parsed attributes. The
 * attribute's ordinal goes through AttributeSwitchMap to a case number that picks the field, and r
 * may not be negative. Other attributes are only logged. detach releases each held length after
 * the matrix cleanup in the parent class.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LengthAttributeNode extends AbstractMatrixNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    Length cyLength;
    Length rLength;
    Length cxLength;
    /**
     * Index 0 prefixes debug-log lines for unhandled attributes; index 1 is the text of the
     * negative-radius exception.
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
            // Each char is XORed with one of five keys chosen by its index modulo 5, so index 7
            // uses the third key; the array itself is overwritten and the resulting string
            // interned.
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 111;
                    break;
            }
            arr[i] = (char) (key ^ arr[i]);
        }
        return (new String(arr)).intern();
    }
    private static char[] prepareDecodeInput(String s) {
        char[] array = s.toCharArray();
        // Arrays shorter than two chars get their first char XORed with the fifth key before
        // decodeString runs.
        if (array.length < 2) {
            array[0] ^= 111;
        }
        return array;
    }
    // ------------------------------------------------------------------
    // Méthodes
    // ------------------------------------------------------------------
    @Override
    public void applyAttribute(final SvgAttribute attribute, final Length length) throws PathParseException {
    	// The case numbers come from AttributeSwitchMap.attrMap, so a change there re-routes which
    	// field an attribute fills.
    	switch (AttributeSwitchMap.attrMap[attribute.ordinal()]) {
        case 9:
        	this.cxLength = length;
            break;
        case 11: 
        	rLength = length;
        	// rLength is assigned before the sign check, so after a negative radius throws, the
        	// node still holds that length; zero is accepted.
        	if (length.getValue() < 0) {
        		throw new PathParseException(messages[1]);
        	}	
            break;
        case 10: 
        	cyLength = length;
        	break;
        default:
        	DebugLog.log(messages[0] + attribute.name());
  		    break;
        }
    }
    // ------------------------------------------------------------------
    // Surcharges de méthodes / Listeners
    // ------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
	@Override
	public void detach() {
        super.detach();
        // Each length is released once and nulled, so a second detach skips it.
        if (cxLength != null) {
        	cxLength.release();
        	cxLength = null;
          }
        if (cyLength != null) {
        	cyLength.release();
        	cyLength = null;
          }
        if (rLength != null) {
        	rLength.release();
        	rLength = null;    	
          }
	}
}
