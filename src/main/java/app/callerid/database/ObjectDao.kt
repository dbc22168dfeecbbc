/*
 * Binds BaseDao to Any?, so its inserts accept any object, including null.
 */
package app.callerid.database

interface ObjectDao : BaseDao<Any?>
