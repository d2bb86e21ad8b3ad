/*
 * Generic persistence for one model, used by the static service facades. Each instance is bound to
 * a model interface and implementation class with a long key, and its finders run ANDed dynamic
 * queries. add takes an id from the counter service and audit fields from the service context,
 * then goes through the base update, which ends in updateImpl; removals end in removeImpl. Each
 * session comes from OfertaEducativaSessionFactoryUtil and is closed in a finally block. No entity
 * cache, finder cache or model listener takes part.
 */
package as.asac.ofertaeducativa.service.persistence.impl;

import as.asac.ofertaeducativa.model.impl.OfertaEducativaAuditedModelImpl;

import com.liferay.counter.kernel.service.CounterLocalServiceUtil;
import com.liferay.portal.kernel.dao.orm.Criterion;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.DynamicQueryFactoryUtil;
import com.liferay.portal.kernel.dao.orm.EntityCache;
import com.liferay.portal.kernel.dao.orm.FinderCache;
import com.liferay.portal.kernel.dao.orm.QueryUtil;
import com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil;
import com.liferay.portal.kernel.dao.orm.Session;
import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.model.ModelListener;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.persistence.impl.BasePersistenceImpl;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

/**
 * The persistence of one model: its finders are criteria on the model's properties, run on the
 * database through the kernel's dynamic queries.
 */
public class OfertaEducativaPersistenceImpl<T extends BaseModel<T>>
	extends BasePersistenceImpl<T> {

	/**
	 * The model interface, its implementation and a long key are what the base class needs for
	 * fetchByPrimaryKey and for the dynamic queries below.
	 */
	public OfertaEducativaPersistenceImpl(
		Class<T> modelClass, Class<? extends T> modelImplClass) {

		setModelClass(modelClass);
		setModelImplClass(modelImplClass);
		setModelPKClass(long.class);
	}

	/**
	 * Gives the model a new primary key and, for a site's model, the audit fields of the service
	 * context, then stores it.
	 */
	public T add(T model, ServiceContext serviceContext) {
		// The counter is named after the model interface, so each model numbers its rows on its
		// own sequence.
		model.setPrimaryKeyObj(
			CounterLocalServiceUtil.increment(getModelClass().getName()));

		// With a service context, the model must extend OfertaEducativaAuditedModelImpl or the
		// cast throws ClassCastException; without one, the audit fields stay as the caller set
		// them.
		if (serviceContext != null) {
			((OfertaEducativaAuditedModelImpl<?>)model).setAuditFields(
				serviceContext);
		}

		// updateImpl resets this flag to false once the row is flushed.
		model.setNew(true);

		return update(model);
	}

	public DynamicQuery dynamicQuery() {
		return DynamicQueryFactoryUtil.forClass(
			getModelClass(), OfertaEducativaPersistenceImpl.class.getClassLoader());
	}

	public DynamicQuery dynamicQuery(Criterion... criteria) {
		DynamicQuery dynamicQuery = dynamicQuery();

		// Criteria added to one query are combined with AND, and no criteria at all selects every
		// row of the model.
		for (Criterion criterion : criteria) {
			dynamicQuery.add(criterion);
		}

		return dynamicQuery;
	}

	public List<T> findBy(Criterion... criteria) {
		return findBy(QueryUtil.ALL_POS, QueryUtil.ALL_POS, null, criteria);
	}

	public List<T> findBy(
		int start, int end, OrderByComparator<T> orderByComparator,
		Criterion... criteria) {

		return findWithDynamicQuery(
			dynamicQuery(criteria), start, end, orderByComparator);
	}

	/**
	 * Returns the first row that meets the criteria, or null.
	 */
	public T fetchBy(Criterion... criteria) {
		// Positions 0 to 1 limit the read to one row; with no comparator, the database decides
		// which row comes first when several match.
		List<T> list = findBy(0, 1, null, criteria);

		if (list.isEmpty()) {
			return null;
		}

		return list.get(0);
	}

	public int countBy(Criterion... criteria) {
		// The long row count is narrowed to int.
		return (int)countWithDynamicQuery(dynamicQuery(criteria));
	}

	public void removeBy(Criterion... criteria) {
		// Every match is read first, then each row is deleted in its own session.
		for (T model : findBy(criteria)) {
			remove(model);
		}
	}

	public static Criterion eq(String propertyName, Object value) {
		return RestrictionsFactoryUtil.eq(propertyName, value);
	}

	/**
	 * No model listener is registered on this module's models.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ModelListener<T>[] getListeners() {
		return new ModelListener[0];
	}

	@Override
	public Session openSession() {
		return OfertaEducativaSessionFactoryUtil.getSessionFactory().openSession();
	}

	@Override
	public void closeSession(Session session) {
		OfertaEducativaSessionFactoryUtil.getSessionFactory().closeSession(session);
	}

	/**
	 * The models keep no entity or finder cache.
	 */
	@Override
	public void cacheResult(T model) {
	}

	@Override
	protected EntityCache getEntityCache() {
		// These are the base class's no-op caches, so each read goes to the database.
		return dummyEntityCache;
	}

	@Override
	protected FinderCache getFinderCache() {
		return dummyFinderCache;
	}

	@Override
	protected T removeImpl(T model) {
		Session session = null;

		try {
			session = openSession();

			// The row is reloaded in this session so the delete acts on a persistent instance. A
			// row that is already gone is skipped, and the model is still returned.
			Object row = session.get(
				model.getClass(), model.getPrimaryKeyObj());

			if (row != null) {
				session.delete(row);
				session.flush();
			}

			return model;
		}
		catch (Exception exception) {
			throw processException(exception);
		}
		finally {
			closeSession(session);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected T updateImpl(T model) {
		Session session = null;

		try {
			session = openSession();

			// merge returns a managed copy, and that copy, not the argument, is what callers get
			// back.
			model = (T)session.merge(model);

			session.flush();

			model.setNew(false);

			return model;
		}
		catch (Exception exception) {
			throw processException(exception);
		}
		finally {
			closeSession(session);
		}
	}

}
