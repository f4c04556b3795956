package com.belralix.saxplayer.splash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.AppItem;
import com.AppListAdapter;
import com.DrawerToggle;
import com.ThemePreferences;
import com.VideoUtils;
import com.cl;
import com.nk;
import com.pl;
import com.ql;
import com.belralix.saxplayer.R;
import com.vk;
import com.xk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists other apps fetched from a remote JSON catalog, and wires an optional drawer toggle.
 * listView, appList, adapter and drawerLayout are static, so the newest instance overwrites them
 * for all instances.
 */
public class AppDataFragment extends Fragment {

    public static DrawerLayout drawerLayout;
    public View drawerView;
    public DrawerToggle drawerToggle;
    public boolean drawerLearned;
    public boolean restoredState;
    public static ListView listView;
    public static ArrayList<AppItem> appList;
    public static AppListAdapter adapter;
    public LinearLayout topLayout, bottomLayout;

    @Override
    public void W(Bundle savedInstanceState) {
        super.W(savedInstanceState);
        i1(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(f());
        // Once true, setupDrawer no longer opens the drawer automatically.
        drawerLearned = prefs.getBoolean("drawer_learned", false);
        if (savedInstanceState != null) {
            restoredState = true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        ThemePreferences preferences = new ThemePreferences(f());
        int theme = preferences.getInt("theme");
        // The stored theme indexes themeBackgrounds directly, so it must lie within that array's
        // bounds.
        view.findViewById(R.id.linBG).setBackgroundResource(VideoUtils.themeBackgrounds[theme]);
        listView = (ListView) view.findViewById(R.id.listapps);
        topLayout = (LinearLayout) view.findViewById(R.id.lnTop);
        bottomLayout = (LinearLayout) view.findViewById(R.id.lnBottom);
        loadApps();
        return view;
    }

    @Override
    public void k0() {
        super.k0();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is set only in setupDrawer, which must run before this.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void openDrawer() {
        drawerLayout.d(3);
    }

    @Override
    public boolean q0(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.q0(item);
    }

    public void closeDrawer() {
        drawerLayout.K(3);
    }

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the fragment.
     * Messages from the parsing thread are handled there. Only code 1 does anything, and only when
     * at least one app was parsed.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(appList.size()>0) {
                        topLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        adapter = new AppListAdapter(f(), appList);
                        listView.setAdapter(adapter);
                    }
                    break;

            }
            return false;
        }
    });

    public void loadApps(){
        // A new list on every load, filled from the parsing thread.
        appList = new ArrayList<>();

        vk<String> postRequest = new pl(0, "https://appcatalog.example/api/apps.php",
                new xk.b<String>() {
                    @Override
                    public void a(final String response) {
                        // JSON parsing runs on its own thread rather than in the response
                        // callback.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(response);
                                    // A response without "frame" leaves the list empty. Message 1
                                    // is still sent and then changes nothing.
                                    if (jo.has("frame")) {
                                        JSONArray tempArray = jo.getJSONArray("frame");
                                        for (int i = 0; i < tempArray.length(); i++) {
                                            JSONObject jsonObject = tempArray.getJSONObject(i);
                                            // A missing key makes getString throw JSONException,
                                            // which stops the loop. Entries already added stay in
                                            // the list, and message 2 is sent instead of 1.
                                            String name = jsonObject.getString("name_url");
                                            String imageUrl = jsonObject.getString("img_url");
                                            String link = jsonObject.getString("link_url");
                                            AppItem appItem = new AppItem();
                                            appItem.setImageUrl(imageUrl);
                                            appItem.setName(name);
                                            appItem.setLink(link);
                                            // Links containing this app's package name are
                                            // skipped, so the app never lists itself.
                                            if(!link.contains(f().getPackageName()))
                                                appList.add(appItem);
                                        }
                                    }

                                    handler.sendEmptyMessage(1);

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                },
                new xk.a() {
                    @Override
                    public void a(cl error) {
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            public Map<String, String> v() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        //Set the volley request timeout
        int MY_SOCKET_TIMEOUT_MS = 90000;
        // 90000 ms is a 90-second timeout.
        postRequest.Q(new nk(MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        // Adding the request to the queue

        ql.a(f()).a(postRequest);
    }

    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout) {
        // The drawerView is the fragment container view in the host activity.
        drawerView = f().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new DrawerToggle(f(), this.drawerLayout, R.drawable.placeholder,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void c(View drawerView) {
                super.c(drawerView);

                if (!AppDataFragment.this.P()) {
                    return;
                }

                if (!drawerLearned) {
                    drawerLearned = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(AppDataFragment.this.f());
                    // Persisted the first time this callback runs, so later setups skip the
                    // automatic open.
                    sp.edit().putBoolean("drawer_learned", true).apply();
                }
                AppDataFragment.this.f().v();
            }

            @Override
            public void d(View drawerView) {
                super.d(drawerView);

                if (!AppDataFragment.this.P()) {
                    return;
                }

                AppDataFragment.this.f().v();
            }
        };

        // The drawer opens automatically only when it has never been learned and the fragment was
        // not restored from saved state.
        if (!drawerLearned && !restoredState) {
            this.drawerLayout.M(drawerView);
        }

        // Posted rather than called inline, so syncState runs after this setup has returned.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void y0(Bundle outState) {
        super.y0(outState);
    }
}
