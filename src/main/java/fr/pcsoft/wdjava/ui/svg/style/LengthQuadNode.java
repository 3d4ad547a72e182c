package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LengthQuadNode extends AbstractMatrixNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    Length rxLength;
    Length cxLength;
    Length ryLength;
    Length cyLength;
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
            cxLength = length;
            return;
        case 7: 
            rxLength = length;
            if (length.getValue() < 0) {
            	throw new PathParseException(messages[1]);
            }
            return;
        case 10: 
            cyLength = length;
            return;
        case 8: 
            ryLength = length;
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
        if (cxLength != null) {
        	cxLength.release();
        	cxLength = null;
          }
        if (cyLength != null) {
        	cyLength.release();
        	cyLength = null;
          }
        if (rxLength != null) {
        	rxLength.release();
        	rxLength = null;
          }
        if (ryLength != null) {
        	ryLength.release();
        	ryLength = null;
          }
	}
}
