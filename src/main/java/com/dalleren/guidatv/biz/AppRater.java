/*
 * Decides when to ask the user to rate the app and makes the request in the way the build's store
 * setting allows. shouldShowRating counts calls in private shared preferences and remembers the
 * time of the first call. Once both thresholds are met, it calls showRatingDialog with the same
 * preferences editor. For store setting 1, showRatingDialog starts the Play in-app review flow,
 * whose completion goes through ReviewCompleteListener to launchReviewFlow and then to
 * ReviewDoneListener. For the other enabled settings, it builds a dialog whose buttons open a
 * store page, postpone the request, or store a never-ask flag.
 */
package com.dalleren.guidatv.biz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalleren.guidatv.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import config.AppConfig;
import logging.Logger;

import java.util.List;

public abstract class AppRater {
    public static void onReviewComplete(Task flow) {

    }

    /**
     * Runs once requestReviewFlow finishes. The context must be an Activity because of the cast;
     * showRatingDialog checks this before starting the request.
     */
    public static void launchReviewFlow(ReviewManager manager, Context context, Task request) {

        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            Task flow = manager.launchReviewFlow((Activity) context, reviewInfo);
            flow.addOnCompleteListener(new ReviewDoneListener());
        } else {
            // There was some problem: the error code is read but not handled
            Exception e = request.getException();
            if (e instanceof ReviewException) {
                ReviewException rEx = (ReviewException) e;
                rEx.getErrorCode();
            }
        }

    }

    /**
     * Each call that passes the two early exits counts as one launch. A stored "voted" or
     * "dontshowagain" flag stops both the counting and the dialog.
     */
    public static boolean shouldShowRating(Context context) {
        boolean show = false;

        final SharedPreferences prefs = context.getSharedPreferences("com.dalleren.guidatv.apprater", Context.MODE_PRIVATE);

        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        if (prefs.getBoolean("voted", false)) {
            return false;
        }

        // The count is written through the editor but only saved by apply at the end, after the
        // dialog code has been handed the same editor.
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count++;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time becomes the
        // start of the seven-day wait.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show after at least 20 launches and 7 days since the first launch
        if (launch_count >= 20) {
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in an int. Example: with
            // the first launch at time T, the 25th call at T + 8 days shows the request, while a
            // 25th call at T + 3 days does not. Because the count keeps rising and "later" stores
            // nothing, once both limits are passed every call returns true until a flag is set.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (7 * 24 * 60 * 60 * 1000)) {
                show = true;
                showRatingDialog(context, editor);
            }
        }

        // Commits the launch count and the first-launch time. Any flag a button stores later is
        // applied separately by that button.
        editor.apply();

        return show;
    }

    /**
     * Scans every installed package for an exact name match; a null list or a null name gives
     * false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        if (installedPackages != null && packageName != null) {
            for (PackageInfo packageInfo : installedPackages) {
                if (packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void showRatingDialog(final Context context, final SharedPreferences.Editor editor) {

        // For store settings 5, 7, 8 and 9, no rating request is shown at all, even though
        // shouldShowRating still returns true.
        if (AppConfig.market == 5 || AppConfig.market == 7 || AppConfig.market == 8 || AppConfig.market == 9) return;

        if (AppConfig.market == 1) {
            // The review flow later casts the context to Activity, so a non-Activity context is
            // logged and the request is dropped.
            if (!(context instanceof Activity)) {
                Logger.log("Context is not an Activity, cannot show review dialog");
                return;
            }
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // Asynchronous: the result arrives in ReviewCompleteListener, which passes it on to
            // launchReviewFlow. Nothing on this path stores "voted", so it can be started again on
            // later calls.
            request.addOnCompleteListener(new ReviewCompleteListener(manager, context));
        } else {

            // Converts 15 dp to pixels with rounding: at density 2.0, 15 * 2.0 + 0.5 = 30.5, which
            // truncates to 30 px.
            final float scale = context.getResources().getDisplayMetrics().density;
            final Dialog dialog = new Dialog(context);
            dialog.setTitle(context.getString(R.string.title_rating));

            final LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);

            int padding = (int) (15 * scale + 0.5f);
            ll.setPadding(padding, padding, padding, padding);

            final ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.ic_launcher_round);
            iv.setPadding(0, 0, 0, padding);
            ll.addView(iv);

            final TextView tv = new TextView(context);
            String message = context.getString(R.string.rating_message);
            if (AppConfig.market == 1)
                message += " " + context.getString(R.string.rating_message2) +" ";
            else
                message += ". ";
            message += context.getString(R.string.rating_message3);

            tv.setText(message);
            tv.setHorizontalScrollBarEnabled(false);
            tv.setSingleLine(false);
            tv.setPadding(8, 0, 8, 10);
            ll.addView(tv);

            final Button vb = new Button(context);
            vb.setText(context.getString(R.string.title_yes) + " " + AppInfo.getAppName());
            vb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logged before the store is opened, so the tap is counted even when no app
                    // can handle the link.
                    Analytics.logActionContent("dialog_voto_votato", "Dialog voto: votato");

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Chooses the store link from the build's store setting. Setting 4 uses its
                    // manager app's own scheme when that package is installed and falls back to a
                    // web page otherwise.
                    switch (AppConfig.market) {
                        case 1:
                        case 6:
                            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                            break;
                        case 2:
                            intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName()));
                            break;
                        case 3:
                            intent.setData(Uri.parse("samsungapps://ProductDetail/" + context.getPackageName()));
                            break;
                        case 4:
                            if (isPackageInstalled(context, "com.slideme.sam.manager"))
                                intent.setData(Uri.parse("sam://details?id=" + context.getPackageName()));
                            else
                                intent.setData(Uri.parse("http://slideme.org/app/" + context.getPackageName()));
                            break;
                        case 5:
                            break;
                        default:
                            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                            break;
                    }
                    // Needed because the context may not be an Activity, and starting an activity
                    // from such a Context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app opens the store link: nothing is voted, and the dialog stays.
                        return;
                    }
                    // "voted" is stored only after the store has opened. With a null editor the
                    // choice is not kept, and the request can return.
                    if (editor != null) {
                        editor.putBoolean("voted", true);
                        editor.apply();
                    }
                    dialog.dismiss();
                }
            });
            ll.addView(vb);

            final Button nb = new Button(context);
            nb.setText(context.getString(R.string.title_later));
            nb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Analytics.logActionContent("dialog_voto_ricordamelo_piu_tardi", "Dialog voto: ricordamelo più tardi");

                    // "Later" stores nothing, so the next qualifying call to shouldShowRating
                    // shows the dialog again.
                    dialog.dismiss();
                }
            });
            ll.addView(nb);

            final Button db = new Button(context);
            db.setText(context.getString(R.string.title_never));
            db.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Analytics.logActionContent("dialog_voto_non_chiedermelo_piu", "Dialog voto: non chiedermelo più");

                    // With a null editor the never-ask choice is lost, and the dialog can appear
                    // again.
                    if (editor != null) {
                        editor.putBoolean("dontshowagain", true);
                        editor.apply();
                    }
                    dialog.dismiss();
                }
            });
            ll.addView(db);

            dialog.setContentView(ll);
            dialog.show();

            // Logged after show, once for each dialog displayed.
            Analytics.logActionContent("dialog_voto_visualizzato", "Dialog voto: visualizzato");
        }
    }
}
