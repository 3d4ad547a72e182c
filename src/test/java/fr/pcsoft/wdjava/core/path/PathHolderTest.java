package fr.pcsoft.wdjava.core.path;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PathHolderTest
{
	@Test
	public void pathsMatchByPrefixOnElementBoundaries()
	{
		PathHolder holder = new PathHolder(":Fen_Liste.Saisie\tLibellé");
		// An empty path matches any holder.
		assertTrue(holder.matches(""));
		// case and accents are ignored, a leading ':' is implied
		assertTrue(holder.matches("FEN_LISTE.saisie\tlibelle"));
		assertTrue(holder.matches("fen_liste"));
		assertTrue(holder.matches(":Fen_Liste"));
		// a prefix must stop at a '.' or ':' boundary
		assertFalse(holder.matches("Fen_List"));
		// A path that goes deeper than the holder does not match.
		assertFalse(holder.matches("Fen_Liste.Saisie.Autre"));
	}
}
