/*
 * BaseDao bound to post-event entities; it adds no methods beyond the inserts.
 */
package app.callerid.database

import hiya.client.entity.PostEventEntity

interface ProfileDao : BaseDao<PostEventEntity?>
