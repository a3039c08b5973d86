package com.britetia.utils.greendaoUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Insert, update, delete and query of one entity type through its greenDAO DAO.
 */
public class CommonDaoUtils<T> {
    private final AbstractDao<T, Long> dao;

    public CommonDaoUtils(AbstractDao<T, Long> dao) {
        this.dao = dao;
    }

    public void insert(T entity) {
        dao.insert(entity);
    }

    public void update(T entity) {
        dao.update(entity);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    /**
     * Rows that meet every condition (all rows for an empty list).
     */
    public List<T> queryByQueryBuilder(List<WhereCondition> conditions) {
        QueryBuilder<T> builder = dao.queryBuilder();
        for (WhereCondition condition : conditions) {
            builder.where(condition);
        }
        return builder.list();
    }
}
