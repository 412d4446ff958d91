/*
 * Handles the two answers on the review question screen. Index 0 starts addReview_negative and any
 * other index starts addReview_positive. Both read the "phone" extra from the intent that opened
 * the question screen and copy it into the new intent, so the next screen gets the same number.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import callfilter.app.addReview_negative;
import callfilter.app.addReview_positive;
import callfilter.app.addReview_question;

/** Opens the negative or positive review screen, passing the phone number on. */
public final class ReviewQuestionClickListener implements View.OnClickListener {
    public final int index;
    public final addReview_question review;

    public ReviewQuestionClickListener(addReview_question addreview_question, int index) {
        this.index = index;
        this.review = addreview_question;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        addReview_question addreview_question = this.review;
        switch (index) {
            case 0: {
                int stable = addReview_question.$stable;
                // Read at click time from the current intent. If the extra is absent this is null,
                // and null is passed on as "phone".
                String stringExtra = addreview_question.getIntent().getStringExtra("phone");
                Intent intent = new Intent(addreview_question, addReview_negative.class);
                intent.putExtra("phone", stringExtra);
                addreview_question.startActivity(intent);
                return;
            }
            default: {
                int stable = addReview_question.$stable;
                String stringExtra = addreview_question.getIntent().getStringExtra("phone");
                // Same forwarding as for index 0; only the target screen differs.
                Intent intent = new Intent(addreview_question, addReview_positive.class);
                intent.putExtra("phone", stringExtra);
                addreview_question.startActivity(intent);
                return;
            }
        }
    }
}
