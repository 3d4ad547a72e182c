package fr.pcsoft.wdjava.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Fichier de configuration au format INI : des sections [section] de lignes cle=valeur.
 */
public final class ConfigFile {
	private ConfigFile() {
	}

	/**
	 * Valeur d'une clé d'une section.
	 * @return la valeur, ou valeurDefaut si la clé (ou le fichier) n'existe pas.
	 */
	public static synchronized String read(String section, String cle, String valeurDefaut, String fichier) {
		// The file is re-read on every call. There is no cache.
		Map<String, String> cles = load(fichier).get(section);
		String valeur = cles != null ? cles.get(cle) : null;
		return valeur != null ? valeur : valeurDefaut;
	}

	/**
	 * Ecrit la valeur d'une clé (la section et la clé sont créées si besoin).<br>
	 * Sans valeur (Null), rien n'est écrit : le résultat dit si la clé existe ; sans clé, si la section existe.
	 * @return true si la valeur est écrite (ou si la clé / la section existe).
	 */
	public static synchronized boolean write(String section, WDObjet cle, WDObjet valeur, String fichier) {
		Map<String, Map<String, String>> sections = load(fichier);
		Map<String, String> cles = sections.get(section);
		// A null key writes nothing and only checks that the section exists.
		if (isNull(cle)) {
			return cles != null;
		}
		if (isNull(valeur)) {
			return cles != null && cles.containsKey(cle.getString());
		}
		if (cles == null) {
			cles = new LinkedHashMap<String, String>();
			sections.put(section, cles);
		}
		cles.put(cle.getString(), valeur.getString());
		// The whole file is rewritten. Comments and lines outside a section are lost, because load
		// keeps only sections and key lines.
		return save(sections, fichier);
	}

	private static boolean isNull(WDObjet valeur) {
		return valeur == null || valeur == WDObjet.NULL;
	}

	private static Map<String, Map<String, String>> load(String fichier) {
		Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
		File f = new File(fichier);
		if (!f.exists()) {
			return sections;
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
			Map<String, String> cles = null;
			String ligne;
			while ((ligne = in.readLine()) != null) {
				String l = ligne.trim();
				// A repeated section name replaces the earlier section, whose keys are lost.
				if (l.startsWith("[") && l.endsWith("]")) {
					cles = new LinkedHashMap<String, String>();
					sections.put(l.substring(1, l.length() - 1), cles);
				} else if (cles != null && l.indexOf('=') > 0) {
					int egal = ligne.indexOf('=');
					cles.put(ligne.substring(0, egal).trim(), ligne.substring(egal + 1));
				}
			}
		} catch (IOException e) {
			// fichier illisible : vu comme vide
		}
		return sections;
	}

	private static boolean save(Map<String, Map<String, String>> sections, String fichier) {
		File f = new File(fichier);
		if (f.getParentFile() != null) {
			// Creates missing parent directories so the first save can succeed.
			f.getParentFile().mkdirs();
		}
		try (Writer out = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
				out.write("[" + section.getKey() + "]\n");
				for (Map.Entry<String, String> cle : section.getValue().entrySet()) {
					out.write(cle.getKey() + "=" + cle.getValue() + "\n");
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
