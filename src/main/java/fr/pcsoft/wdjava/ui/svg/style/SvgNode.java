package fr.pcsoft.wdjava.ui.svg.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Base node of the SVG tree, attached to at most one parent.
 */
public abstract class SvgNode implements SvgComponent
{
  // Turns the encoded literal into chars; a one-char literal gets its key applied here
  private static char[] stringToChars(String pData)
  {
    char[] result = pData.toCharArray();
    if(result.length < 2)
    {
      result[0]^=0x6c;
    }
    return result;
  }
  
  // Decodes the chars with a five-key rotating XOR
  private static String xorDecode(char[] pData)
  {
    int l = pData.length;
    for(int i=0;l>i;i++)
    {
      char x = pData[i];
      switch(i%5)
      {
        case 0:
          x^=116;
          break;
        case 1:
          x^=21;
          break;
        case 2:
          x^=94;
          break;
        case 3:
          x^=66;
          break;
       default:
          x^=108;
      }
      pData[i] = x;
    }
    return new String(pData).intern();
  }
  
  private static final String assertMessage = xorDecode(stringToChars(""));
  
  private ChildListHolder parentNode = null;
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(ChildListHolder parent) throws PathParseException
  {
    DebugLog.assertTrue(parentNode==null,assertMessage);
    parentNode = parent;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public RenderTarget getTarget()
  {
    return parentNode!=null ? parentNode.getTarget() : null;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void detach()
  {
    parentNode = null;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final ChildListHolder getParent()
  {
    return parentNode;
  }
}
