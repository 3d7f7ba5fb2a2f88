/*
 * Shows a modal exit prompt built from a layout and style looked up by name through ResourceHelper,
 * and wires its three controls. Confirm tells LGameSdkManager the game is exiting, then asks the
 * callback to exit the game and closes the prompt. The close icon and the cancel button only close
 * the prompt. The views are kept in static fields, so each call to show overwrites the ones from
 * the previous prompt.
 */
package ui.exit;

import app.lgame.sdk.LGameSdkManager;
import com.valdevo.bgrejhrewwe.ResourceHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lgame.lxskr.model.callback.InitCallBack;

public class ExitDialog extends View {
    /**
     * Reassigned on every show, so they always point at the views of the most recently shown
     * prompt.
     */
    public static Button confirmButton,cancelButton;
    public static ImageView closeView;

    public ExitDialog(Context context) {
        super(context);
    }

    public static void show(Context context, final InitCallBack initCallBack){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceHelper.getResIdFromFileName(context, "layout",      "yurhfhjre_gnjrjew_zjqhctygwkz_aucclpoil"), null);
        final Dialog dialog = new Dialog(context, ResourceHelper.getResIdFromFileName(context, "style", "yurhfhjre_gnjrjew_etufvvtxnus_chzsejijf"));
        // Back-press and outside taps cannot dismiss the prompt; it only closes through one of the
        // three controls.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        confirmButton = view.findViewById(ResourceHelper.getResIdFromFileName(context,"id","yurhfhjre_gnjrjew_kkllmvzdsca_axcpfhhfw"));
        cancelButton = view.findViewById(ResourceHelper.getResIdFromFileName(context,"id","yurhfhjre_gnjrjew_viayvpdvcfc_vyszofoxr"));
        closeView = view.findViewById(ResourceHelper.getResIdFromFileName(context,"id", "yurhfhjre_gnjrjew_rwtfaxfqfha_ahwddumvf"));

        dialog.show();

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, confirm does nothing at all: LGameSdkManager is not notified
                // and the prompt stays open, leaving cancel or close as the only way out.
                if(initCallBack !=null){
                    LGameSdkManager.getInstance().onExit();
                    initCallBack.doExitGame();
                    dialog.dismiss();
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
