package fr.pcsoft.wdjava.core.utils;

/**
 * Traitement lancé par doTask() dont la fin est signalée plus tard (par un receveur) via signalEnd().
 */
public abstract class WaitableTask {
	private Object result = null;
	private boolean ended = false;

	protected abstract void doTask();

	/**
	 * Lance le traitement et attend au plus timeout ms sa fin.
	 * @return le résultat transmis, null si la fin n'a pas été signalée à temps.
	 */
	public Object execute(int timeout) throws InterruptedException {
		synchronized (this) {
			// Reset before doTask(), so an end signalled synchronously from doTask() is kept.
			ended = false;
			result = null;
		}
		// Called without the lock held, so a receiver on another thread can call signalEnd()
		// meanwhile.
		doTask();
		long fin = System.currentTimeMillis() + timeout;
		synchronized (this) {
			long reste = timeout;
			while (!ended && reste > 0) {
				wait(reste);
				reste = fin - System.currentTimeMillis();
			}
			// A result set without signalEnd() is ignored.
			return ended ? result : null;
		}
	}

	protected synchronized void setResult(Object result) {
		this.result = result;
	}

	public synchronized void signalEnd() {
		ended = true;
		notifyAll();
	}
}
