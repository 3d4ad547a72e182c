/*
 * Abstract SVG node that adds an element id, a bounds rectangle and a lazily created paint to the
 * parent link kept by SvgNode. The applyAttribute overloads, one per value type, default to a
 * debug assertion failure naming the attribute and the concrete class, so a subclass overrides
 * only the value types it accepts. detach first clears the parent link through the superclass,
 * then drops the id and releases any paint.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import android.graphics.Path;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * SVG node carrying an id, bounds and an optional paint.
 */
public abstract class SvgElement extends SvgNode
{
  // Turns the encoded literal into chars; a one-char literal gets its key applied here
  private static char[] stringToChars(String pData)
  {
    char[] result = pData.toCharArray();
    if(result.length < 2)
    {
      result[0]^=0x5;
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
          x^=45;
          break;
        case 1:
          x^=47;
          break;
        case 2:
          x^=43;
          break;
        case 3:
          x^=26;
          break;
       default:
          x^=5;
      }
      pData[i] = x;
    }
    // The result is interned, so equal decoded texts share one String instance.
    return new String(pData).intern();
  }
  
  /**
   * Built once, when the class initializes, and shared by every applyAttribute default.
   */
  private static final String[] messages = new String[]{
    xorDecode(stringToChars("")),
    xorDecode(stringToChars(""))};
  
  /**
   * Null until setElementId is called; detach resets it to null.
   */
  private String     elementId = null;
  /**
   * Stays null until ensurePaint runs, so getPaint may return null.
   */
  private SvgPaint       paint = null;
  /**
   * setBounds keeps the caller's RectF object itself, so later changes to that object show through
   * getBounds.
   */
  private RectF     bounds = null;
  
  public final void setBounds(RectF pBounds)
  {
    bounds = pBounds;
  }
  
  // The applyAttribute overloads only report the attribute as unhandled; subclasses override the ones they support
  public void applyAttribute(SvgAttribute pAttribute, float pValue) throws PathParseException
  {
    // getClass() gives the runtime subclass, so the message names the class that did not override
    // this overload.
    DebugLog.assertFail(messages[1]+pAttribute.name()+messages[0]+getClass().getName());
  }
  
  public void applyAttribute(SvgAttribute pAttribute, Path pPath) throws PathParseException
  {
    DebugLog.assertFail(messages[1]+pAttribute.name()+messages[0]+getClass().getName());
  }
  
  public void applyAttribute(SvgAttribute pAttribute, RectF pVal) throws PathParseException
  {
    DebugLog.assertFail(messages[1]+pAttribute.name()+messages[0]+getClass().getName());
  }
  
  public void applyAttribute(SvgAttribute pAttribute, Length pVal) throws PathParseException
  {
    DebugLog.assertFail(messages[1]+pAttribute.name()+messages[0]+getClass().getName());
  }
  
  public void applyAttribute(SvgAttribute pAttribute, String pVal) throws PathParseException
  {
    DebugLog.assertFail(messages[1]+pAttribute.name()+messages[0]+getClass().getName());
  }
  
  public final void setElementId(String pId)
  {
    elementId = pId;
  }
  
  @Override
  public void detach()
  {
    // The superclass clears the parent link first; this element's own state is cleared after.
    super.detach();
    elementId = null;
    // The check is needed because a paint exists only after ensurePaint; releasing it and nulling
    // the field means a later ensurePaint builds a fresh one.
    if(paint!=null)
    {
      paint.release();
      paint = null;
    }
  }
  
  public final SvgPaint getPaint()
  {
    // Callers that need a paint in every case should use ensurePaint instead.
    return paint;
  }
  
  public final RectF getBounds()
  {
    return bounds;
  }
  
  public final String getElementId()
  {
    return elementId;
  }
  
  /**
   * Returns the paint, creating it on first use.
   */
  public final SvgPaint ensurePaint()
  {
    // Creates the paint only once; later calls return that same instance until detach drops it.
    if(paint==null)
    {
      paint = new SvgPaint();
    }
    return paint;
  }
}
