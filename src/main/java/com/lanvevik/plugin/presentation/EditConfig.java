/*
 * A Parcelable set of options for one input field. The view factory fills it from creation
 * arguments and hands it to the view, which parcels it into the what 4 message that applies it. A
 * value of -1 in textSize, maxLength or maxLines marks the setting as unset, and the handler then
 * skips it.
 */
package com.lanvevik.plugin.presentation;

import android.os.Parcel;
import android.os.Parcelable;

public class EditConfig implements Parcelable {
    public String text;
    public String hintText;
    public boolean showText;
    public String imeTag;
    public boolean enabled;
    public double textSize;
    public String color;
    public String hintColor;
    public int maxLength;
    public int maxLines;
    public int inputType;
    public int gravity;

    /**
     * These defaults apply to every key the factory does not find. imeTag stays null here; the
     * factory always assigns a tag when it receives a Map.
     */
    public EditConfig(){
        this.text = "";
        this.hintText = "";
        this.showText =true;
        this.imeTag = null;
        this.enabled = true;
        this.textSize = -1;
        this.color = "#FFFFFF";
        this.hintColor = "#FFFFFF";
        this.maxLength = -1;
        this.maxLines = -1;
        this.inputType = 0;
        this.gravity = 83;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods together.
     */
    protected EditConfig(Parcel in) {
        text = in.readString();
        hintText = in.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false.
        showText = in.readByte() != 0;
        imeTag = in.readString();
        enabled = in.readByte() != 0;
        textSize = in.readDouble();
        color = in.readString();
        hintColor = in.readString();
        maxLength = in.readInt();
        maxLines = in.readInt();
        inputType = in.readInt();
        gravity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(hintText);
        dest.writeByte((byte) (showText ? 1 : 0));
        dest.writeString(imeTag);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeDouble(textSize);
        dest.writeString(color);
        dest.writeString(hintColor);
        dest.writeInt(maxLength);
        dest.writeInt(maxLines);
        dest.writeInt(inputType);
        dest.writeInt(gravity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditConfig> CREATOR = new Creator<EditConfig>() {
        @Override
        public EditConfig createFromParcel(Parcel in) {
            return new EditConfig(in);
        }

        @Override
        public EditConfig[] newArray(int size) {
            return new EditConfig[size];
        }
    };
}
