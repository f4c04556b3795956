/*
 * Shows a list of apps fetched from a remote JSON endpoint and wires a navigation drawer toggle.
 * onCreateView inflates the list layout, themes its background and calls loadApps. loadApps sends
 * a Volley GET, parses the response on a separate thread into AppItem objects, and signals
 * handler, which builds the adapter on the handler's thread. The host must call setupDrawer before
 * configuration changes or menu selections arrive, since both forward to drawerToggle. setupDrawer
 * also opens the drawer once on first use, and the first opening records in default preferences
 * that the drawer has been seen.
 */
package com.belralix.saxplayer.splash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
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
import androidx.legacy.app.ActionBarDrawerToggle;
import com.ThemePreferences;
import com.VideoUtils;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belralix.saxplayer.R;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataFragment extends Fragment {

    /**
     * Static, so all instances of this fragment share the drawer, list, app list and adapter;
     * setupDrawer writes drawerLayout through this.
     */
    public static DrawerLayout drawerLayout;
    public View drawerView;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Mirrors the drawer_learned preference; once true, the drawer is no longer opened
     * automatically.
     */
    public boolean drawerLearned;
    /**
     * True when the fragment was recreated from saved state, which also suppresses the automatic
     * drawer opening.
     */
    public boolean restoredState;
    public static ListView listView;
    public static ArrayList<AppItem> appList;
    public static AppListAdapter adapter;
    public LinearLayout topLayout, bottomLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the fragment receive onOptionsItemSelected, which routes drawer toggle taps.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        ThemePreferences preferences = new ThemePreferences(getActivity());
        int theme = preferences.getInt("theme");
        // The stored theme number indexes VideoUtils.themeBackgrounds, so it must lie within that
        // array's bounds.
        view.findViewById(R.id.linBG).setBackgroundResource(VideoUtils.themeBackgrounds[theme]);
        listView = view.findViewById(R.id.listapps);
        topLayout = view.findViewById(R.id.lnTop);
        bottomLayout = view.findViewById(R.id.lnBottom);
        // A new fetch starts each time the view is created, replacing appList.
        loadApps();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is created in setupDrawer, which must already have run.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home tap that opens or closes the drawer; other items fall
        // through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread constructing
     * the fragment; messages from the parsing thread are handled there, where views can be
     * touched.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1, a completed parse, updates the UI. Message 2 (JSON error) and
            // message 3 (null pointer) arrive but do nothing. An empty list also leaves both
            // layouts as they were.
            switch (msg.what) {
                case 1:
                    if(appList.size()>0) {
                        topLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        adapter = new AppListAdapter(getActivity(), appList);
                        listView.setAdapter(adapter);
                    }
                    break;

            }
            return false;
        }
    });

    public void loadApps(){
        // A new list on every load, filled by its own parsing thread and made appList once that
        // thread stops adding to it.
        appList = new ArrayList<>();
        final ArrayList<AppItem> apps = new ArrayList<>();

        Request<String> appsRequest = new StringRequest(Request.Method.GET, "https://appcatalog.example/api/apps.php",
                new Response.Listener<String>() {
                    // Volley delivers responses on the main thread, so parsing is moved to a new
                    // thread to keep it off the UI.
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(response);
                                    if (jo.has("frame")) {
                                        JSONArray tempArray = jo.getJSONArray("frame");
                                        // Each entry needs name_url, img_url and link_url; a
                                        // missing key throws JSONException and ends the loop,
                                        // keeping the entries already added.
                                        for (int i = 0; i < tempArray.length(); i++) {
                                            JSONObject jsonObject = tempArray.getJSONObject(i);
                                            String name = jsonObject.getString("name_url");
                                            String imageUrl = jsonObject.getString("img_url");
                                            String link = jsonObject.getString("link_url");
                                            AppItem appItem = new AppItem();
                                            appItem.setImageUrl(imageUrl);
                                            appItem.setName(name);
                                            appItem.setLink(link);
                                            // Entries whose link contains this app's package name
                                            // are skipped, so the app does not list itself.
                                            // getActivity() returns null once the fragment is
                                            // detached, which lands in the NullPointerException
                                            // branch.
                                            if(!link.contains(getActivity().getPackageName()))
                                                apps.add(appItem);
                                        }
                                    }

                                    appList = apps;
                                    handler.sendEmptyMessage(1);

                                } catch (JSONException e) {
                                    appList = apps;
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    // appList is not reassigned here, so it stays the empty list
                                    // created at the start of loadApps.
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged; appList stays empty and the handler
                        // gets no message.
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        //Set the volley request timeout
        int MY_SOCKET_TIMEOUT_MS = 90000;
        // Gives each attempt up to 90000 ms, with Volley's default retry count and backoff
        // multiplier.
        appsRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue

        Volley.newRequestQueue(getActivity()).add(appsRequest);
    }

    /**
     * fragmentId names the view holding the drawer content, which openDrawer below uses to pick
     * the drawer to open on first use.
     */
    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout) {
        // The drawerView is the fragment container view in the host activity.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, R.drawable.placeholder,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Callbacks can arrive after the fragment is removed, when getActivity() may
                // return null, so they stop early.
                if (!AppDataFragment.this.isAdded()) {
                    return;
                }

                // The first opening, whether by the user or automatic, writes drawer_learned so
                // later starts skip the automatic opening.
                if (!drawerLearned) {
                    drawerLearned = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(AppDataFragment.this.getActivity());
                    sp.edit().putBoolean("drawer_learned", true).apply();
                }
                // Rebuilds the options menu to reflect the new drawer state.
                AppDataFragment.this.getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (!AppDataFragment.this.isAdded()) {
                    return;
                }

                AppDataFragment.this.getActivity().supportInvalidateOptionsMenu();
            }
        };

        // Automatic opening happens only on a fresh start before the drawer has been seen; a
        // restored fragment keeps its previous drawer state.
        if (!drawerLearned && !restoredState) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // syncState is posted so it runs after the drawer layout has restored its open or closed
        // state, letting the indicator match it.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        // Registers the toggle so open and close events reach the callbacks above.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
