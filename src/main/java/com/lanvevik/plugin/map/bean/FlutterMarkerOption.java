/*
 * Describes one map marker as it arrives from Flutter, turns it into the Baidu SDK's
 * MarkerOptions, and can travel through a Parcel so it rides along inside the created marker. The
 * nested Converter copies every non-null field onto a fresh MarkerOptions, resolves icons through
 * a static descriptor cache shared by all conversions, and stores the option itself in the
 * marker's extra-info Bundle. Parcel writing and reading walk the same fields in the same order,
 * with Booleans sent as strings so that null survives the round trip.
 */
package com.lanvevik.plugin.map.bean;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Flutter Marker 覆盖物
 */

public class FlutterMarkerOption implements Parcelable {


    /**
     * Bitmap 缓存 MAP
     * key -> 图标来源 (FlutterMapFile.source)
     * value -> Bitmap
     */
    public static class Converter {
        /**
         * Static cache shared by every marker conversion in the process; entries stay until
         * release() is called.
         */
        private static Map<String,BitmapDescriptor> map = new HashMap<>();
        /**
         * Returns one descriptor per icon source, so two markers whose icons share a source reuse
         * the same descriptor object; a null file gives null without touching the cache.
         */
        public static BitmapDescriptor getBitmapDesc(FlutterMapFile bitmap) {
            if(bitmap == null) {
                return null;
            }
            // An entry whose stored value is null counts as a miss, so a source for which
            // createBitmapDescriptor returned null is tried again, and overwritten, on each later
            // call.
            if (map.containsKey(bitmap.source) && map.get(bitmap.source) != null) {
                return map.get(bitmap.source);
            }else{
                BitmapDescriptor temp = FlutterMapFile.createBitmapDescriptor(bitmap);
                map.put((String) bitmap.source,temp);
                return temp;
            }
        }
        /**
         * Recycles every cached descriptor and empties the cache, so the next lookup for any
         * source builds a new one; descriptors handed out earlier are these same recycled objects.
         */
        public static void release(){
            for (BitmapDescriptor bd :
                    map.values()) {
                if(bd != null)
                bd.recycle();
            }
            map.clear();
        }

        /**
         * Null input gives null. Each field is applied only when it is not null, so a null field
         * keeps whatever MarkerOptions uses by default, while the initial values below (such as
         * alpha 1 and period 20) are sent explicitly unless overwritten.
         */
        public static MarkerOptions flutterToMarkerOpt(FlutterMarkerOption markerOption) {
            if(markerOption == null){
                return null;
            }
            MarkerOptions options = new MarkerOptions();
            if(markerOption.position != null)
            options.position(FlutterLatLng.Converter.flutterToLatLng(markerOption.position));
            // The anchor is set only when both coordinates are present; with the defaults 0.5 and
            // 1 it sits at the middle of the icon's bottom edge.
            if(markerOption.anchorX != null && markerOption.anchorY != null)
            options.anchor(markerOption.anchorX,markerOption.anchorY);
            if(markerOption.alpha != null)
            options.alpha(markerOption.alpha);
            if(markerOption.animateType !=null)
                options.animateType(markerOption.animateType);
            if(markerOption.isClickable != null)
            options.clickable(markerOption.isClickable);
            if(markerOption.draggable !=null)
                options.draggable(markerOption.draggable);
            if(markerOption.fixedScreenPosition != null)
            options.fixedScreenPosition(markerOption.fixedScreenPosition);
            if(markerOption.flat != null)
                options.flat(markerOption.flat);
            if(markerOption.icon != null)
            options.icon(getBitmapDesc(markerOption.icon));
            // Each frame goes through the same cache as the single icon, so a frame whose source
            // matches another marker's icon shares its descriptor; an empty array is skipped like
            // null.
            if(markerOption.icons != null && markerOption.icons.length > 0){
                ArrayList<BitmapDescriptor> bds = new ArrayList<>();
                for (FlutterMapFile mapFile: markerOption.icons) {
                    bds.add(getBitmapDesc(mapFile));
                }
                options.icons(bds);
            }
            if(markerOption.period != null)
            options.period(markerOption.period);
            if(markerOption.perspective != null)
            options.perspective(markerOption.perspective);
            if(markerOption.rotate != null)
            options.rotate(markerOption.rotate);
            if(markerOption.scaleX != null)
            options.scaleX(markerOption.scaleX);
            if(markerOption.scaleY != null)
            options.scaleY(markerOption.scaleY);
            if(markerOption.visible != null)
            options.visible(markerOption.visible);
            if(markerOption.yOffset != null)
            options.yOffset(markerOption.yOffset);
            if(markerOption.zIndex != null)
            options.zIndex(markerOption.zIndex);
            // The whole option is parceled under the key "option" in the marker's extra info;
            // poiUid, focusIcon and focusIcons are never set on MarkerOptions, so this Bundle is
            // the only way they reach the created marker.
            Bundle bundle = new Bundle();
            bundle.putParcelable("option",markerOption);
            options.extraInfo(bundle);
            return options;
        }
    }


    /**
     * poi uid
     */
     String poiUid;

    /**
     *  marker 锚点x轴百分比,无单位
     */
     Float anchorX = 0.5f;

    /**
     *  marker 锚点y轴百分比,无单位
     */
     Float anchorY = 1f;

    /**
     *  透明度，默认值为1
     */
     Float alpha = 1f ;

    /**
     * marker 动画类型
     */
     MarkerOptions.MarkerAnimateType animateType = MarkerOptions.MarkerAnimateType.none;

    /**
     * 覆盖物是否可事件触发
     */
     Boolean isClickable = true;

    /**
     * 是否可拖动
     */
     Boolean draggable = false;

    /**
     * 使用手机的旋转来确定覆盖物的视图是否位于手机的平面上
     */
     Boolean flat = false;

    /**
     * 是否设置屏幕中心点的覆盖物
     */
     Point fixedScreenPosition;

    /**
     *  当前覆盖物的图标
     */
     FlutterMapFile icon;

    /**
     * 获取当前覆盖物的点击态图标
     */
     FlutterMapFile focusIcon;

    /**
     * 动态图覆盖物图标数组
     */
     FlutterMapFile[] icons;

    /**
     * 动态图覆盖物点击态图标数组
     */
     FlutterMapFile[] focusIcons;

    /**
     * 海量图标参数，定义多少毫秒图标发生切换
     */
     Integer period = 20;

    /**
     * 是否开启近大远小效果
     *
     */
     Boolean perspective = true;

    /**
     * 覆盖物位置点坐标
     */
     FlutterLatLng position;

    /**
     * 覆盖物图标的旋转角度参数值
     */
     Float rotate;

    /**
     * 角标的横向缩放比例
     */
     Float scaleX;

    /**
     * 角标的纵向缩放比例
     */
     Float scaleY;

    /**
     * 设置覆盖物的可视性
     */
     Boolean visible = true;

    /**
     * 设置y轴偏移量
     */
     Integer yOffset;

    /**
     * 覆盖物叠加位置参数，通过设置zIndex控制标注的的叠加顺序
     */
     Integer zIndex;


    /**
     * Must read fields in exactly the order writeToParcel writes them, since a Parcel carries no
     * field names and any shift would misread every later value.
     */
    protected FlutterMarkerOption(Parcel in) {
        poiUid = in.readString();
        anchorX = (Float) in.readValue(Float.class.getClassLoader());
        anchorY = (Float) in.readValue(Float.class.getClassLoader());
        alpha = (Float) in.readValue(Float.class.getClassLoader());
        String animType = in.readString();
        // writeToParcel always writes a name, so a null animateType comes back as none; valueOf
        // throws IllegalArgumentException if the string names no MarkerAnimateType constant.
        animateType = animType == null ? MarkerOptions.MarkerAnimateType.none : MarkerOptions.MarkerAnimateType.valueOf(animType);
        String clickable = in.readString();
        // Booleans travel as strings: null stays null, and any other text becomes true only when
        // it equals "true" ignoring case.
        isClickable = clickable == null ? null : Boolean.parseBoolean(clickable);
        String dgable = in.readString();
        draggable = dgable == null ? null : Boolean.parseBoolean(dgable);
        fixedScreenPosition = in.readParcelable(Point.class.getClassLoader());
        String isFlat = in.readString();
        flat = isFlat == null ? null : Boolean.parseBoolean(isFlat);
        icon = in.readParcelable(FlutterMapFile.class.getClassLoader());
        focusIcon = in.readParcelable(FlutterMapFile.class.getClassLoader());
        // The array reads back as Parcelable[], so its items are copied into a FlutterMapFile[].
        Parcelable[] iconArray = in.readParcelableArray(FlutterMapFile.class.getClassLoader());
        // Arrays.copyOf throws ArrayStoreException if any item read back is not a FlutterMapFile.
        icons = iconArray == null ? null : Arrays.copyOf(iconArray, iconArray.length, FlutterMapFile[].class);
        Parcelable[] focusIconArray = in.readParcelableArray(FlutterMapFile.class.getClassLoader());
        focusIcons = focusIconArray == null ? null : Arrays.copyOf(focusIconArray, focusIconArray.length, FlutterMapFile[].class);
        period = (Integer) in.readValue(Integer.class.getClassLoader());
        String perspect = in.readString();
        perspective = perspect == null ? null : Boolean.parseBoolean(perspect);
        position = in.readParcelable(FlutterLatLng.class.getClassLoader());
        rotate = (Float) in.readValue(Float.class.getClassLoader());
        scaleX = (Float) in.readValue(Float.class.getClassLoader());
        scaleY = (Float) in.readValue(Float.class.getClassLoader());
        String vi = in.readString();
        visible = vi == null ? null : Boolean.parseBoolean(vi);
        yOffset = (Integer) in.readValue(Integer.class.getClassLoader());
        zIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Lets Parcel and Bundle rebuild the option, as happens when the marker's "option" extra is
     * read back.
     */
    public static final Creator<FlutterMarkerOption> CREATOR = new Creator<FlutterMarkerOption>() {
        @Override
        public FlutterMarkerOption createFromParcel(Parcel in) {
            return new FlutterMarkerOption(in);
        }

        @Override
        public FlutterMarkerOption[] newArray(int size) {
            return new FlutterMarkerOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiUid);
        // Numbers may be unset (null), so they make the round trip as values.
        dest.writeValue(anchorX);
        dest.writeValue(anchorY);
        dest.writeValue(alpha);
        // A null animateType is written as none rather than null, unlike the Boolean fields that
        // follow.
        dest.writeString((animateType == null ? MarkerOptions.MarkerAnimateType.none : animateType).name());
        dest.writeString(isClickable == null ? null : isClickable.toString());
        dest.writeString(draggable == null ? null : draggable.toString());
        dest.writeParcelable(fixedScreenPosition,1);
        dest.writeString(flat == null ? null : flat.toString());
        dest.writeParcelable(icon,1);
        dest.writeParcelable(focusIcon,1);
        dest.writeParcelableArray(icons,1);
        dest.writeParcelableArray(focusIcons,1);
        dest.writeValue(period);
        dest.writeString(perspective == null ? null : perspective.toString());
        dest.writeParcelable(position,1);
        dest.writeValue(rotate);
        dest.writeValue(scaleX);
        dest.writeValue(scaleY);
        dest.writeString(visible == null ? null : visible.toString());
        dest.writeValue(yOffset);
        dest.writeValue(zIndex);
    }

    public String getPoiUid() {
        return poiUid;
    }

    public FlutterMapFile getIcon() {
        return icon;
    }

    public FlutterMapFile[] getIcons() {
        return icons;
    }

    public FlutterMapFile getFocusIcon() {
        return focusIcon;
    }

    public FlutterMapFile[] getFocusIcons() {
        return focusIcons;
    }
}
