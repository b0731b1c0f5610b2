/*
 * Shows a splash screen while brand info is fetched, then reports the init result to the SDK's
 * listener and closes. onCreate stores the value from IOUtils.readApk as the brand, shows a
 * default landscape or portrait image and requests brand info. On success, onSplashStop starts a
 * 2000 ms timer while the icon and splash URLs are cached and the remote splash image loads over
 * the default. After the timer, onInitSuccess is reported and the activity finishes.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.api.bean.BrandBean;
import com.game.sdk.dialog.face.GameBrandListener;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.IOUtils;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.ResourceUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Sdk9917PlashActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getInstance().setBrand(IOUtils.readApk(this));
        setContentView(View.inflate(this, ResourceUtils.getLayoutId(this,"g9917_activity_splash"),null));
        final ImageView imageView=findViewById(ResourceUtils.getId(this,"game9917_splash"));


        // Only these four landscape values choose the landscape image; every other requested
        // orientation, unspecified included, gets the portrait image.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ||getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                ||getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            imageView.setImageResource(ResourceUtils.getDrawableId(this,"aoyou_default_land"));
        } else {
            imageView.setImageResource(ResourceUtils.getDrawableId(this,"aoyou_default_por"));
        }
        UserInfoManager.getInstance().getBrandInfo(new GameBrandListener() {
            @Override
            public void onGetBrandSuccess(String brand) {
                // The timer starts before parsing, so the 2000 ms countdown overlaps the remote
                // image load rather than following it.
                onSplashStop();
                BrandBean brandBean=new Gson().fromJson(brand,BrandBean.class);
                //缓存
                PreferenceManager.getInstance().setGame_app_icon(brandBean.getData().getList().getLevitated_sphere());
                PreferenceManager.getInstance().setGame_app_splash(brandBean.getData().getList().getIs_screen());
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
                // Reads back the URL stored just above, so the downloaded splash replaces the
                // default image; options cache it in memory and on disk.
                ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_splash(),imageView,options);

            }

            @Override
            public void onGetBrandFailed() {

                // On failure the game hears onInitFailed at once and this screen closes.
                Toast.makeText(Sdk9917PlashActivity.this,"初始化失败",Toast.LENGTH_SHORT).show();
                MaiySDKManager.getInstance().getListener().onInitFailed();
                Sdk9917PlashActivity.this.finish();


            }
        });

    }



    public void onSplashStop(){
        // The Handler uses the calling thread's looper, so the success callback and finish run
        // there once the 2000 ms delay ends.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
            MaiySDKManager.getInstance().getListener().onInitSuccess();
                Sdk9917PlashActivity.this.finish();
            }
        }, 2000);
    }
}
