/*
 * Shows one of three battery pages in a single fragment, choosing the layout from the
 * "current_page" argument read in onCreate. onCreateView inflates that layout into rootView and
 * calls updateView. updateView fills the page from static state in BatteryMonitor and
 * OverHeatUtils. For pages 1 and 2 it also uses a JSON details string, read once in the Activity
 * constructor and parsed with Gson. Page 1 shows health, temperature, voltage, capacity and charge
 * state, page 2 shows hours per use scaled by charge level, and page 3 lists up to three app
 * consumers with a link to RankListActivity. updateView does nothing until rootView exists, so it
 * only has an effect after onCreateView.
 */
package com.brivanix.kuaiya.battermanager.fragment.tvc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.google.gson.Gson;
import com.tools.batterydoctor.R;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework recreates fragments through the no-argument constructor. In that case, detailsJson
 * stays empty, gson stays null, inflater comes from the app context as in the other constructor,
 * and activity is set only later by onAttach.
 */
@SuppressLint("ValidFragment")
public class BatteryCenterFragment extends Fragment {

    /**
     * Re-read from BatteryMonitor.batteryInfo on each page-2 refresh and used as a percentage:
     * every time estimate is multiplied by it and then divided by 100.
     */
    private int batteryLevel;
    /**
     * Selects both the layout and the updateView branch (1, 2 or 3). It is set in onCreate; any
     * other value makes onCreateView return a null view and updateView do nothing.
     */
    private int pageType;
    /**
     * Used only to read the text-size dimension on large devices. It comes from the Activity
     * constructor or, if still null, from onAttach.
     */
    Activity activity;

    public BatteryCenterFragment(){
        // The row inflater is built from the application context in both constructors. Only the
        // page-3 adapter uses it; onCreateView uses the inflater the framework passes in.
        this.inflater = LayoutInflater.from(MainApplication.getAppContext());
    }

    /**
     * Both page branches skip Gson parsing while this equals the empty string. Only the Activity
     * constructor can replace it.
     */
    private String detailsJson = "";

    public BatteryCenterFragment(Activity activity){
        this.activity = activity;
        // Read once per instance. Later refreshes through updateView reuse this string rather than
        // reading settings again.
        detailsJson = AppSettings.getBatteryDetails(activity);
        // Created only here, next to the only assignment that can make detailsJson non-empty.
        // Since fromJson is reached only for non-empty JSON, the no-argument path never uses this
        // null field.
        this.gson = new Gson();
        this.inflater = LayoutInflater.from(MainApplication.getAppContext());
    }

    private Gson gson;

    private View rootView;

    private LayoutInflater inflater;

    /**
     * Rebinds the current page from scratch and can be called repeatedly. Each call re-reads the
     * static BatteryMonitor and OverHeatUtils state, sets every text again, and for page 3
     * installs a new adapter.
     */
    public void updateView(){
        if(rootView == null){
            return;
        }
        if(pageType == 3){
            // A null or empty shared list leaves the list view without an adapter and the
            // rank-list link without a click listener.
            if(OverHeatUtils.batterySippers != null && OverHeatUtils.batterySippers.size() > 0){
                ListView lvList = (ListView) rootView.findViewById(R.id.lv_app_usage_list);
                // show at most the top three consumers
                final List<BatterySipper> sippers = new ArrayList<>();
                // The adapter indexes this local copy, so getCount and getView agree on a fixed
                // size of min(size, 3). For example, 5 sippers give rows 0 to 2, and 2 sippers
                // give two rows.
                for(int i = 0; i < OverHeatUtils.batterySippers.size() && i < 3; i++){
                    sippers.add(OverHeatUtils.batterySippers.get(i));
                }
                lvList.setAdapter(new BaseAdapter(){
                    @Override
                    public int getCount() {
                        return sippers.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return sippers.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        BatterySipper sipper = sippers.get(position);
                        // Reuses a recycled row when the ListView offers one. Otherwise it
                        // inflates with the parent for layout params but does not attach, because
                        // ListView adds the row itself.
                        if(convertView == null){
                            convertView = inflater.inflate(R.layout.app_usage_info_item, parent, false);
                        }
                        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                        logo.setImageDrawable(sipper.getIcon());
                        TextView appName = (TextView) convertView.findViewById(R.id.tv_app_name);
                        appName.setText(sipper.getName());
                        TextView usage = (TextView) convertView.findViewById(R.id.tv_usage);
                        // Shown with two decimals and a percent sign through formatPercent.
                        usage.setText(formatPercent(sipper.getPercentOfTotal()));
                        return convertView;
                    }
                });

                // Registered only when there is at least one sipper to show.
                rootView.findViewById(R.id.ll_to_rank_list).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RankListActivity.class);
                        startActivity(intent);
                    }
                });
            }
            return;
        }

        if(pageType == 2){
            LinearLayout llstandby = (LinearLayout)rootView.findViewById(R.id.llstandby);
            LinearLayout llphone = (LinearLayout)rootView.findViewById(R.id.llphone);
            LinearLayout llnetwork = (LinearLayout)rootView.findViewById(R.id.llnetwork);
            LinearLayout llmusic = (LinearLayout)rootView.findViewById(R.id.llmusic);
            LinearLayout llvideo = (LinearLayout)rootView.findViewById(R.id.llvideo);

            TextView lblstandby = (TextView)rootView.findViewById(R.id.lblstandby);
            TextView lblphone = (TextView)rootView.findViewById(R.id.lblphone);
            TextView lblnetwork= (TextView)rootView.findViewById(R.id.lblNetwork);
            TextView lblmusic = (TextView)rootView.findViewById(R.id.lblmusic);
            TextView lblvideo= (TextView)rootView.findViewById(R.id.lblvideo);

            TextView txtstandby = (TextView)rootView.findViewById(R.id.txtstandby);
            TextView txtphone = (TextView)rootView.findViewById(R.id.txtphone);
            TextView txtnetwork = (TextView)rootView.findViewById(R.id.txtNetwork);
            TextView txtmusic = (TextView)rootView.findViewById(R.id.txtMusic);
            TextView txtvideo = (TextView)rootView.findViewById(R.id.txtVideo);

            //Set padding and text size
            if(BatteryMonitor.deviceSizeFlag > 2){
                // Padding values are raw pixels. Padding applies when deviceSizeFlag is above 2,
                // and larger text only above 3, so flag 3 gets padding only and flag 4 gets both.
                llstandby.setPadding(0,10,0,10);
                llphone.setPadding(0,10,0,10);
                llnetwork.setPadding(0,10,0,10);
                llmusic.setPadding(0,10,0,10);
                llvideo.setPadding(0,10,0,10);

                if(BatteryMonitor.deviceSizeFlag > 3){
                    // getDimension already returns pixels, which is why the unit is
                    // COMPLEX_UNIT_PX rather than a scaled unit.
                    lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblnetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));

                    txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtnetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                }
            }



            // Estimates from BatteryMonitor are written first. The stored JSON details below
            // overwrite them when present.
            if(BatteryMonitor.standbyTime != null){
                Log.e("ConstantData", BatteryMonitor.standbyTime+"");
                batteryLevel = BatteryMonitor.batteryInfo.getLevel();
                Log.e("intLevel", batteryLevel+"");

                // The multiplication runs before the integer division, so the result truncates
                // toward zero. A stored 20 at level 42 gives 20 * 42 / 100 = 840 / 100 = 8 h. Each
                // time string must parse as a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                int stdby = Integer.parseInt(BatteryMonitor.standbyTime) * batteryLevel/100;
                txtstandby.setText(stdby+" h");
                int calltime= Integer.parseInt(BatteryMonitor.talkTime)* batteryLevel/100;
                txtphone.setText(calltime + " h");
                int internet=Integer.parseInt(BatteryMonitor.internetTime) * batteryLevel/100;
                txtnetwork.setText(internet + " h");
                int music=Integer.parseInt(BatteryMonitor.musicTime)* batteryLevel/100;
                txtmusic.setText( music+ " h");
                int Videodisplay=Integer.parseInt(BatteryMonitor.videoTime)* batteryLevel/100;
                Log.e("Videodisplay",BatteryMonitor.videoTime+"");
                Log.e("intLevel", batteryLevel+"");
                txtvideo.setText( Videodisplay+" h");
            }

            // Without stored details, the BatteryMonitor estimates written above stay on screen.
            // If standbyTime was also null, the layout's own text stays instead.
            if(detailsJson.equalsIgnoreCase("")){
                return;
            }

            // Stored details replace all five times, using the same truncating scale with a
            // freshly read level.
            batteryDetails = gson.fromJson(detailsJson, Battery_Details.class);

            batteryLevel = BatteryMonitor.batteryInfo.getLevel();
            Log.e("intLevel", batteryLevel+"");

            int stdby = Integer.parseInt(batteryDetails.getStandbytime()) * batteryLevel /100;
            txtstandby.setText(stdby+" h");  //Stand By time
            int calltime = Integer.parseInt(batteryDetails.getTalktime()) * batteryLevel /100;
            txtphone.setText(calltime + " h");  //Call time
            int internet = Integer.parseInt(batteryDetails.getInternet()) * batteryLevel /100;
            txtnetwork.setText(internet + " h"); // Internet
            int music = Integer.parseInt(batteryDetails.getMusic()) * batteryLevel /100;
            txtmusic.setText( music+ " h");//Music time
            int videodisplay = Integer.parseInt(batteryDetails.getVideo()) * batteryLevel /100;
            Log.e("Videodisplay",BatteryMonitor.videoTime+"");
            Log.e("intLevel", batteryLevel+"");
            txtvideo.setText( videodisplay+" h"); //Video


            return;
        }



        if(pageType == 1) {
            LinearLayout llhealth= (LinearLayout) rootView.findViewById(R.id.llhealth);
            LinearLayout llcurrentbattery= (LinearLayout) rootView.findViewById(R.id.llcurrentbattery);
            LinearLayout lltempture= (LinearLayout) rootView.findViewById(R.id.lltempture);
            LinearLayout llvoltage= (LinearLayout) rootView.findViewById(R.id.llvoltage);
            LinearLayout lltechnology= (LinearLayout) rootView.findViewById(R.id.lltechnology);
            LinearLayout llstatus= (LinearLayout) rootView.findViewById(R.id.llstatus);
            LinearLayout llplugged= (LinearLayout) rootView.findViewById(R.id.llplugged);

            TextView lblhealth= (TextView) rootView.findViewById(R.id.lblhealth);
            TextView lblcurrentbattery= (TextView) rootView.findViewById(R.id.lblcurrentbattery);
            TextView lbltemperature= (TextView) rootView.findViewById(R.id.lbltemperature);
            TextView lblvoltage= (TextView) rootView.findViewById(R.id.lblvoltage);
            TextView lbltechonlogy= (TextView) rootView.findViewById(R.id.lbltechonlogy);
            TextView lblstatus= (TextView) rootView.findViewById(R.id.lblstatus);
            TextView lblplugged= (TextView) rootView.findViewById(R.id.lblplugged);

            TextView txthealth= (TextView) rootView.findViewById(R.id.txthealth);
            TextView txtcrntbattery= (TextView) rootView.findViewById(R.id.txtcrntbattery);
            TextView txtfullpower= (TextView) rootView.findViewById(R.id.txtfullpower);
            TextView txttemperature= (TextView) rootView.findViewById(R.id.txttemperature);
            TextView txtvoltage= (TextView) rootView.findViewById(R.id.txtvoltage);
            TextView txttechonlogy= (TextView) rootView.findViewById(R.id.txttechonlogy);
            TextView txtstatus= (TextView) rootView.findViewById(R.id.txtstatus);
            TextView txtplugged= (TextView) rootView.findViewById(R.id.txtplugged);


            FrameLayout fl_adView_nomal_10 = (FrameLayout)rootView.findViewById(R.id.fl_adView_nomal_10);

            //Set padding and text size
            if(BatteryMonitor.deviceSizeFlag > 2){
                //Set Padding
                llhealth.setPadding(0,10,0,10);
                llcurrentbattery.setPadding(0,10,0,10);
                lltempture.setPadding(0,10,0,10);
                llvoltage.setPadding(0,10,0,10);
                lltechnology.setPadding(0,10,0,10);
                llstatus.setPadding(0,10,0,10);
                llplugged.setPadding(0,10,0,10);

                if(BatteryMonitor.deviceSizeFlag > 3){
                    lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));

                    txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                    txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text18size));
                }
            }


            // Refills the shared code-to-text maps before any lookup. Repeated puts overwrite the
            // same keys, so calling this on every refresh leaves the contents unchanged.
            fillLookupTables();

            // Codes are turned into decimal strings to match the map keys; for example, health
            // code 2 becomes key "2" and the text "Good".
            String health = BatteryMonitor.healthTexts.get(""+BatteryMonitor.batteryInfo.getHealth());
            // The raw value is divided by 10 as a float, so 325 is shown as 32.5℃.
            String temperature = (Float.parseFloat(""+BatteryMonitor.batteryInfo.getTemperature()) /10)+"\u2103";
            // The value is shown as reported, with only the mV suffix added.
            String voltage = BatteryMonitor.batteryInfo.getVoltage()+"mV";
            String technology = BatteryMonitor.batteryInfo.getTechnology();
            int level =BatteryMonitor.batteryInfo.getLevel();
            String status = BatteryMonitor.statusTexts.get(""+BatteryMonitor.batteryInfo.getStatus());
            String plugged = BatteryMonitor.pluggedTexts.get(""+BatteryMonitor.batteryInfo.getPlugged());

            // Precedence is stored JSON capacity first, then BatteryMonitor.batteryMah, then this
            // placeholder. For example, 3000 mAH at level 42 shows 3000 * 42 / 100 = 1260mAH.
            txtcrntbattery.setText("Unknown mAH");
            if(BatteryMonitor.batteryMah != null){
                // batteryMah must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException.
                txtfullpower.setText(Integer.parseInt(BatteryMonitor.batteryMah)+"mAH");
                int crntPower=Integer.parseInt(BatteryMonitor.batteryMah) * level/100;
                txtcrntbattery.setText(crntPower+"mAH");
            }

            // With no stored JSON, the capacity texts set above (placeholder or BatteryMonitor
            // values) remain.
            if(detailsJson.equalsIgnoreCase("")){

            }else {

                // Parsed again on every refresh from the string captured at construction.
                batteryDetails = gson.fromJson(detailsJson, Battery_Details.class);

                // getBatterymAH must be a decimal integer string. The current charge is scaled by
                // the level with the same truncating integer arithmetic as on page 2.
                txtfullpower.setText(Integer.parseInt(batteryDetails.getBatterymAH())+"mAH");
                int crntPower=Integer.parseInt(batteryDetails.getBatterymAH()) * level/100;
                txtcrntbattery.setText(crntPower+"mAH");
            }

            // The remaining texts are set after the capacity logic, independent of whether JSON
            // details exist.
            txthealth.setText(health);
            txttemperature.setText(temperature);
            txtvoltage.setText(voltage);
            txttechonlogy.setText(technology);
            txtstatus.setText(status);
            txtplugged.setText(plugged);

            return;
        }


    }

    /**
     * Writes into static maps owned by BatteryMonitor and keyed by decimal code strings. Health
     * and status map both "0" and "1" to "Unknown", and plugged maps both "0" and "3" to
     * "Unknown".
     */
    private void fillLookupTables() {
        // health codes
        BatteryMonitor.healthTexts.put("0",
                "Unknown");
        BatteryMonitor.healthTexts.put("1",
                "Unknown");
        BatteryMonitor.healthTexts.put("2",
                "Good");
        BatteryMonitor.healthTexts.put("3",
                "Over Heat");
        BatteryMonitor.healthTexts.put("4",
                "Dead");
        BatteryMonitor.healthTexts.put("5",
                "Over Voltage");
        BatteryMonitor.healthTexts.put("6",
                "Unspecified Failure");
        BatteryMonitor.healthTexts.put("7",
                "Cold");
        // status codes
        BatteryMonitor.statusTexts.put("0",
                "Unknown");
        BatteryMonitor.statusTexts.put("1",
                "Unknown");
        BatteryMonitor.statusTexts.put("2",
                "Charging");
        BatteryMonitor.statusTexts.put("3",
                "Discharging");
        BatteryMonitor.statusTexts.put("4",
                "Not Charging");
        BatteryMonitor.statusTexts.put("5",
                "Full");

        // plugged codes
        BatteryMonitor.pluggedTexts.put("0",
                "Unknown");
        BatteryMonitor.pluggedTexts.put("1",
                "AC");
        BatteryMonitor.pluggedTexts.put("2",
                "USB");
        BatteryMonitor.pluggedTexts.put("3",
                "Unknown");
        BatteryMonitor.pluggedTexts.put("4",
                "Wireless");
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A missing "current_page" key falls back to 1, the status page. This runs before
        // onCreateView, which depends on pageType.
        pageType = getArguments().getInt("current_page", 1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        // Nothing extra is needed here, because onCreateView has already bound all page content.
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Cleared first so that an unrecognised pageType returns null instead of a view inflated
        // by an earlier call.
        rootView = null;
        if(pageType == 1){
            rootView = inflater.inflate(R.layout.betterystatus, container,false);
            // updateView runs right after inflation because it returns early while rootView is
            // null, so the content is bound before the view is returned.
            updateView();
        }else if(pageType == 2){
            rootView = inflater.inflate(R.layout.betteryinfo, container,false);
            updateView();
        }else if(pageType == 3){
            rootView = inflater.inflate(R.layout.app_usage_info, container, false);
            updateView();
        }


        return rootView;
    }


    /**
     * Overwritten by each page-1 or page-2 refresh that has stored JSON, and read only within that
     * same refresh.
     */
    private Battery_Details batteryDetails;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an Activity passed to the constructor. It fills the field only when it is still
        // null and the context is an Activity, which covers the no-argument constructor.
        if (activity == null && context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // This older overload uses the same null guard, so whichever onAttach runs first supplies
        // the Activity and the other leaves it unchanged.
        super.onAttach(activity);
        if(this.activity == null) {
            this.activity = activity;
        }
    }


    /**
     * Formats with two decimals and a literal percent sign, so 7.5 becomes "7.50%". String.format
     * uses the default locale, so the decimal separator can be a comma.
     */
    private String formatPercent(double percentage) {
        return String.format("%1$.2f%%", percentage);
    }
}
