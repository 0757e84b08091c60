package dagger.android;

/**
 * Injects dependencies into instances of a particular type.
 */
public interface b_2<T> {

	/** Injects the members of {@code instance}. */
	void a(T instance);

	/**
	 * Base {@link b_3} whose {@link #create(Object)} hands the instance to {@link #b(Object)}
	 * and then returns the result of {@link #a()}.
	 */
	abstract class a_2<T> implements b_3<T> {
		public abstract void b(T instance);

		public abstract b_2<T> a();

		/**
		 * Final, so subclasses cannot reorder the steps: a() always runs after b() has received
		 * the instance.
		 */
		@Override
		public final b_2<T> create(T instance) {
			b(instance);
			return a();
		}
	}

	/** Creates a {@link b_2} for a given instance. */
	public interface b_3<T> {
		b_2<T> create(T instance);
	}
}
