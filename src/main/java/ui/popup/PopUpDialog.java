/*
 * Provides a full-screen modal popup whose optional title, message, input field and two buttons
 * are set through a fluent Builder. The Builder gathers text, font sizes and click listeners, then
 * create loads a layout from ResourceHelper and finds its parts by resource ids looked up by name
 * through ResourceHelper. Each part left null in the Builder is hidden. create then shows the dialog
 * through showDialog, which stretches its window to the screen size from DeviceUtil.
 */
package ui.popup;

import app.lgame.common.util.DeviceUtil;
import com.valdevo.bgrejhrewwe.ResourceHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 弹窗
 */
public class PopUpDialog extends Dialog {

    public PopUpDialog(Context context, int theme) {
        super(context, theme);

    }

    /**
     * Fields are public and may also be set directly; inputText is the only way to request the
     * input field and is also overwritten with what the user types.
     */
    public static class Builder {
        public Context context;
        public String title;
        public int titleSize;
        public String message;
        public int messageSize;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public String inputText;
        /**
         * Both containers stay null until create has run, and then refer to views of the latest
         * dialog this Builder created.
         */
        public View negativeContainer;
        public View positiveContainer;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置信息及字体大小
         */
        public Builder setMessage(String message, int size) {
            this.message = message;
            // A size of zero or less keeps the earlier value, which is zero by default and means
            // the layout's own text size is used.
            if (size > 0) {
                this.messageSize = size;
            }
            return this;
        }

        /**
         * 设置标题及字体大小
         */
        public Builder setTitle(String title, int size) {
            this.title = title;
            if (size > 0) {
                this.titleSize = size;
            }
            return this;
        }

        /**
         * Before create the container is null and only the text and listener are stored; after
         * create the same call also reveals the container of the dialog already shown.
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            if (negativeContainer != null) {
                negativeContainer.setVisibility(View.VISIBLE);
            }
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {

            this.positiveText = positiveText;
            if (positiveContainer != null) {
                positiveContainer.setVisibility(View.VISIBLE);
            }
            this.positiveListener = listener;
            return this;
        }

        public PopUpDialog create() {
            final PopUpDialog dialog = new PopUpDialog(context, ResourceHelper.getResIdFromFileName(context, "style", "yurhfhjre_gnjrjew_geshbxtiows_widcnidsb"));
            // All of the ids looked up below must exist in the view loaded here, because
            // findViewById results are used without null checks.
            View view = ResourceHelper.getInstance().popupAlertDialog(context, null);

            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Stored in the Builder so the setButton methods can reach these containers after
            // creation.
            positiveContainer = view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_ptzedqijwhd_rrfacsosi"));
            negativeContainer = view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_deevpjrzpdm_zewregrnq"));

            if (title != null) {
                TextView textView = view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_rmyrgjzifju_bisgyysuv"));
                textView.setText(title);
                if (titleSize > 0) {
                    textView.setTextSize(titleSize);
                }
                textView.setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_rmyrgjzifju_bisgyysuv")).setVisibility(View.GONE);
            }

            // A null inputText hides the field; any non-null value, including an empty string,
            // shows it with that value as its starting text.
            if (inputText != null) {
                EditText editText = view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_uyatiqkegiy_ufrzziqmi"));
                editText.setVisibility(View.VISIBLE);
                editText.setText(inputText);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Writes the trimmed text back into the Builder after every edit, so
                        // callers read the user's entry from the Builder's inputText, not from the
                        // dialog. For example, typing "  abc " leaves inputText as "abc".
                        inputText = editable.toString().trim();
                    }
                });
            } else {
                view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_uyatiqkegiy_ufrzziqmi")).setVisibility(View.GONE);
            }

            // If a label is given but no listener, the button is shown with no click handler
            // attached, so tapping it does not close the dialog.
            if (negativeText != null) {
                negativeContainer.setVisibility(View.VISIBLE);
                ((Button) view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy"))).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy")))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Calls the caller's listener before dismissing, so the
                                    // listener still sees the dialog while it is showing.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy")).setVisibility(View.GONE);
                negativeContainer.setVisibility(View.GONE);
            }


            if (positiveText != null) {
                positiveContainer.setVisibility(View.VISIBLE);
                ((Button) view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww"))).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww")))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // This handler never dismisses the dialog; it stays open
                                    // unless the listener closes it.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww")).setVisibility(View.GONE);
                positiveContainer.setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                TextView textView = view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_frcrkjoebhr_hucshkmkv"));
                textView.setText(message);
                if (messageSize > 0) {
                    textView.setTextSize(messageSize);
                }
            } else {
                view.findViewById(ResourceHelper.getResIdFromFileName(context, "id", "yurhfhjre_gnjrjew_hgyzcpqjxhy_qsvoqrsir")).setVisibility(View.GONE);
            }
            // Because the popup cannot be cancelled, the button listeners are the only way it
            // closes.
            dialog.setCancelable(false);
            dialog.setContentView(view);

            showDialog(dialog);
            return dialog;
        }

        /**
         * Called by create, so the dialog is already on screen when create returns it.
         */
        public final void showDialog(PopUpDialog dialog) {
            Log.e("PopUpWindowAlertDialog", "popUpWindow show");
            dialog.show();
            // The size is set after show, and the width and height come from DeviceUtil's screen
            // size for this context, overriding the WRAP_CONTENT height passed to addContentView.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DeviceUtil.getScreenWidth(context);
            lp.height = DeviceUtil.getScreenHeight(context);
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
