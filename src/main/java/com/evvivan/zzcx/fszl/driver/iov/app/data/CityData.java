/*
 * Keeps one process-wide list of provinces with their child cities, parsed from a bundled JSON raw
 * resource, and answers code and name lookups on it. The constructor fills a
 * province-to-abbreviation table and then starts the parse on a background executor. Until that
 * task finishes, the list stays empty and lookups find nothing. On success, the provinces and each
 * province's children are sorted by first-letter spelling, and the sorted list replaces the field
 * in one assignment. Lookups walk the list linearly, while the abbreviation lookup uses only the
 * separate map.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.data;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity.CityProvinceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.pingyin.PingYinUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class CityData {
    /**
     * Created once by getInstance; that method is synchronized, so concurrent first calls still
     * build a single instance.
     */
    private static volatile CityData sInstance;
    
    private Context mContext;
    private static final String DEFAULT_PROVINCE_SHORT = "渝";
    
    /**
     * Starts empty and is swapped for the sorted list by the background load. Volatile makes the
     * new reference visible to other threads, and because the swap comes after sorting, readers
     * never see a half-sorted list.
     */
    private volatile ArrayList<CityProvinceEntity> mProvinceList = new ArrayList<CityProvinceEntity>();
    
    /**
     * Keys are province names without suffix and values are abbreviations; filled once in the
     * constructor and only read afterwards.
     */
    HashMap<String, String> provinceShortMap = new HashMap<String, String>();
    
    public static synchronized CityData getInstance(Context context) {
        if(sInstance == null) {
            // Holding the application context rather than the caller's keeps the singleton from
            // holding on to an Activity.
            sInstance = new CityData(context.getApplicationContext());
        }
        return sInstance;
    }
    
    private CityData (Context context) {
        mContext = context;
        // The map is filled synchronously, so getProvinceShort works at once; the city list
        // arrives later.
        setProvinceShortMap();
        loadCityData();
    }
    
    /**
     * Returns the live field, not a copy; before the load finishes this is the initial empty list.
     */
    public ArrayList<CityProvinceEntity> getProvinceList() {
        return mProvinceList;
    }
    
    private void loadCityData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    String cityJsonStr = getCityJsonString(R.raw.citys);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<CityProvinceEntity>>() {
                    }.getType();
                    // Gson returns null for empty input, and in that case the field is left as it
                    // was.
                    ArrayList<CityProvinceEntity> list = gson.fromJson(cityJsonStr, type);
                    if(list != null) {
                        Log.e("CityData",PingYinUtil.converterToFirstSpell("重庆市"));
                        // Sorts the provinces first and then each province's children with the
                        // same comparator; the comparator also writes each entity's py field as a
                        // side effect.
                        Collections.sort(list,new MyComparator());
                        for(CityProvinceEntity city:list){
                            Collections.sort(city.children,new MyComparator());	
                        }	
                        mProvinceList = list;
                    }
                } catch (Throwable e) {
                	// Any failure, including a parse error, is handed to the default uncaught
                	// exception handler as if this thread had died from it, rather than being
                	// logged and ignored.
                	Thread handlerThread = Thread.currentThread();
                	Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                	handler.uncaughtException(handlerThread, e);
                }
            }
        });
    }
    
    /**
     * Reads the raw resource line by line and joins the lines with no separator, which leaves JSON
     * meaning intact because line breaks are only whitespace there.
     */
    private String getCityJsonString(int id) {
        Resources resources = mContext.getResources();
        InputStream inputStream = resources.openRawResource(id);
        
        StringBuffer sb = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader  = new BufferedReader(inputStreamReader);
            sb = new StringBuffer("");
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the resource stream.
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Searches only second-level entries: a code matching a child returns its parent's cityID, for
     * example child 12 under province 3 gives 3. A province's own code, an unknown code, or any
     * code asked before loading finishes gives 0.
     */
    public int getProvinceCode(int cityCode) {
        int province_code = 0;
        int len = mProvinceList.size();
        for (int i = 0; i < len; ++i) {
            CityProvinceEntity pro = mProvinceList.get(i);
            ArrayList<CityProvinceEntity> slist = pro.children;
            int slen = slist.size();
            for (int j = 0; j < slen; ++j) {
                CityProvinceEntity sub = slist.get(j);
                if (sub.cityID == cityCode) {
                    province_code = pro.cityID;
                    return province_code;
                }
            }
        }
        return province_code;
    }
    
    /**
     * Returns "province-city" for a matching child, for example "A-B", or just the city name when
     * the province name is empty; a child with an empty name is skipped and the search goes on.
     * Only if no child answers does the second loop compare province IDs and return the bare
     * province name; failing that, the result is the empty string.
     */
    public String getCityName(int cityCode) {
        int len = mProvinceList.size();
        for (int i = 0; i < len; ++i) {
            CityProvinceEntity pro = mProvinceList.get(i);
            ArrayList<CityProvinceEntity> slist = pro.children;
            int slen = slist.size();
            for (int j = 0; j < slen; ++j) {
                CityProvinceEntity sub = slist.get(j);
                if (sub.cityID == cityCode) {
                   String city_name = sub.cityName;
                   if (MyTextUtils.isNotEmpty(city_name)) {
                       String provice_name = pro.cityName;
                       if (MyTextUtils.isNotEmpty(provice_name)) {
                           return provice_name + "-" + city_name;
                       } else {
                            return city_name;
                       }
                   }
                }
            }
        }
    
        for (CityProvinceEntity pro : mProvinceList) {
            if (pro.cityID == cityCode) {
                return pro.cityName;
            }
        }
        return "";
    }
    
    /**
     * Delegates unchanged to getProvinceCode, so it also yields 0 for unknown codes.
     */
    public int getProvinceCodeForNetworkRequest(int cityCode) {
        return getProvinceCode(cityCode);
    }
    

    
    /**
     * Inner (non-static) class, so each instance needs an enclosing CityData; the string fields
     * default to empty rather than null.
     */
    public class Address {
        public String province = "";
        public String city = "";

        public String py = "";

        public int province_code;
        public int city_code;

        public Address() {

        }

        public Address(String p, String c) {
            province = p;
            city = c;
        }
    }

    /**
     * Reads the last saved geocoded location from shared preferences, not the parsed city list;
     * null when nothing is stored.
     */
    public String getLocationCity(){
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mContext);
        if (location  != null) {
            return location.addressCity;
        }
        return null;
    }
    
    /**
     * Orders entities by the upper-cased first-letter spelling of cityName from PingYinUtil,
     * compared ignoring case. The spelling is recomputed on every comparison and stored into py,
     * so after sorting each entity carries its py value.
     */
    private class MyComparator implements Comparator<CityProvinceEntity>{
    	
    	@Override
    	public int compare(CityProvinceEntity first, CityProvinceEntity second) {
    		first.py = PingYinUtil.converterToFirstSpell(first.cityName).toUpperCase(Locale.ENGLISH);
    		second.py = PingYinUtil.converterToFirstSpell(second.cityName).toUpperCase(Locale.ENGLISH);
    		return first.py.compareToIgnoreCase(second.py);
    	}
    }
    
    
    private void setProvinceShortMap(){
    		provinceShortMap.put("北京","京");
    		provinceShortMap.put("天津","津");
    		provinceShortMap.put("河北","冀");
    		provinceShortMap.put("山西","晋");
    		provinceShortMap.put("内蒙古","内蒙古");
    		provinceShortMap.put("辽宁","辽");
    		provinceShortMap.put("吉林","吉");
    		provinceShortMap.put("黑龙江","黑");
    		provinceShortMap.put("上海","沪");
    		provinceShortMap.put("江苏","苏");
    		provinceShortMap.put("浙江","浙");
    		provinceShortMap.put("安徽","皖");
    		provinceShortMap.put("福建","闽");
    		provinceShortMap.put("江西","赣");
    		provinceShortMap.put("山东","鲁");
    		provinceShortMap.put("河南","豫");
    		provinceShortMap.put("湖北","鄂");
    		provinceShortMap.put("湖南","湘");
    		provinceShortMap.put("广东","粤");
    		provinceShortMap.put("海南","琼");
    		provinceShortMap.put("重庆",DEFAULT_PROVINCE_SHORT);
    		provinceShortMap.put("四川","川");
    		provinceShortMap.put("云南","云");
    		provinceShortMap.put("贵州","贵");
    		provinceShortMap.put("西藏","藏");
    		provinceShortMap.put("陕西","陕");
    		provinceShortMap.put("甘肃","甘");
    		provinceShortMap.put("青海","青");
    		provinceShortMap.put("宁夏","宁");
    		provinceShortMap.put("新疆","新");
    		provinceShortMap.put("香港","港");
    		provinceShortMap.put("台湾","台");
    		provinceShortMap.put("澳门","澳");
    }
    
    /**
     * Returns the abbreviation of the first map key found anywhere inside curProvinceName, so
     * "四川省" gives "川"; with no key found it falls back to DEFAULT_PROVINCE_SHORT. Keys are tried
     * in HashMap iteration order, which fixes no order. curProvinceName must not be null.
     */
    public String getProvinceShort(String curProvinceName){
    	String shortName = DEFAULT_PROVINCE_SHORT;
    	ArrayList<String> arr = new ArrayList<String>(provinceShortMap.keySet());
    	for(int i=0;i<arr.size();i++){
    		if(curProvinceName.contains(arr.get(i))){
    			shortName=provinceShortMap.get(arr.get(i));
    			break;
    		}
    	}
    	return shortName;
    }
}
