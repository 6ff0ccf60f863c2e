package app.webbridge

import com.braze.Braze
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The page's getBrazeId(): fetches the ID of this Braze device with 3 attempts 1000 ms apart and
 * injects it when one comes back.
 */
class GetBrazeIdTask(
    private val api: NotificationsApi,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = api.activity
        val deviceId = Braze.getInstance(activity).deviceId
        val brazeId = activity.retryFetchBrazeId(deviceId, 3, 1000L)
        if (brazeId != null) {
            activity.injectBrazeId(brazeId)
        }
    }
}
