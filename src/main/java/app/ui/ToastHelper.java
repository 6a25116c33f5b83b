/*
 * Wraps Toast.makeText with LENGTH_SHORT, so a brief message is shown in a single call.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    // Shows the text as a short toast; the calling thread needs a Looper.
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
