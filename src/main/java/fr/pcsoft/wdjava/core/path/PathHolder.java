/*
 * Holds the text of one or more property paths and turns it into PropertyPath objects lazily, on
 * the first call that needs them. store and assign pass the same item to every parsed path in list
 * order. matches compares the held text with another path as a prefix that must end at a '.' or
 * ':' boundary. Parsing sets the enabled flag to whether any path was produced, which replaces the
 * value set by the constructor or by an earlier setEnabled.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.LinkedList;

public class PathHolder implements PropertyHolder {

    private boolean enabled;
    private String path;
    private LinkedList<PropertyPath> paths;

    public PathHolder(String _path) {
    	enabled=true;
    	paths=null;
        path = _path;
    }

    /**
     * Returns null when the index is past the end of the parsed paths.
     */
    public PropertyPath getPath(int index) {
        this.parse();
        return (paths != null && paths.size() > index ? paths.get(index) : null);
    }

    public String getPathText() {
        return path;
    }

    public void store(WDObjet item) {
        this.parse();
        for (PropertyPath path : paths) {
            path.store(item);
        }
    }

	public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An empty other matches any path. Both sides are normalized first, and a leading ':' is added
     * to other when the held path has one, so "fen.x" matches ":fen.x". A shorter other matches
     * only if the held path's next character is '.' or ':'. For example, with "fen.champ", "fen"
     * matches but "fe" does not.
     */
    public boolean matches(String other) {
    	boolean match = false;
    	if (StringUtils.isEmpty(other))
        {
    		match=true;
        }
    	else
    	{
	        String normalized = StringUtils.normalize(other, 20, 0);
	        String currentpath = StringUtils.normalize(path, 20, 0);
	        if (normalized.charAt(0) != ':' && currentpath.startsWith(":")) {
	            normalized = ":" + normalized;
	        }
	        if (currentpath.equals(normalized)) {
	            match = true;
	        }
	        else if (currentpath.startsWith(normalized))
	        {
		        char prochain = currentpath.charAt(normalized.length());
	            if (prochain == '.' || prochain == ':') {
	                match = true;
	            }
	        }
    	}
    	return match;
    }

    @Override
    public void assign(WDObjet item) {
        this.parse();
        for (PropertyPath path : paths) {
            path.assign(item);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Releases each parsed path before dropping the list and the text.
     */
    @Override
    public void clear() {
        this.path = null;
        if (paths != null) {
            for (PropertyPath path : paths) {
                path.clear();
            }
            paths.clear();
            paths = null;
        }
    }

    @Override
    public WDObjet getPlaceholder() {
        return placeholder;
    }

    /**
     * Does its work only while paths is null, so repeated calls reuse the first result. Each piece
     * returned by StringUtils.split becomes its own PropertyPath.
     */
    public void parse() {
        if (this.paths == null) {
            this.paths = new LinkedList<PropertyPath>();
            for (String path : StringUtils.split(this.path)) {
                this.paths.add(new PropertyPath(path));
            }
            this.setEnabled(!this.paths.isEmpty());
        }
    }
}
