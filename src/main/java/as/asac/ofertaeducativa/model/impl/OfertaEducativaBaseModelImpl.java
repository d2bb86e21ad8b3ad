/*
 * Gives every model a long primary key, mapped to and from the Serializable key object. It turns
 * entity and finder caching off and copies fields by reflection for clone. Subclasses supply
 * getPrimaryKey, setPrimaryKey and getModelClass, which compareTo and toString build on.
 */
package as.asac.ofertaeducativa.model.impl;

import com.liferay.portal.kernel.model.impl.BaseModelImpl;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * What the models share: a long primary key, no entity or finder cache, and field copies for
 * clone.
 */
public abstract class OfertaEducativaBaseModelImpl<T> extends BaseModelImpl<T> {

	public abstract long getPrimaryKey();

	public abstract void setPrimaryKey(long primaryKey);

	@Override
	public Serializable getPrimaryKeyObj() {
		return getPrimaryKey();
	}

	@Override
	public void setPrimaryKeyObj(Serializable primaryKeyObj) {
		// Precondition: the key object must be a non-null Long; an Integer fails the cast and a
		// null fails on unboxing.
		setPrimaryKey((Long)primaryKeyObj);
	}

	@Override
	public String getModelClassName() {
		return getModelClass().getName();
	}

	@Override
	public boolean isEntityCacheEnabled() {
		return false;
	}

	@Override
	public boolean isFinderCacheEnabled() {
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			// newInstance needs a public no-argument constructor, which each model class here has
			// by default.
			Object clone = getClass().newInstance();

			// Walks from the concrete class up to, but not including, this class. The model's and
			// the audited class's fields are copied, but BaseModelImpl's own state is not.
			for (Class<?> clazz = getClass();
				 clazz != OfertaEducativaBaseModelImpl.class;
				 clazz = clazz.getSuperclass()) {

				for (Field field : clazz.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						// Copies references, so a Date field is shared between the original and
						// the clone.
						field.set(clone, field.get(this));
					}
				}
			}

			return clone;
		}
		catch (ReflectiveOperationException reflectiveOperationException) {
			throw new IllegalStateException(reflectiveOperationException);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public T cloneWithOriginalValues() {
		return (T)clone();
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compareTo(T model) {
		// Orders by primary key only, so key 5 sorts before key 12; the argument must extend this
		// class or the cast throws.
		return Long.compare(
			getPrimaryKey(),
			((OfertaEducativaBaseModelImpl<T>)model).getPrimaryKey());
	}

	@Override
	public String toString() {
		// For example, an activity with key 42 prints as Activity[42].
		return getModelClass().getSimpleName() + "[" + getPrimaryKey() + "]";
	}

}
