package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LengthQuadNode extends AbstractMatrixNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    Length firstLength;
    Length secondLength;
    Length thirdLength;
    Length fourthLength;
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
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 53;
                    break;
            }
            arr[i] = (char) (key ^ arr[i]);
        }
        return (new String(arr)).intern();
    }
    private static char[] prepareDecodeInput(String s) {
        char[] array = s.toCharArray();
        if (array.length < 2) {
            array[0] ^= 53;
        }
        return array;
    }
    // ------------------------------------------------------------------
    // Méthodes 
    // ------------------------------------------------------------------
    @Override
    public void applyAttribute(final SvgAttribute attribute, final Length length) throws PathParseException {
    	switch (AttributeSwitchMap.attrMap[attribute.ordinal()]) {
        case 9:
            secondLength = length;
            return;
        case 7: 
            firstLength = length;
            if (length.getValue() < 0) {
            	throw new PathParseException(messages[1]);
            }
            return;
        case 10: 
            fourthLength = length;
            return;
        case 8: 
            thirdLength = length;
            if (length.getValue() < 0) {
            	throw new PathParseException(messages[1]);
            }
            return;
        default:
            DebugLog.log(messages[0] + attribute.name());
            return;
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
        if (secondLength != null) {
        	secondLength.release();
        	secondLength = null;
          }
        if (fourthLength != null) {
        	fourthLength.release();
        	fourthLength = null;
          }
        if (firstLength != null) {
        	firstLength.release();
        	firstLength = null;
          }
        if (thirdLength != null) {
        	thirdLength.release();
        	thirdLength = null;
          }
	}
}
