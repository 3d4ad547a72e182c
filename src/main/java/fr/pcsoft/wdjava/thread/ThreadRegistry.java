package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.Procedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.service.ServiceLocal;
import fr.pcsoft.wdjava.core.utils.DatabaseUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.DatabaseContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry listing running threads.<br>
 * <br>
 * Each thread may be named and referenced in this registry. That is what
 * WinDev threads do.
 */
public class ThreadRegistry {
	private final static String MAIN_NAME = decrypt(toChars(""));
	
	public static final String DEFAULT_NAME = decrypt(toChars(""));
	
	/** Empty thread name */
	public static final String EMPTY_NAME = "";
	
	/** System threads name prefix */
	private static final String SYSTEM_PREFIX = decrypt(toChars(""));
	
	// ///////////////////////////////////////////////////////////////////////////
	// Messages
	// ///////////////////////////////////////////////////////////////////////////
	private static final String[] MESSAGE_KEYS = new String[] { decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars(""))};
	
	// ///////////////////////////////////////////////////////////////////////////
	// Options de création de thread WL.
	// ///////////////////////////////////////////////////////////////////////////
	/** Attache le thread au dbobject courant. */
	public static final int FLAG_ATTACH_CURRENT = 0x00000001;
	/** Marque le thread détaché de son parent */
	public static final int FLAG_DETACHED       = 0x00000002;
	/** N'éxécute pas le thread immédiatement */
	public static final int FLAG_NO_START       = 0x00000004;
	/** Attach le thread au dbobject du service */
	public static final int FLAG_ATTACH_SERVICE = 0x00000008;
	
	// ///////////////////////////////////////////////////////////////////////////
	// Liste des threads
	// ///////////////////////////////////////////////////////////////////////////
	private static HashMap threads = null;

	// ///////////////////////////////////////////////////////////////////////////
	// Liste des events
	// ///////////////////////////////////////////////////////////////////////////
	private static HashMap events = null;

	// ///////////////////////////////////////////////////////////////////////////
	// Liste des sémaphores
	// ///////////////////////////////////////////////////////////////////////////
	private static HashMap semaphores = null;
	private static HashMap strictSemaphores = null;

	/** De quoi bloquer un thread (ou autre) */
	public final static Object LOCK=new Object();
	
	/* Ecoute des fermetures de projet */
	static {
		// Ajout du gestionnaire d'évènements de fermeture du projet
		WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Gestion des sémaphores.
	// ///////////////////////////////////////////////////////////////////////////
	/**
	 * Création d'un sémaphore.<br>
	 * Chaque sémaphore est identifié par un simple nom et est référencé dans le
	 * registry des sémaphores créé via {@link ThreadRegistry}.<br>
	 * <br>
	 * Il est obligatoire de fermer manuellement chaque sémaphore via la
	 * méthode {@link #closeSemaphore(String name)} lorsqu'il n'est plus
	 * utilisé. Ne pas le faire entraine à terme une saturation mémoire liée au
	 * nombre de sémaphores actifs.<br>
	 * 
	 * @param name le nom du sémaphore. Il doit être unique.
	 * @param maxCount nombre d'accès autorisé par le sémaphore. Doit être au
	 *          moins égal à 1.
	 * @param initialCount nombre d'accès initiaux. Doit être compris entre 0 et
	 *          "maxCount" (inclus).
	 * @return le sémaphore créé.
	 * @throws IllegalArgumentException si le nom spécifié n'est pas
	 *           unique.<br>
	 *           Si "maxCount" et "initialCount" ne respectent pas les contraintes
	 *           décrites plus haut.
	 * @see #closeSemaphore(String name)
	 * @see #createEvent(String, boolean, boolean)
	 */
	public static CountingSemaphore createSemaphore(final String name, final int maxCount, final int initialCount)
	throws IllegalArgumentException {
		final String semaphoreName=normalizeName(name);
		final Map semaphores = getSemaphores();
		synchronized (semaphores) {
			final boolean exists = semaphores.containsKey(semaphoreName);
			if (exists) {
				throw new IllegalArgumentException(MessageBundles.getArgString(MESSAGE_KEYS[ 4],name));
			}
			// Création et référencement
			final CountingSemaphore semaphore = new CountingSemaphore(maxCount, initialCount);
			semaphores.put(semaphoreName, semaphore);
			return semaphore;
		}	
	}
	
	// ///////////////////////////////////////////////////////////////////////////
	// Gestion des sémaphores strict.
	// ///////////////////////////////////////////////////////////////////////////
	/**
	 * Fourni un sémaphore contrôlé portant le nom spécifié (minuscule/majuscule ignoré).<br>
	 * Ce sémaphore est créé s'il n'existait pas. 
	 * @param name nom du sémaphore strict.
	 * @return le sémaphore contrôlé correspondant.
	 */
	public static CheckedSemaphore getOrCreateCheckedSemaphore(final String name) {
		final String semaphoreName=normalizeName(name);
		final Map semaphores = getStrictSemaphores();
		synchronized (semaphores) {
			CheckedSemaphore semaphore = null;
			final boolean exists = semaphores.containsKey(semaphoreName);
			if (exists) {
				semaphore = (CheckedSemaphore)semaphores.get(semaphoreName);
			} else {
				semaphore = new CheckedSemaphore();
				semaphores.put(semaphoreName, semaphore);
			}
			return semaphore;
		}
	}
	
	/**
	 * Recherche un sémaphore contrôlé portant le nom spécifié (minuscule/majuscule ignoré).
	 * @param name nom du sémaphore strict.
	 * @param bCreateIfNeeded indique si le sémaphore doit être créé s'il n'existe pas.
	 * @return le sémaphore contrôlé correspondant ou null s'il n'existe pas et n'a pas été créé. 
	 */
	public static CheckedSemaphore findCheckedSemaphore(final String name, boolean bCreateIfNeeded) {
		final Map semaphores = getStrictSemaphores();
		synchronized (semaphores) {
			CheckedSemaphore semaphore = (CheckedSemaphore)semaphores.get(normalizeName(name));
			if (null == semaphore && bCreateIfNeeded) {
				semaphore = getOrCreateCheckedSemaphore(name);
			}
			return semaphore;
		}
	}
	
	// ///////////////////////////////////////////////////////////////////////////
	// Gestion des threads.
	// ///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Créaction et démarrage d'un thread exécutant la fonction spécifiée.<br>
	 * <br>
	 * Une fois démarré, un thread Windev doit indiquer qu'il a terminé son
	 * exécution via la méthode {@link #unregisterTask(TaskThread)}.
	 * 
	 * @param actualName nom du thread.
	 * @param callback fonction à exécuter pour le thread WLanguage.
	 * @param priority priorité du thread.
	 * @return le thread créé.
	 * @throws IllegalArgumentException si le nom n'est pas autorisé ou si un thread existe déjà sous ce nom.
	 */
	public synchronized static TaskThread startTask(
	final String actualName, final WDCallback callback, WDObjet[] args, int flags, final int priority, final long stackSize) throws IllegalArgumentException {
		final String fullName = normalizeName(actualName);
		
		if (!isValidName(fullName))
			throw new IllegalArgumentException(MessageBundles.getArgString(
					MESSAGE_KEYS[0],actualName));

		if (threads == null)
			threads = new HashMap();
		else if (threads.containsKey(fullName))
			throw new IllegalArgumentException(MessageBundles.getArgString(
					MESSAGE_KEYS[2],actualName));
		DebugLog.assertTrue((priority >= 1), MESSAGE_KEYS[1]);
		// Création et référencement du thread
		TaskThread task = new TaskThread(actualName, callback, args, priority, stackSize);
		threads.put(fullName,task);

		DatabaseContext dbObject = null;
		if (((flags & FLAG_ATTACH_CURRENT) > 0) || ((flags & FLAG_ATTACH_SERVICE) > 0)) {
			dbObject = DatabaseUtils.getCurrentContext((flags & FLAG_ATTACH_SERVICE) > 0); 
			if (dbObject != null) {
				task.setDatabaseContext(dbObject);
			}			
		}
		
		Object hf = callback.getOwner();
		if ((flags & FLAG_DETACHED) > 0) {
			hf = null;
		}
		
		// Rattachement du thread à son objet parent s'il sait suivre des threads
		if (hf instanceof ThreadObserver) {
			((ThreadObserver)hf).enregistrerThread(task);
			task.setObserver((ThreadObserver)hf);
			if ((flags & FLAG_NO_START) == 0) {
				task.launch();
			}
		} else if ((flags & FLAG_NO_START) == 0) {
			// Le thread est attaché au service
			ServiceLocal svc = WDProjet.getInstance().getServiceLocal(true);
			if (svc != null) {
				svc.addThread(task);
			}
			else {
				task.launch();
			}
		}
		return task;
	}

	/**
	 * Création et démarrage d'un thread exécutant la fonction spécifiée.<br>
	 * <br>
	 * Une fois démarré, un thread Windev doit indiquer qu'il a terminé son
	 * exécution via la méthode {@link #unregisterTask(TaskThread)}.
	 * 
	 * @param name nom du thread.
	 * @param function fonction à exécuter pour le thread WLanguage.
	 * @param args arguments à transmettre à la fonction du thread.
	 * @param priority priorité du thread.
	 * @throws IllegalArgumentException si le nom n'est pas autorisé ou si un thread existe déjà sous ce nom.
	 */
	public static TaskThread startTask(
	final String name, final Procedure function, WDObjet[] args, 
	int flags, final int priority, final long stackSize) throws IllegalArgumentException {
		return startTask(name, WDCallback.create(function, (args!=null ? args.length : 0)), args, flags, priority, stackSize);
	}

	/**
	 * @category Internal usage helper.
	 */
	public static final String currentThreadName() {
		final Thread thread = Thread.currentThread();
		// Dans le cas d'un semaphorethread, on renvoie son nom, sinon (distribution, wlanguage, ...) 
		// on renvoie le nom de thread par défaut sans consultation du registry.
		return (thread instanceof SemaphoreThread) ? thread.getName() : EMPTY_NAME;
	}

	/**
	 * Unregisters a thread from registry.<br>
	 * Should be used by any thread attached as a registry entry to be removed
	 * when it ends.
	 * @param task the thread which is unregistered
	 */
	public synchronized static void unregisterTask(final TaskThread task) {
		// Notifie l'objet attaché qu'un thread attaché à lui même ce termine
		if (task.getObserver() != null)
			task.getObserver().supprimerThread(task);


		// Suppression de la référence du thread.
		final String actualName = task.getDeclaredName();
		final String fullName = normalizeName(actualName);

		if (threads != null)
			threads.remove(fullName);
	}

	/**
	 * Waits for the current thread.<br>
	 * This method should only be used from the current WDThread itself in order
	 * to wait for itself a signal.
	 * @param timeout duration in milliseconds to wait for. If negative, waits
	 *          for ever.
	 * @return "true" when thread signaled, otherwise time out occurs and method
	 *         returns "false".
	 * @throws InterruptedException if the thread was interrupted
	 * @see #waitOn(Object, int)
	 */
	public static boolean waitForCurrentTask(int timeout) throws InterruptedException {
		final Thread currentThread = Thread.currentThread();
		if (currentThread instanceof TaskThread) {
			return ThreadRegistry.waitOn(((TaskThread) currentThread).getLock(), timeout);
		} else {
			return ThreadRegistry.waitOn(LOCK, timeout);
		}
	}

	/**
	 * Attends une durée donnée qu'un thread soit terminé.<br>
	 * Cela ne termine par le thread afin qu'il puisse traiter quelques actions
	 * de fermeture ex: libération de ressources.
	 * @param task thread
	 * @param timeout durée de timout en millisecondes ou zero (ou négatif) pour une attente
	 *          infinie
	 * @return "false" dans le cas où le timeout se produit sinon "true".
	 * @throws InterruptedException en cas d'interruption du thread en cours.
	 * @see #waitOn(Object, int)
	 */
	// @category Service / Threads / Gestion
	public static boolean waitForTask(TaskThread task, int timeout) throws InterruptedException {
		if (timeout >= 0) {
			final long t0 = System.currentTimeMillis();
			try {
				task.join(timeout);
			} catch (InterruptedException e) {
				throw e;
			}
			return ((timeout <= 0) || ((System.currentTimeMillis() - t0) < timeout));
		}

		try {
			task.join();
		} catch (InterruptedException e) {
			throw e;
		}
		return true;
	}

	/**
	* Attends une durée donnée qu'un objet soit notifié.<br>
	* Cela ne termine par le thread afin qu'il puisse traiter quelques actions de fermeture ex: libération de ressources.
	 * @param target objet
	 * @param timeout durée de timout en millisecondes, zero pour ne pas attendre ou négatif pour une attente infinie
	 * @return "false" dans le cas où le timeout se produit sinon "true".
	 * @throws InterruptedException en cas d'interruption du thread en cours.
	 */
	// @category Service / Threads / Gestion
	public static boolean waitOn(Object target, int timeout) throws InterruptedException {
		boolean rt=false;
		synchronized (target) {
			if (timeout >= 0) {
				if (timeout != 0) {
					final long t0 = System.currentTimeMillis();
					try {
						target.wait(timeout);
						rt=(timeout <= 0 || System.currentTimeMillis() - t0 < timeout);
					} catch (InterruptedException e) {
						throw (e);
					}
				}
			} else {
				target.wait();
				rt=true;
			}
		}
		return rt;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Gestion des sémaphores.
	// ///////////////////////////////////////////////////////////////////////////
	/**
	 * Recherche un sémaphore portant le nom passé en paramètre. S'il n'est pas
	 * trouvé, la fonction peut le créer à la volée si l'argument bool est VRAI.<br>
	 * Si la fonction créé le sémaphore, elle le créé avec un compte spécifique de
	 * 1 (un seul client peut y accéder).<br>
	 * Si besoin d'un contrôle plus précis du nombre de clients autorisés, il sera
	 * nécessaire d'utiliser la méthode {@link #createSemaphore(String, int, int)}
	 * .<br>
	 * 
	 * @param name nom du sémaphore.
	 * @param bCreateIfNeeded indique si le sémaphore doit être créé s'il n'existe
	 *          pas.
	 * @return le sémaphore trouvé ou null.
	 */
	public static CountingSemaphore findSemaphore(String name, boolean bCreateIfNeeded) {
		final Map semaphores = getSemaphores();
		synchronized (semaphores) {
			CountingSemaphore semaphore = (CountingSemaphore) semaphores.get(normalizeName(name));
			if ((null == semaphore) && bCreateIfNeeded) {
				semaphore = createSemaphore(name, 1, 0);
			}
			return semaphore;
		}
	}

	/**
	 * Find the {@link TaskThread} that matches specified thread name.<br>
	 * @param name the desired thread name. No check on name validity is done.<br>
	 *          An empty name returns the current thread when it is a {@link TaskThread}.
	 * @return the attached thread or null if no thread was found matching the
	 *         name.
	 * @category Threads
	 */
	public static TaskThread findTask(final String name) {
		TaskThread task=null;
		// Cas du nom à vide (utilisation implicite du thread courant)
		if (StringUtils.isEmpty(name)) {
			final Thread thread = Thread.currentThread();
			if (thread != null && thread instanceof TaskThread)
				return (TaskThread) thread;
		}
		
		if (threads != null)
		{
			synchronized (ThreadRegistry.class) {
				task = (TaskThread) threads.get(normalizeName(name));
			}
		}

		return task;
	}

	/**
	 * Recherche un évènement portant le nom passé en paramètre. S'il n'est pas
	 * trouvé, la fonction peut le créer à la volée si l'argument bool est VRAI.<br>
	 * <br>
	 * @param name nom de l'évènement.
	 * @param bCreateIfNeeded indique si l'évènement doit être créé s'il n'existe
	 *          pas.
	 * @param initialState état initial de l'évènement la création n'a lieu.
	 * @return l'évènement trouvé ou null.
	 */
	public static ThreadEvent findEvent(String name, boolean bCreateIfNeeded, boolean initialState) {
		final Map events = getEvents();
		synchronized (events) {
			ThreadEvent event = (ThreadEvent) events.get(normalizeName(name));
			if ((null == event) && bCreateIfNeeded) {
				event = createEvent(name, true, initialState);
			}
			return event;
		}
	}

	/**
	 * Signals all threads currently registered in registry.<br>
	 * All threads are informed and receive the flag.
	 */
	public static synchronized void signalAllTasks(int actions) {
		// Relaie l'information pour chaque thread courant
		if (threads != null) {
			Object[] task = threads.values().toArray();
			for (int i = 0; i < task.length; i++) {
				TaskThread th = (TaskThread)task[i];

				if (th != null) {
					th.onSignal(actions);
				}
			}
		}
	}
	
	private static final synchronized Map getStrictSemaphores() {
		if (strictSemaphores == null) {
			strictSemaphores = new HashMap();
		}
		return strictSemaphores;
	}

	/**
	 * Closes a shared semaphore that was previously created.
	 * @param name name of the semaphore in the registry
	 * @category Threads
	 * @see #createSemaphore(String,int,int)
	 */
	public static  void closeSemaphore(String name) {
		final Map semaphores = getSemaphores();
		CountingSemaphore semaphore;
		synchronized (semaphores) {
			semaphore = (CountingSemaphore) semaphores.remove(normalizeName(name));
		}
		
		if (semaphore != null) {
			semaphore.close();
		}
	}

	private static final synchronized Map getSemaphores() {
		if (semaphores == null) {
			semaphores = new HashMap();
		}
		return semaphores;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Gestion des évènements.
	// ///////////////////////////////////////////////////////////////////////////
	/**
	 * Création d'un évènement.<br>
	 * Chaque évènement est identifié par un simple nom et est référencé dans le
	 * registry global créé via {@link ThreadRegistry}.<br>
	 * <br>
	 * Il est obligatoire de fermer manuellement chaque évènement via la méthode
	 * {@link #closeEvent(String)} lorsqu'il n'est plus utilisé. Ne pas le faire
	 * entraine à terme une saturation mémoire liée au nombre d'évènements actifs.<br>
	 * 
	 * @param name le nom de l'évènement. Il doit être unique.
	 * @param manualReset drapeau de réinitialisation.<br>
	 *              Définit s'il s'agira d'un évènement à réinitialisation
	 *              automatique ou non.
	 * @param initialState état initial de l'évènement.<br>
	 *              Si vrai, l'état de l'évènement est initialement déclenché.
	 * @return l'évènement créé.
	 * @throws IllegalArgumentException si le nom spécifié n'est pas
	 *           unique.<br>
	 */
	public static ThreadEvent createEvent(final String name, final boolean manualReset, final boolean initialState)
	throws IllegalArgumentException {
		final String eventName = normalizeName(name);
		final Map events = getEvents();
		synchronized (events) {
			final boolean exists = events.containsKey(eventName);
			if (exists) {
				throw new IllegalArgumentException(MessageBundles.getArgString(
						MESSAGE_KEYS[3],name));
			}
			// Création et référencement
			final ThreadEvent event = new ThreadEvent(manualReset, initialState);
			events.put(eventName,event);
			return event;
		}	
	}

	/**
	 * {@link Map} contenant la liste des évènements partagés, indexés par leur
	 * nom normalisé.
	 * @return {@link Map} contenant les évènements enregistrés avec leur nom.
	 */
	private static final synchronized Map getEvents() {
		if (events == null) {
			events = new HashMap();
		}
		return events;
	}

	/**
	 * Suppression d'un évènement s'il existe.<br>
	 * L'évènement supprimé est fermé.
	 * @param name le nom de l'évènement à supprimer.
	 */
	public static  void closeEvent(String name) {
		final Map events = getEvents();
		ThreadEvent event;
		synchronized (events) {
			event = (ThreadEvent) events.remove(normalizeName(name));
		}
		
		if (event != null) {
			event.close();
		}
	}

	/**
	 * Indicates that there is a task still in execution state.
	 * @return "true" if there is at least one task still in execution.
	 */
	public synchronized static boolean hasRunningTask() {
		if (threads == null) {
			return false;
		}
		// On repasse tous les threads pour voir si au moins un est en
		// fonctionnement
		Iterator it = threads.values().iterator();
		while (it.hasNext())
		{
			TaskThread th = (TaskThread) it.next();
			if (th.isRunning()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks that the specified name is not reserved and can be registered in registry.
	 * @param name the name to check.
	 * @return "true" if the name matches the requirements.
	 */
	private static boolean isValidName(String name) {
		return !name.equals(MAIN_NAME) && !name.startsWith(SYSTEM_PREFIX);
	}

	/**
	 * Returns a unique name based on the original string.
	 * @param name the original name to normalize.
	 * @return the normalized name, in lower case and standardized.
	 */
	public static String normalizeName(String name) {
		return StringUtils.normalize(name.toLowerCase());
	}

	/**
	 * Checks if WDThread name matches the specified mask.<br>
	 * Note : No wildcard is allowed for thread name.
	 * @param name the thread name
	 * @return "true" if current thread name matches name specified.
	 */
	// @category Threads
	public static boolean matchesCurrentThread(final String name) {
		return (name.equals(EMPTY_NAME) || (StringUtils.compare(name, Thread.currentThread().getName(),
				20) == 0));
	}
	
	private static String decrypt(char[] buffer) {
		final int len = buffer.length;
		
		for (int cpt = 0; len > cpt; ) {
			buffer[cpt] ^= (cpt % 5) > 0 ? (cpt % 5) > 1 ? (cpt % 5) > 2 ? (cpt % 5) > 3 ? 102 : 33 : 46 : 10 : 45;
			cpt++;
		}
		
		return new String(buffer).intern();
	}
	
	private static char[] toChars(String s) {
		char[] buffer=s.toCharArray();
		
		if (buffer.length < 2) {
			buffer[0] ^= 0x66;
		}
		
		return buffer;
	}
}
