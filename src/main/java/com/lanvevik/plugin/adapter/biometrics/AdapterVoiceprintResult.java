/*
 * Carries the outcome of a voiceprint register or verify operation: which operation ran, a success
 * flag, a numeric code, a message and a string code, built through chained setters that each
 * return this.
 */
package com.lanvevik.plugin.adapter.biometrics;

public class AdapterVoiceprintResult {

    public enum VoiceprintType {
        register,
        verify,
        unknown
    }

    /**
     * Fields are package-private, so code in this package can set them without the setters; unset
     * fields stay null, false or 0.
     */
    VoiceprintType type;
    boolean        result;
    int            resultCode;
    String         resultMessage;
    String         code;

    public VoiceprintType getType() {
        return type;
    }

    public AdapterVoiceprintResult setType(VoiceprintType type) {
        this.type = type;
        return this;
    }

    public boolean isResult() {
        return result;
    }

    public AdapterVoiceprintResult setResult(boolean result) {
        this.result = result;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }

    public AdapterVoiceprintResult setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public AdapterVoiceprintResult setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
        return this;
    }

    public String getCode() {
        return code;
    }

    public AdapterVoiceprintResult setCode(String code) {
        this.code = code;
        return this;
    }
}
