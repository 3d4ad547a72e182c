/*
 * Parses one property path text into the fields of the PropertyPath that owns it: the weakly held
 * target object, the steps that lead from it, and the final property. Names are resolved left to
 * right. Until a target is found, names are looked up through WDIndirection, possibly inside a
 * window found earlier. After that, each name, index or '..' property becomes a step. A tab ends
 * the path with a property name, and any failure is raised as a ParseException.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.LinkedList;

final class PathParser {
    private static final String[] messages = {
    		decrypt(toChars("")),
    		decrypt(toChars("")),
    		decrypt(toChars("")),
    		decrypt(toChars("")),
    		decrypt(toChars("")),
    		decrypt(toChars("")),
    		decrypt(toChars("")),
    		decrypt(toChars(""))
    		};

    /**
     * Receives the parse results. Its package-private fields are written directly here.
     */
    final PropertyPath owner;
    /**
     * Window found so far. Later names are searched inside it until one of them yields the target.
     */
    private WDObjet root;
    /**
     * Set by '..' so that the next name is read as a property. It is also checked before any
     * target exists.
     */
    private boolean rootSearched;


    PathParser(PropertyPath _owner) {
        this.owner = _owner;
        this.root = null;
        this.rootSearched = false;
    }

    /**
     * Before a target exists, the name is searched first as a variable or window. If that fails,
     * it is searched as a window alone, which then becomes root for the next name. Both cases
     * return true. The method returns false when nothing is found, or when '..' came before any
     * target. Once a target exists, a name after '..' must be a known property; it becomes a
     * PropertyStep and clears the flag. Any other name becomes an ElementStep.
     */
    private boolean resolveName(String elementName) {
        boolean result = false;

        PathStep step;
        if (this.owner.target == null) {
            if (!this.rootSearched)
            {
            	WDObjet found;
                if(root==null)
                {
                	found=WDIndirection.get(elementName,WDIndirection.VARIABLE | WDIndirection.FENETRE);
                	if (found==null)
                	{
                		root=WDIndirection.get(elementName,WDIndirection.FENETRE);
                		if (root==null)
                		{
                			return result;
                		}
                	}
                }
                else
                {
                	found=WDIndirection.rechercherVariableDans(elementName, root, WDIndirection.VARIABLE | WDIndirection.FENETRE);
                	if (found==null)
                	{
                		root=WDIndirection.rechercherVariableDans(elementName, root,WDIndirection.FENETRE);
                   		if (root==null)
                		{
                   			return result;
                		}
                	}
                }
                if (found!=null)
            	{
            		this.owner.target = new WeakReference<WDObjet>(found);
            	}
            	result = true;
            }
            else
            {
            	return result;
            }
        } else {
            if (this.rootSearched) {
                EWDPropriete prop = EWDPropriete.getPropByName(elementName);
                if (prop == null) {
                    return result;
                }
                step = new PropertyStep(prop);
                this.rootSearched = false;
            } else {
                step = new ElementStep(elementName);
            }
            if (this.owner.steps == null) {
                this.owner.steps = new LinkedList<PathStep>();
            }
            this.owner.steps.add(step);
            result = true;
        }
        return result;
    }

    /**
     * Returns false rather than throwing when the bracket text is not an integer, so the caller
     * can raise its own error. A valid index becomes an IndexStep on the owner.
     */
    private boolean parseIndex(String input) throws ParseException {
        boolean result = false;
        try {
            int index = Integer.parseInt(input);
            IndexStep step = new IndexStep(index);
            if (this.owner.steps == null) {
                this.owner.steps = new LinkedList<PathStep>();
            }
            this.owner.steps.add(step);
            result = true;
        } catch (NumberFormatException ex) {}

        return result;
    }

    /**
     * XORs each character in place with a key picked by position modulo 5, then interns the
     * result.
     */
    private static String decrypt(char[] b) {
        for (int i = 0, len = b.length; len > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = '\u001a';
                    break;
                case 1:
                    key = 'T';
                    break;
                case 2:
                    key = '\u0010';
                    break;
                case 3:
                    key = 'd';
                    break;
                default:
                    key = 'k';
                    break;
            }
            b[i] ^= key;
        }
        return new String(b).intern();
    }

    private static char[] toChars(String m) {
        char[] r = m.toCharArray();
        if (r.length < 2) {
            r[0] ^= (char) 0x6b;
        }
        return r;
    }

    /**
     * Scans the trimmed text once, buffering name characters in builder and flushing the buffer at
     * each separator. Assuming "a" resolves to a variable, "a[2].b" runs like this: 'a' is
     * buffered; '[' resolves "a" as the target and adds IndexStep(2); i jumps to ']'; the '.'
     * finds an empty buffer right after ']' and is skipped; "b" is flushed after the loop as an
     * ElementStep.
     */
    final void parse(String path) throws ParseException {
        StringBuilder builder = new StringBuilder();
        String trimmed = path.trim();
        int end = trimmed.length();
        for (int i = 0; i < end; ++i) {
            String element;
            char c = trimmed.charAt(i);
            switch (c) {
                case '[':
                    int closeIndex = trimmed.indexOf(']', i + 1);
                    if (closeIndex < 0) {
                        throw new ParseException(messages[7], i);
                    }
                    // the element before the index is resolved first, so the index applies to it
                    element = builder.toString();
                    if (!element.equals("")) {
                        if (!this.resolveName(element)) {
                            throw new ParseException(messages[5] + element + messages[1], i);
                        }
                        builder.setLength(0);
                    }
                    if (!this.parseIndex(trimmed.substring(i + 1, closeIndex))) {
                        throw new ParseException(messages[0], i);
                    }
                    // The loop's ++i then moves just past ']'.
                    i = closeIndex;
                    continue;
                case ':':
                    // A leading ':' is dropped. Any other ':' falls through and separates names
                    // the same way as '.'.
                    if (i == 0) {
                        continue;
                    }
                case '.':
                    // A '..' seen while the flag is clear sets rootSearched and skips the second
                    // dot, so the following name is read as a property.
                    if (c == '.' && i < end - 1) {
                        if (trimmed.charAt(i + 1) == '.' && !this.rootSearched) {
                            this.rootSearched = true;
                            i += 1;
                            continue;
                        }

                    }
                    element = builder.toString();
                    if (element.equals("")) {
                        // An empty name is allowed only right after ']', as in "a[1].b". A doubled
                        // separator anywhere else is an error.
                        if (i > 0 && trimmed.charAt(i - 1) == ']') {
                            continue;
                        }
                        throw new ParseException(messages[2], i);
                    }
                    if (this.resolveName(element)) {
                        builder.setLength(0);
                        continue;
                    }
                    // While no target is found, an unresolved name keeps its dot and the buffer
                    // grows, so "x.y" is tried next as a single name.
                    if (c == '.' && this.owner.target == null) {
                        builder.append('.');
                        continue;
                    }
                    throw new ParseException(messages[5] + element + messages[1], 0);
                // A tab ends parsing, and everything after it must name an EWDPropriete that
                // replaces the owner's property. trim has already removed any leading tab, so i is
                // above zero here.
                case '\t':
                    element = builder.toString();
                    if ((element.equals("") && trimmed.charAt(i - 1) == ']') || this.resolveName(element)) {
                        builder.setLength(0);
                        String propname = trimmed.substring(i + 1);
                        this.owner.property = EWDPropriete.getPropByName(propname);
                        if (this.owner.property == null) {
                            throw new ParseException(messages[4] + propname + messages[1], i);
                        }
                        return;

                    }
                    throw new ParseException(messages[5] + element + messages[1], 0);
            }

            builder.append(c);
        }
        // The last buffered name must resolve. A path that never produced a target is rejected,
        // even if every name matched a window.
        String element = builder.toString();
        if (!element.equals("") && !this.resolveName(element)) {
            throw new ParseException(messages[5] + element + messages[3], trimmed.length());
        }

        if (this.owner.target == null) {
            throw new ParseException(messages[6], trimmed.length());
        }

    }
}
