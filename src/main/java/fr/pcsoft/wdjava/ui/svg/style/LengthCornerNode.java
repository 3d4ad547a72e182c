/*
 * Element node holding four Length endpoints, x1, y1, x2 and y2, assigned from parsed attributes
 * with no range check. AttributeSwitchMap turns the attribute's ordinal into the case that picks
 * the field. Any other attribute is only written to the debug log. detach releases every held
 * length after the parent's matrix cleanup.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LengthCornerNode extends AbstractMatrixNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    Length y1Length;
    Length x2Length;
    Length y2Length;
    Length x1Length;
    /**
     * Prefix for debug-log lines about attributes this node does not handle.
     */
    private static final String message = decodeString(prepareDecodeInput(""));
    // ------------------------------------------------------------------
    // Méthodes statiques 
    // ------------------------------------------------------------------
    // Decodes an obfuscated message string in place.
    private static String decodeString(char[] arr) {
        int len = arr.length;
        for (int i = 0; len > i; i++) {
            int key;
            // Same XOR scheme as the other nodes but with its own five keys: position i uses key i
            // % 5, so position 5 wraps back to the first key.
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 124;
                    break;
            }
            arr[i] = (char) (key ^ arr[i]);
        }
        return (new String(arr)).intern();
    }
    private static char[] prepareDecodeInput(String s) {
        char[] array = s.toCharArray();
        // A one-char input is XORed here with the fifth key, then with the first key inside
        // decodeString.
        if (array.length < 2) {
            array[0] ^= 124;
        }
        return array;
    }
    // ------------------------------------------------------------------
    // Méthodes 
    // ------------------------------------------------------------------
    @Override
    public void applyAttribute(final SvgAttribute attribute, final Length length) throws PathParseException {
        // Cases 12 to 15 each overwrite one endpoint, so a repeated attribute keeps only the last
        // length.
        switch (AttributeSwitchMap.attrMap[attribute.ordinal()]) {
        case 12: 
        	this.x1Length = length;
            break;
        case 14: 
        	x2Length = length;
            break;
        case 15: 
        	y2Length = length;
            break;
        case 13: 
        	y1Length = length;
            break;
        default:
        	DebugLog.log(message + attribute.name());
            break;
        }
    }
    // ------------------------------------------------------------------
    // Surcharges de méthodes / Listeners
    // ------------------------------------------------------------------
    /** 
     *  {@inheritDoc}
     */
	@Override
	public void detach() {
        super.detach();
        // Fields are released in x1, y1, x2, y2 order and nulled, so detach can run twice.
        if (x1Length != null) {
        	x1Length.release();	
        	x1Length = null;
          }
        if (y1Length != null) {
        	y1Length.release();
        	y1Length = null;
          }
        if (x2Length != null) {
        	x2Length.release();
        	x2Length = null;
          }
        if (y2Length != null) {
        	y2Length.release();
        	y2Length = null;
          }
	}
}
