package rmg.droid.rmgcore.service

import cc.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class RadioFirebaseMessagingService: FirebaseMessagingService(){
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)


        // Every incoming message shows its data in the same notification with id 1; a newer one
        // replaces the older.
        NotificationHelper.showNotification(this, 1, remoteMessage.data)
    }
}
