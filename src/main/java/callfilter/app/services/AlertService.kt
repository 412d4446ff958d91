package callfilter.app.services

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import callfilter.app.ru.R

/**
 * The caller alert of passive and hybrid modes. ScreeningService.sendAlert starts it with CALL = "CALL",
 * the caller's label in "text", its verdict in "type" (1 blocked, 5 allowed) and the list name in "who";
 * while the call rings the label is shown over the screen (when the overlay permission is granted).
 * PhoneStateReceiver sends CALL = "EXIT" once the phone stops ringing, which closes it.
 */
class AlertService : Service() {
    private var label: TextView? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started as a foreground service, so it goes to the foreground first in both cases.
        val channel = NotificationChannelCompat.Builder("Alerts", NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(R.string.sAlertChannel)).build()
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
        val text = intent?.getStringExtra("text") ?: ""
        val who = intent?.getStringExtra("who") ?: ""
        // For example, text "Spam" with who "Black list" shows "Spam, Black list"; an empty who
        // shows the label alone.
        val shown = if (who == "") text else "$text, $who"
        startForeground(2, NotificationCompat.Builder(this, "Alerts").setSmallIcon(R.drawable.ic_information_outline)
            .setContentTitle(shown).build())
        // EXIT, any other value or a null intent stops the service, and onDestroy then removes the
        // overlay.
        if (intent?.getStringExtra("CALL") != "CALL") {
            stopSelf()
            return START_NOT_STICKY
        }
        // Without the overlay permission the label appears only in the notification.
        if (Settings.canDrawOverlays(this)) {
            // One label is reused across starts. A later CALL replaces only its text and colour,
            // so no second window is added.
            val view = label ?: TextView(this).also {
                // TYPE_APPLICATION_OVERLAY exists from API 26; older versions get TYPE_PHONE.
                val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
                // FLAG_NOT_FOCUSABLE leaves key input and focus with the screen underneath.
                val params = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
                params.gravity = Gravity.TOP
                it.setPadding(32, 48, 32, 48)
                it.textSize = 22f
                it.setTextColor(Color.WHITE)
                (getSystemService(WINDOW_SERVICE) as WindowManager).addView(it, params)
                label = it
            }
            view.text = shown
            // Type 1 paints red; anything else, including a missing type (default 5), paints
            // green.
            view.setBackgroundColor(if (intent.getIntExtra("type", 5) == 1) Color.rgb(198, 40, 40) else Color.rgb(46, 125, 50))
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The window is removed here, or it would stay on screen after the service ends.
        label?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        label = null
        super.onDestroy()
    }
}
