package listeners

import android.view.View
import callfilter.app.AskActivity
import callfilter.app.addReview_negative
import callfilter.app.addReview_positive
import callfilter.app.addReview_question

/**
 * AskActivity's five answers: 0 an unwanted call (negative review), 1 a wanted call (positive
 * review), 2 rate the number (the question screen), 3 not answered and 4 not now, which only close.
 */
class ButtonClickListener(private val activity: AskActivity, private val answer: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (answer) {
            0 -> activity.startActivityWithPhone(addReview_negative())
            1 -> activity.startActivityWithPhone(addReview_positive())
            2 -> activity.startActivityWithPhone(addReview_question())
        }
        // Every answer closes AskActivity; answers 0 to 2 first start their review screen, and 3,
        // 4 or any other value only close.
        activity.finish()
    }
}
