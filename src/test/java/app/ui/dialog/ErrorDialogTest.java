/*
 * Checks under Robolectric that constructing an ErrorDialog with an activity shows an AlertDialog
 * with the given message. It also checks that the dialog cannot be cancelled and that its positive
 * button closes it.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {

    @Test
    public void showsUncancelableMessageThatPositiveButtonDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ErrorDialog(activity, "Something went wrong");
        // Idling the main looper runs the posted work, so the dialog is showing before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Something went wrong", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dismissal that the click posted before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
    }
}
