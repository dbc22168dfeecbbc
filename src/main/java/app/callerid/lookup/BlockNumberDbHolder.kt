/*
 * Class that takes a DbHolder at construction and declares no body.
 */
package app.callerid.lookup

import app.db.dao.DbHolder

internal class BlockNumberDbHolder(blockNumberDbOp: DbHolder)
