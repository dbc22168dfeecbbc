/*
 * Shared insert contract; each DAO interface fixes T to one entity type.
 */
package app.callerid.database

interface BaseDao<T> {
    fun insert(obj: T?): Long

    fun insertAll(objs: Iterable<T>?)
}
