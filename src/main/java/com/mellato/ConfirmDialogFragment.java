/*
 * Shows a yes/no alert whose title and message are kept in the fragment's argument bundle, so each
 * re-creation of the dialog reads the same text. The Yes and No buttons pass this fragment to
 * their listeners.
 */
package com.mellato;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * The framework re-creates fragments through this no-argument constructor, which is why the
     * text travels in the arguments and not in fields.
     */
    public ConfirmDialogFragment() {}

    @SuppressWarnings("WeakerAccess")
    public static ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new YesButtonListener(this))
                .setNegativeButton("No", new NoButtonListener(this))
                .create();
    }
}
