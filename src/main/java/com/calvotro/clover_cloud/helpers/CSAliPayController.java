/*
 * Runs an Alipay payment and reports its outcome to the cloud backend through one shared
 * controller instance. payV2 records the sku, bundle id and network controller, then asks the
 * network controller to request the payment. dealWithSignedAliParams runs PayTask.payV2 on a new
 * thread and posts the result map to the handler, which passes it to handlePayResult. On success
 * the sku, bundle id and result are saved as JSON in preferences before they are submitted. The
 * saved copy is cleared only when the server returns a body, so requestAlipaySuccessIfExist can
 * resubmit it later. The listener receives the server entity, or null when the network call fails.
 */
package com.calvotro.clover_cloud.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.CSAlipaySuccessModel;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.calvotro.clover_cloud.net.CSCloudNetController;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CSAliPayController {

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    handlePayResult(payResult);
                    break;
                }

            }
        }
    };
    /**
     * Set once, to the application context, by getInstance. handlePayResult and both network
     * callbacks use it for toasts and preferences.
     */
    private Context appContext;
    /**
     * These three are captured by payV2 and read by handlePayResult when the payment returns. A
     * second payV2 before the first result arrives overwrites them.
     */
    CSCloudNetController cloudNetController;
    String sku;
    String bundleId;

    private void handlePayResult(PayResult payResult) {
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            String paySuc = appContext.getString(R.string.cs_pay_success);
            Toast.makeText(appContext,paySuc,Toast.LENGTH_LONG).show();
            //本地预先存储下json，以便提交失败时可以重新提交

            CSCloudSharedPreferencesHelper.setAliResultInfo(appContext, resultInfo);
            // The raw result written just above is replaced right away by this JSON, which is the
            // form requestAlipaySuccessIfExist parses back.
            CSAlipaySuccessModel csAlipaySuccessModel = new CSAlipaySuccessModel(sku,bundleId,resultInfo);
            String prefString = new Gson().toJson(csAlipaySuccessModel);
            CSCloudSharedPreferencesHelper.setAliResultInfo(appContext,prefString);
            //然后再提交最新一个支付宝成功消息
            submitAlipaySuccess(csAlipaySuccessModel,cloudNetController);
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            String payFailed = appContext.getString(R.string.cs_pay_failed);
            Toast.makeText(appContext, payFailed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The JVM creates the instance once, on first access to this holder class, without explicit
     * locking.
     */
    private static class ControllerHolder {
        private static final CSAliPayController instance = new CSAliPayController();
    }

    CSPayHelper.CSOnPayResultListener payResultListener;

    private CSAliPayController() {
    }

    /**
     * Does nothing when either argument is null, so a resubmission attempted before any network
     * controller exists sends nothing.
     */
    public void submitAlipaySuccess(CSAlipaySuccessModel csAlipaySuccessModel, CSCloudNetController cloudNetController) {
        if(csAlipaySuccessModel!=null && cloudNetController!=null){
            sendAlipaySuccess(csAlipaySuccessModel.getSku(),cloudNetController,csAlipaySuccessModel.getBundleId(),csAlipaySuccessModel.getResultString());
        }
    }

    private void sendAlipaySuccess(String sku, CSCloudNetController cloudNetController, String bundleId, String resultString) {
        cloudNetController.requestAlipaySuccess(sku,bundleId, resultString, new Callback<CSMarkPaidEntity>() {
            @Override
            public void onResponse(Call<CSMarkPaidEntity> call, Response<CSMarkPaidEntity> response) {
                CSMarkPaidEntity csMarkPaidEntity = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP status, keeps the saved
                // JSON for a later retry. The listener is still called, then with null.
                if(csMarkPaidEntity!=null){
                    CSCloudSharedPreferencesHelper.setAliResultInfo(appContext,null);
                }
                if(payResultListener!=null){
                    payResultListener.onAliPaySuccess(csMarkPaidEntity);
                }
            }

            @Override
            public void onFailure(Call<CSMarkPaidEntity> call, Throwable t) {
                // The success callback is reused with null to signal failure, and the saved JSON
                // stays in preferences for requestAlipaySuccessIfExist.
                call.cancel();
                if(payResultListener!=null){
                    payResultListener.onAliPaySuccess(null);
                }
                Toast.makeText(appContext,appContext.getString(R.string.cs_pay_network_error),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the first context is kept, converted to the application context, and later calls ignore
     * the context they pass.
     */
    public static CSAliPayController getInstance(Context context) {
        if (ControllerHolder.instance.getContext() == null) {
            ControllerHolder.instance.setContext(context.getApplicationContext());
        }
        return ControllerHolder.instance;
    }

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on its own thread, and the
     * result goes back through the handler.
     */
    public void dealWithSignedAliParams(final Activity activity, final String signedInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(signedInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public CSPayHelper.CSOnPayResultListener getCSOnPayResultListener() {
        return payResultListener;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Does not start the payment itself. The fields set here must be in place before the result of
     * dealWithSignedAliParams is handled.
     */
    public void payV2(Activity activity, String sku,CSCloudNetController cloudNetController, String bundleId) {
        this.cloudNetController = cloudNetController;
        this.sku = sku;
        this.bundleId = bundleId;
        cloudNetController.requestAlipay(activity,sku,bundleId);
    }

    /**
     * Reads the cached value, which is loaded from preferences on first access. JSON that fails to
     * parse is swallowed, and then nothing is sent.
     */
    public void requestAlipaySuccessIfExist(Context context,CSCloudNetController cloudNetController) {
        String resultInfo = CSCloudSharedPreferencesHelper.getAliResultInfo(context);
        if(resultInfo!=null){
            CSAlipaySuccessModel csAlipaySuccessModel = null;
            try {
                csAlipaySuccessModel = new Gson().fromJson(resultInfo,CSAlipaySuccessModel.class);
            }catch (Exception e){

            }
            if(csAlipaySuccessModel!=null){
                submitAlipaySuccess(csAlipaySuccessModel,cloudNetController);
            }
        }

    }

    public CSAliPayController setCSOnPayResultListener(CSPayHelper.CSOnPayResultListener payResultListener) {
        this.payResultListener = payResultListener;
        return this;
    }

    public CSAliPayController setContext(Context context) {
        this.appContext = context;
        return this;
    }

    public static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            // With a null map all three fields stay null, and handlePayResult takes the failure
            // branch because null never equals "9000".
            if (rawResult == null) {
                return;
            }

            // Keys other than the three known ones are ignored.
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
