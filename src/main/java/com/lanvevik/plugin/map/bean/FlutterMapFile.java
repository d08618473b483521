/*
 * Describes an image source from Flutter by schema, file suffix and source. It can cross an
 * Android Parcel as the schema name, then the suffix, then the source string, with the source left
 * out for BINARY. createBitmapDescriptor builds a Baidu icon only from an asset path and returns
 * null for the other schemas.
 */
package com.lanvevik.plugin.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/**
 * 文件类型
 * 具体子类型：二进制 文件 资产 网络
 */
public class FlutterMapFile implements Parcelable {

    //FileSchema
    FileSchema schema;
    //文件后缀名
    String suffix;

    /**
     * Held as Object but always cast to String when parcelled or loaded, so anything else fails
     * with ClassCastException.
     */
    Object source;

    private FlutterMapFile() {

    }

    protected FlutterMapFile(Parcel in) {
        String schemaName = in.readString();
        // A missing schema name is read as ASSET, matching writeToParcel, which writes ASSET for a
        // null schema.
        schema = schemaName == null ? FileSchema.ASSET : FileSchema.valueOf(schemaName);
        suffix = in.readString();
        // BINARY carries no source in the parcel. Skipping the read here keeps the two sides in
        // step, so source stays null for BINARY.
        switch (schema) {
            case BINARY:
                break;
            case FILE:
            case ASSET:
            case NETWORK:
            default:
                source = in.readString();
                break;
        }
    }

    public static final Creator<FlutterMapFile> CREATOR = new Creator<FlutterMapFile>() {
        @Override
        public FlutterMapFile createFromParcel(Parcel in) {
            return new FlutterMapFile(in);
        }

        @Override
        public FlutterMapFile[] newArray(int size) {
            return new FlutterMapFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The default is stored back on the object itself, not just used for this write.
        if (schema == null) {
            schema = FileSchema.ASSET;
        }
        dest.writeString(schema.name());
        dest.writeString(suffix);
        switch (schema) {
            case BINARY:
                break;
            case FILE:
            case ASSET:
            case NETWORK:
            default:
                dest.writeString((String) source);
                break;
        }
    }

    public enum FileSchema {
        NETWORK, ASSET, FILE, BINARY
    }

    public static BitmapDescriptor createBitmapDescriptor(FlutterMapFile icon) {
        if (icon == null) return null;
        BitmapDescriptor bdMarkerIcon;
        switch (icon.schema) {
            case BINARY:
                bdMarkerIcon = null;
                break;
            case FILE:
            case NETWORK:
                bdMarkerIcon = null;
                break;
            case ASSET:
            default:
                // The source is treated as an asset path and loaded with density scaling by the
                // SDK.
                bdMarkerIcon = BitmapDescriptorFactory.fromAssetWithDpi((String) icon.source);

        }
        return bdMarkerIcon;
    }

}
