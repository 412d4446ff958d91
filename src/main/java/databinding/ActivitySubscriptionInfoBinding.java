package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import callfilter.app.ru.R;

/**
 * The app's view binding of activity_subscription_info: its root and, as contentSmi, the views of
 * content_subscription_info in EightViewBinding's order: a yearly price, b yearly button,
 * c four-week button, d four-week price, e yearly check box, f_2 four-week check box, g the
 * pull-to-refresh layout, h the swipe-to-reload hint.
 */
public final class ActivitySubscriptionInfoBinding {
    public final CoordinatorLayout root;
    public final EightViewBinding contentSmi;

    private ActivitySubscriptionInfoBinding(CoordinatorLayout root, EightViewBinding contentSmi) {
        this.root = root;
        this.contentSmi = contentSmi;
    }

    public static ActivitySubscriptionInfoBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_subscription_info, null, false);
        // findViewById returns null for a missing id. A missing content_smi throws
        // NullPointerException on the next line, while a missing inner view is kept as null.
        View content = root.findViewById(R.id.content_smi);
        // The order must match EightViewBinding's fields a to h. g is the content view itself, the
        // pull-to-refresh layout.
        EightViewBinding contentSmi = new EightViewBinding(content.findViewById(R.id.textPriceYear), content.findViewById(R.id.buttonBuyYear),
                content.findViewById(R.id.buttonBuyMonth), content.findViewById(R.id.textPriceMonth),
                content.findViewById(R.id.checkBoxYear), content.findViewById(R.id.checkBoxMonth), content,
                content.findViewById(R.id.textSwipeReload));
        // The root must be a CoordinatorLayout or the cast throws.
        return new ActivitySubscriptionInfoBinding((CoordinatorLayout) root, contentSmi);
    }
}
