/*
 * Supplies LetterFirstComparator instances through one shared factory object, reached via
 * getInstance.
 */
package app.di3;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<LetterFirstComparator> {
	@Override
	public LetterFirstComparator get() {
		// The factory is shared but the comparator is not: each call builds a new one.
		return newInstance();
	}

	public static SingletonFactory getInstance() {
		return Holder.getInstance();
	}

	public static LetterFirstComparator newInstance() {
		return new LetterFirstComparator();
	}

	// Lazily created shared factory instance.
	private static final class Holder {
		private static final SingletonFactory INSTANCE = new SingletonFactory();

		static SingletonFactory getInstance() {
			return INSTANCE;
		}
	}
}
