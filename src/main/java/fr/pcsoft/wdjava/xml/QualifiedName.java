package fr.pcsoft.wdjava.xml;

/**
 * Représente un nom qualifié en XML (Namespace + nom local). 
 */
public class QualifiedName {
	/**
	 * URI de l'espace de nom dont dépend le nom.
	 */
	private final String namespace;
	/**
	 * Nom local.
	 */
	private final String localName;
	/**
	 * Préfixe (non signifiant mais utilisable à l'écriture).
	 */
	private final String prefix;

	// Espace de nom par défaut
	private static final String DEFAULT_NAMESPACE = "";

	// Préfixe par défaut
	private static final String DEFAULT_PREFIX = "";

	/**
	 * Crée une représentation d'un nom dans l'espace de nom par défaut.
	 * 
	 * @param localName le nom local
	 */
	public QualifiedName( String localName) {
		this(DEFAULT_NAMESPACE, localName, DEFAULT_PREFIX);
	}

	/**
	 * Crée une représentation d'un nom qualifié avec un Namespace spécifique.
	 * 
	 * @param localName le nom local
	 * @param uri l'espace de nom
	 */
	public QualifiedName( String uri, String localName) {
		this(uri, localName, DEFAULT_PREFIX);
	}

	/**
	 * Crée une représentation d'un nom qualifié avec un Namespace spécifique et
	 * un préfixe donné.
	 * 
	 * @param localName le nom local
	 * @param uri l'espace de nom
	 * @param prefix le préfixe (non signifiant)
	 */
	public QualifiedName( String uri, String localName, String prefix) {
		this.namespace = uri == null
				? DEFAULT_NAMESPACE
				: uri;
		this.localName = localName == null
				? ""
				: localName; 
		this.prefix = prefix == null ? DEFAULT_PREFIX : prefix;

	}

	/**
	 * L'espace de noms dont ce nom dépend.
	 * 
	 * @return l'URI de l'espace de noms
	 */
	public final String getNamespace( ) {
		return this.namespace;
	}

	/**
	 * Le préfixe (utilisé pour l'écriture). Les préfixes sont valables localement.
	 * 
	 * @return une chaine vide si le préfixe n'est pas défini
	 */
	public final String getPrefix( ) {
		return this.prefix;
	}

	/**
	 * Le nom local dans l'espace où il est défini.
	 * 
	 * @return le nom local
	 */
	public final String getLocalName( ) {
		return this.localName;
	}

	@Override
	public boolean equals( Object objCompare) {
		// Détermine si 2 noms sont égaux ou non.
		boolean bRet = false;

		if (objCompare instanceof QualifiedName) {
			QualifiedName compare = ((QualifiedName) objCompare);

			// Compare en "case insensitive" l'espace de nom et le nom local
			if (this.namespace.equalsIgnoreCase(compare.namespace)
					&& this.localName.equalsIgnoreCase(compare.localName)) {
				// les noms sont égaux
				bRet = true;
			}
		}

		return bRet;
	}

	@Override
	public int hashCode( ) {
		// Calcul le code de hashage en conformité avec la méthode "equals"
		return this.namespace.toLowerCase().hashCode()
				^ this.localName.toLowerCase().hashCode();
	}
}
