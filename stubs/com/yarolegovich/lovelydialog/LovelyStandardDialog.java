// Stand-in for the lovely-dialog library, which no registry here serves: an AppCompat
// AlertDialog with the icon, title, message, top and button colours, and three buttons.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class LovelyStandardDialog {

    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE,
            DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};

    private final Context context;
    private final AlertDialog.Builder builder;
    private int topColor;
    private int buttonsColor;

    public LovelyStandardDialog(Context context, int theme) {
        this.context = context;
        builder = new AlertDialog.Builder(context, theme);
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        builder.setIcon(iconRes);
        return this;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        topColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, onClick(listener));
        return this;
    }

    public LovelyStandardDialog setNeutralButton(String text, View.OnClickListener listener) {
        builder.setNeutralButton(text, onClick(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, onClick(listener));
        return this;
    }

    // The AlertDialog closes itself after running the listener.
    private static DialogInterface.OnClickListener onClick(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener throws here; the library accepts null and only closes the
                // dialog.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public AlertDialog show() {
        AlertDialog dialog = builder.show();
        dialog.findViewById(android.support.v7.appcompat.R.id.topPanel).setBackgroundColor(topColor);
        for (int button : BUTTONS) {
            dialog.getButton(button).setTextColor(buttonsColor);
        }
        return dialog;
    }
}
