package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Helps to create a dialog that lets the user choose the current activity type
 */
public final class ActivityTypeDialog {

    private final String tag;

    public interface ActivityTypeListener {
        void onActivityTypeSelected(a32.a activityType);

        void onCancel();
    }

    private ActivityTypeListener listener;

    public ActivityTypeDialog(ActivityTypeListener typeListener) {
        this.listener = typeListener;
        tag = Logger.tagFor(ActivityTypeDialog.class.getSimpleName());
    }

    public final void showDialog(final Context context) {
        // Only RUNNING, WALKING, CYCLING and HIKING preselect a button. Any other stored name
        // leaves all four unchecked. The stored name must not be null, because a switch on a null
        // String throws NullPointerException.
        String activityTypeName = PreferencesHelper.loadActivityType();

        hz6 builder = new hz6(context);

        LayoutInflater inflater =
                LayoutInflater.from(context);
        View layout = inflater.inflate(jy8.b, null);
        final RadioGroup radioGroup = layout.findViewById(fx8.a);

        RadioButton radioWalking = layout.findViewById(fx8.v);
        RadioButton radioRunning = layout.findViewById(fx8.u);
        RadioButton radioBiking = layout.findViewById(fx8.s);
        RadioButton radioHiking = layout.findViewById(fx8.t);

        switch (activityTypeName) {
            case "RUNNING":
                radioRunning.setChecked(true);
                break;
            case "WALKING":
                radioWalking.setChecked(true);
                break;
            case "CYCLING":
                radioBiking.setChecked(true);
                break;
            case "HIKING":
                radioHiking.setChecked(true);
                break;
        }

        builder.D(jz8.j);
        builder.setView(layout);
        // OK stores the choice and then notifies the listener. Cancel only notifies.
        builder.setPositiveButton(jz8.i, (dialog, which) -> saveSelectedType(radioGroup, this, dialog, which));
        builder.setNegativeButton(jz8.n, (dialog, which) -> cancelSelection(this, dialog, which));
        Dialog alert = builder.create();
        alert.show();
    }

    /**
     * If no button is checked, WALKING is used. The saved text is the enum constant name, and
     * showDialog matches it against its case labels, so renaming a constant stops it being
     * preselected.
     */
    public static void saveSelectedType(RadioGroup radioGroup, ActivityTypeDialog activityDialog, DialogInterface dialog, int which) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        a32.a activityType;
        if (checkedRadioButtonId == fx8.v) {
            activityType = a32.a.WALKING;
        } else if (checkedRadioButtonId == fx8.u) {
            activityType = a32.a.RUNNING;
        } else if (checkedRadioButtonId == fx8.s) {
            activityType = a32.a.CYCLING;
        } else if (checkedRadioButtonId == fx8.t) {
            activityType = a32.a.HIKING;
        } else {
            activityType = a32.a.WALKING; // Default fallback
        }

        // The choice is stored before the listener runs, so a listener that reads PreferencesHelper already
        // sees the new type.
        PreferencesHelper.saveActivityType(activityType.name());

        activityDialog.listener.onActivityTypeSelected(activityType);
    }

    /**
     * Nothing is stored, so the previously saved type stays in effect.
     */
    public static void cancelSelection(ActivityTypeDialog activityDialog, DialogInterface dialog, int which) {
        activityDialog.listener.onCancel();
    }
}
