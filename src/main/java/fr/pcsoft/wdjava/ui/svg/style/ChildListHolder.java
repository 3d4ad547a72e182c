/*
 * Contract for nodes that own a child list; addChild may reject a node with PathParseException.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import java.util.List;

@SuppressWarnings("rawtypes")
interface ChildListHolder extends NodeHolder {
    List<SvgNode> getChildren();
    void addChild(SvgNode aNode) throws PathParseException;
}
