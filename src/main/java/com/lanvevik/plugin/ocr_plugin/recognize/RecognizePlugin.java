/*
 * Answers Flutter method-channel calls for OCR of bank cards, ID cards, vehicle licenses and
 * driving licenses, and turns the SDK's results into flat string maps. The Dart side must first
 * call registerOcr, whose asynchronous token request sets initOK; each recognition case checks
 * that flag and answers with an error until it is true. A recognition case reads the image path,
 * and for ID cards the side, from the call arguments and hands them to RecognizeService. Its
 * listener then replies through the same Result with either a success map or an error. Fields come
 * from the SDK's typed results or, for the two licenses, from the words_result JSON through
 * checkWordsJsonObj, which turns any missing field into an empty string.
 */
package com.lanvevik.plugin.ocr_plugin.recognize;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.lanvevik.plugin.ocr_plugin.recognize.Channel.MethodName;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecognizePlugin implements MethodChannel.MethodCallHandler {

    private static final String TAG = "RecognizePlugin ";
    /**
     * Context taken from the registrar; it is used both to start the OCR SDK and for every
     * recognition request.
     */
    private Context mContext;
    /**
     * Written only by the token callbacks in initOCR and read before each recognition. It stays
     * false until a registerOcr call succeeds, and a later failed registerOcr sets it back to
     * false.
     */
    private boolean initOK = false;
    /**
     * A Handler built without a Looper argument is bound to the thread that constructs the plugin;
     * initOCR posts its replies through it so the Result is answered on that thread rather than on
     * the SDK callback thread.
     */
    private Handler handler = new Handler();

    public RecognizePlugin(PluginRegistry.Registrar registrar) {
        mContext = registrar.context();
        // The channel name must match the one the Dart side opens; calls on any other channel
        // never reach onMethodCall.
        final MethodChannel methodChannel = new MethodChannel(registrar.messenger(), Channel.OCR_CHANNEL_NAME);

        methodChannel.setMethodCallHandler(this);
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // No reference is kept here; the instance stays reachable as the handler set on its
        // channel.
        new RecognizePlugin(registrar);
    }

    /**
     * 注册ocr
     *
     * @param context
     * @param result
     */
    public void initOCR(Context context, MethodChannel.Result result) {
        // Starts an asynchronous token request in which one of onResult or onError runs later. The
        // Result is answered only from there, so the Dart registerOcr call stays pending until
        // then.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.e("dev_flutter", "ocr init finished:" + accessToken.getAccessToken());
                // The flag is set on the SDK callback thread before the reply is posted, so
                // recognition calls can already pass the check before Dart receives the success
                // map.
                initOK = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        Map<String, Boolean> map = new HashMap<>();
                        // Dart receives {"registerResult": true} on success and {"registerResult":
                        // false} on failure; a failure is also sent through success(), not
                        // error(), so the Dart side must read the flag.
                        map.put("registerResult", true);
                        result.success(map);
                    }
                });
            }

            @Override
            public void onError(OCRError ocrError) {
                Log.e("dev_flutter", "ocr init error:" + ocrError.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        Map<String, Boolean> map = new HashMap<>();
                        map.put("registerResult", false);
                        result.success(map);
                        // On failure the flag is cleared only inside the posted runnable, after
                        // the reply has been sent.
                        initOK = false;
                    }
                });
            }
        }, context);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only the recognition cases check initOK; getPlatformVersion and registerOcr work at any
        // time, and any other method name gets notImplemented.
        switch (call.method) {
            case "getPlatformVersion":
                // For example, "Android 11" on a device whose release string is 11.
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            case "registerOcr":
                // No reply is sent here, because initOCR answers later from the token callback.
                // Calling registerOcr again reruns the token request and sets initOK again from
                // its outcome.
                initOCR(mContext, result);

                break;
            case MethodName.recBankCard:
                if (!initOK) {
                    // The same fixed text fills the error code, message and details, and the case
                    // returns before any argument is read.
                    result.error("初始化未完成", "初始化未完成", "初始化未完成");
                    return;
                }
                //识别
                String bankCardFilePath = call.argument("filePath");
                // The path is passed on unchecked, so a missing "filePath" argument arrives as
                // null. The listener answers once on each path: null gives an empty map, a
                // BankCardResult gives its fields, and any other object gives an error.
                RecognizeService.recBankCard(mContext, bankCardFilePath, new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(Object ocrResult) {
                        //获得反馈结果 根据key取得,并反馈给flutter
                        if (ocrResult == null) {
                            result.success(new HashMap());
                            return;
                        }
                        if (ocrResult instanceof BankCardResult) {
                            BankCardResult bankCardResult = ((BankCardResult) ocrResult);
                            String bankCardNumber = bankCardResult.getBankCardNumber();
                            String bankName = bankCardResult.getBankName();
                            // The card type enum is sent by its constant name, or as "" when the
                            // SDK reports no type. The card number and bank name are put in as
                            // returned, so they may be null.
                            String bankCardTypeName = bankCardResult.getBankCardType() == null ? "" : bankCardResult.getBankCardType().name();
                            Map<String, String> map = new HashMap<>();
                            map.put("bankCardNumber", bankCardNumber);
                            map.put("bankName", bankName);
                            map.put("bankCardTypeName", bankCardTypeName);
                            result.success(map);
                        } else if (ocrResult instanceof OCRError) {
                            // The OCRError message fills the code, message and details alike.
                            result.error(((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage());
                        } else {
                            // A result of an unexpected type is reported with its toString() in
                            // all three error slots.
                            result.error(ocrResult.toString(), ocrResult.toString(), ocrResult.toString());
                        }
                    }
                });

                break;
            case MethodName.recIDCard:
                if (!initOK) {
                    result.error("初始化未完成", "初始化未完成", "初始化未完成");
                    return;
                }
                //识别
                String idCardFilePath = call.argument("filePath");
                // The requested side comes from the call arguments, but the reply below branches
                // on the side reported in the result, not on this argument.
                String idCardSide = call.argument("idCardSide");
                RecognizeService.recIDCard(mContext, idCardSide, idCardFilePath, new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(Object ocrResult) {
                        //获得反馈结果 根据key取得,并反馈给flutter
                        if (ocrResult instanceof IDCardResult) {
                            // Never true after the instanceof check above, so a null result falls
                            // through to ocrResult.toString below.
                            if (ocrResult == null) {
                                result.success(new HashMap());
                                return;
                            }
                            //身份证的正反面解析不同对应的字段也不同
                            IDCardResult idCardResult = ((IDCardResult) ocrResult);
                            Map<String, String> idCardPositiveMap = new HashMap<>();
                            // Only the exact strings "front" and "back" are handled. A result with
                            // any other side skips both branches and ends in the error reply at
                            // the bottom, because an IDCardResult is not an OCRError.
                            if (idCardResult.getIdCardSide().equals("front")) {
                                //正面
                                String address = idCardResult.getAddress() == null ? "" : idCardResult.getAddress().getWords();
                                String birthday = idCardResult.getBirthday() == null ? "" : idCardResult.getBirthday().getWords();
                                String ethnic = idCardResult.getEthnic() == null ? "" : idCardResult.getEthnic().getWords();
                                String gender = idCardResult.getGender() == null ? "" : idCardResult.getGender().getWords();
                                String idNumber = idCardResult.getIdNumber() == null ? "" : idCardResult.getIdNumber().getWords();
                                String name = idCardResult.getName() == null ? "" : idCardResult.getName().getWords();
                                String idCardSide = idCardResult.getIdCardSide();

                                // The front map always holds these seven keys, each one "" when
                                // the SDK left that field null.
                                idCardPositiveMap.put("address", address);
                                idCardPositiveMap.put("birthday", birthday);
                                idCardPositiveMap.put("ethnic", ethnic);
                                idCardPositiveMap.put("gender", gender);
                                idCardPositiveMap.put("idNumber", idNumber);
                                idCardPositiveMap.put("name", name);
                                idCardPositiveMap.put("idCardSide", idCardSide);
                                result.success(idCardPositiveMap);
                                return;
                            } else if (idCardResult.getIdCardSide().equals("back")) {
                                //反面
                                String signDate = idCardResult.getSignDate() == null ? "" : idCardResult.getSignDate().getWords();
                                String expiryDate = idCardResult.getExpiryDate() == null ? "" : idCardResult.getExpiryDate().getWords();
                                String issueAuthority = idCardResult.getIssueAuthority() == null ? "" : idCardResult.getIssueAuthority().getWords();
                                String idCardSide = idCardResult.getIdCardSide();

                                // The back map holds only the three validity fields plus
                                // idCardSide, so the Dart side has to check idCardSide before
                                // reading the other keys.
                                idCardPositiveMap.put("signDate", signDate);
                                idCardPositiveMap.put("expiryDate", expiryDate);
                                idCardPositiveMap.put("issueAuthority", issueAuthority);
                                idCardPositiveMap.put("idCardSide", idCardSide);
                                result.success(idCardPositiveMap);
                                return;
                            }
                        }
                        // This is reached for an OCRError, for any result that is not an
                        // IDCardResult, and for an ID result whose side matched neither branch.
                        if (ocrResult instanceof OCRError) {
                            result.error(((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage());
                        } else {
                            result.error(ocrResult.toString(), ocrResult.toString(), ocrResult.toString());
                        }
                    }
                });

                break;
            case MethodName.recVehicleLicense:
                if (!initOK) {
                    result.error("初始化未完成", "初始化未完成", "初始化未完成");
                    return;
                }
                //识别
                String vehicleLicenseFilePath = call.argument("filePath");
                // Unlike the two card cases, license results are read from the raw JSON text of an
                // OcrResponseResult rather than through typed getters.
                RecognizeService.recVehicleLicense(mContext, vehicleLicenseFilePath, new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(Object ocrResult) {
                        //获得反馈结果 根据key取得,并反馈给flutter
                        if (ocrResult == null) {
                            result.success(new HashMap());
                            return;
                        }
                        if (ocrResult instanceof OcrResponseResult) {
                            try {
                                String jsonRes = ((OcrResponseResult) ocrResult).getJsonRes();
                                JSONObject jsonObject = new JSONObject(jsonRes);
                                // getJSONObject throws JSONException when "words_result" is absent
                                // or is not an object. That goes to the catch below and then to
                                // the error reply carrying the result's toString().
                                JSONObject wordsResult = jsonObject.getJSONObject("words_result");
                                if (wordsResult == null) {
                                    result.success(new HashMap());
                                    return;
                                }
                                //行驶证: 品牌型号，发证日期，使用性质，发动机号码，号牌号码，所有人，住址，注册日期，车辆识别代号，车辆类型
                                String brandModel = checkWordsJsonObj(wordsResult, "品牌型号");
                                String dateOfIssuance = checkWordsJsonObj(wordsResult, "发证日期");
                                String useNature = checkWordsJsonObj(wordsResult, "使用性质");
                                String engineNumber = checkWordsJsonObj(wordsResult, "发动机号码");
                                String carNumber = checkWordsJsonObj(wordsResult, "号牌号码");
                                String owner = checkWordsJsonObj(wordsResult, "所有人");
                                String address = checkWordsJsonObj(wordsResult, "住址");
                                String registerDate = checkWordsJsonObj(wordsResult, "注册日期");
                                String vehicleIdentificationCode = checkWordsJsonObj(wordsResult, "车辆识别代号");
                                String vehicleType = checkWordsJsonObj(wordsResult, "车辆类型");
                                Map<String, String> map = new HashMap<>();
                                map.put("brandModel", brandModel);
                                map.put("dateOfIssuance", dateOfIssuance);
                                map.put("useNature", useNature);
                                map.put("engineNumber", engineNumber);
                                map.put("carNumber", carNumber);
                                map.put("owner", owner);
                                map.put("address", address);
                                map.put("registerDate", registerDate);
                                map.put("vehicleIdentificationCode", vehicleIdentificationCode);
                                map.put("vehicleType", vehicleType);
                                result.success(map);
                                return;
                            } catch (JSONException e) {
                                // After a parse failure nothing is sent here; control falls
                                // through to the error reply below.
                                e.printStackTrace();
                            }
                        }
                        // An OcrResponseResult whose JSON failed to parse is not an OCRError, so
                        // it is answered by the toString() branch.
                        if (ocrResult instanceof OCRError) {
                            result.error(((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage());
                        } else {
                            result.error(ocrResult.toString(), ocrResult.toString(), ocrResult.toString());
                        }

                    }
                });

                break;
            case MethodName.recDrivingLicense:
                if (!initOK) {
                    result.error("初始化未完成", "初始化未完成", "初始化未完成");
                    return;
                }
                //识别
                String drivingLicenseFilePath = call.argument("filePath");
                RecognizeService.recDrivingLicense(mContext, drivingLicenseFilePath, new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(Object ocrResult) {
                        //获得反馈结果 根据key取得,并反馈给flutter
                        if (ocrResult == null) {
                            result.success(new HashMap());
                            return;
                        }
                        if (ocrResult instanceof OcrResponseResult) {
                            try {
                                String jsonRes = ((OcrResponseResult) ocrResult).getJsonRes();
                                JSONObject jsonObject = new JSONObject(jsonRes);
                                JSONObject wordsResult = jsonObject.getJSONObject("words_result");
                                if (wordsResult == null) {
                                    result.success(new HashMap());
                                    return;
                                }
                                //证号,准驾车型,住址.姓名,国籍.出生日期,性别,初次领证日期,有效起始日期(含开始和结束日期),有效期限
                                String certificateNumber = checkWordsJsonObj(wordsResult, "证号");
                                String drivingType = checkWordsJsonObj(wordsResult, "准驾车型");
                                String address = checkWordsJsonObj(wordsResult, "住址");
                                String name = checkWordsJsonObj(wordsResult, "姓名");
                                String nationality = checkWordsJsonObj(wordsResult, "国籍");
                                String birthday = checkWordsJsonObj(wordsResult, "出生日期");
                                String gender = checkWordsJsonObj(wordsResult, "性别");
                                String issueDate = checkWordsJsonObj(wordsResult, "初次领证日期");
                                String fromDate = checkWordsJsonObj(wordsResult, "有效起始日期");
                                // The value under 有效期限 is used in both branches: as a count of
                                // years when a start date exists, or as the start date itself when
                                // it does not.
                                String validPeriod = checkWordsJsonObj(wordsResult, "有效期限");
                                String toDate;
                                // checkWordsJsonObj returns "" for a missing key
                                if (fromDate != null && !fromDate.isEmpty()) {
                                    // Adds whole years to a yyyyMMdd number: 20150301 with period
                                    // "6" gives 20210301. A value that is not an integer is
                                    // answered as an error below.
                                    toDate = String.valueOf(Integer.valueOf(fromDate) + 10000 * Integer.valueOf(validPeriod));
                                } else {
                                    // Without a start date, the value under 有效期限 is sent as
                                    // fromDate and the one under 至 as toDate. For example, 有效期限
                                    // "20150301" and 至 "20210301" give fromDate 20150301 and
                                    // toDate 20210301.
                                    fromDate = validPeriod;
                                    toDate = checkWordsJsonObj(wordsResult, "至");
                                }
                                Map<String, String> map = new HashMap<>();
                                map.put("certificateNumber", certificateNumber);
                                map.put("fromDate", fromDate);
                                map.put("drivingType", drivingType);
                                map.put("address", address);
                                // Only the derived fromDate and toDate are sent; validPeriod
                                // itself is not put in the map.
                                map.put("toDate", toDate);
                                map.put("name", name);
                                map.put("nationality", nationality);
                                map.put("birthday", birthday);
                                map.put("gender", gender);
                                map.put("issueDate", issueDate);
                                result.success(map);
                                return;
                            } catch (JSONException | NumberFormatException e) {
                                Log.e("dev", "recDrivingLicense,error:" + e);
                            }
                        }
                        if (ocrResult instanceof OCRError) {
                            result.error(((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage(), ((OCRError) ocrResult).getMessage());
                        } else {
                            result.error(ocrResult.toString(), ocrResult.toString(), ocrResult.toString());
                        }

                    }
                });

                break;
            default:
                // This makes the Dart-side call fail with MissingPluginException.
                result.notImplemented();
                break;
        }
    }


    /**
     * Returns the "words" string of the object stored under key; for example,
     * {"证号":{"words":"123"}} with key 证号 gives "123". Any exception, such as the key being absent,
     * its value not being an object, or "words" being missing, is logged and turned into "", so
     * callers cannot tell a missing field from an empty one.
     */
    public static String checkWordsJsonObj(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONObject(key).getString("words");
        } catch (Exception e) {
            Log.e("dev_flutter", "object key:" + key + "||is error");
            return "";
        }
    }
}
