/*
 * A tree node that keeps an ordered list of children and detaches the whole subtree, children
 * first, before itself.
 */
package fr.pcsoft.wdjava.ui.svg.style;

import java.util.ArrayList;
import java.util.List;

/**
 * Noeud SVG qui contient des noeuds enfants.
 */
abstract class BaseNode extends SvgElement implements ChildListHolder {
	private final List<SvgNode> children = new ArrayList<SvgNode>();

	@Override
	public List<SvgNode> getChildren() {
		return children;
	}

	@Override
	public void addChild(SvgNode node) throws PathParseException {
		// If attach throws PathParseException, the node is not added to the list.
		node.attach(this);
		children.add(node);
	}

	@Override
	public void detach() {
		for (SvgNode child : children) {
			child.detach();
		}
		children.clear();
		super.detach();
	}
}
