/*
 * Shows a question filled in with the phone number passed in the launching intent, and routes five
 * buttons to a shared click listener. onCreate inflates the layout and finds five buttons and the
 * question text by id, failing fast with an error naming any missing id. It wraps these views in
 * bindings before setting the content view, and clears notification 33. startActivityWithPhone
 * passes the same phone extra on to the next screen.
 */
package callfilter.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import callfilter.app.ru.databinding.ContentAskBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bindings.AskBinding
import callfilter.app.ru.R
import androidx.activity.enableEdgeToEdge
import app.listeners.ReviewInsetsListener as InsetsListener
import listeners.ButtonClickListener
import androidx.core.view.ViewCompat as ViewHelper
import viewtools.ViewFinder

class AskActivity : AppCompatActivity() {

    lateinit var content: ContentAskBinding
    lateinit var binding: AskBinding

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)

        enableEdgeToEdge()

        val callbacks = this

        val view = layoutInflater.inflate(R.layout.activity_ask, null, false)
        val root = view as CoordinatorLayout
        // A null result means content_ask is absent, so the error names that resource.
        val contentView = ViewFinder.findChildViewById(view, R.id.content_ask)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.content_ask)
            )

        // Reports the first child of content_ask that could not be found.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))

        // The cast is to a nullable type, so a missing view gives null and reaches missing, which
        // throws; a view of another type throws ClassCastException instead.
        val button16 = ViewFinder.findChildViewById(contentView, R.id.button16) as Button? ?: missing(R.id.button16)
        val button17 = ViewFinder.findChildViewById(contentView, R.id.button17) as Button? ?: missing(R.id.button17)
        val button18 = ViewFinder.findChildViewById(contentView, R.id.button18) as Button? ?: missing(R.id.button18)
        val button19 = ViewFinder.findChildViewById(contentView, R.id.button19) as Button? ?: missing(R.id.button19)
        val button20 = ViewFinder.findChildViewById(contentView, R.id.button20) as Button? ?: missing(R.id.button20)
        val questionText = ViewFinder.findChildViewById(contentView, R.id.textViewQuestionText) as TextView?
            ?: missing(R.id.textViewQuestionText)
        // Throws ClassCastException if content_ask is not a ConstraintLayout.
        contentView as ConstraintLayout

        binding = AskBinding(root, ContentAskBinding(button16, button17, button18, button19, button20, questionText, 1))

        setContentView(root)

        // content is lateinit, so reading it before this line would throw.
        content = binding.content as ContentAskBinding

        ViewHelper.setOnApplyWindowInsetsListener(findViewById(R.id.ask), InsetsListener(24))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes any notification with id 33 posted by this app; if there is none, nothing
        // happens.
        notificationManager.cancel(33)

        // With no phone extra, the question keeps its layout text; otherwise the number fills the
        // placeholder in sAskQuestion.
        intent.getStringExtra("phone")?.let {
            val question = String.format(getString(R.string.sAskQuestion), it)
            (content.questionText as TextView).text = question
        }

        (content.button16 as Button).setOnClickListener(ButtonClickListener(callbacks, 0))
        (content.button17 as Button).setOnClickListener(ButtonClickListener(callbacks, 1))
        (content.button18 as Button).setOnClickListener(ButtonClickListener(callbacks, 2))
        (content.button19 as Button).setOnClickListener(ButtonClickListener(callbacks, 3))
        (content.button20 as Button).setOnClickListener(ButtonClickListener(callbacks, 4))
    }

    /**
     * Only the runtime class of activity is used, and the phone extra is copied from this
     * activity's own intent, even when it is null.
     */
    fun startActivityWithPhone(activity: AppCompatActivity) {
        val phone = intent.getStringExtra("phone")
        val intent = Intent(this, activity::class.java).apply {
            putExtra("phone", phone)
        }
        startActivity(intent)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
