package fr.pcsoft.wdjava.ui.font;

public interface FontStyle 
{
	/**
	 * Constante pour le style PLAIN
	 */
	int PLAIN=0;

	/**
	 * Constante pour le style BOLD
	 */
	int BOLD=1;

	/**
	 * Constante pour le style ITALIC
	 */
	int ITALIC=2;

	/**
	 * Constante pour le style UNDERLINE
	 */
	int UNDERLINE=4;

	/**
	 * Constante pour le style STRIKE_THROUGH
	 */
	int STRIKE_THROUGH=8;

  /**
   * Est-ce que la famille de la police est substituée ou non ?
   *
   * @return true : famille substituée, false sinon
   */
  boolean isFallback();

  /**
   * Obtenir le style d'une police.
   *
   * @m {{IN: aucun}} {{OUT: PLAIN, BOLD, ITALIC, UNDERLINE, et/ou STRIKE_THROUGH}} {{COM: Retourne le style de la police.}}
	 * 
   * @return style de la police.
   */
  int getStyle();

  /**
   * Une police est elle souligné ?
   *
   * @m {{IN: aucun}} {{OUT: vrai ou faux}} {{COM: Renvoie VRAI si le texte est écrit en souligné pour la fonte spécifié.}}
	 * 
   * @return true si la police est souligné, false sinon
   */
  boolean isUnderlined();

  /**
   * Obtenir la famille d'une police.
   *
   * @return famille de la police.
   */
  String getFamily();

  /**
   * Une police est-elle en gras ?
   *
   * @m {{IN: aucun}} {{OUT: vrai ou faux}} {{COM: Renvoie VRAI si le texte est écrit en gras pour la fonte spécifié.}}
	 * 
   * @return true si la police est en gras, false sinon
   */
  boolean isBold();

  /**
   * Obtenir la taille d'une police.
   *
   * @return taille de la police.
   */
  int getSize();

  /**
   * Une police est-elle barré ?
   *
   * @m {{IN: aucun}} {{OUT: vrai ou faux}} {{COM: Renvoie VRAI si le texte est écrit en barré pour la police spécifier.}}
	 * 
   * @return true si la police est barré, false sinon
   */
  boolean isStrikeThrough();

  /**
   * Une police est-elle italique ?
   *
   * @m {{IN: aucun}} {{OUT: vrai ou faux}} {{COM: Renvoie VRAI si le texte est affiché en italique pour la fonte spécifié.}}
	 * 
   * @return true si la police est italique, false sinon
   */
  boolean isItalic();
}
