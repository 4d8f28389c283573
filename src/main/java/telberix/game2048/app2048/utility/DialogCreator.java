/*
 * Builds dialogs that cannot be cancelled, using custom layouts. Each variant creates and shows
 * the dialog, swaps in its layout and fills the dialogTextView with the given text. The two-button
 * variant also labels the left and right buttons, and callers attach their own click listeners to
 * the returned dialog.
 */
package telberix.game2048.app2048.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import telberix.game2048.R;

public class DialogCreator {

    public static AlertDialog getAlertDialog(Context context, String text, String alertButton,
                                             String cancelButton) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();

        // Content is set only after show(), because AlertDialog builds its own layout when first
        // shown and would replace content installed earlier. The findViewById lookups below also
        // depend on that content.
        alert.show();

        alert.setContentView(R.layout.dialog);

        final TextView textView = alert.findViewById(R.id.dialogTextView);
        textView.setText(text);

        final Button buttonAlert = alert.findViewById(R.id.dialogButtonLeft);
        buttonAlert.setText(alertButton);

        final Button buttonCancel = alert.findViewById(R.id.dialogButtonRight);
        buttonCancel.setText(cancelButton);

        return alert;
    }

    public static AlertDialog getAlertDialog(Context context, String text, int layoutRes) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();

        alert.show();

        // The given layout must contain a TextView with id dialogTextView, or the setText below
        // fails on a null view.
        alert.setContentView(layoutRes);

        final TextView textView = alert.findViewById(R.id.dialogTextView);
        textView.setText(text);

        return alert;
    }
}
