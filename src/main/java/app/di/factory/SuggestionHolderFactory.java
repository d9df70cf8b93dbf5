/*
 * Hands out one shared factory from create(), while get() and newInstance() build a new
 * SuggestionHolder each call.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class SuggestionHolderFactory implements Factory<SuggestionHolder> {
	
	public SuggestionHolderFactory() {
	}

	public static SuggestionHolderFactory create() {
		return Holder.instance();
	}

	@Override
	public SuggestionHolder get() {
		return newInstance();
	}

	public static SuggestionHolder newInstance() {
		return new SuggestionHolder();
	}

	/**
	 * Loaded only when instance() first runs, which gives a lazily created, thread-safe single
	 * factory.
	 */
	private static final class Holder {

		private static final SuggestionHolderFactory INSTANCE = new SuggestionHolderFactory();

		static SuggestionHolderFactory instance() {
			return INSTANCE;
		}
	}
}
