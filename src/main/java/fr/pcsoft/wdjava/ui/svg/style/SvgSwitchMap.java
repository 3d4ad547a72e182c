/*
 * Builds two lookup tables, one for SvgTag and one for SvgAttribute, mapping each constant's
 * ordinal to a fixed case number. Tag numbers run 1 to 18 and attribute numbers 1 to 54, one per
 * listed constant, with UNSUPPORTED last in both. Slots for constants that are not listed keep 0.
 * Both arrays are sized from values() and filled once at class initialization, in the order
 * written here.
 */
package fr.pcsoft.wdjava.ui.svg.style;

class SvgSwitchMap
{
  //Static
  static final int[] tagMap = new int[SvgTag.values().length];
  /**
   * Must follow the tagMap declaration, since static initializers run in source order and this
   * block writes into that array.
   */
  static
  {
    // A try per entry confines a NoSuchFieldError, raised if the loaded SvgTag lacks this
    // constant, to that one slot, which then stays 0 while the later entries still fill.
    try
    {
      // The stored value is the listing position, not the ordinal: tagMap[SvgTag.svg.ordinal()]
      // reads 1 whatever position svg holds in the enum.
      tagMap[SvgTag.svg.ordinal()] = 1;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.g.ordinal()] = 2;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.a.ordinal()] = 3;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.defs.ordinal()] = 4;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // From path at 5 to polygon at 11 the numbers are consecutive, so a range test of 5 to 11 on
      // a looked-up value matches exactly these seven tags.
      tagMap[SvgTag.path.ordinal()] = 5;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.rect.ordinal()] = 6;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.circle.ordinal()] = 7;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.ellipse.ordinal()] = 8;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.line.ordinal()] = 9;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.polyline.ordinal()] = 10;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.polygon.ordinal()] = 11;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.text.ordinal()] = 12;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.tspan.ordinal()] = 13;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // linearGradient, radialGradient and stop take 14, 15 and 16 in a row.
      tagMap[SvgTag.linearGradient.ordinal()] = 14;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.radialGradient.ordinal()] = 15;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.stop.ordinal()] = 16;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      tagMap[SvgTag.image.ordinal()] = 17;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // UNSUPPORTED takes 18, the top tag number; any constant not listed reads 0 instead.
      tagMap[SvgTag.UNSUPPORTED.ordinal()] = 18;
    }
    catch(NoSuchFieldError ex)
    {
    }
  }
  //Static
  static final int[] attrMap = new int[SvgAttribute.values().length];
  /**
   * Filled after attrMap is allocated, for the same source-order reason as the tag block.
   */
  static
  {
    try
    {
      // Numbers follow this list, so attrMap[SvgAttribute.id.ordinal()] is 1 regardless of where
      // id sits in the enum.
      attrMap[SvgAttribute.id.ordinal()] = 1;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.fill.ordinal()] = 2;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.fill_opacity.ordinal()] = 3;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // stroke through stroke_dashoffset occupy 4 to 11 with no gap, eight attributes in one run.
      attrMap[SvgAttribute.stroke.ordinal()] = 4;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_opacity.ordinal()] = 5;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_width.ordinal()] = 6;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_linecap.ordinal()] = 7;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_linejoin.ordinal()] = 8;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_miterlimit.ordinal()] = 9;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_dasharray.ordinal()] = 10;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stroke_dashoffset.ordinal()] = 11;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.opacity.ordinal()] = 12;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.color.ordinal()] = 13;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // font through font_weight take 14 to 18, and text_anchor follows at 19.
      attrMap[SvgAttribute.font.ordinal()] = 14;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.font_family.ordinal()] = 15;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.font_size.ordinal()] = 16;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.font_style.ordinal()] = 17;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.font_weight.ordinal()] = 18;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.text_anchor.ordinal()] = 19;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.display.ordinal()] = 20;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.visibility.ordinal()] = 21;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stop_color.ordinal()] = 22;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.stop_opacity.ordinal()] = 23;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.style.ordinal()] = 24;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // transform and gradientTransform get separate numbers, 25 and 26, so a lookup tells them
      // apart.
      attrMap[SvgAttribute.transform.ordinal()] = 25;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.gradientTransform.ordinal()] = 26;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.points.ordinal()] = 27;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.href.ordinal()] = 28;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.offset.ordinal()] = 29;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.pathLength.ordinal()] = 30;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.gradientUnits.ordinal()] = 31;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.spreadMethod.ordinal()] = 32;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // The coordinate attributes x through r take 33 to 47 in one run of fifteen, for example x
      // is 33, cx is 45 and r is 47.
      attrMap[SvgAttribute.x.ordinal()] = 33;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.y.ordinal()] = 34;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.dx.ordinal()] = 35;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.dy.ordinal()] = 36;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.x1.ordinal()] = 37;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.y1.ordinal()] = 38;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.x2.ordinal()] = 39;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.y2.ordinal()] = 40;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.fx.ordinal()] = 41;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.fy.ordinal()] = 42;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.rx.ordinal()] = 43;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.ry.ordinal()] = 44;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.cx.ordinal()] = 45;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.cy.ordinal()] = 46;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.r.ordinal()] = 47;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // width and height are 48 and 49, directly before viewBox at 50.
      attrMap[SvgAttribute.width.ordinal()] = 48;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.height.ordinal()] = 49;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.viewBox.ordinal()] = 50;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.d.ordinal()] = 51;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      attrMap[SvgAttribute.version.ordinal()] = 52;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // claxx is numbered 53 like any other listed constant.
      attrMap[SvgAttribute.claxx.ordinal()] = 53;
    }
    catch(NoSuchFieldError ex)
    {
    }
    try
    {
      // UNSUPPORTED takes 54, the top attribute number, so every listed constant reads 1 to 54 and
      // any unlisted one reads 0.
      attrMap[SvgAttribute.UNSUPPORTED.ordinal()] = 54;
    }
    catch(NoSuchFieldError ex)
    {
    }
  }
}
