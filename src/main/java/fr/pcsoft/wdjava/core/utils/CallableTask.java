package fr.pcsoft.wdjava.core.utils;

import java.util.concurrent.Callable;

/**
 * Traitement rendant un résultat, exécutable sur un autre thread (FutureTask, exécuteur...).
 */
public abstract class CallableTask<T> implements Callable<T> {
}
