/*
 * Shows a vertical list of extra design categories taken from a string-array resource. Tapping a
 * row opens the design grid with that row's text and index, then closes this screen. A remote
 * Firebase string switches an ad banner between visible and gone for as long as its listener is
 * registered. Tapping the banner opens a fixed web page in a custom tab.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.CategoryAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RecyclerItemClickListener;
import com.selsato.MehndiDesigns.common.RemoteListeners;

import java.util.ArrayList;
import java.util.Arrays;

public class MoreCategoryActivity extends AppCompatActivity {
    /**
     * Built during field initialisation with this activity, before onCreate runs, and every
     * Firebase listener on this screen is registered through it.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public Context context;
    public RecyclerView recyclerView;
    /**
     * The adapter and the click handler share this one list, so a tapped position indexes the same
     * entries the rows were drawn from.
     */
    public ArrayList<String> categories = new ArrayList<>();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        RelativeLayout adsClick=findViewById(R.id.adsclick);
        // The remote flag decides whether the ad banner is shown
        Firebase refrence=new Firebase(adsimp.qureka);
        // Only the exact string "on" shows the banner; null, a missing node or any other text
        // hides it, and a cancelled read leaves it as it is.
        listeners.add(refrence, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String checkoffon=dataSnapshot.getValue(String.class);
                if("on".equals(checkoffon)){
                    adsClick.setVisibility(View.VISIBLE);
                }
                else {
                    adsClick.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        View headerLayout = findViewById(R.id.headerLayout);
        TextView txtHeader = headerLayout.findViewById(R.id.txt_header);

        txtHeader.setText(context.getString(R.string.more_design));

        ImageView ivBack = headerLayout.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        recyclerView = findViewById(R.id.recyc_category);

        // The resource's order is both the display order and the position sent on tap.
        String from_array[] = context.getResources().getStringArray(R.array.more_category);

        categories.addAll(Arrays.asList(from_array));


        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        CategoryAdapter adapter = new CategoryAdapter(context, categories);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View v, int position) {
                Intent i=new Intent(context, AllDesignCateActivity.class);
                // The index is zero-based, so tapping the third row sends position 2 along with
                // that row's text.
                i.putExtra("CATEGORY",categories.get(position));
                i.putExtra("POSITION",position);
                startActivity(i);
                // Finishing here takes this list off the back stack, so back from the opened grid
                // does not return to it.
                finish();
            }

            public void onLongClickItem(View v, int position) {


            }
        }));
    }
    /**
     * The tab is pinned to the Chrome package and launched from the application context; starting
     * an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, hence the flag.
     */
    public  void qurekaads()
    {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }

}
