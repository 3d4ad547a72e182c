package fr.pcsoft.wdjava.xml;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DomSerializer {

	private static final String[] ENCODED_STRINGS = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars(""))
	};

	/**
	 * Retourne la représentation DOM pour un document ou un noeud DOM sous la forme
	 * d'un texte.
	 * 
	 * @param xmlDoc le document auquel appartient le noeud
	 * @param objNode le noeud pour lequel on souhaite obtenir la représentation
	 * @param saveXmlDeclaration flag pour inclure ou non le prologue dans la
	 *            représentation XML
	 * @param encoding le jeu de caractères (ex: "UTF-8") que l'on souhaite
	 *            utiliser
	 * @return une représentation XML du noeud et de ses enfants
	 * @throws XmlException
	 *             si le texte n'a pu être généré
	 */
	public static String serialize( Document xmlDoc, Node objNode, // Document DOM et Noeud sous ce document.
			boolean saveXmlDeclaration, // Indique si l'on inclut le prologue XML.
			String encoding // Jeux de caractères.
	) throws XmlException {
		// Construction du résultat en flux de caractères.
		StringWriter buffer = new StringWriter();

		try {
			// Récupération du flux d'entrée (i.e. donnée à transformer).
			DOMSource source = new DOMSource(objNode);

			// Identifie le flux de sortie (i.e. flux destination dans lequel on écrit le résultat).
			StreamResult result = new StreamResult(buffer);

			// Génère un transformateur basé sur la fabrique XSL par défaut
			Transformer transformer = TransformerFactory.newInstance().newTransformer();

			// Ajustement des propriétés de sortie
			transformer.setOutputProperty(ENCODED_STRINGS[5], ENCODED_STRINGS[2]);

			transformer.setOutputProperty(ENCODED_STRINGS[9],
					ENCODED_STRINGS[1]);

			transformer.setOutputProperty(ENCODED_STRINGS[3],
					ENCODED_STRINGS[6]);

			// Reporte les identifiants du doctype s'il existe
			if (xmlDoc.getDoctype() != null) {
				// PUBLIC
				if (xmlDoc.getDoctype().getPublicId() != null) {
					transformer.setOutputProperty(ENCODED_STRINGS[8],
							xmlDoc.getDoctype().getPublicId());
				}
				// SYSTEM
				if (xmlDoc.getDoctype().getSystemId() != null) {
					transformer.setOutputProperty(ENCODED_STRINGS[10],
							xmlDoc.getDoctype().getSystemId());
				}
			}

			if (saveXmlDeclaration == false) {
				transformer.setOutputProperty(ENCODED_STRINGS[7],
						ENCODED_STRINGS[2]);
			} else {
				transformer
						.setOutputProperty(ENCODED_STRINGS[7], ENCODED_STRINGS[4]);
			}

			if (encoding != null && !encoding.equals("")) {
				transformer.setOutputProperty(ENCODED_STRINGS[0], encoding);
			}

			// Génère le résultat avec les données spécifiées.
			transformer.transform(source, result);

			// on retourne la version XML du noeud (avec ou sans déclaration)
			return buffer.toString();

		} catch (TransformerException tE) {
			throw new XmlException(tE.getMessage());
		} finally {
			if (buffer != null) {
				try {
					// Nettoyage.
					buffer.close();
				} catch (IOException io) {
				}
			}
		}
	}

	// Décodage XOR des chaînes avec une clé cyclique de 5 valeurs
	private static String decode( char [] buffer ) {
		int [] keyAccess = {
				0x04,0x68,0x46,0x7C,0x14
		};
		for (int i=0,size=buffer.length; size>i; i++ ) {
			buffer[i] = (char) (buffer[i] ^ keyAccess[i%5]);
		}
		return new String(buffer).intern();
	}
	
	private static char [] toChars( String value ) {
		char [] result = value.toCharArray();
		if ( result.length < 2 ) {
			result[0] = (char) (result[0] ^ 0x14);
		}
		return result;
	}
}
