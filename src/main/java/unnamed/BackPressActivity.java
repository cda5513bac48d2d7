package unnamed;

import androidx.activity.ComponentActivity;

/** An activity whose back press can be handed to the framework's default handling (TaskRunnable kind 3). */
public class BackPressActivity extends ComponentActivity {

    public static void callSuperOnBackPressed(BackPressActivity activity) {
        activity.superOnBackPressed();
    }

    void superOnBackPressed() {
        super.onBackPressed();
    }
}
