package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LengthCornerNode extends AbstractMatrixNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    Length firstLength;
    Length secondLength;
    Length thirdLength;
    Length fourthLength;
    private static final String message = decodeString(prepareDecodeInput(""));
    // ------------------------------------------------------------------
    // Méthodes statiques 
    // ------------------------------------------------------------------
    // Decodes an obfuscated message string in place.
    private static String decodeString(char[] arr) {
        int len = arr.length;
        for (int i = 0; len > i; i++) {
            int key;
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
        switch (AttributeSwitchMap.attrMap[attribute.ordinal()]) {
        case 12: 
        	this.fourthLength = length;
            break;
        case 14: 
        	secondLength = length;
            break;
        case 15: 
        	thirdLength = length;
            break;
        case 13: 
        	firstLength = length;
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
        if (fourthLength != null) {
        	fourthLength.release();	
        	fourthLength = null;
          }
        if (firstLength != null) {
        	firstLength.release();
        	firstLength = null;
          }
        if (secondLength != null) {
        	secondLength.release();
        	secondLength = null;
          }
        if (thirdLength != null) {
        	thirdLength.release();
        	thirdLength = null;
          }
	}
}
