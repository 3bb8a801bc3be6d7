package com.galvolio.whoviewsmyprofile;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apptracker.android.track.AppTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.veltario.gamelibrary.main.GameActivityDiamond;
import com.startapp.android.publish.StartAppAd;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class TabListActivity extends FragmentActivity implements TimeFragment.TabElementClickedListener, AlertDialogCustomView.AlertInterface
{

    // Immersive full-screen mode flags
    private static final int IMMERSIVE_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    static String sharedPrefFileName = "MainSharedFile";
    ListAdapter adapter;
    Cursor c;
    String elementTag;
    int iconCounter;
    int numAds;
    private String[] tabs = {"Timeline", "Probability"};
    int itemCount = 5;
    int totalCount = 0;
    final double uniquePercentage = 10.0;
    final int minContactsRequired = 20;
    final int maximumContactsToshowFirstTime = 20;
    final String hiddenFolder = ".important";
    ArrayList<String> commonNames = new ArrayList<String>();
    private StartAppAd startAppAd = null;
    InterstitialAd mInterstitialAd = null;
    String profileVisitor = "profileVisitor";
    String profileByYou = "profileByYou";
    String secretAdmirer = "secretAdmirer";
    String shopFrag = "shop";
    String probability = "probability";
    Fragment fragment = null;
    boolean firstTimeLaunchDone = false;
    int[] callLogNameCount = null;
    boolean forDeleteContactsActivity = false;
    boolean isOnPostResumeCalled = false;
    boolean isFragmentCreated = false;
    boolean isDoInBackgroundOver = false;
    AlertDialogCustomView alertDialog = null;
    boolean infoDialogForRateUs = false;
    private static final String TAG = "TabListActivity";
    int LRMargin, TBMargin;
    int iconSize;
    private View mTouchTarget;
    LinearLayout topStrip;
    TextView coinBal;
    SharedPreferences.Editor editor;
    String fileAddress;
    SharedPreferences mainSharedPref;
    AdView mAdView;

    TextView more;
    View emptyStub;
    CustomDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder);
        f.mkdirs();
        String fileName = StaticVariables.getFileName(getPackageName());
        fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;
        mainSharedPref = getSharedPreferences(sharedPrefFileName, MODE_APPEND);
        editor = mainSharedPref.edit();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        StaticVariables.screenWidth = metrics.widthPixels;
        StaticVariables.screenHeight = metrics.heightPixels;
        setContentView(R.layout.activity_main_tab);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
        }

        iconSize = (int) (StaticVariables.screenWidth / 12.0);
        LRMargin = (int) (StaticVariables.screenWidth / 50.0);
        TBMargin = (int) (StaticVariables.screenWidth / 50.0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (StaticVariables.screenWidth / 2.0), (int) (StaticVariables.screenHeight / 10.0f));
        RelativeLayout coin_bg = new RelativeLayout(this);
        coin_bg.setId(785430);
        coin_bg.setBackgroundColor(getResources().getColor(R.color.fragment_title_bg_color));
        coin_bg.setLayoutParams(lp);

        RelativeLayout.LayoutParams innerChildParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        innerChildParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        coinBal = new TextView(this);
        coinBal.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        coinBal.setTextColor(getResources().getColor(R.color.fragment_title_text_color));
        coinBal.setTextSize(TypedValue.COMPLEX_UNIT_PX, StaticVariables.screenHeight / 30.0f);
        coinBal.setLayoutParams(innerChildParams);
        coin_bg.addView(coinBal);

        lp = new LinearLayout.LayoutParams((int) (StaticVariables.screenWidth / 2.0), (int) (StaticVariables.screenHeight / 10.0f));
        RelativeLayout game_bg = new RelativeLayout(this);
        game_bg.setBackgroundColor(getResources().getColor(R.color.fragment_title_bg_color));
        game_bg.setLayoutParams(lp);

        innerChildParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        ImageView game = new ImageView(this);
        game.setScaleType(ImageView.ScaleType.FIT_CENTER);
        game.setImageResource(R.drawable.play_earn_coins);
        game.setLayoutParams(innerChildParams);

        game_bg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callGameNormally();
            }
        });

        game_bg.addView(game);

        topStrip = findViewById(R.id.topStrip);
        topStrip.addView(coin_bg);
        topStrip.addView(game_bg);

        mAdView = findViewById(R.id.adViewTimeFrag);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4898DE0FC7045934B003B1B351C89937").addTestDevice(
                "2E1AF0C8C2D9C1B4F98C290E174979DB").addTestDevice("26BC76EBCC45F3E79650FCF99530625D").addTestDevice(
                "1F7211C8497CDA6279DC06D8DBAB6676").build();

        mAdView.loadAd(adRequest);
        if (StaticVariables.fragmentToCall != shopFrag)
        {

            startAppAd = new StartAppAd(this);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(StaticVariables.admob_inter_TLA);
            mInterstitialAd.setAdListener(new AdListener()
            {

                @Override
                public void onAdLoaded()
                {
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed()
                {

                }
            });
        }

        File file = new File(fileAddress);
        if (file.exists())
        {
            ArrayList<String> commonList = getContactsOnWhatsapp();
            if (commonList.size() > 0)
            {
                if (commonList.size() > 20)
                {
                    new WaitSpinner1(2).execute();

                } else
                {
                    Toast.makeText(getApplicationContext(), "Not enough contacts for our algorithm", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else
            {
                showInfoDialog(R.string.permission_text, R.string.permission_title);
            }
        } else
        {
            ArrayList<String> commonList = getContactsOnWhatsapp();
            if (commonList.size() > 0)
            {
                if (commonList.size() > 20)
                {
                    new WaitSpinner1(1).execute();
                } else
                {
                    Toast.makeText(getApplicationContext(), "Not enough contacts for our algorithm", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else
            {
                showInfoDialog(R.string.permission_text, R.string.permission_title);
            }
        }

    }

    public void secretAdmirerList(ArrayList<String> commonList)
    {

        if (commonList != null && commonList.size() != 0)
        {
            // contacts may share a display name; each name is picked once below
            commonList = new ArrayList<String>(new LinkedHashSet<String>(commonList));
            Uri allCalls = Uri.parse("content://call_log/calls");
            String[] projectionCallLog = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION};
            c = getContentResolver().query(allCalls, null, null, null, null);
            List<String> callLogNames = new ArrayList<String>();
            if (c != null)
            {
                while (c.moveToNext())
                {
                    projectionCallLog[0] = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
                    projectionCallLog[1] = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    projectionCallLog[2] = c.getString(c.getColumnIndex(CallLog.Calls.DURATION));
                    int dir = Integer.parseInt(c.getString(c.getColumnIndex(CallLog.Calls.TYPE)));
                    callLogNames.add(c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME)));

                }
                c.close();
            }
            callLogNameCount = new int[commonList.size()];
            for (int i = 0; i < commonList.size(); i++)
            {
                for (int j = 0; j < callLogNames.size(); j++)
                {
                    if (commonList.get(i).equals(callLogNames.get(j)))
                    {
                        callLogNameCount[i]++;
                    }
                }

            }
            int maxval = callLogNameCount[0];
            int maxvalCounter = 0;
            int minval = callLogNameCount[commonList.size() - 1];
            int minvalCounter = commonList.size() - 1;
            for (int i = 0; i < callLogNameCount.length; i++)
            {
                if (callLogNameCount[i] > maxval)
                {
                    maxval = callLogNameCount[i];
                    maxvalCounter = i;
                }

            }
            for (int i = 0; i < callLogNameCount.length; i++)
            {
                if (minval > callLogNameCount[i])
                {
                    minval = callLogNameCount[i];
                    minvalCounter = i;
                }

            }
            ArrayList<String> admirerList = new ArrayList<String>();
            if (commonList.size() >= 5)
            {
                Random r = new Random();
                admirerList.add(commonList.get(maxvalCounter));
                int i = 1;
                while (i < 4)
                {
                    boolean done = true;
                    while (done)
                    {
                        int j = r.nextInt(10000) % commonList.size();
                        if (!admirerList.contains(commonList.get(j)))
                        {
                            if (!commonList.get(j).equals(commonList.get(minvalCounter)))
                            {
                                admirerList.add(commonList.get(j));
                                done = false;
                            }
                        }

                    }
                    i++;
                }
                admirerList.add(commonList.get(minvalCounter));
            } else
            {
                int l = 2;
                if (minvalCounter == maxvalCounter)
                {
                    l = 1;
                }

                Random r = new Random();
                if (l == 2)
                {
                    admirerList.add(commonList.get(maxvalCounter));
                }
                int i = 0;
                while (i < commonList.size() - l)
                {
                    boolean done = true;
                    while (done)
                    {
                        int j = r.nextInt(10000) % commonList.size();
                        if (!admirerList.contains(commonList.get(j)))
                        {
                            if (!commonList.get(j).equals(commonList.get(minvalCounter)))
                            {
                                admirerList.add(commonList.get(j));
                                done = false;
                            }
                        }
                    }
                    i++;
                }
                int k = 0;
                int y = 5 - commonList.size();
                ArrayList<String> contactNames = getContactsOnWhatsapp();
                while (k < y)
                {
                    boolean done = true;
                    while (done)
                    {
                        int j = r.nextInt(10000) % contactNames.size();

                        if (!admirerList.contains(contactNames.get(j)))
                        {
                            if (!contactNames.get(j).equals(commonList.get(minvalCounter)))
                            {
                                admirerList.add(contactNames.get(j));
                                done = false;
                            }
                        }
                    }
                    k++;
                }
                admirerList.add(commonList.get(minvalCounter));
            }

            if (inputList == null)
            {
                ArrayList<String> contactNames = getContactsOnWhatsapp();
                inputList = getFirstList(contactNames, commonList);
                inputList.setLastUpdate(System.currentTimeMillis());
                inputList.setInstallDate(System.currentTimeMillis());
            }
            inputList.setAdmirerList(admirerList);
        } else
        {
            ArrayList<String> contactNames = getContactsOnWhatsapp();
            ArrayList<String> admirerList = new ArrayList<String>();
            Random r = new Random();
            int i = 0;
            while (i < 5)
            {
                boolean done = true;
                while (done)
                {
                    int j = r.nextInt(10000) % contactNames.size();

                    if (!admirerList.contains(contactNames.get(j)))
                    {
                        admirerList.add(contactNames.get(j));
                        done = false;
                    }
                }
                i++;
            }
            if (inputList == null)
            {
                inputList = getFirstList(contactNames, commonList);
                inputList.setLastUpdate(System.currentTimeMillis());
                inputList.setInstallDate(System.currentTimeMillis());
            }
            inputList.setAdmirerList(admirerList);
        }
    }

    public ArrayList<String> profilesVisitedByMe()
    {

        ArrayList<String> names = new ArrayList<>();
        List<File> fileNames = new ArrayList<>();
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "WhatsApp/Media" + "/" + "WhatsApp Profile Photos");
        if (f.exists() && f.isDirectory())
        {
            for (File fl : f.listFiles())
            {
                if (!(fl.getAbsolutePath().contains("nomedia")) && fl.getAbsolutePath().contains(".jpg"))
                {
                    fileNames.add(fl);
                }
            }
        }

        int size = fileNames.size();
        for (int i = 0; i < size; i++)
        {
            String[] phoneNum = fileNames.get(i).getName().split(".jpg");

            if ((phoneNum[0].contains("-")) == false)
            {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum[0]));

                Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract
                        .PhoneLookup.DISPLAY_NAME}, null, null, null);


                if (cursor == null)
                {
                    names.add(fileNames.get(i).getName().split(".jpg")[0]);
                } else
                {

                    if (cursor.moveToFirst())
                    {
                        names.add(cursor.getString(cursor.getColumnIndex(ContactsContract
                                .PhoneLookup.DISPLAY_NAME)));
                    } else
                    {
                        names.add(fileNames.get(i).getName().split(".jpg")[0]);
                    }
                    cursor.close();
                }

            }
        }
        return names;
    }

    public ArrayList<String> jyotiCallLogFunction()
    {

        ArrayList<String> commonList = null;
        Uri allCalls = Uri.parse("content://call_log/calls");
        String[] projectionCallLog = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION};
        c = getContentResolver().query(allCalls, null, null, null, null);
        ArrayList<String> callLogNames = new ArrayList<String>();
        ArrayList<String> visitedByMe = profilesVisitedByMe();
        if (visitedByMe != null && visitedByMe.size() > 0)
        {
            callLogNames.addAll(visitedByMe);
        }


        if (c != null)
        {
            while (c.moveToNext())
            {
                projectionCallLog[0] = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
                projectionCallLog[1] = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
                projectionCallLog[2] = c.getString(c.getColumnIndex(CallLog.Calls.DURATION));
                int dir = Integer.parseInt(c.getString(c.getColumnIndex(CallLog.Calls.TYPE)));
                callLogNames.add(c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME)));
            }
            c.close();
        }
        if (callLogNames.size() > 0)
        {
            Set<String> uniqueLogNames = new HashSet<String>(callLogNames);
            ArrayList<String> uniqueLogs = new ArrayList<String>();
            commonList = getContactsOnWhatsapp();
            commonList.retainAll(uniqueLogNames);
            for (int i = 0, k = commonList.size(); i < k; i++)
            {
                if (commonList.get(i) == null)
                {
                    commonList.remove(i);
                    k--;
                    i--;
                }
            }
            Log.i("********** success COMMON LIST ********", "********** success COMMON LIST ********");
            return commonList;


        }
        return commonList;
    }

    @Override
    public void onBackPressed()
    {
        infoDialogForRateUs = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
        }
        if (startAppAd != null)
        {
            startAppAd.onResume();
        }
        if (mAdView != null)
        {
            mAdView.resume();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        StaticVariables.screenWidth = metrics.widthPixels;
        StaticVariables.screenHeight = metrics.heightPixels;
        try
        {
            JsonParser<DetailList> jp = new JsonParser<DetailList>();
            DetailList inp = jp.DeSerialize(fileAddress, DetailList.class);
            if (inp != null)
                inputList = inp;
        } catch (Exception e)
        {

        }
        if (inputList != null)
        {
            SharedPreferences preferenceFile = getSharedPreferences(StaticVariables.SHARED_PREF_NAME, MODE_PRIVATE);
            int coinBalance = StaticVariables.getCoinBalance(TabListActivity.this, fileAddress);
            coinBal.setText(getResources().getString(R.string.coin_bal) + "  " + coinBalance);
            if (coinBalance < StaticVariables.coinsNeededToUnlock)
            {
                coinBal.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        onTabElementClicked("Shop", 4);
                    }
                });
            }
            try
            {
                if (fragment != null && fragment.getTag().equals(shopFrag))
                {
                    ((ShopFragment) fragment).coinBal.setText(getResources().getString(R.string.coin_bal) + "  " + coinBalance);
                }
            } catch (Exception e)
            {

            }
            try
            {
                if (fragment.getTag().equals("blockMe"))
                {
                    int daysComparison = 1;
                    ((BlockedMe) fragment).setTextFunction(coinBalance, daysComparison);
                }
            } catch (Exception e)
            {

            }

            if (coinBalance >= StaticVariables.coinsNeededToUnlock)
            {
                final String FIRSTTIME_SHARED_PREFFERENCE = "FIRST_TIME_AFTER_PURCHASE";
                if (preferenceFile.getBoolean(FIRSTTIME_SHARED_PREFFERENCE, true))
                {
                    preferenceFile.edit().putBoolean(FIRSTTIME_SHARED_PREFFERENCE, false).apply();
                    forDeleteContactsActivity = true;
                    showInfoDialog(R.string.purchaseAlertMsg, R.string.purchaseAlertTitle);
                }
            }
        } else
        {
            coinBal.setText(getResources().getString(R.string.coin_bal) + "  " + 0);
            try
            {
                if (fragment != null && fragment.getTag().equals(shopFrag))
                {
                    ((ShopFragment) fragment).coinBal.setText(getResources().getString(R.string.coin_bal) + "  " + 0);
                }
            } catch (Exception e)
            {

            }
        }
        if (inputList != null)
        {
            if (inputList.isAdRemoved())
            {
                mAdView.setVisibility(View.INVISIBLE);
                mAdView.pause();
                mAdView.setEnabled(false);
                mAdView.setClickable(false);
            }
        }
        StaticVariables.logHeap("+++ NFP ++");
    }

    void commitFragmentJyoti()
    {
        if (StaticVariables.fragmentToCall.equals(profileVisitor))
        {
            fragment = new TimeFragment();
            getFragmentManager().beginTransaction().replace(R.id.mainFragment, fragment, profileVisitor).commit();
        } else if (StaticVariables.fragmentToCall.equals(profileByYou))
        {
            if (mainSharedPref.getBoolean("profileFirstTime", true))
            {
                editor.putBoolean("profileFirstTime", false).apply();
                showInfoDialog(R.string.profileByYouMessage, R.string.profileByYouTitle);
            }
            fragment = new ProfileVisitedFragment();
            getFragmentManager().beginTransaction().replace(R.id.mainFragment, fragment, profileByYou).commit();
        } else if (StaticVariables.fragmentToCall.equals(secretAdmirer))
        {
            if (mainSharedPref.getBoolean("admirerFirstTime", true))
            {
                editor.putBoolean("admirerFirstTime", false).apply();
                showInfoDialog(R.string.admirerMessage, R.string.admirerTitle);
            }
            fragment = new SecretAdmirer();
            getFragmentManager().beginTransaction().replace(R.id.mainFragment, fragment, secretAdmirer).commit();
        } else if (StaticVariables.fragmentToCall.equals(probability))
        {
            fragment = new ProbabilityFragment();
            getFragmentManager().beginTransaction().replace(R.id.mainFragment, fragment, probability).commit();

        } else if (StaticVariables.fragmentToCall.equals(shopFrag))
        {
            fragment = new ShopFragment();
            getFragmentManager().beginTransaction().replace(R.id.mainFragment, fragment, shopFrag).commit();
        }
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        isOnPostResumeCalled = true;
        if (!isFragmentCreated && isDoInBackgroundOver)
        {

            isFragmentCreated = true;
            commitFragmentJyoti();
        }
        if (isDoInBackgroundOver && isFragmentCreated)
        {
            if (!isNetworkAvailable())
            {
                finish();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mAdView != null)
        {
            mAdView.pause();
        }
        if (startAppAd != null)
        {
            startAppAd.onPause();
        }
        isOnPostResumeCalled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {

        boolean handled;
        if (mTouchTarget != null)
        {
            handled = mTouchTarget.onTouchEvent(ev);
            if (!handled)
            {
                mTouchTarget = null;
            }
        } else
        {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        StaticVariables.screenWidth = metrics.widthPixels;
        StaticVariables.screenHeight = metrics.heightPixels;

    }

    private ArrayList<String> getContactsOnWhatsapp()
    {
        Cursor c = getContentResolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts.DISPLAY_NAME_PRIMARY}, RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp"}, null);
        if (c == null || c.getCount() == 0)
        {
            if (c != null)
                c.close();
            c = getContentResolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts.DISPLAY_NAME_PRIMARY}, null, null, null);
            Log.i("------ c==NULL  ---- 11111", "------ c==NULL  ---- 11111");
        }
        int contactNameColumn = 0;
        if (c != null)
        {
            Log.i("****------ c !!!!!= NULL  ---- ***", "****------ c !!! == NULL  ----****** ");
            contactNameColumn = c.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY);
        }

        if (c == null || c.getCount() == 0)
        {
            if (c != null)
                c.close();
            c = getContentResolver().query(Contacts.CONTENT_URI, new String[]{Contacts.DISPLAY_NAME}, null, null, null);
            if (c != null)
            {
                contactNameColumn = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            }
            Log.i("------ c==NULL  ---- 2222222 ", "------ c==NULL  ---- 22222");
        }
        ArrayList<String> myWhatsappContacts = new ArrayList<String>();
        if (c != null)
        {
            while (c.moveToNext())
            {
                myWhatsappContacts.add(c.getString(contactNameColumn));
            }
            c.close();


            long seed = System.nanoTime();
            if (myWhatsappContacts.size() > 0)
                Collections.shuffle(myWhatsappContacts, new Random(seed));
            return myWhatsappContacts;
        }
        return myWhatsappContacts;
    }

    private DetailList getFirstList(ArrayList<String> contactNames, ArrayList<String> commonList)
    {
        ArrayList<Detail> localList = new ArrayList<Detail>();
        ArrayList<Integer> positionsToShow = new ArrayList<Integer>();
        int t1 = 3;
        int t2 = 192;
        int t3 = 192;
        int t4 = 360;
        int count = (int) (uniquePercentage * contactNames.size() / 100.0);
        count = Math.min(count, 20);
        // Round the count up to a multiple of 5
        if (count % 5 != 0)
        {
            int temp = count % 5;
            count = count + 5 - temp;
        }

        int time[] = generateUnSortedTimes(count, t1, t2, t3, t4);
        int i = 0;
        for (i = 0; i < count; i++)
        {
            Detail detail = new Detail(contactNames.get(i), i, time[i]);
            localList.add(detail);
        }

        if (commonList != null)
        {
            if (commonList.size() > 0)
            {
                Random r = new Random();
                i = 0;
                int commonSize = commonList.size();
                int array[] = new int[]{3, 4, 9, 14};
                int array2[] = new int[]{8};

                for (i = 0; i < array.length && array[i] < localList.size(); i++)
                {
                    positionsToShow.add(array[i]);
                }
                i = 0;

                int j = 0;
                while (i < commonSize && i < array.length && array[i] < localList.size())
                {
                    localList.get(array[i]).setName(commonList.get(i));
                    i++;

                }
                while (i < commonSize && j < array2.length && array2[j] < localList.size())
                {
                    int x = r.nextInt(1000) % 4;
                    if (x == 0)
                    {
                        localList.get(array2[j]).setName(commonList.get(r.nextInt(i)));
                        positionsToShow.add(array2[j]);
                    } else
                    {
                        localList.get(array2[j]).setName(commonList.get(i));
                        positionsToShow.add(array2[j]);
                        i++;

                    }
                    j++;

                }
                int req = (count / 5) + 1;
                int diff = req - commonSize;
                if (diff > 0)
                {
                    localList.get(localList.size() - 1).setName(commonList.get(0));
                }
            } else
            {
                commonListIsNull(localList, count, positionsToShow);
            }
        } else
        {
            commonListIsNull(localList, count, positionsToShow);
        }

        DetailList finalList = new DetailList();
        finalList.setDetailList(localList);
        finalList.setPositionsToShow(positionsToShow);
        return finalList;
    }

    public void commonListIsNull(ArrayList<Detail> localList, int count, ArrayList<Integer> positionsToShow)
    {

        int[] array = new int[]{3, 4, 9, 14};
        int i = 0;
        Random r = new Random();
        for (i = 0; i < array.length && array[i] < localList.size(); i++)
        {
            positionsToShow.add(array[i]);
        }
        if (count == 25)
        {
            i = r.nextInt(5);
            localList.get(24).setName(localList.get(array[i]).getName());
        } else if (count == 30)
        {
            i = r.nextInt(6);
            localList.get(29).setName(localList.get(array[i]).getName());
            positionsToShow.add(29);
        } else if (count == 35)
        {
            i = r.nextInt(6);
            localList.get(29).setName(localList.get(array[i]).getName());
            i = (i + 2) % array.length;
            localList.get(34).setName(localList.get(array[i]).getName());
            positionsToShow.add(29);
            positionsToShow.add(34);
        }
    }

    public int[] generateUnSortedTimes(int length, int t1, int t2, int t3, int t4)
    {
        int[] anArray = new int[length];
        Random r = new Random();
        int one = r.nextInt(5) + 1;
        int two = r.nextInt(24) + 30;
        int three = r.nextInt(11) + 10;
        anArray[0] = one;
        anArray[1] = two;
        anArray[2] = three;
        Random generator = new Random();
        int alpha;
        for (int i = 3; i < length; i++)
        {
            alpha = generator.nextInt(1000) % 2;
            if (alpha == 0)
                anArray[i] = generator.nextInt((t2 - t1) + 1) + t1;
            else
                anArray[i] = generator.nextInt((t4 - t3) + 1) + t3;
        }
        return anArray;
    }

    private DetailList updateListAndSave(DetailList oldList, ArrayList<String> contactNames)
    {

        int coinBalance = StaticVariables.getCoinBalance(TabListActivity.this, fileAddress);
        if (coinBalance >= StaticVariables.coinsNeededToUnlock)
        {
            Long newTime = System.currentTimeMillis();
            Long oldTime = oldList.getLastUpdate();
            int timeComparison = 6;
            if ((newTime - oldTime) > (timeComparison * 3600L) * 1000L)
            {
                ArrayList<Detail> listTemp = oldList.getDetailList();
                for (Detail detail : listTemp)
                {
                    detail.setTime((int) (detail.getTime() + (newTime - oldTime) / 3600000));
                }

                oldList.setLastUpdate(System.currentTimeMillis());
                ArrayList<String> commonList = jyotiCallLogFunction();
                Random r = new Random();
                int val = (int) ((newTime - oldTime) / ((timeComparison * 3600L) * 1000L));
                int numToAdd = 1;
                if (val <= 2)
                {
                    numToAdd = 1;
                } else if (val <= 5)
                {
                    numToAdd = (r.nextInt(1000) % 2) + 2;
                } else if (val <= 8)
                {
                    numToAdd = (r.nextInt(1000) % 2) + 3;
                } else
                {
                    numToAdd = (int) (0.2 * ((val - 3))) + 3;
                }
                ArrayList<Detail> localList = new ArrayList<Detail>();
                int t2 = (int) ((newTime - oldTime) / 3600000L);
                for (int i = 0; i < numToAdd; i++)
                {
                    int x = r.nextInt(1000) % 3;
                    int time = r.nextInt((t2 - 6) + 1) + 6;


                    if (x == 1 || x == 2 || commonList == null)
                    {
                        int temp = r.nextInt(contactNames.size());
                        Detail detail = new Detail(contactNames.get(temp), i, time);
                        localList.add(detail);
                    } else if (commonList != null)
                    {
                        if (commonList.size() > 0)
                        {
                            int temp = r.nextInt(commonList.size());
                            Detail detail = new Detail(commonList.get(temp), i, time);
                            localList.add(detail);
                        } else
                        {
                            int temp = r.nextInt(contactNames.size());
                            Detail detail = new Detail(contactNames.get(temp), i, time);
                            localList.add(detail);
                        }
                    }

                }

                ArrayList<Detail> newList = oldList.getDetailList();
                for (Detail details : newList)
                {
                    localList.add(details);
                }
                DetailList listToReturn = new DetailList();
                listToReturn.setAdmirerList(oldList.getAdmirerList());
                listToReturn.setAdRemoved(oldList.isAdRemoved());
                listToReturn.setBlockDate(oldList.getBlockDate());
                listToReturn.setBlockMsg(oldList.getBlockMsg());
                listToReturn.setCoinBalance(oldList.getCoinBalance());
                listToReturn.setDetailList(localList);
                listToReturn.setInstallDate(oldList.getInstallDate());
                listToReturn.setLastUpdate(System.currentTimeMillis());
                listToReturn.setPositionsToShow(oldList.getPositionsToShow());
                JsonParser<DetailList> jp = new JsonParser<DetailList>();
                jp.Serialize(listToReturn, fileAddress);
                return listToReturn;

            } else
            {
                ArrayList<Detail> listTemp = oldList.getDetailList();
                for (Detail detail : listTemp)
                {
                    detail.setTime((int) (detail.getTime() + (newTime - oldTime) / 3600000));
                }

                oldList.setLastUpdate(System.currentTimeMillis());
                JsonParser<DetailList> jp = new JsonParser<DetailList>();
                jp.Serialize(oldList, fileAddress);
                return oldList;
            }
        } else
        {
            return oldList;
        }
    }

    DetailList inputList;

    private boolean isNetworkAvailable()
    {
        return StaticVariables.isNetworkAvailable(getApplicationContext());
    }

    private void requestNewInterstitial()
    {
        if (fileAddress == null)
        {
            String fileName = StaticVariables.getFileName(getPackageName());
            fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;
        }
        JsonParser<DetailList> jp = new JsonParser<DetailList>();
        DetailList dl = jp.DeSerialize(fileAddress, DetailList.class);

        String type = StaticVariables.requestInterstetialForTLA(dl, TabListActivity.this);
        if (type.equalsIgnoreCase(StaticVariables.adType_startApp))
        {
            requestStartAppInterstetial();
        } else if (type.equalsIgnoreCase(StaticVariables.adType_adMob))
        {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("4898DE0FC7045934B003B1B351C89937").addTestDevice("2E1AF0C8C2D9C1B4F98C290E174979DB").addTestDevice(
                    "26BC76EBCC45F3E79650FCF99530625D").addTestDevice("1F7211C8497CDA6279DC06D8DBAB6676").build();
            if (mInterstitialAd != null) {
                mInterstitialAd.loadAd(adRequest);
            }

        } else if (type.equalsIgnoreCase(StaticVariables.adType_ogury))
        {
            requestOguryInterstetial();
        } else if (type.equalsIgnoreCase(StaticVariables.adType_leadbolt))
        {
            requestLeadBoltAd();
        }
    }

    public void requestLeadBoltAd()
    {
        Log.i("----- LEADBOLT-----", "*************----- LEADBOLT-----**********");
        if (AppTracker.isAdReady("inapp"))
            AppTracker.loadModule(getApplicationContext(), "inapp");
        else
            requestStartAppInterstetial();
    }

    private void requestOguryInterstetial()
    {
        try
        {
            Presage.getInstance().adToServe("interstitial", new IADHandler()
            {
                @Override
                public void onAdNotFound()
                {
                    Log.i("PRESAGE", "ad not found");
                    requestStartAppInterstetial();
                }

                @Override
                public void onAdFound()
                {
                    Log.i("PRESAGE", "ad found");
                    SharedPreferences oguryPref = getSharedPreferences(StaticVariables.ogury_pref, MODE_PRIVATE);
                    int num_ogury = oguryPref.getInt(StaticVariables.ogury_ads_count, 0);
                    num_ogury++;
                    oguryPref.edit().putInt(StaticVariables.ogury_ads_count, num_ogury).apply();

                }

                @Override
                public void onAdClosed()
                {
                    Log.i("PRESAGE", "ad closed");
                }
            });
        } catch (Exception e)
        {
            requestStartAppInterstetial();
        }
    }

    private void requestStartAppInterstetial()
    {

        if (startAppAd != null)
        {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

    public void moreTimeClicked()
    {
        probFragment = false;
        if (totalCount > itemCount + 5)
        {
            itemCount += 5;
            new WaitSpinner(true).execute();
        } else
        {
            itemCount = totalCount;
            new WaitSpinner(true).execute();
        }
    }

    boolean probFragment = false;

    public void moreProbabilityClicked()
    {
        probFragment = true;
        if (totalCount > itemCount + 5)
        {
            itemCount += 5;
            new WaitSpinner(true).execute();
        } else
        {
            itemCount = totalCount;
            new WaitSpinner(true).execute();
        }
    }


    @Override
    public void onTabElementClicked(String tag, int iconCounter)
    {

        elementTag = tag;
        this.iconCounter = iconCounter;
        if (elementTag.equals("ProfileStalker"))
        {
        } else if (elementTag.equals("Admirer"))
        {
        } else if (elementTag.equals("ProfileVisited"))
        {
        } else if (elementTag.equals("BlockedMe"))
        {
        } else if (elementTag.equals("Game"))
        {
            callGameNormally();
        } else if (elementTag.equals("Shop"))
        {
            if (fragment != null)
            {
                getFragmentManager().beginTransaction().remove(fragment);
                fragment = null;
                fragment = new ShopFragment();
                getFragmentManager().beginTransaction().replace(R.id.mainFragment, fragment, shopFrag).commit();

            }
        } else if (elementTag.equals("ProbabilitY"))
        {
        }
    }

    void showInfoDialog(int msgId, int stringId)
    {
        try
        {
            alertDialog = new AlertDialogCustomView(TabListActivity.this, R.style.Theme_Custom_Dialog);

            alertDialog.setCancelable(true);
            alertDialog.setCancelButtonVisibility(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setBgResource(android.R.drawable.dialog_holo_light_frame);
            alertDialog.setScreenWidth(StaticVariables.screenWidth);
            alertDialog.setHeaderColor(Color.argb(255, 0, 182, 153));
            alertDialog.setTextColor(getResources().getColor(R.color.cameraBgColor));
            alertDialog.setScreenHeight(StaticVariables.screenHeight);
            alertDialog.setMessageTextSize(StaticVariables.screenHeight / 30.0f);
            alertDialog.setAlertTitle(getResources().getString(stringId));
            alertDialog.setMessage(getResources().getString(msgId));
            alertDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void showRateUsDialog(int msgId, int stringId)
    {
        try
        {
            alertDialog = new AlertDialogCustomView(TabListActivity.this, R.style.Theme_Custom_Dialog);

            alertDialog.setCancelable(false);
            alertDialog.setCancelButtonVisibility(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setRateUsTrue(true);
            alertDialog.setBgResource(android.R.drawable.dialog_holo_light_frame);
            alertDialog.setScreenWidth(StaticVariables.screenWidth);
            alertDialog.setHeaderColor(Color.argb(255, 0, 182, 153));
            alertDialog.setTextColor(getResources().getColor(R.color.cameraBgColor));
            alertDialog.setScreenHeight(StaticVariables.screenHeight);
            alertDialog.setMessageTextSize(StaticVariables.screenHeight / 30.0f);
            alertDialog.setAlertTitle(getResources().getString(stringId));
            alertDialog.setMessage(getResources().getString(msgId));
            alertDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onOKPressed()
    {
        if (infoDialogForRateUs)
        {
            String appPackageName = getPackageName();
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            SharedPreferences preferenceFile = getSharedPreferences(StaticVariables.SHARED_PREF_NAME, MODE_PRIVATE);
            preferenceFile.edit().putBoolean(StaticVariables.RATED_US_PREFERENCE, true).apply();
        }
        infoDialogForRateUs = false;
        forDeleteContactsActivity = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
        }
    }

    @Override
    public void onCancelPressed()
    {
        infoDialogForRateUs = false;
        forDeleteContactsActivity = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
        }
    }

    void callItemPurchase(int position)
    {
        infoDialogForRateUs = false;
        if (position == 0)
        {
            infoDialogForRateUs = true;
            showRateUsDialog(R.string.rateUsAlertMsg, R.string.rateUSAlertTitle);
        } else if (position == 1)
        {
            Intent i = new Intent(TabListActivity.this, ItemPurchaseActivityAdRemover.class);
            startActivity(i);
        } else
        {
            Intent i = new Intent(TabListActivity.this, ItemPurchaseActivity.class);
            startActivity(i);
        }
    }

    void callGameNormally()
    {
        Intent i = new Intent(TabListActivity.this, GameActivityDiamond.class);
        i.putExtra("modeType", "levels");
        startActivity(i);
    }

    void callGameForHighScore()
    {
        Intent i = new Intent(TabListActivity.this, GameActivityDiamond.class);
        i.putExtra("modeType", "endless");
        startActivity(i);
    }

    void callMASJ()
    {
        Intent i = new Intent(TabListActivity.this, MainActivityShareJyoti.class);
        startActivity(i);
    }

    class WaitSpinner extends AsyncTask<String, String, String>
    {
        boolean isMore = false;

        public WaitSpinner(boolean isMore)
        {
            this.isMore = isMore;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new CustomDialog(TabListActivity.this);
            progressDialog.setPhoolVisible(true);
            progressDialog.messageString("Working... ");
            progressDialog.setScreenDimens(StaticVariables.screenWidth, StaticVariables.screenHeight);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls)
        {
            // Busy-wait for six seconds
            boolean finish = false;
            long t1 = System.currentTimeMillis();
            Random r = new Random();
            while (!finish)
            {
                long t2 = System.currentTimeMillis();
                if ((t2 - t1) > 6000)
                {
                    finish = true;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }
            if (inputList != null)
            {
                if (probFragment)
                {
                    if (fragment != null && fragment.getTag().equals(probability))
                    {
                        ((ProbabilityFragment) fragment).updateItemCount();
                        ((ProbabilityFragment) fragment).loadMoreclickable = true;
                        ((ProbabilityFragment) fragment).loadMoreFloat.setClickable(((ProbabilityFragment) fragment).loadMoreclickable);
                        ((ProbabilityFragment) fragment).loadMoreFloat.setEnabled(((ProbabilityFragment) fragment).loadMoreclickable);

                    }
                    probFragment = false;
                } else
                {
                    if (fragment != null && fragment.getTag().equals(profileVisitor))
                    {
                        ((TimeFragment) fragment).updateItemCount();
                        ((TimeFragment) fragment).loadMoreclickable = true;
                        ((TimeFragment) fragment).loadMoreFloat.setClickable(((TimeFragment) fragment).loadMoreclickable);
                        ((TimeFragment) fragment).loadMoreFloat.setEnabled(((TimeFragment) fragment).loadMoreclickable);
                    }

                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
            }
        }
    }

    class WaitSpinner1 extends AsyncTask<String, String, String>
    {
        int num = 1;

        public WaitSpinner1(int val)
        {
            num = val;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new CustomDialog(TabListActivity.this);
            progressDialog.setPhoolVisible(true);
            progressDialog.messageString("Working... ");
            progressDialog.setScreenDimens(StaticVariables.screenWidth, StaticVariables.screenHeight);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls)
        {
            if (num == 1)
            {
                ArrayList<String> contactNames = getContactsOnWhatsapp();

                ArrayList<String> commonList = jyotiCallLogFunction();
                inputList = getFirstList(contactNames, commonList);
                inputList.setLastUpdate(System.currentTimeMillis());
                inputList.setInstallDate(System.currentTimeMillis());
                secretAdmirerList(commonList);
                JsonParser<DetailList> jp = new JsonParser<DetailList>();
                jp.Serialize(inputList, fileAddress);
            } else
            {
                ArrayList<String> contactNames = getContactsOnWhatsapp();

                JsonParser<DetailList> jp = new JsonParser<DetailList>();
                DetailList oldList = jp.DeSerialize(fileAddress, DetailList.class);
                inputList = updateListAndSave(oldList, contactNames);
            }
            isDoInBackgroundOver = true;

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }
            firstTimeLaunchDone = true;
            Toast.makeText(getApplicationContext(), "Please Note: our results come with some delay!", Toast.LENGTH_LONG).show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
            }

            if (isOnPostResumeCalled && !isFragmentCreated)
            {
                isFragmentCreated = true;
                commitFragmentJyoti();
            }
            if (!isNetworkAvailable())
            {
                finish();
            } else
            {
                if (StaticVariables.fragmentToCall != shopFrag)
                {
                    requestNewInterstitial();
                }
            }
        }
    }
}
