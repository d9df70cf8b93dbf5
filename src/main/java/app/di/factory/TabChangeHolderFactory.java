/*
 * Produces a new TabChangeHolder on each get() or newInstance() call, from a single factory that
 * create() shares.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class TabChangeHolderFactory implements Factory<TabChangeHolder> {
	
	public TabChangeHolderFactory() {
	}

	public static TabChangeHolderFactory create() {
		return Holder.instance();
	}

	@Override
	public TabChangeHolder get() {
		return newInstance();
	}

	public static TabChangeHolder newInstance() {
		return new TabChangeHolder();
	}

	/**
	 * Class initialization on the first instance() call creates INSTANCE once, and the JVM makes
	 * this thread-safe.
	 */
	private static final class Holder {

		private static final TabChangeHolderFactory INSTANCE = new TabChangeHolderFactory();

		static TabChangeHolderFactory instance() {
			return INSTANCE;
		}
	}
}
