/*
 * Unity host activity that sells game items through Vivo payment. StartPay stores a 1-based pay
 * id, and pay() builds an order from the PayConfig price and name tables, signs it, and POSTs it
 * with Volley to the trade endpoint. A "200" respCode passes the returned amount, access key and
 * order number to VivoUnionSDK.pay. The static mPayId ties the request to the result callback,
 * which tells the Unity object "SDK" through BuySuccess. Lifecycle methods feed Umeng game
 * analytics, logout defers to the Vivo exit dialog, and the other USdkInterface hooks do nothing
 * or return false.
 */
package com.valnoto.zxcgs.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gamesdk.common.constant.PayConfig;
import com.gamesdk.common.utils.JsonParser;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements USdkInterface {
	
	/**
	 * Both fields hold this instance from onCreate on; pay, its Volley listeners and the pay and
	 * exit callbacks read mActivity, so none of them may run before onCreate.
	 */
	public static Activity mActivity;
	public static Context mContext;
	

	/**
	 * Item chosen by the latest StartPay call; the response listener and the pay callback read it
	 * later, so each result is reported under whichever id was stored last.
	 */
	private static int mPayId = 1;
	/**
	 * Rebuilt from each successful trade response just before it is passed to VivoUnionSDK.pay.
	 */
	private static VivoPayInfo mVivoPayInfo;
	public static String mTradeUrl = "https://pay.vivo.com.cn/vcoin/trade";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		
		// UMGameAgent.init uses mContext, so mContext has to be assigned before this point.
		UMConfigure.setLogEnabled(false);
		UMGameAgent.init(mContext);
	}
    
    public void onResume() {
        super.onResume();
        // The Umeng resume and pause calls are paired so analytics can measure foreground time.
        UMGameAgent.onResume(this);
    }
    
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

	@SuppressLint("SimpleDateFormat")
	public void StartPay(int payId){
		// Ids of zero or below are ignored; ids are 1-based, so id 1 selects index 0 of the
		// PayConfig tables.
		if(payId <= 0)
			return;
		mPayId = payId;
		pay("");
	}
	
	@SuppressLint("SimpleDateFormat")
	private void pay(final String userId){
		final Map<String, String> params = new HashMap<String, String>();
		// The table price is multiplied by 100 before it is sent as orderAmount.
		String orderPrice	= String.valueOf(PayConfig.GOODS_PRICE[mPayId-1] * 100);
		String orderName	= PayConfig.GOODS_INFO[mPayId-1];
		// Fourteen digits in the device's default time zone.
		String orderTime	= new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		
		params.put("orderAmount",orderPrice);
		params.put("orderDesc",orderName);
		params.put("orderTitle","金币购买");
		params.put("orderTime",orderTime);
		
		params.put("cpId","YOUR_VIVO_CP_ID");
		params.put("appId","YOUR_VIVO_APP_ID");
		// A random UUID with hyphens removed gives a 32-character hex order number for each
		// request.
		String orderNumber = UUID.randomUUID().toString().replaceAll("-","");
        params.put("cpOrderNumber",orderNumber);
        params.put("version","1.0");
 		// Signed over the map as it stands here; signature and signMethod are added afterwards, so
 		// getVivoSign never sees them.
 		String signature = VivoSignUtils.getVivoSign(params, "YOUR_VIVO_APP_KEY");
        params.put("signature",signature);
        params.put("signMethod","MD5");
        
		// A new Volley queue is created for each payment.
		RequestQueue rQueue = Volley.newRequestQueue(mActivity);
		final StringRequest request = new StringRequest(Request.Method.POST,
                mTradeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                    	// If the body is not valid JSON, the exception is swallowed and rep stays
                    	// null when it reaches JsonParser.getString.
                    	JSONObject rep = null;
                    	
                        try {
                        	rep = new JSONObject(s);
						} catch (JSONException e) {
						}
                        
                        //success
                        if (JsonParser.getString(rep,"respCode").equals("200")) {
                        	// Amount, access key and order number come from the server response,
                        	// not from the local params.
                        	mVivoPayInfo = new VivoPayInfo("金币购买",
                        			PayConfig.GOODS_INFO[mPayId-1],
                        			JsonParser.getString(rep,"orderAmount"),
                        			JsonParser.getString(rep,"accessKey"),
                        			"YOUR_VIVO_APP_ID",
                        			JsonParser.getString(rep,"orderNumber"),
                        			"");
                            
                            // Opens the Vivo payment flow; the outcome arrives in
                            // mVivoPayCallback.
                            VivoUnionSDK.pay(mActivity, mVivoPayInfo, mVivoPayCallback);
                        } else {
                            // Any respCode other than "200" shows a short order-error toast.
                            Toast.makeText(mActivity,"获取订单错误",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                		// Volley network or HTTP failures only show a toast; nothing is retried.
                		Toast.makeText(mActivity,"获取参数错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                ){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded body of the POST.
                return params;
            }
        };
		rQueue.add(request);
		rQueue.start();
	}
	
	/**
	 * On success it sends mPayId as a string to BuySuccess on the Unity GameObject "SDK"; on
	 * failure it only shows a toast.
	 */
	private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
		@Override
		public void onVivoPayResult(String orderNumber, boolean succeed, String msg) {
	        if(succeed) {
	            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
	            UnityPlayer.UnitySendMessage("SDK", "BuySuccess",""+mPayId);
	        } else {
	            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
	        }
		}
	};

	/**************************************************************************
	 * 
	 * 游戏退出
	 * 
	 **************************************************************************/
	public void logout() {
		// Confirming the Vivo exit dialog finishes the activity; cancelling leaves the game
		// running.
		VivoUnionSDK.exit(mActivity, new VivoExitCallback() {

			@Override
			public void onExitConfirm() {
				mActivity.finish();
			}

			@Override
			public void onExitCancel() {
				
			}
		});
	}

	/**
	 * Static counterpart of isShowAdButton, callable without an instance; it also returns false.
	 */
	public static boolean IsShowAdButton() {
		return false;
	}
	
	@Override
	public void showBannerAD() {
		
	}

	@Override
	public void preloadedBannerAD() {
		
	}

	@Override
	public void preloadedInteractionAD(int adId, String adName) {
		
	}

	@Override
	public void showInteractionAD(int adId, String adName) {
		
	}

	@Override
	public void closeBannerAD() {
		
	}

	/**
	 * doBuy ignores its arguments; payments in this class start from StartPay.
	 */
	@Override
	public void doBuy(int payId, String payInfo) {
		
	}

	@Override
	public void preloadedLogoutAD() {
		
	}

	@Override
	public boolean isShowAdButton() {
		return false;
	}

	@Override
	public boolean isShowShopButton() {
		return false;
	}
}
