/*
 * Resolves resource ids at run time from a type and a name, not from compiled constants, and
 * inflates one layout this way. Each named method passes a fixed name to getResId, which delegates
 * to getResIdFromFileName; that asks the app's Resources for the identifier in the package the
 * PackageManager reports.
 */
package com.valdevo.bgrejhrewwe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResourceHelper {
    public static ResourceHelper instance=null;
    /**
     * Builds the shared instance on first use. The second null check, made inside the lock, stops
     * two threads that both saw null from each creating one.
     */
    public static ResourceHelper getInstance() {
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                if (instance == null )
                {
                    instance=new ResourceHelper();
                }
            }
        }
        return instance;
    }

    private int getResId(Context context , String type, String name){
        return getResIdFromFileName(context,type,name);
    }
    /**
     * Looks up a resource id by its type and file name in this app's package.
     */
    public static int getResIdFromFileName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, so a wrong name
        // yields 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, getMyPackageName(context));
    }
    public static String getMyPackageName(Context context){
        String packageName = null;
        try {
            // On NameNotFoundException the stack trace is printed and null is returned.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }


    public int GMwebActivity(Context context) {
        return getResId(context,"layout","yurhfhjre_gnjrjew_musfipjswrh_mmirhmwze");
    }

    public int LoginActivity(Context context) {
        return getResId(context,"layout","yurhfhjre_gnjrjew_bbihlpirdoz_lozscqpoz");
    }

    public int agreementActivity(Context context) {
        return getResId(context,"layout","yurhfhjre_gnjrjew_nirfdcfmghr_mccyblzwf");
    }
    /**
     * With a non-null root, inflate attaches the new view to root and returns root itself; with null
     * it returns the inflated root, unattached.
     */
    public View popupAlertDialog(Context context, ViewGroup root) {
        return LayoutInflater.from(context).inflate(getResId(context,"layout","yurhfhjre_gnjrjew_ovfmnqeugex_mgwkbwciu"), root);
    }
}
