/*
 * Creates TagChangeHolder objects on demand, with create() always returning the same lazily built
 * factory.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class TagChangeHolderFactory implements Factory<TagChangeHolder> {
	
	public TagChangeHolderFactory() {
	}

	public static TagChangeHolderFactory create() {
		return Holder.instance();
	}

	@Override
	public TagChangeHolder get() {
		return newInstance();
	}

	public static TagChangeHolder newInstance() {
		return new TagChangeHolder();
	}

	/**
	 * Holding INSTANCE in a nested class defers its construction until instance() is first called.
	 */
	private static final class Holder {

		private static final TagChangeHolderFactory INSTANCE = new TagChangeHolderFactory();

		static TagChangeHolderFactory instance() {
			return INSTANCE;
		}
	}
}
