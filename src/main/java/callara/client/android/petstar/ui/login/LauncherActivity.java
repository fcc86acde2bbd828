/*
 * Runs the splash screen that gates entry to the app. On the first post-resume it closes other
 * activities, starts the configure fetch, shortcut check and location request, and may show a
 * cached launch ad. It then requires protocol agreement and the basic permissions. Once
 * permissions are granted, gotoNext schedules a jump, and jumpNext picks the next screens from the
 * visitor state and first-open flags. The flags hasPermission, isGotoNext and isGotoPending are
 * shared by the timer, the skip button and onSafeResume, so the jump happens only once and only
 * with permissions.
 */
package callara.client.android.petstar.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import callara.client.android.library.BaseApplication;
import callara.client.android.library.WebUrlConfig;
import callara.client.android.library.controller.BusinessControllers;
import callara.client.android.library.controller.core.Controller;
import callara.client.android.library.controller.core.Listener;
import callara.client.android.library.http.bean.ConfigureInfoBean;
import callara.client.android.library.store.local.sharepre.SystemPreferencesStore;
import callara.client.android.library.utils.PetStringUtil;
import callara.client.android.permission.MPermission;
import callara.client.android.permission.annotation.OnMPermissionDenied;
import callara.client.android.permission.annotation.OnMPermissionGranted;
import callara.client.android.permission.annotation.OnMPermissionNeverAskAgain;
import callara.client.android.petstar.PetstarActivity;
import callara.client.android.petstar.R;
import callara.client.android.petstar.ui.main.MainActivity;
import callara.client.android.petstar.ui.webview.PublicWebViewActivity;
import callara.client.android.uilibrary.dialog.DialogUtils;
import callara.client.android.uilibrary.utils.OnClickListener;
import callara.client.android.uilibrary.utils.OnNotFastClickListener;
import callara.client.android.uilibrary.widget.FrescoImageView;
import callara.client.android.utils.ActivitiesHelper;
import callara.client.android.utils.ClientUtils;
import callara.client.android.utils.StartActivitysUtil;
import callara.client.android.utils.java.CollectionUtils;
import callara.client.android.utils.shortcut.ShortcutSuperUtils;
import callara.client.android.utils.shortcut.ShortcutUtils;

/**
 * 启动页
 */
public class LauncherActivity extends PetstarActivity {

    private TextView mJumpToMainView;
    private FrescoImageView mLauncherImageView;

    //是否已获得基础权限，获得后才能继续
    private boolean hasPermission = false;
    /**
     * Links the MPermission request to the annotated granted, denied and never-ask-again handlers
     * below; all of them must use the same value.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 272;

    /**
     * Set as the first step of jumpNext so the skip button, the timer and onSafeResume cannot
     * start the next screens twice.
     */
    private boolean isGotoNext;
    /**
     * Set when the timer fires while the screen is not visible; onSafeResume then finishes the
     * jump.
     */
    private boolean isGotoPending;
    /**
     * Keeps the one-time setup in onSafePostResume from running again on later resumes of the same
     * instance.
     */
    private boolean isPostResumed;

    /**
     * Requested together in requestBasicPermission; the app does not continue until every one is
     * granted.
     */
    private String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_SMS
    };

    public static void launch(Activity activity) {
        // A null caller is ignored rather than starting anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LauncherActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if they are
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        BaseApplication.setNeedRestartMainActivityEvent(false);
        setContentView(R.layout.activity_launcher);
        initView();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        // Completes a jump that gotoNext deferred because the screen was hidden, but only if no
        // jump has run yet and permissions are still held.
        if (!isGotoNext && isGotoPending && hasPermission) {
            jumpNext();
        }
    }

    @Override
    protected void onSafePostResume() {
        super.onSafePostResume();
        if (isPostResumed) {
            return;
        }
        isPostResumed = true;
        ActivitiesHelper.getInstance().closeExcept(LauncherActivity.class);
        checkConfigure();
        checkShortcut();
        requestLocation();

        // The saved flag is true once the user has tapped agree, so later launches skip the
        // protocol panel and go straight to the permission request.
        if (SystemPreferencesStore.getInstance().getProtocolTipFlag(this)) {
            findViewById(R.id.protocol_layout).setVisibility(View.GONE);
            requestBasicPermission();
        } else {
            findViewById(R.id.protocol_layout).setVisibility(View.VISIBLE);

            findViewById(R.id.protocol_agree).setOnClickListener(new OnNotFastClickListener() {
                @Override
                public void onSafeClickNotFast(View v) {
                    // The flag is saved before the permission request, so agreement is remembered
                    // even if permissions are then denied.
                    SystemPreferencesStore.getInstance().saveProtocolTipFlag(LauncherActivity.this, true);
                    findViewById(R.id.protocol_layout).setVisibility(View.GONE);
                    requestBasicPermission();
                }
            });
            findViewById(R.id.protocol_read).setOnClickListener(new OnNotFastClickListener() {
                @Override
                public void onSafeClickNotFast(View v) {
                    PublicWebViewActivity.launch(getActivity(), WebUrlConfig.getUserProtocolUrl(), PetStringUtil.getString(R.string.pet_text_1327));
                }
            });
        }
    }

    private void initView() {
        mLauncherImageView = findViewById(R.id.img);
        mJumpToMainView = findViewById(R.id.jump);
    }

    private void requestLocation() {
        getLocationModule().getClientLocation(false, true, true);
    }

    /**
     * The configure fetch always starts first; its result only prefetches the ad for a later
     * launch. The age of the last shown ad is counted in whole hours by integer division. For
     * example, 30 minutes gives 0, so no server ad is loaded. 5 hours with 3 shows also skips the
     * load. 30 hours resets the count to 0 and loads again.
     */
    private void checkConfigure() {
        getConfigure();
        int showCount = SystemPreferencesStore.getInstance().getLaunchAdOpenCount(BaseApplication.app);
        long showTime = SystemPreferencesStore.getInstance().getLaunchAdLastTime(BaseApplication.app);
        if (showCount > 0 && showTime > 0) {
            long currentTime = System.currentTimeMillis();
            long interval = (currentTime - showTime) / (1000 * 60 * 60);
            //1小时之内，一直显示今天的缓存广告图，不进行加载
            if (interval >= 0 && interval < 1) {
                return;
            }
            //1小时24小时之内，显示缓存广告图，最多显示3次
            else if (interval >= 1 && interval < 24) {
                //不加载服务端广告图
                if (showCount >= 3) {
                    return;
                }
            }
            //大于24小时，清除显示次数缓存
            else if (interval >= 24) {
                SystemPreferencesStore.getInstance().saveLaunchAdOpenCount(BaseApplication.app, 0);
            }
        }

        // Uses the configure saved locally, not the fetch just started, and shows only the first
        // ad URL.
        final ConfigureInfoBean configureInfoBean = SystemPreferencesStore.getInstance().getLaunchConfigure(BaseApplication.app);
        if (configureInfoBean != null && !CollectionUtils.isEmpty(configureInfoBean.ads)) {
            String imgUrl = configureInfoBean.ads.get(0);
            if (!TextUtils.isEmpty(imgUrl)) {
                loadServerAd(imgUrl, configureInfoBean.redirectUrl);
            }
        }
    }

    private void loadServerAd(final String imgUrl, final String redirectUrl) {
        // Requests the image at DISK_CACHE level, which in Fresco stops before the network. Only
        // an image prefetched by an earlier getConfigure can appear here.
        mLauncherImageView.setImageURI(imgUrl, ImageRequest.RequestLevel.DISK_CACHE, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (isDestroyedActivity()) {
                    return;
                }
                // The count and time are updated only once the image is actually set, which feeds
                // the hourly limits in checkConfigure.
                int showCount = SystemPreferencesStore.getInstance().getLaunchAdOpenCount(BaseApplication.app);
                SystemPreferencesStore.getInstance().saveLaunchAdOpenCount(BaseApplication.app, showCount + 1);
                SystemPreferencesStore.getInstance().saveLaunchAdTime(BaseApplication.app, System.currentTimeMillis());

                mJumpToMainView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // Skipping does nothing until permissions are granted, so the user cannot
                        // bypass the permission request.
                        if (hasPermission) {
                            jumpNext();
                        }
                    }
                });
                mJumpToMainView.setVisibility(View.VISIBLE);
            }
        });
        // This listener is attached whether or not the image ever loads, and it opens the redirect
        // URL with an empty title.
        mLauncherImageView.setOnClickListener(new OnNotFastClickListener() {
            @Override
            public void onSafeClickNotFast(View v) {
                PublicWebViewActivity.launch(getActivity(), redirectUrl, "");
            }
        });

    }

    private void getConfigure() {
        registController(BusinessControllers.getInstance().getConfigure(getLoginAccount(), new Listener<ConfigureInfoBean>() {
            @Override
            public void onNext(Controller controller, ConfigureInfoBean result) {
                if (result != null && !CollectionUtils.isEmpty(result.ads)) {
                    String imgUrl = result.ads.get(0);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        //预加载图片
                        getLoginAccount().getImageCacheManager().getFrescoCacheManager().prefetchToDiskCache(imgUrl);
                    }
                }
            }
        }));
    }

    private void gotoNext() {
        // The runnable is passed together with 3000; it rechecks destruction, the jump flag and
        // permissions because the state may have changed by the time it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedActivity()) {
                    return;
                }
                if (!isGotoNext && hasPermission) {
                    if (isVisibleToUser()) {
                        jumpNext();
                    } else {
                        isGotoPending = true;
                    }
                }
            }
        }, 3000);
    }

    private void jumpNext() {
        isGotoNext = true;
        StartActivitysUtil helper = new StartActivitysUtil();
        // Logged-in users go to MainActivity and visitors go to StartActivity; the guide intent,
        // which may be null, is added after it.
        if (!getLoginAccount().isVistor()) {
            helper.addIntent(MainActivity.getLaunchIntent(getActivity()));
        } else {
            helper.addIntent(StartActivity.getLaunchIntent(getActivity()));
        }
        helper.addIntent(checkGuideActivity());
        helper.start(this);
        // The launcher finishes itself so that Back from the next screen does not return to the
        // splash.
        finish();
    }

    /**
     * Uses first-open flags under key "all" for version 443 and for 0. If 443 was already opened,
     * it returns null. If 443 is new but 0 is not, this is an upgrade and only 443 is marked.
     * Otherwise this is a fresh install and both are marked. In the last two cases, visitors get
     * null and others get a MainActivity intent.
     */
    private Intent checkGuideActivity() {
        //不是第一次打开此版本
        if (!ClientUtils.isFirstOpenAppVersion(getContext(), "all", 443)) {
            return null;
        }
        //升级安装
        if (!ClientUtils.isFirstOpenAppVersion(getContext(), "all", 0)) {
            ClientUtils.setFirstOpenAppVersion(getContext(), "all", 443, false);
            if (getLoginAccount().isVistor()) {
                return null;
            }
            return MainActivity.getLaunchIntent(getActivity());
        }
        //第一次安装
        ClientUtils.setFirstOpenAppVersion(getContext(), "all", 443, false);
        ClientUtils.setFirstOpenAppVersion(getContext(), "all", 0, false);
        if (getLoginAccount().isVistor()) {
            return null;
        }
        return MainActivity.getLaunchIntent(getActivity());
    }

    private void checkShortcut() {
        if (SystemPreferencesStore.getInstance().isSetLauncherShortcut(getContext())) {
            return;
        }
        // The flag is saved before trying, so the shortcut is attempted at most once, even if the
        // attempt throws.
        SystemPreferencesStore.getInstance().setLauncherShortcut(getContext());

        try {
            if (!ShortcutSuperUtils.isShortCutExist(this, PetStringUtil.getString(R.string.app_name), getMainShortCutIntent())) {
                ShortcutUtils.addShortcut(this, getMainShortCutIntent(), PetStringUtil.getString(R.string.app_name), false,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same MAIN/LAUNCHER intent aimed at this activity is used both to test for an existing
     * shortcut and to create one.
     */
    private Intent getMainShortCutIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, LauncherActivity.class);
        return intent;
    }

    //启动时先请求所需的所有权限
    private void requestBasicPermission() {
        // Cleared before asking, so the skip button and the timer stay blocked until the granted
        // callback runs.
        hasPermission = false;
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the results to MPermission, which calls the method annotated with the matching
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        hasPermission = true;
        // gotoNext is started only here, after every basic permission is granted.
        gotoNext();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        hasPermission = false;
        // The dialog's only button asks again, so the user stays on the launcher until the
        // permissions are granted.
        new DialogUtils().showOneButtonDialog(this,
                PetStringUtil.getString(R.string.permission_check_tip), PetStringUtil.getString(R.string.pet_text_ok), false, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestBasicPermission();
                    }
                });
    }
}
