package com.quavalin.cs;

/** Auto-generated class. DO NOT MODIFY! */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.0.34";
    public static final int VERSION_CODE = 34;

    public static final String FLAVOR = "xj_ma_yh_official";

    public static final int regionNo = 0;
    public static final String APPLICATION_ID = "com.hetuxunxianji.ma.android";
    public static final String APP_BUNDLE_ID = "";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEV = false;
    public static final String CHANNEL_ID ="";
    public static final boolean UPDATE=true;
    public static final boolean UPDATE_AFTER_SDKINIT=true;
    public static final boolean LAUNCH_AFTER_SDK_INIT=false;
    public static final String INIT_URL = "https://logpya1.example/a1yhzs/api/getjsconf";
    public static final String TRACK_URL = "https://reporta1.example/report?appv=1.0";
    public static final String TRACK_PFID = "8439";
    public static final String loading_bg_dir = "";
    public static final boolean REPORT_USE_OAID = true;
    public static final boolean HIDE_SDKLOGIN_LOADING = true;
    public static final boolean TRANSPARENTGameView = false;
    public static final boolean USE_PRESS_BACK = false;
    public static final boolean MULTI_LANG = false;
    public static final boolean SHOW_REPAIR_BTN = true;
    public static final String[] INIT_URL_LIST = new String[0];
    public static final String[] PROGRESS_TIPS = new String[] {
            "资源下载中"
    };
    public static final String[] WAIT_TIPS = new String[] {
            "",
            "",
            ""
    };
    public static final String[] LOAD_ERRO_TIP1 = new String[]{
            "加载初始配置失败！"
    };
    public static final String[] LOAD_ERRO_TIP2 = new String[]{
            "本地版本文件丢失！"
    };
    public static final String[] LOAD_ERRO_TIP3 = new String[]{
            "读取本地版本文件失败！"
    };
    public static final String[] LOAD_ERRO_TIP4 = new String[]{
            "请求最新版本信息文件失败："
    };
    public static final String[] LOAD_ERRO_TIP5 = new String[]{
            "更新本地版本信息文件失败！"
    };
    public static final String[] QUIT_TIPS = new String[]{
            "确认退出游戏?"
    };

    public static final String[] CONFIRM = new String[]{
            "确定"
    };

    public static final String[] CANCEL = new String[]{
            "取消"
    };

    public static final String[] REPAIR_TIPS = new String[]{
            "该操作会清除本地的补丁并重新下载补丁，请在良好的网络环境下进行。"
    };

    public static final String[] UPDATE_FAILED = new String[]{
            "$url\n文件更新失败：$cause\n请在良好网络环境下重启应用！"
    };

    public static final String[] langCodes = new String[0];
}
