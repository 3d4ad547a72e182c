package fr.pcsoft.wdjava.ui.svg.style;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

@SuppressWarnings("rawtypes")
abstract class LengthListNode extends BaseNode {
    //-----------------------------------------------
    // Propriétés
    //------------------------------------------------
    public List<Length> firstLengths;
    public List<Length> secondLengths;
    public List<Length> thirdLengths;
    public List<Length> fourthLengths;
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
        if (array.length < 2) {
            array[0] ^= 36;
        }
        return array;
    }
    @Override
    public void applyAttribute(final SvgAttribute attribute, final Length length) throws PathParseException {
        switch(AttributeSwitchMap.attrMap[attribute.ordinal()]) {
          case 1:
        	if (secondLengths == null) {
          		secondLengths = new LinkedList();
          	}
          	secondLengths.add(length);	
          	break;
          case 2:
          	if (thirdLengths == null) {
          		thirdLengths = new LinkedList();
          	}
          	thirdLengths.add(length);
          	break;
          case 3:
          	if (firstLengths == null) {
          		firstLengths = new LinkedList();
          	}
          	firstLengths.add(length);
          	break;
          case 4:
          	if (this.fourthLengths == null) {
          		this.fourthLengths = new LinkedList();
          	}
          	this.fourthLengths.add(length);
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
        if (secondLengths != null) {
        	for (Length length : secondLengths) {
        		length.release();	
        	}
        	secondLengths.clear();
        	secondLengths = null;
          }
          if (thirdLengths != null) {
        	  for (Length length : thirdLengths) {
        		  length.release();
        	  }
        	  thirdLengths.clear();
        	  thirdLengths = null;
          }
          if (firstLengths != null) {
        	  for (Length length : firstLengths) {
        		  length.release();
            	}
        	  firstLengths.clear();
        	  firstLengths = null;
          }
          if (fourthLengths != null) {
        	  for (Length length : fourthLengths) {
        		  length.release();	
        	  }
        	  fourthLengths.clear();
        	  fourthLengths = null;
          }
    }	
}
