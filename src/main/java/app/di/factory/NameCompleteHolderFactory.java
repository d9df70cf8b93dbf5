/*
 * Supplies NameCompleteHolder objects through one shared factory and a fresh holder per request.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class NameCompleteHolderFactory implements Factory<NameCompleteHolder> {
	
	public NameCompleteHolderFactory() {
	}

	public static NameCompleteHolderFactory create() {
		return Holder.instance();
	}

	@Override
	public NameCompleteHolder get() {
		return newInstance();
	}

	public static NameCompleteHolder newInstance() {
		return new NameCompleteHolder();
	}

	/**
	 * The JVM initializes this nested class on the first call to instance(), so the shared factory
	 * is created lazily and exactly once.
	 */
	private static final class Holder {

		private static final NameCompleteHolderFactory INSTANCE = new NameCompleteHolderFactory();

		static NameCompleteHolderFactory instance() {
			return INSTANCE;
		}
	}
}
