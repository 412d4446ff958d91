package callfilter.app.ru.databinding;

import android.widget.Button;
import android.widget.TextView;

/**
 * The app's view holder for content_ask (AskActivity): the five answer buttons and the question
 * text. Nothing reads the last argument (1).
 */
public final class ContentAskBinding {
    public final Button button16;
    public final Button button17;
    public final Button button18;
    public final Button button19;
    public final Button button20;
    public final TextView questionText;

    /**
     * Arguments are positional, so swapping two buttons silently swaps their answers. kind is
     * taken but not kept.
     */
    public ContentAskBinding(Button button16, Button button17, Button button18, Button button19, Button button20,
                             TextView questionText, int kind) {
        this.button16 = button16;
        this.button17 = button17;
        this.button18 = button18;
        this.button19 = button19;
        this.button20 = button20;
        this.questionText = questionText;
    }
}
