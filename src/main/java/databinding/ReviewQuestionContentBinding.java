package databinding;

/**
 * The app's view holder for content_question (addReview_question): its two buttons. Nothing reads
 * the middle argument (0).
 */
public final class ReviewQuestionContentBinding {
    public final Object first;
    public final Object second;

    /**
     * The middle int is dropped; first and second keep the order they were passed in.
     */
    public ReviewQuestionContentBinding(Object first, int kind, Object second) {
        this.first = first;
        this.second = second;
    }
}
