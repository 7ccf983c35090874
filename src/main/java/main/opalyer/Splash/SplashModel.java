/*
 * Makes server calls for startup and Google Play purchases, each waiting for its reply through
 * getResultSynBeString. getCfgInfo has to succeed first, because it fills the OrgConfigPath
 * endpoint fields that every other method uses as its URL. The other methods build a parameter map
 * and an MD5 signature over a fixed-order string of the same values plus a salt. They send it and
 * treat status 1 in the JSON reply as success. Failures are caught and printed, and they show only
 * in the return value: null, an array of nulls, or 2.
 */
package main.opalyer.Splash;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.logical.LSign;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.rbrs.utils.DeviceUtils;
import main.opalyer.rbrs.utils.OrgConfigPath;
import main.opalyer.rbrs.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashModel {

    private String TAG = "SplashModel";

    public String getCfgInfo(){
        String ret = null;
        HashMap<String,String> hashMap = new HashMap<String, String>();
        try {
            // No parameters are added, so the request goes to orgBaseUrl exactly as set in
            // MyApplication.init.
            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.orgBaseUrl).setParam(hashMap).getResultSynBeString();

            JSONObject js = new JSONObject(jsw);

            // getString throws on a missing key, and the method then returns null. Fields assigned
            // before the missing key keep their new values, while the later ones are left
            // unchanged.
            OrgConfigPath.pathGenerate = js.getString("create_order");
            OrgConfigPath.pathGetCode = js.getString("get_code");
            OrgConfigPath.pathGetUserATs = js.getString("get_token_and_ts");
            OrgConfigPath.pathNotify = js.getString("android_huantv_callback");
            OrgConfigPath.pathQueryOrder = js.getString("get_goods_report");

            OLog.d("-------SplashModel----getCfgInfo","pathNotify  "+OrgConfigPath.pathNotify);

            //谷歌支付成功后，上报服务器的接口
            OrgConfigPath.PayCallback = js.getString("android_google_callback");

            // Non-null only when every endpoint, including PayCallback, was read.
            ret = "OK";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String getCode(String uid,String channel_id){

        ///获取CODE
        long ts = TimeUtils.getCurTimeMills()/1000;//时间
        List<DParamValue> baseParams = new ArrayList<>();
        baseParams.add(new DParamValue("alone","android"));
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);//用户名称
        hashMap.put("time",ts+"");
        hashMap.put("channel_id",channel_id);//渠道名（android）
        hashMap.put("game_id", "YOUR_GAME_ID");//应用ID

        StringBuffer buffer = new StringBuffer();
        // The signed string lists channel_id, game_id, time and uid in that order, with the salt
        // appended directly after uid and no separator. Each value here must match the one put in
        // the map.
        buffer.append("channel_id=" + channel_id + "&game_id=" + "YOUR_GAME_ID" + "&time=" + ts);
        buffer.append("&uid="+uid);
        buffer.append("YOUR_SIGN_SALT");
        String signStr = LSign.getMD5(buffer.toString());
        // source, plat_name and paltform are added after the signature is computed, so they are
        // sent but not signed.
        hashMap.put("source","google_play");
        hashMap.put("plat_name","google_play");
        hashMap.put("paltform","2");//渠道类型 2:google

            try {
                //签名
                hashMap.put("sign",signStr);

                // baseParams is passed through setExpress, which only the encrypted POST builder
                // keeps.
                String jsw = new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGetCode).setExpress(UrlParam.getHashValues(baseParams)).setParam(hashMap).getResultSynBeString();

                OLog.i("------SplashModel--getCode---"," getCode "+jsw);
                JSONObject js = new JSONObject(jsw);

                int status = js.getInt("status");

                if(status==1){
                    // The code is returned only on status 1; any other status, or any exception,
                    // ends at the final return null.
                    return js.getJSONObject("data").getString("code");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return null;
    }


    public String[] getUserATs(String channel_id){

        ///换取用户 token 与 ts
        long ts = TimeUtils.getCurTimeMills()/1000;//时间
        List<DParamValue> baseParams = new ArrayList<>();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("channel_id",channel_id);//渠道名（android）
        hashMap.put("game_id", "YOUR_GAME_ID");//应用ID
        hashMap.put("time",ts+"");

        StringBuffer buffer = new StringBuffer();
        // Signed fields are channel_id, game_id and time in that order, followed directly by the
        // salt.
        buffer.append("channel_id=" + channel_id + "&game_id=" + "YOUR_GAME_ID"+"&time=" + ts  );
        buffer.append("YOUR_SIGN_SALT");
        String signStr = LSign.getMD5(buffer.toString());
        hashMap.put("sign",signStr);

        try {
            //签名
            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.pathGetUserATs).setExpress(UrlParam.getHashValues(baseParams)).setParam(hashMap).getResultSynBeString();

            OLog.i("------SplashModel--getUserATs---"," getUserATs "+jsw);
            JSONObject js = new JSONObject(jsw);

            int status = js.getInt("status");

            if(status==1){
                JSONObject data = js.getJSONObject("data");
                String token = data.getString("token");
                String tss = data.getString("ts");

                // Two elements: index 0 is the token and index 1 is the ts, both as strings taken
                // from data.
                return new String[]{token,tss};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    public String[] getGenerateOrder(String code, String token, String channel_id, String ts, String goods_num){

        ///生成订单
        List<DParamValue> baseParams = new ArrayList<>();
        baseParams.add(new DParamValue("alone", "android"));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ts", ts);
        hashMap.put("token", token);
        hashMap.put("code", code);
        hashMap.put("game_id", "YOUR_GAME_ID");
        hashMap.put("goods_id", "9999");//商品信息
        hashMap.put("goods_num", goods_num);//商品数量
        hashMap.put("channel_id", channel_id);//渠道名（android）
        hashMap.put("channel_type", "2");//渠道类型 2:google

        StringBuffer buffer = new StringBuffer();
        buffer.append("channel_id="+channel_id);
        // Unlike the other signatures, the key follows a '&' as its own segment. The fields run
        // alphabetically: channel_id, channel_type, code, game_id, goods_id, goods_num, token, ts.
        buffer.append("&channel_type=2"+ "&code="+code +"&game_id="+ "YOUR_GAME_ID"+"&goods_id="+"9999"+
                "&goods_num=" + goods_num + "&token=" + token +"&ts="+ts+
                "&YOUR_ORDER_SIGN_KEY");
        String signStr = LSign.getMD5(buffer.toString());


        // ip_addr carries the device id and is added after signing, so it is not covered by the
        // signature.
        hashMap.put("ip_addr",DeviceUtils.getDeviceId());

        hashMap.put("sign",signStr);
            // Allocated before the request, so on failure or a status other than 1 the caller gets
            // three nulls rather than null. Check result[0] before use.
            String[] result = new String[3];
            try {
                //签名
                String rs = new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGenerate).setExpress(UrlParam.getHashValues(baseParams)).setParam(hashMap).getResultSynBeString();

                JSONObject js = new JSONObject(rs);

                OLog.i("--------SplashModel--getGenerateOrder---","----getGenerateOrder "+js);

                int status = js.getInt("status");

                if(status==1){
                    JSONObject data = js.getJSONObject("data");
                    // Index 0 is the order id, 1 the price and 2 the goods name, all read as
                    // strings from data.
                    result[0] = data.getString("order");
                    result[1] = data.getString("price");
                    result[2] = data.getString("goods_name");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }



    public String queryOrder(String uid,String channel_id){ //检验包年卡状态

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);
        hashMap.put("plat_id", channel_id);
        hashMap.put("goods_id", "1");
        hashMap.put("gindex", "YOUR_GAME_ID");

        List<DParamValue> baseParams = new ArrayList<>();
        baseParams.add(new DParamValue("uid",uid));
        baseParams.add(new DParamValue("plat_id",channel_id));
        baseParams.add(new DParamValue("goods_id","1"));
        baseParams.add(new DParamValue("gindex","YOUR_GAME_ID"));

        StringBuffer buffer = new StringBuffer();
        // The signed order here is uid, plat_id, goods_id, gindex and then the salt, which is not
        // alphabetical as in the other calls.
        buffer.append("uid="+uid + "&plat_id=" + channel_id + "&goods_id=1&gindex=" + "YOUR_GAME_ID");
        buffer.append("YOUR_SIGN_SALT");
        String signStr = LSign.getMD5(buffer.toString());
        try {
            //签名
            hashMap.put("sign",signStr);
            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.pathQueryOrder).setExpress(UrlParam.getHashValues(baseParams)).setParam(hashMap).getResultSynBeString();

            JSONObject js = new JSONObject(jsw);

            int status = js.getInt("status");

            if(status==1){
                JSONArray data = js.getJSONArray("data");
               String dd =  data.getString(0);
                if(!TextUtils.isEmpty(dd)){
                    Integer.valueOf(dd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * 上报服务器谷歌支付是否成功
     */
    public int sendServerNotify(String code,String token,String channel_id,String ts,String uid,String cgOrder,String googleOrder,int jiage,String googID){
        StringBuffer buffer = new StringBuffer();

        // Signed fields run token, ts, gindex, cg_order_id, trade_no, ext, plat_id, coin_num,
        // code, followed directly by the salt.
        buffer.append("token="+token+"&ts="+ts+"&gindex=" + "YOUR_GAME_ID" );
        buffer.append(  "&cg_order_id="+cgOrder+ "&trade_no="+googleOrder+
                 "&ext="+uid+"&plat_id="+channel_id+"&coin_num="+(jiage/100)
        + "&code="+code);

        buffer.append( "YOUR_SIGN_SALT");
        String signStr = LSign.getMD5(buffer.toString());

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("ts",ts);
        hashMap.put("gindex", "YOUR_GAME_ID");
        hashMap.put("cg_order_id", cgOrder);
        hashMap.put("trade_no", googleOrder);
        hashMap.put("ext",uid);
        hashMap.put("plat_id",channel_id);
        // Integer division, so for example jiage 1999 gives coin_num 19. The signed string uses
        // the same expression, so both values agree.
        hashMap.put("coin_num",(jiage/100)+"");
        hashMap.put("code", code);

        //签名
        hashMap.put("sign",signStr);
        // goods_id, channel_type and total_fee (the undivided jiage) are added after signing and
        // lie outside the signature.
        hashMap.put("goods_id",  "9999");
        hashMap.put("channel_type",  "2");
        hashMap.put("total_fee",   jiage +"");

        String jsw = null;
        try {
            jsw = new DefaultHttp().createGet().url(OrgConfigPath.PayCallback).setParam(hashMap).getResultSynBeString();
            JSONObject js = new JSONObject(jsw);
            int status = js.getInt("status");
            if(status==1){
                OLog.d("DSDS","购买上报成功");
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OLog.d("DSDS","购买上报失败");

        // Returns 1 only for status 1, and 2 in every other case, including when the request or
        // JSON parsing throws.
        return 2;
    }


}
