/*
 * Activity listing every desktop module, each with a button that adds it to or removes it from the
 * main desktop. Both lists come from XML strings kept by the application and parsed by the
 * PullDesktopParser singleton; they are reloaded on every onResume. A toggle sets the module's
 * placeID to 1 or 0 in the parser's full list, updates showDesktopList and writes both
 * configurations back at once, so leaving needs no extra save. Both title-bar buttons only go
 * back.
 */
package com.valbeno.zt.mainpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.jkzc.bean.SelfTestBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MainAddListActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener {
    private ValbeNoApplication app;
    private FrameLayout background;
    private DeskTopListAdapter deskTopListAdapter = null;
    /**
     * One holder field shared by all rows; getView overwrites it on every call.
     */
    private ViewHolder holder = null;

    private HCNavigationTitleView navigation_title = null;
    private PullDesktopParser parser;
    private ListView listView;
    private Context context;
    
    /**
     * desktopList holds every module and feeds the list view; showDesktopList holds those placed
     * on the desktop.
     */
    public List<Desktop> desktopList;
    public List<Desktop> showDesktopList;

    public List<SelfTestBean> m_orgin_SelfTest_list = new ArrayList<SelfTestBean>();

    private void getTitleView() {
        ///////////////////////////////////////////////////////////////////////////
        // 获取界面title元素
        // HCNavigationTitleView
        ///////////////////////////////////////////////////////////////////////////
        navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
        navigation_title.setTitle(getString(R.string.main_win8_add_activity_title));

        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);

        navigation_title.setRightButtonParams(getString(R.string.main_navigator_complete1), R.drawable.main_navigation_rect_bg, 57);

        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(true);
        navigation_title.showProgress(false);

        // Registering this routes both title-bar button clicks to the callbacks at the end of the
        // class.
        navigation_title.registerNavigationTitleListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置当前窗体无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //加载布局管理器
        setContentView(R.layout.main_win8_add);

        // findViewById only works after setContentView, so this order is needed.
        getView();

        getTitleView();

        // parser and app are used by initData, which runs from onResume after onCreate.
        parser = PullDesktopParser.getInstance();
        app = (ValbeNoApplication) getApplication();
        context = getApplicationContext();
    }

    @Override
    public void onResume() {
        // Reloading each time the activity returns keeps the list in step with the stored
        // configuration.
        initData();
        
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        initConfigFile();

        // A new adapter is built over the freshly parsed full list on every resume.
        deskTopListAdapter = new DeskTopListAdapter(getApplication(), desktopList);

        listView.setAdapter(deskTopListAdapter);
    
    }

    public List<Desktop> getShowList() {

        // Reads the XML stored under "show_desktop_config" and lets the parser fill its
        // showDesktopList field, which is returned as is.
        String configXmlString = app.getStringValue("show_desktop_config");

        try {
            InputStream is = new ByteArrayInputStream(configXmlString.getBytes("UTF-8"));
            parser.initShowConfigStream(is, app);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch only prints a trace; the parser's
            // earlier list would then be returned.
            e.printStackTrace();
        }

        return parser.showDesktopList;
    }

    public List<Desktop> getAllList() {
    
        // Same as getShowList but for the "desktop_config_xml" entry and the parser's desktopList
        // field.
        String configXmlString = app.getStringValue("desktop_config_xml");

        try {
            InputStream is = new ByteArrayInputStream(configXmlString.getBytes("UTF-8"));
            parser.initConfigStream(is, app);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return parser.desktopList;
    }
    
    /*
     * 初始化两份配置数据：
     *   desktopList --> 全部模块的数据 list
     *   showDesktopList --> 显示在主桌面的数据 list
     */
    public void initConfigFile() {
        desktopList = getAllList();
        
        showDesktopList = getShowList();
    }

    /*
     * 保存显示列表和全部列表
     */
    public void saveConfigFile(List<Desktop> showList, List<Desktop> allList) {

        // The show list is written before the full list.
        saveShowList(showList);
        saveAllList(allList);
    
    }

    public void saveShowList(List<Desktop> showList) {

        PullDesktopParser.getInstance().writeShowConfig(showList);
    
    }

    public void saveAllList(List<Desktop> allList) {
        PullDesktopParser.getInstance().writeConfig(allList);
    }

    /*
     * InputStream convert to String
     */
    public String inputStream2String(InputStream in) throws IOException {
        // Reads 4096-byte chunks until read returns -1, decoding each with the platform default
        // charset; an empty stream gives an empty string.
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        
        for (int n; (n = in.read(b)) != -1;) {
            out.append(new String(b, 0, n));
        }

        return out.toString();
    }

    public void removeModelFromShowList(int modelID, List<Desktop> desktopList) {
        // Walking backwards keeps removals from shifting entries not yet checked, so every entry
        // with the id, duplicates included, is removed.
        for (int i = desktopList.size() - 1; i >= 0; i--) {
            if (desktopList.get(i).getId() == modelID) {
                desktopList.remove(i);
            }
        }
    }

    public void removeModel(int modelID) {
        // Remove from desktopList
        Desktop d;
        for (int i = 0; i < PullDesktopParser.getInstance().desktopList.size(); i++) {
            d = PullDesktopParser.getInstance().desktopList.get(i);
            // Null entries are skipped; a match gets placeID 0, leaves the show list, and both
            // configurations are saved at once.
            if (d == null) continue;
            if (d.getId() == modelID) {
                d.setPlaceID(0);
                PullDesktopParser.getInstance().desktopList.set(i, d);
                removeModelFromShowList(modelID, showDesktopList);
                saveConfigFile(showDesktopList, PullDesktopParser.getInstance().desktopList);
            }
        }
    
    
    }
    public void addModel(int modelID) {
        // Add to desktopList
        Desktop d;
        for (int i = 0; i < PullDesktopParser.getInstance().desktopList.size(); i++) {
            d = PullDesktopParser.getInstance().desktopList.get(i);
            if (d == null) continue;
            if (d.getId() == modelID) {
                //Add to showList
                d.setPlaceID(1);
                PullDesktopParser.getInstance().desktopList.set(i, d);
                showDesktopList.add(d);
                saveConfigFile(showDesktopList, PullDesktopParser.getInstance().desktopList);
            }
        }

    }
    
    public class DeskTopListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private View itemView = null;
        private List<Desktop> desktopList;

        public DeskTopListAdapter(Context context, List<Desktop> desktopList) {
            this.mInflater = LayoutInflater.from(context);
            this.desktopList = desktopList;
        }

        public int getCount() {
            return desktopList.size();
        }

        public Object getItem(int position) {
            return this.desktopList.get(position);
        }

        public long getItemId(int position) {
            // Item ids are just positions.
            return position;
        }
        
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Row views are recycled: a new row is inflated and its child views cached in a
            // ViewHolder stored as the tag; a recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.main_add_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.test_title_txt);
                holder.photoImg = (ImageView) convertView.findViewById(R.id.photo_img);
                holder.desc = (TextView) convertView.findViewById(R.id.test_desc_txt);
                holder.detialBtn = (Button) convertView.findViewById(R.id.jkzc_detial_btn);

                // Store holder as convertView's tag
                convertView.setTag(holder);
            } 
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(desktopList.get(position).getName());
            // Both title and description show the module name.
            holder.desc.setText(desktopList.get(position).getName());

            holder.typeID = String.valueOf(desktopList.get(position).getId());

            // placeID 0 shows the add_no background, any other value add_yes.
            if (desktopList.get(position).getPlaceID() == 0) {
                holder.detialBtn.setBackgroundResource(R.drawable.add_no);
            } else {
                holder.detialBtn.setBackgroundResource(R.drawable.add_yes);
            }
            
            // context here is the activity's application-context field; the drawable is looked up
            // by the name from getImage, and getIdentifier returns 0 when no such drawable exists.
            holder.photoImg.setImageResource(context.getResources().getIdentifier(desktopList.get(position).getImage(), "drawable", "com.valbeno.zt"));

            // The row's Desktop is stored on the button so its click acts on the item the row
            // currently shows, even after recycling.
            holder.detialBtn.setTag(desktopList.get(position));
            holder.detialBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Desktop d = (Desktop)view.getTag();
                    // The placeID flips locally, addModel or removeModel updates the stored lists
                    // by id and saves them, and the background changes at once without rebinding
                    // the list.
                    if (d.getPlaceID() == 0) {
                        d.setPlaceID(1);
                        addModel(d.getId());
                        view.setBackgroundResource(R.drawable.add_yes);
                    }
                    else {
                        d.setPlaceID(0);
                        removeModel(d.getId());
                        view.setBackgroundResource(R.drawable.add_no);
                    }
                }
             });
            

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

    }

    /**
     * Caches a row's child views; typeID holds the module id as text.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView desc;
        public Button detialBtn;
        public ImageView photoImg;
        public String typeID;
    }
     
    public void getView() {
        listView = (ListView) findViewById(R.id.add_list_view);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onTitleLeftButtonClick() {
        // Toggles are saved as they happen, so both buttons simply go back.
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {
        onBackPressed();
    }

}
