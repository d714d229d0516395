/*
 * Stand-in for com.github.javiersantos:MaterialStyledDialogs, which no registry serves: only the
 * Builder members the app calls, showing a material-dialogs MaterialDialog with the given icon,
 * title, description, positive text and cancelable flag.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private int icon;
        private boolean cancelable = true;
        private int title;
        private int description;
        private int positiveText;
        private Function1<MaterialDialog, Unit> onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(int description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder onPositive(Function1<MaterialDialog, Unit> onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE)
                    .icon(icon, null)
                    .title(title, null)
                    .message(description, null, null)
                    .positiveButton(positiveText, null, onPositive)
                    .cancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
