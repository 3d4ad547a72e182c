/*
 * Base for nodes whose x, y, dx and dy attributes build lists of Length values instead of single
 * ones. Each list is created on the first value of its kind and appended to in arrival order.
 * Children are limited to TransformHolder nodes. detach releases every stored length, then empties
 * and nulls each list after the parent's cleanup.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

@SuppressWarnings("rawtypes")
abstract class LengthListNode extends BaseNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    public List<Length> dxLengths;
    public List<Length> xLengths;
    public List<Length> yLengths;
    public List<Length> dyLengths;
    /**
     * Index 0 prefixes log lines for unhandled attributes; index 1 is the message of the exception
     * thrown for a child that is not a TransformHolder.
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
            // XORs each char in place with a key picked by its index modulo 5 from this class's
            // five keys, then interns the result.
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 36;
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
            array[0] ^= 36;
        }
        return array;
    }
    @Override
    public void applyAttribute(final SvgAttribute attribute, final Length length) throws PathParseException {
        // Lists stay null until a value for them arrives, so readers must null-check; for example,
        // two x values give an xLengths of size 2 in arrival order and leave dxLengths null.
        switch(AttributeSwitchMap.attrMap[attribute.ordinal()]) {
          case 1:
        	if (xLengths == null) {
          		xLengths = new LinkedList();
          	}
          	xLengths.add(length);	
          	break;
          case 2:
          	if (yLengths == null) {
          		yLengths = new LinkedList();
          	}
          	yLengths.add(length);
          	break;
          case 3:
          	if (dxLengths == null) {
          		dxLengths = new LinkedList();
          	}
          	dxLengths.add(length);
          	break;
          case 4:
          	if (this.dyLengths == null) {
          		this.dyLengths = new LinkedList();
          	}
          	this.dyLengths.add(length);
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
     *  inheritdoc
     */
    @Override
    public void addChild(final SvgNode node) throws PathParseException {
        // The check runs before super.addChild, so a rejected node is never passed to the parent
        // implementation.
        if (!(node instanceof TransformHolder)) {
        	throw new PathParseException(messages[1]);
        }
        super.addChild(node);
    }
    /** 
     *  {@inheritDoc}
     */
    @Override
    public void detach() {
        super.detach();
        // Every Length is released before the list is cleared; nulling afterwards restores the
        // lazy, not-yet-created state.
        if (xLengths != null) {
        	for (Length length : xLengths) {
        		length.release();	
        	}
        	xLengths.clear();
        	xLengths = null;
          }
          if (yLengths != null) {
        	  for (Length length : yLengths) {
        		  length.release();
        	  }
        	  yLengths.clear();
        	  yLengths = null;
          }
          if (dxLengths != null) {
        	  for (Length length : dxLengths) {
        		  length.release();
            	}
        	  dxLengths.clear();
        	  dxLengths = null;
          }
          if (dyLengths != null) {
        	  for (Length length : dyLengths) {
        		  length.release();	
        	  }
        	  dyLengths.clear();
        	  dyLengths = null;
          }
    }	
}
