/*
 * Shows a dialog with four activity-type radio buttons and preselects the one whose name
 * PreferencesHelper currently stores. The OK button runs saveSelectedType, which maps the checked
 * button to a PaceEstimator.ActivityType, stores its name and then tells the Listener. The Cancel
 * button runs cancelSelection, which only calls onCancel. Both handlers are static and receive the
 * dialog object, through which they reach its listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norbelia.sport.R;

/**
 * Helps to create a dialog that lets the user choose the current activity type
 */
public final class ActivityTypeDialog {

    private final String tag;

    /**
     * onActivityTypeSelected follows OK, after the choice is stored. onCancel follows only the
     * Cancel button, because no cancel listener is set on the builder, so closing the dialog any
     * other way calls neither.
     */
    public interface Listener {
        void onActivityTypeSelected(PaceEstimator.ActivityType activityType);

        void onCancel();
    }

    private Listener listener;

    public ActivityTypeDialog(Listener typeListener) {
        this.listener = typeListener;
        tag = Logger.tagFor(ActivityTypeDialog.class.getSimpleName());
    }

    public final void showDialog(final Context context) {
        // The stored name must not be null, because a switch on a null String throws
        // NullPointerException. The cases below match the enum names that saveSelectedType stores.
        String activityTypeName = PreferencesHelper.loadActivityType();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        LayoutInflater inflater =
                LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_activity_type, null);
        final RadioGroup radioGroup = layout.findViewById(R.id.activity_type_radio_group);

        RadioButton radioWalking = layout.findViewById(R.id.radio_walking);
        RadioButton radioRunning = layout.findViewById(R.id.radio_running);
        RadioButton radioBiking = layout.findViewById(R.id.radio_biking);
        RadioButton radioHiking = layout.findViewById(R.id.radio_hiking);

        // A stored name outside these four leaves no button checked, and pressing OK then yields
        // WALKING.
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

        builder.setTitle(R.string.dialog_activity_type_title);
        builder.setView(layout);
        // The lambdas capture this dialog's radioGroup, so OK reads whichever button is checked
        // when it is pressed, not the one preselected above.
        builder.setPositiveButton(R.string.dialog_activity_type_ok, (dialog, which) -> saveSelectedType(radioGroup, this, dialog, which));
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> cancelSelection(this, dialog, which));
        Dialog alert = builder.create();
        alert.show();
    }

    public static void saveSelectedType(RadioGroup radioGroup, ActivityTypeDialog activityDialog, DialogInterface dialog, int which) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        PaceEstimator.ActivityType activityType;
        // Example: with radio_biking checked the type is CYCLING, stored as "CYCLING", which
        // showDialog maps back to radioBiking next time. A group with nothing checked returns -1
        // and falls through to the last branch.
        if (checkedRadioButtonId == R.id.radio_walking) {
            activityType = PaceEstimator.ActivityType.WALKING;
        } else if (checkedRadioButtonId == R.id.radio_running) {
            activityType = PaceEstimator.ActivityType.RUNNING;
        } else if (checkedRadioButtonId == R.id.radio_biking) {
            activityType = PaceEstimator.ActivityType.CYCLING;
        } else if (checkedRadioButtonId == R.id.radio_hiking) {
            activityType = PaceEstimator.ActivityType.HIKING;
        } else {
            activityType = PaceEstimator.ActivityType.WALKING; // Default fallback
        }

        // The choice is stored before the listener runs, so a listener that reads PreferencesHelper already
        // sees the new type.
        PreferencesHelper.saveActivityType(activityType.name());

        activityDialog.listener.onActivityTypeSelected(activityType);
    }

    public static void cancelSelection(ActivityTypeDialog activityDialog, DialogInterface dialog, int which) {
        activityDialog.listener.onCancel();
    }
}
