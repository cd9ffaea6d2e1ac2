/*
 * Builds a plain-text crash report from an uncaught exception and hands it to a chat link before
 * the process exits. The constructor keeps the handler that was the default when this object was
 * created. uncaughtException writes the exception, its stack frames, then its direct cause and
 * that cause's frames into one string and passes it to sendMessage. sendMessage opens a view
 * intent carrying the URL-encoded report through the stored Context and then calls System.exit(0).
 */
package com.galretra.errorthrow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UnexpectedCrashSaver implements Thread.UncaughtExceptionHandler {
    private Context app = null;
    private Thread.UncaughtExceptionHandler defaultUEH;


    public UnexpectedCrashSaver(Context app) {
        this.app = app;
        // Captured at construction, so it is whatever handler was the default before this one is
        // installed.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StackTraceElement[] arr = e.getStackTrace();
        String  report = e.toString()+"\n\n";
        report += "--------- Stack trace ---------\n\n";
        for (int i=0; i<arr.length; i++)
        {
            // Each frame is indented four spaces, one per line.
            report += "    "+arr[i].toString()+"\n";
        }
        report += "-------------------------------\n\n";

        // The underlying exception, if any, is found with getCause
        report += "--------- Cause ---------\n\n";
        Throwable cause = e.getCause();
        // Only one level of cause is written; a cause's own cause is left out.
        if(cause != null) {
            report += cause.toString() + "\n\n";
            arr = cause.getStackTrace();
            for (int i=0; i<arr.length; i++)
            {
                report += "    "+arr[i].toString()+"\n";
            }
        }
        report += "-------------------------------\n\n";
        sendMessage(report);
        defaultUEH.uncaughtException(t, e);
    }
    public void sendMessage(String stack_trace){

        String toNumber = "910000000000"; // Mobile phone number without +Sign or leading zeros.
        String message = stack_trace;

        // Uri.encode escapes the line breaks and spaces in the report so it fits in the query
        // string; the number gets a leading "+" here.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", "+" + toNumber, Uri.encode(message))));
        app.startActivity(sendIntent);

        // Ends the process right after starting the intent.
        System.exit(0);
    }

    /**
     * Reports whether the package manager knows a package with the given name;
     * NameNotFoundException is the only case that gives false.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = app.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
