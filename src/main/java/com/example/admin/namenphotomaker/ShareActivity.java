/*
 * Shows the finished image and sends its saved file to other apps. The Global application object
 * supplies both the bitmap shown in ivmainimage and the File that the share intents stream. Each
 * package-bound share first checks with appInstalledOrNot that its target package exists, then
 * builds an ACTION_SEND intent bound to that package, or shows a toast when it is missing; the
 * last icon uses an open chooser instead. Home and Back both start StartActivity and finish this
 * screen, and a rate dialog and banner container are set up whenever it is created.
 */
package com.example.admin.namenphotomaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import paradva.nikunj.nikads.view.RateDialog;
import paradva.nikunj.nikads.view.handling.Banner;
import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;

public class ShareActivity extends AppCompatActivity {
    Intent intent;
    String TAG;
    Bitmap bitmapp;
    /**
     * Application object cast from getApplicationContext; holds the bitmap and the file this
     * screen shows and shares.
     */
    Global global;
    ImageView ivmainimage, share_whatsapp, share_facebook, share_instagram, share_skype, share_twitter, share_pinterest;
    TextView tvhome;
    Base_am_interstial_new base_am_interstial_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes must come before setContentView, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        base_am_interstial_new = new Base_am_interstial_new(this);
        // Shown each time this screen is created, on top of the shared image.
        new RateDialog().createRateDialog(this).show();

        RelativeLayout amBanner = (RelativeLayout) findViewById(R.id.adcontainer);
        Banner.Admob(this, amBanner);
        tvhome = (TextView) findViewById(R.id.tvhome);
        ivmainimage = (ImageView) findViewById(R.id.ivshareimage);
        share_whatsapp = (ImageView) findViewById(R.id.sharewhatsapp);
        share_facebook = (ImageView) findViewById(R.id.share_facebook);
        share_instagram = (ImageView) findViewById(R.id.share_instagram);
        share_skype = (ImageView) findViewById(R.id.share_skype);
        share_twitter = (ImageView) findViewById(R.id.share_twitter);
        share_pinterest = (ImageView) findViewById(R.id.share_pinterest);
        // The cast needs the manifest's application class to be Global, or it throws
        // ClassCastException.
        global = (Global) getApplicationContext();


        tvhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Home goes to StartActivity and finishes this screen, the same as onBackPressed.
                Intent intent = new Intent(ShareActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        });

        share_whatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other package targets, this sends straight to the package without a
                // chooser and adds no read grant flag.
                if (appInstalledOrNot("com.whatsapp")) {

                    // The file URI points at the file Global holds, the same one the other share
                    // actions send.
                    Uri uri = Uri.fromFile(global.getFileName());

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("image/*");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentFacebook();

            }
        });
        share_instagram.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                initShareIntentinstagram();
            }
        });
        share_skype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initShareIntentskype();
            }
        });

        share_twitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initShareIntenttwitter();
            }
        });
        share_pinterest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This icon calls the open chooser rather than a package-bound share.
                initShareIntentgoogle();

            }
        });
        BitmapFactory.decodeFile(Constant.path);
        // The preview is the bitmap held in Global.
        Bitmap sharebitmap = global.getBitmapshare();
        ivmainimage.setImageBitmap(sharebitmap);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; a package it finds yields true.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Shares the Global file with one package through a chooser; the instagram, skype and twitter
     * methods below follow the same steps with their own package name.
     */
    private void initShareIntentFacebook() {
        if (appInstalledOrNot("com.facebook.katana")) {


            File file = global.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The later setType call replaces this value, so the intent goes out typed image/jpeg,
            // carrying the text extras and the file stream together.
            shareIntent.setType("text");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.setType("image/jpeg");
            // Grants the receiving app read access to the stream URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.facebook.katana");
            // With a package set on the intent, the chooser lists only that package's matching
            // activities.
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {


            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
            return;
        }

    }

    private void initShareIntentinstagram() {
        if (appInstalledOrNot("com.instagram.android")) {
            File file = global.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {


            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
            return;
        }

    }

    private void initShareIntentskype() {
        if (appInstalledOrNot("com.skype.raider")) {
            File file = global.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.skype.raider");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {


            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
            return;
        }

    }

    private void initShareIntentlinkedin() {
        if (appInstalledOrNot("com.linkedin.android")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            // Unlike the other targets, the stream here is built from Constant.path rather than
            // from the file in Global.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Constant.path)));
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.linkedin.android");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {


            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
            return;
        }

    }

    private void initShareIntenttwitter() {
        if (appInstalledOrNot("com.twitter.android")) {
            File file = global.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {


            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
            return;
        }

    }

    private void initShareIntentgoogle() {
        File file = global.getFileName();

        Intent shareIntent2 = new Intent(
                android.content.Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(file);
        shareIntent2.setType("image/*");
        shareIntent2.putExtra(android.content.Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(shareIntent2, "Share image using"));

    }

    /**
     * Builds one text share per app that handles text/plain, shaping the extras per package, and
     * shows them all in a single chooser.
     */
    private void shareItem(String mTitle, String mContent) {

        final String iMessage = mTitle + " " + mContent;

        final Intent shareIntent = new Intent(
                android.content.Intent.ACTION_SEND);

        shareIntent.setType("text/plain");

        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> activityList = packageManager.queryIntentActivities(
                shareIntent, 0);

        // The guard also keeps remove(0) below from failing on an empty list.
        if (!activityList.isEmpty()) {

            final List<Intent> targetedShareIntents = new ArrayList<Intent>();

            for (final ResolveInfo app : activityList) {

                final String packageName = app.activityInfo.packageName;
                final Intent targetedShareIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");

                // The two mail packages get the title as subject and a URI-encoded body; every
                // other app gets title and content joined by one space. Example: mTitle "Hi" and
                // mContent "Bob" give "Hi Bob" in the default case and "Hi%0D%0ABob" for the first
                // mail case, since Uri.encode percent-encodes the line break.
                switch (packageName) {
                    case "com.twitter.android":
                        targetedShareIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT, iMessage);
                        break;
                    case "com.google.android.gm":
                        targetedShareIntent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT, mTitle);
                        targetedShareIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                Uri.encode(mTitle + "\r\n" + mContent));
                        break;
                    case "com.android.email":
                        targetedShareIntent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT, mTitle);
                        targetedShareIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                Uri.encode(mTitle + "\n" + mContent));
                        break;
                    default:
                        targetedShareIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT, iMessage);
                        break;
                }
                // Binding each intent to its package makes the chooser show exactly one entry per
                // app.
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
            }
            // The first intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS; with apps A, B and C, A is the target and B and C are added
            // entries.
            final Intent chooserIntent = Intent.createChooser(
                    targetedShareIntents.remove(0), "Share");

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[]{}));

            startActivityForResult(chooserIntent, 0);

        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ShareActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }
}
