package fr.pcsoft.wdjava.xml;

public interface XmlSchemaUris {
	/**
	 * Identifiant de l'ensemble des URIs possibles que l'on peut trouver pour le namespace des schémas de base (&lt;xs:??? <i>xmlns:xs="uri de ce namespace"</i>&gt; ...)
	 */
	public String	NS_XMLSCHEMA	= "http://www.w3.org/1999/XMLSchema";
	public String	NS_W3C			= "http://www.w3.org";
	public String	NS_XMLSCHEMA_2000	= NS_W3C + "/2000/10/XMLSchema";
	public String	NS_XMLSCHEMA_2001	= NS_W3C + "/2001/XMLSchema";
	
	/**
	 * Déclaration du namespace vide
	 */
	public String	EMPTY_NAMESPACE	= "";
	public String	EMPTY_PREFIX	= "";
	public String	EMPTY_LOCATION	= "";
}
