/*
 * Loads the menu list for the current channel and version, stores each menu as JSON in an MMKV
 * file, and answers whether a given menu id is shown. init opens the file named from the channel
 * and version, then requests the list. handleMenuResponse fills the weak in-memory map and the
 * file, then sets loadState and a persistent loaded flag. checkMenuShown reads the map first and
 * falls back to the file, refilling the map. It returns true whenever ChannelApkManager reports
 * the menu as visible.
 */
package com.meltetor.sports.config.api;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.config.ConfigId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单配置管理器
 */
public class MenuConfigHelper {

    /**
     * {@link android.content.SharedPreferences} 文件名
     */
    private static final String FILE_NAME = "file_name_01_" + AppUtils.getChannel() + "_" + AppUtils.getVersionName();

    /**
     * 是否加载成功
     */
    private static final String IS_LOAD_SUCCESS = "sp_key_new_has_load_success" + AppUtils.getChannel() + "_" + AppUtils.getVersionName();

    /** 菜单数据缓存 */
    private static Map<String, WeakReference<Menu>> mMenuData = new HashMap<>();

    public static MenuConfigHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 加载状态
     */
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    /**
     * 初始化状态
     */
    private static final int INITIAL = -1;

    /**
     * 成功状态
     */
    private static final int SUCCESS = 1;

    /**
     * 失败状态
     */
    private static final int FAILED = 2;

    private final Gson gson = new Gson();
    private final MenuConfigApi menuApi = new MenuConfigApi();

    /**
     * 加载是否成功(此标识在加载菜单配置中使用)
     */
    public boolean isLoaded() {
        // Persists across restarts: after one successful handling it stays true for this channel
        // and version, even if later requests fail.
        return AndroidSpUtils.getBoolean(IS_LOAD_SUCCESS, false);
    }

    private MenuConfigHelper() {
    }

    public void init() {
        // Channel F0 is reported as loaded at once, without opening the file. Lookups then fall
        // back to their default unless a file was opened earlier.
        if ("F0".equals(AppUtils.getChannel())) {
            // setValue must run on the main thread, so init has to be called there; the error
            // paths use postValue instead.
            loadState.setValue(SUCCESS);
            return;
        }
        try {
            // Returns early, leaving loadState unset, until init_thirdsdk_key is stored as true.
            if (!AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
                return;
            }
            loadState.setValue(INITIAL);
            Logan.log("menuConfig", "init");
            // Must come before requestMenu, because responses are written to this file and lookups
            // read from it.
            NewConfigFile.getInstance().switchFile(FILE_NAME);
            requestMenu();
        } catch (Exception e) {
            Log.e("menuConfig","init: ", e);
            loadState.postValue(FAILED);
        }
    }

    private void requestMenu() {
        menuApi.fetchMenuList(new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                handleMenuResponse(json);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure keeps the stored menus and the loaded flag as they were.
                loadState.postValue(FAILED);
            }
        });
    }

    private void handleMenuResponse(String json) {
        try {
            NewConfigFile sp = NewConfigFile.getInstance();
            List<Menu> menuList = new ArrayList<>();
            // An empty or "{}" body wipes the stored menus and the in-memory map, and still
            // counts as SUCCESS.
            if (TextUtils.isEmpty(json) || "{}".equals(json)) {
                sp.clearAll();
                if (mMenuData != null)
                    mMenuData.clear();
            } else {
                // 接口数据不为空，开始解析
                MenuConfig menuConfig = gson.fromJson(json, MenuConfig.class);
                if (menuConfig != null) {
                    // A non-empty picture flag becomes an extra menu under the id from
                    // ConfigId.getConfigIdMinus11800003, so it can be queried like any other menu.
                    String viewPicture = menuConfig.getIsViewPicture();
                    if (!TextUtils.isEmpty(viewPicture)) {
                        Menu menu = new Menu();
                        menu.setId(ConfigId.getConfigIdMinus11800003());
                        menu.setIsView(viewPicture);
                        menuList.add(menu);
                    }
                    List<Menu> menuListFromConfig = menuConfig.getMenuList();
                    if (menuListFromConfig != null && !menuListFromConfig.isEmpty()) {
                        menuList.addAll(menuListFromConfig);
                    }

                    if (!menuList.isEmpty()) {
                        for (Menu menu : menuList) {
                            if (menu == null) continue;
                            if (mMenuData == null)
                                mMenuData = new HashMap<>();
                            // Values are weak and may be collected at any time, after which
                            // checkMenuShown reloads them from the file. Ids missing from this
                            // response keep their old entries, because only the empty-body case
                            // clears anything.
                            mMenuData.put(menu.getId(), new WeakReference<>(menu));
                        }
                    }
                }
            }
            // Posted before the file writes below. If one of them throws, FAILED is posted
            // afterwards and IS_LOAD_SUCCESS stays unset.
            loadState.postValue(SUCCESS);
            if (!menuList.isEmpty()) {
                for (Menu menu : menuList) {
                    if (menu == null) continue;
                    // Each menu is stored under its own id as JSON, for example
                    // {"id":"a","isView":"1"} under the key a.
                    sp.putString(menu.getId(), gson.toJson(menu));
                }
            }
            AndroidSpUtils.putBoolean(IS_LOAD_SUCCESS, true);
        } catch (Exception e) {
            Log.e("menuConfig", "handleOnSuccess: ", e);
            loadState.postValue(FAILED);
        }

    }

    /**
     * 通过menuId判断模块是否展示
     */
    public boolean isMenuShown(String menuId) {
        // Ids that cannot be resolved count as shown.
        return checkMenuShown(menuId, true);
    }

    /**
     * 通过menuId判断模块是否展示
     */
    public boolean checkMenuShown(String menuId, boolean defaultResult) {
        // With the visible flag unset, a menu whose isView is "1" gives true and one with "0"
        // gives false. An empty id, or one found in neither the map nor the file, gives
        // defaultResult.
        boolean result = defaultResult;
        // The do-while(false) lets each check break out to the single return below.
        do {
            if (ChannelApkManager.getInstance().isMenuVisible()) { // 菜单可见标记已设置时一律返回true直接显示入口
                result = true;
                break;
            }
            if (TextUtils.isEmpty(menuId))
                break;

            Menu menu = null;
            if (mMenuData != null) {
                WeakReference<Menu> menuReference = mMenuData.get(menuId);
                if (menuReference != null) {
                    menu = menuReference.get();
                }
            }
            if (menu == null) {
                String json = NewConfigFile.getInstance().getString(menuId);
                try {
                    // Malformed stored JSON is logged and treated as missing, which leads to
                    // defaultResult.
                    if (!TextUtils.isEmpty(json)) {
                        menu = gson.fromJson(json, Menu.class);
                        if (menu != null) {
                            if (mMenuData == null)
                                mMenuData = new HashMap<>();
                            mMenuData.put(menuId, new WeakReference<>(menu));
                        }
                    }
                } catch (Exception e) {
                    Log.e("menuConfig", "isShow: ", e);
                }
            }
            if (menu == null)
                break;
            result = "1".equals(menu.getIsView());
        } while (false);
        return result;
    }

    private static final class InstanceHolder {
        static final MenuConfigHelper INSTANCE = new MenuConfigHelper();
    }

}
