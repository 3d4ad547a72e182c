/*
 * Builds three lookup tables, for line joins, line caps and SVG units, each indexed by an enum
 * constant's ordinal and holding a small case number starting at 1. Each table is sized from its
 * enum's values() length, so every ordinal has a slot, and the slot of any constant not listed
 * stays 0. The tables are filled once, during class initialization, and are package-private.
 */
package fr.pcsoft.wdjava.ui.svg.style;

class StyleSwitchMap
{
  //Static
  static final int[] joinMap = new int[fr.pcsoft.wdjava.ui.dessin.stroke.LineJoin.values().length];
  /**
   * Runs after joinMap is allocated because static initializers execute in source order, so this
   * block must stay below the array it writes into.
   */
  static
  {
    // Each assignment has its own try so that a NoSuchFieldError, raised if the loaded enum lacks
    // that constant, skips only that slot and leaves it 0 while the other entries still fill.
    try
    {
      joinMap[fr.pcsoft.wdjava.ui.dessin.stroke.LineJoin.MITER.ordinal()] = 1;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      joinMap[fr.pcsoft.wdjava.ui.dessin.stroke.LineJoin.ROUND.ordinal()] = 2;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      joinMap[fr.pcsoft.wdjava.ui.dessin.stroke.LineJoin.BEVEL.ordinal()] = 3;
    }
    catch(NoSuchFieldError ex)
    {
    }
  }
  //Static
  static final int[] capMap = new int[fr.pcsoft.wdjava.ui.dessin.stroke.LineCap.values().length];
  /**
   * Same pattern as the join table: the value stored is the listing position, so BUTT reads 1
   * whatever its ordinal is.
   */
  static
  {
    try
    {
      capMap[fr.pcsoft.wdjava.ui.dessin.stroke.LineCap.BUTT.ordinal()] = 1;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      capMap[fr.pcsoft.wdjava.ui.dessin.stroke.LineCap.ROUNDED.ordinal()] = 2;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      capMap[fr.pcsoft.wdjava.ui.dessin.stroke.LineCap.SQUARE.ordinal()] = 3;
    }
    catch(NoSuchFieldError ex)
    {
    }
  }
  //Static
  static final int[] unitMap = new int[SvgUnit.values().length];
  static
  {
    try
    {
      unitMap[SvgUnit.px.ordinal()] = 1;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.em.ordinal()] = 2;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.ex.ordinal()] = 3;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.in.ordinal()] = 4;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.cm.ordinal()] = 5;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.mm.ordinal()] = 6;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.pt.ordinal()] = 7;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      unitMap[SvgUnit.pc.ordinal()] = 8;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // percent takes 9, the highest unit number, so a listed unit reads 1 to 9 and anything else
      // reads 0.
      unitMap[SvgUnit.percent.ordinal()] = 9;
    }
    catch(NoSuchFieldError ex)
    {
    }
  }
}
