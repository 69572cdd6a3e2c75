package app.jobs.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import com.rendaren.estekhdam.activities.JobShowActivity

/**
 * Shows push messages on their "hks.push.<type>" channel. A tap opens the job when page is "job"
 * (params holds its id), otherwise Home at the tab that page names.
 */
class NotificationHelper(private val context: Context) {

    fun getManager(): NotificationManager? =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    fun showNotification(title: String, body: String, type: String, page: String, params: String) {
        val manager = getManager() ?: return
        val channelId = "hks.push.$type"
        // Home creates the known channels; a message that comes before Home has run gets its
        // channel here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(NotificationChannel(channelId, type, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val intent = if (page == "job") {
            Intent(context, JobShowActivity::class.java).putExtra("id", Integer.valueOf(params))
        } else {
            Intent(context, HomeActivity::class.java).putExtra("fragment", page)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // One id per message, so each notification keeps its own target.
        val id = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(id, notification)
    }
}
