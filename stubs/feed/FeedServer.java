/*
 * Stand-in for the brocante feed server (www.flux-annonces.example, annonces.example, www.annonces-puces.example),
 * which can't be reached here. It answers the three paths the app asks for from a data file (brocantes.tsv beside
 * this file), and points the JVM's standard HTTP proxy setting at itself so that the app's URLs stay as written.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedServer
{
	/** Records per page of rss-android-liste4.php. */
	public static final int TAILLE_PAGE = 10;
	/** Title of the record added when more records remain after a page (compared by Fen_Liste.selectionLigne). */
	public static final String CHARGER_PLUS = "Charger plus de brocantes ...";
	/** The app reads the body as ANSI text. */
	private static final Charset ANSI = Charset.forName("windows-1252");
	private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

	private static HttpServer serveur;
	private static List<Brocante> brocantes;
	private static String[] proxyAvant;

	private FeedServer() {}

	/** Starts on the data file that ships in stubs/feed (path from the project's directory). */
	public static int start() throws IOException
	{
		return start(Paths.get(System.getProperty("user.dir"), "stubs", "feed", "brocantes.tsv"));
	}

	/** Starts on 127.0.0.1, a free port, and sets the JVM's HTTP proxy to it; returns the port. */
	public static synchronized int start(Path fichier) throws IOException
	{
		stop();
		brocantes = lire(fichier);
		InetAddress boucle = InetAddress.getLoopbackAddress();
		serveur = HttpServer.create(new InetSocketAddress(boucle, 0), 0);
		serveur.createContext("/", FeedServer::repondre);
		serveur.start();
		int port = serveur.getAddress().getPort();
		proxyAvant = new String[PROXY.length];
		for (int i = 0; i < PROXY.length; i++) proxyAvant[i] = System.getProperty(PROXY[i]);
		System.setProperty("http.proxyHost", boucle.getHostAddress());
		System.setProperty("http.proxyPort", Integer.toString(port));
		// A set list of hosts that bypass the proxy could hold the app's hosts; the default one (unset) can't.
		if (proxyAvant[2] != null) System.clearProperty("http.nonProxyHosts");
		return port;
	}

	/** Stops the server and puts the proxy setting back as it was. */
	public static synchronized void stop()
	{
		if (serveur == null) return;
		serveur.stop(0);
		serveur = null;
		for (int i = 0; i < PROXY.length; i++)
		{
			if (proxyAvant[i] == null) System.clearProperty(PROXY[i]);
			else System.setProperty(PROXY[i], proxyAvant[i]);
		}
	}

	private static final class Brocante
	{
		String id, dept, titre, commune, gps, lettre, icone, tel, mail;
		LocalDate date;
		Double lat, lon;

		/** One feed record: id, date AAAA-MM-JJ, titre, commune, "lat,lon", letter, icon, split by TAB. */
		String ligne()
		{
			return String.join("\t", id, date.toString(), titre, commune, gps, lettre, icone);
		}
	}

	private static List<Brocante> lire(Path fichier) throws IOException
	{
		LocalDate lundi = LocalDate.now().with(DayOfWeek.MONDAY);
		List<Brocante> liste = new ArrayList<>();
		for (String s : Files.readAllLines(fichier, StandardCharsets.UTF_8))
		{
			if (s.isEmpty() || s.startsWith("#")) continue;
			String[] c = s.split("\t", -1);
			Brocante b = new Brocante();
			b.id = c[0];
			b.date = lundi.plusDays(Integer.parseInt(c[1]));
			b.dept = c[2];
			b.titre = c[3];
			b.commune = c[4];
			b.gps = c[5].isEmpty() ? "" : c[5] + "," + c[6];
			if (!c[5].isEmpty())
			{
				b.lat = Double.valueOf(c[5]);
				b.lon = Double.valueOf(c[6]);
			}
			b.lettre = c[7];
			b.icone = c[8];
			b.tel = c.length > 9 ? c[9] : "";
			b.mail = c.length > 10 ? c[10] : "";
			liste.add(b);
		}
		// The app counts date changes for its break headers, so the feed comes in date order.
		liste.sort(Comparator.comparing((Brocante b) -> b.date).thenComparing(b -> b.id));
		return liste;
	}

	private static void repondre(HttpExchange ex) throws IOException
	{
		Map<String, String> p = parametres(ex.getRequestURI().getRawQuery());
		String texte;
		String type = "text/plain";
		int code = 200;
		try
		{
			switch (ex.getRequestURI().getPath())
			{
				case "/rss-android-liste4.php":
					texte = liste(p.getOrDefault("dept", ""), Integer.parseInt(p.getOrDefault("page", "0")));
					break;
				case "/rss-android-autour.php":
					texte = autour(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("long")),
							Double.parseDouble(p.get("nbkm")));
					break;
				case "/rss-iphone-idandroid2.php":
					texte = fiche(p.get("id"));
					type = "text/html";
					if (texte == null)
					{
						texte = "";
						code = 404;
					}
					break;
				default:
					texte = "";
					code = 404;
			}
		}
		catch (NumberFormatException | NullPointerException e)
		{
			texte = "";
			code = 400;
		}
		byte[] corps = texte.getBytes(ANSI);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=windows-1252");
		ex.sendResponseHeaders(code, corps.length == 0 ? -1 : corps.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(corps);
		}
	}

	private static Map<String, String> parametres(String requete)
	{
		Map<String, String> p = new HashMap<>();
		if (requete == null) return p;
		for (String paire : requete.split("&"))
		{
			int i = paire.indexOf('=');
			if (i < 0) p.put(URLDecoder.decode(paire, StandardCharsets.UTF_8), "");
			else p.put(URLDecoder.decode(paire.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(paire.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	/** One page of a département (all of them when empty); records split by ESC. */
	private static String liste(String dept, int page)
	{
		List<String> lignes = new ArrayList<>();
		Brocante derniere = null;
		int n = 0;
		for (Brocante b : brocantes)
		{
			if (!dept.isEmpty() && !dept.equals(b.dept)) continue;
			if (n >= page * TAILLE_PAGE && n < (page + 1) * TAILLE_PAGE)
			{
				lignes.add(b.ligne());
				derniere = b;
			}
			n++;
		}
		if (derniere != null && n > (page + 1) * TAILLE_PAGE)
		{
			// Dated like the page's last record so that it adds no date header; no position, so no marker.
			lignes.add(String.join("\t", "0", derniere.date.toString(), CHARGER_PLUS, "", "", "F", "1"));
		}
		return String.join("\u001b", lignes);
	}

	/** The records within nbkm km of (lat, lon). */
	private static String autour(double lat, double lon, double nbkm)
	{
		List<String> lignes = new ArrayList<>();
		for (Brocante b : brocantes)
		{
			if (b.lat != null && distanceKm(lat, lon, b.lat, b.lon) <= nbkm) lignes.add(b.ligne());
		}
		return String.join("\u001b", lignes);
	}

	/** Haversine distance on a sphere of the Earth's mean radius. */
	private static double distanceKm(double lat1, double lon1, double lat2, double lon2)
	{
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(a));
	}

	/** The detail page of one record, or null when the id is unknown. */
	private static String fiche(String id)
	{
		for (Brocante b : brocantes)
		{
			if (!b.id.equals(id)) continue;
			StringBuilder sb = new StringBuilder("<html><head><meta charset=\"windows-1252\"><title>")
					.append(html(b.titre)).append("</title></head><body><h1>").append(html(b.titre))
					.append("</h1><p>").append(b.date).append("</p><p>").append(html(b.commune)).append("</p>");
			if (!b.tel.isEmpty())
				sb.append("<p><a href=\"tel:").append(b.tel).append("\">").append(b.tel).append("</a></p>");
			if (!b.mail.isEmpty())
				sb.append("<p><a href=\"mailto:").append(b.mail).append("\">").append(b.mail).append("</a></p>");
			return sb.append("</body></html>").toString();
		}
		return null;
	}

	private static String html(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
