/*
 * LengthListNode that, on attach, records a MatrixNode. It takes the parent itself when the parent
 * is a MatrixNode and otherwise copies the node of a parent TransformHolder. Nested TransformNodes
 * therefore share one MatrixNode, provided each parent's node is set before its children attach.
 * detach clears the reference after the list cleanup.
 */
package fr.pcsoft.wdjava.ui.svg.style;

@SuppressWarnings("rawtypes")
final class TransformNode extends LengthListNode implements TransformHolder {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    private MatrixNode node = null;

    /**
     * Text of the exception for a parent that is not a LengthListNode.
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
            // Same in-place XOR as the other nodes, with the key taken by index modulo 5 from this
            // class's five keys.
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 117;
                    break;
            }
            arr[i] = (char) (key ^ arr[i]);
        }
        return (new String(arr)).intern();
    }
    private static char[] prepareDecodeInput(String s) {
        char[] array = s.toCharArray();
        // Inputs shorter than two chars get their first char pre-XORed with the fifth key.
        if (array.length < 2) {
            array[0] ^= 117;
        }
        return array;
    }
    // ------------------------------------------------------------------
    // Interface TransformHolder
    // ------------------------------------------------------------------
    @Override
	public MatrixNode getNode() {
		return node;
	}
	@Override
	public void setNode(final MatrixNode node) {
		this.node = node;
	}
    // ------------------------------------------------------------------
    // Surcharges de méthodes
    // ------------------------------------------------------------------
    /**
     * inheritdoc
     */
    @Override
    public void attach(final ChildListHolder holder) throws PathParseException {
    	super.attach(holder);
        // super.attach has already run when this check throws, so its effects stay applied for a
        // rejected parent.
        if (!(holder instanceof LengthListNode)) {
        	throw new PathParseException(message);
        }
        if (holder instanceof MatrixNode) {
        	setNode((MatrixNode) holder);
        } else {
        	// A parent that is not a MatrixNode must implement TransformHolder for this cast, and
        	// the child copies whatever node that parent holds at this moment, which may be null.
        	setNode(((TransformHolder) holder).getNode());
        }
    }
    // ------------------------------------------------------------------
    // Surcharges de méthodes / Listeners
    // ------------------------------------------------------------------
    /**
     *  inheritdoc
     */
	@Override
	public void detach() {
		super.detach();
		node = null;
	}
}
