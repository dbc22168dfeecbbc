/*
 * Keeps the caller id DAO, the phone event service and a lazily resolved repost manager as private
 * properties. The override, country code, ApiCallHandler, phones and post event arguments are
 * plain constructor parameters, and the class declares no body.
 */
package app.callerid.lookup

import app.callerid.override.ApiCallHandler
import app.db.dao.PostEventDao
import app.factory.PhoneEventSender as RepostManager
import com.quavidex.api.data.auth.PhoneEventService
import com.quavidex.api.data.dao.CountryCodeResolver
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider
import com.quavidex.client.callerid.dao.PhonesDao
import dagger.Lazy

internal class CallerIdSyncHelper(
    private val callerIdDao: CallerIdDao,
    overrideDao: LocalOverrideIdProvider,
    userInfoDao: CountryCodeResolver,
    userInputMapper: ApiCallHandler,
    private val ingestionApi: PhoneEventService,
    private val repostManager: Lazy<RepostManager>,
    reportCategoriesDao: PhonesDao,
    postEventDataOp: PostEventDao
)
