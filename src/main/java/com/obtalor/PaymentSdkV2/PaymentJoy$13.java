/*
 * Payment-result callback bound to a charge index and the platform that handled that charge.
 * Before acting on the result it may reroute. This applies when a channel platform exists, the
 * charge isn't monthly billing and the handling platform isn't the first channel platform. Then a
 * failed result is retried through that first channel platform via paysms1 and the callback
 * returns, unless certification is due, in which case an old- or new-style certification dialog
 * takes a follow-up callback. Success codes then record the price in shared preferences, may
 * report an SMS payoff to the Meizu game center, set first-payment flags and pass the result to
 * PaymentConfig.InnerResult.
 */
package com.obtalor.PaymentSdkV2;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.PayLogManager;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.Logic.Utils;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.meizu.gamesdk.model.model.PayType;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;

import java.util.ArrayList;

class PaymentJoy$13 extends PaymentCallback {
    private final int chargeIndex;
    private final String currentPlatform;

    PaymentJoy$13(int chargeIndex, String currentPlatform) {
        this.chargeIndex = chargeIndex;
        this.currentPlatform = currentPlatform;
    }

    @Override
    public void onCallback(int retCode, String message, String data) {
        FALog.i("callback:" + retCode + "|" + message + "|" + data);
        ArrayList<String> lists = new ArrayList<String>();
        PaymentJoy.issecond = false;
        // PayCode becomes "1" after any success, so once a payment has succeeded, later retries no
        // longer depend on getsamllpaypushCode being "0".
        String code = PaymentJoy.mpre.getString("PayCode", "0");
        FALog.i("channel pay = " + PlatformAdapter.getChannelPlatform());
        FALog.i("isMonthlybilling pay = " + PaymentJoy.isMonthlybilling(this.chargeIndex));
        if (PlatformAdapter.getChannelPlatform().size() > 0 && !PaymentJoy.isMonthlybilling(this.chargeIndex) && !this.currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))) {
            // Both control parameters go through Integer.parseInt, which throws if either value
            // isn't numeric.
            int priceCertification = Integer.parseInt(Utils.getFunctionContronlParams("PriceCertification"));
            int showCertification = Integer.parseInt(Utils.getFunctionContronlParams("showCertification"));
            PaymentJoy.mshowCertification = showCertification;
            // Certification is skipped if any one holds: accumulated thirdpayPrice is below the
            // threshold, the threshold is 0, the stored ID string has at least 10 characters, or
            // showCertification is 0. Example: threshold 30 and 20 accumulated gives the retry
            // path; 40 accumulated with ID "0" and showCertification 1 opens the old dialog.
            if (PaymentJoy.mpre.getInt("thirdpayPrice", 0) < priceCertification || priceCertification == 0 || PaymentJoy.idpre.getString("IDString", "0").length() >= 10 || showCertification == 0) {
                FALog.i("channel pay = " + PlatformAdapter.getChannelPlatform());
                if (code.equals("0")) {
                    if ("0".equals(PaymentJoy.getsamllpaypushCode())) {
                        FALog.i("channel pay1");
                        // The platform test repeats the outer condition, so in practice only
                        // retCode decides whether to retry here.
                        if (retCode != PaymentCallback.PAY_SUCCESS && !this.currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))) {
                            FALog.i("channel pay2");
                            PaymentJoy.paysms1(this.chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
                            return;
                        }
                    }
                } else {
                    FALog.i("channel pay3");
                    if (retCode != PaymentCallback.PAY_SUCCESS && !this.currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))) {
                        PaymentJoy.paysms1(this.chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
                        return;
                    }
                }
            } else if (showCertification <= 2) {
                // Neither certification branch returns, so the switch below still runs for the
                // same retCode.
                PaymentJoy.showCertificationOld(new PaymentJoy$13$2(this, retCode, this.currentPlatform, this.chargeIndex));
            } else {
                PaymentJoy.showCertificationNew(new PaymentJoy$13$1(this, retCode, this.currentPlatform, this.chargeIndex));
            }
        }
        switch (retCode) {
            case PaymentCallback.PAY_SUCCESS:
            // Codes 101 and 102 are treated exactly like PAY_SUCCESS.
            case 101:
            case 102:
                PayLogManager.addRetStatus(PaymentCallback.PAY_SUCCESS, "成功");
                String sucPrice = PlatformAdapter.getChargePrice(PaymentJoy.mActivity, String.valueOf(this.chargeIndex));
                PaymentJoy.mpre.edit().putString("PayCode", "1").commit();
                // The total grows only when curscPlatform is a channel platform, and the price is
                // truncated to int, e.g. "4.99" adds 4.
                if (PlatformAdapter.getChannelPlatform().contains(PaymentJoy.curscPlatform)) {
                    int thirdpayPrice = PaymentJoy.mpre.getInt("thirdpayPrice", 0);
                    int price = (int) Double.parseDouble(sucPrice);
                    PaymentJoy.mpre.edit().putInt("thirdpayPrice", thirdpayPrice + price).commit();
                }
                // "CMMM" is tested before "CM" because "CMMM" also contains "CM"; if none matches
                // the type stays SMS_MIGU.
                if ((PlatformAdapter.getChannelPlatform().contains("MEIZU")&&(!PaymentJoy.curscPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))))) {
                    int smstype=PayType.SMS_MIGU;
                    if (PaymentJoy.curscPlatform.contains("CMMM")) {
                        smstype= PayType.SMS_MM;
                    } else if (PaymentJoy.curscPlatform.contains("CM")) {
                        smstype= PayType.SMS_MIGU;
                    } else if (PaymentJoy.curscPlatform.contains("CT")) {
                        smstype= PayType.SMS_TELECOM;
                    } else if (PaymentJoy.curscPlatform.contains("CU")) {
                        smstype= PayType.SMS_UNICOM;
                    }
                    MzGameCenterPlatform.submitSMSPayoff(PaymentJoy.Uid, smstype, "", Double.parseDouble(sucPrice));
                }
                FALog.e("price1+" + sucPrice);
                float price2 = Float.parseFloat(sucPrice);
                // An empty minprice or maxprice counts as 0, so only a price of 0 or less sets
                // isFirstPayMin, while any non-negative price sets isFirstPayMax.
                if (!PaymentJoy.isFirstPayMin && price2 <= (PaymentJoy.minprice.equals("") ? 0.0f : Float.parseFloat(PaymentJoy.minprice))) {
                    PaymentJoy.isFirstPayMin = true;
                }
                if (!PaymentJoy.isFirstPayMax && price2 >= (PaymentJoy.maxprice.equals("") ? 0.0f : Float.parseFloat(PaymentJoy.maxprice))) {
                    PaymentJoy.isFirstPayMax = true;
                }
                FALog.e("pay suc  6");
                // Result list order: charge index, goodsPrice, then two "1" entries.
                lists.add(String.valueOf(this.chargeIndex));
                lists.add(String.valueOf(PaymentJoy.goodsPrice));
                lists.add("1");
                lists.add("1");
                PaymentConfig.InnerResult(1, lists);
                // inBilling is cleared only on success; other codes leave it unchanged.
                PaymentJoy.inBilling = 0;
                break;
            default:
                break;
        }
    }
}
